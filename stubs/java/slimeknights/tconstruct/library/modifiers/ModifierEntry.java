// Stand-in for Tinkers' Construct's ModifierEntry: a modifier with its level on a tool.
package slimeknights.tconstruct.library.modifiers;

import slimeknights.tconstruct.library.module.ModuleHook;

public class ModifierEntry {
    public static final ModifierEntry EMPTY = new ModifierEntry(new Modifier(), 0);
    static {
        EMPTY.modifier.id = new ModifierId("tconstruct", "empty");
    }

    private final Modifier modifier;
    private final int level;

    public ModifierEntry(Modifier modifier, int level) {
        this.modifier = modifier;
        this.level = level;
    }

    public Modifier getModifier() {
        return modifier;
    }

    public ModifierId getId() {
        return modifier.getId();
    }

    public int getLevel() {
        return level;
    }

    public <T> T getHook(ModuleHook<T> hook) {
        return modifier.getHooks().getOrDefault(hook);
    }
}
