// Stand-in for Tinkers' Construct's FloatToolStat: a named float stat with a default value.
package slimeknights.tconstruct.library.tools.stat;

public class FloatToolStat {
    private final String name;
    private final float defaultValue;

    public FloatToolStat(String name, float defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public float getDefaultValue() {
        return defaultValue;
    }
}
