// Stand-in for Minecraft's CompoundTag (net.minecraft.nbt.CompoundTag): a map of typed values (1 byte/boolean, 3 int, 4 long, 5 float, 8 string, 10 compound).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

/**
 * Only the value types byte, boolean, int, long, float, string and nested compound can be stored;
 * Minecraft's CompoundTag also holds short, double, arrays and lists.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    private record Value(byte m_7060_, Object value) implements Tag {
        public Tag m_6426_() {
            return this;
        }

        @Override
        public String toString() {
            // Strings are printed in double quotes with no escaping, whereas Minecraft escapes
            // quotes and backslashes inside them.
            return value instanceof String s ? '"' + s + '"' : value + switch (m_7060_) {
                case 1 -> "b";
                case 4 -> "L";
                case 5 -> "f";
                case 6 -> "d";
                default -> "";
            };
        }
    }

    public byte m_7060_() {
        return 10;
    }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    private void put(String key, int type, Object value) {
        tags.put(key, new Value((byte) type, value));
    }

    public void m_128379_(String key, boolean value) {
        put(key, 1, (byte) (value ? 1 : 0));
    }

    public void m_128405_(String key, int value) {
        put(key, 3, value);
    }

    public void m_128356_(String key, long value) {
        put(key, 4, value);
    }

    public void m_128350_(String key, float value) {
        put(key, 5, value);
    }

    public void m_128359_(String key, String value) {
        put(key, 8, value);
    }

    private Number number(String key) {
        return tags.get(key) instanceof Value v && v.value instanceof Number n ? n : 0;
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof Value v && v.value instanceof String s ? s : "";
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) {
            return false;
        }
        int id = tag.m_7060_();
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && tags.equals(c.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringJoiner out = new StringJoiner(",", "{", "}");
        tags.forEach((k, v) -> out.add(k + ":" + v));
        return out.toString();
    }
}
