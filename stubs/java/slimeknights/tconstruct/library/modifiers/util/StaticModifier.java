// Stand-in for Tinkers' Construct's StaticModifier: a holder of a modifier id looked up in ModifierManager.
package slimeknights.tconstruct.library.modifiers.util;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

public class StaticModifier {
    private final ModifierId id;

    public StaticModifier(ModifierId id) {
        this.id = id;
    }

    public ModifierId getId() {
        return id;
    }

    public Modifier get() {
        return ModifierManager.get(id);
    }
}
