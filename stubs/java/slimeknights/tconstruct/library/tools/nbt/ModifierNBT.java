// Stand-in for Tinkers' Construct's ModifierNBT: an ordered list of modifier entries.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.List;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;

public class ModifierNBT {
    private final List<ModifierEntry> modifiers;

    public ModifierNBT(List<ModifierEntry> modifiers) {
        this.modifiers = List.copyOf(modifiers);
    }

    public List<ModifierEntry> getModifiers() {
        return modifiers;
    }

    public int getLevel(ModifierId id) {
        for (ModifierEntry entry : modifiers) {
            if (entry.getId().equals(id)) {
                return entry.getLevel();
            }
        }
        return 0;
    }
}
