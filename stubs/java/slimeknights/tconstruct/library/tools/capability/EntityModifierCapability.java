// Stand-in for Tinkers' Construct's EntityModifierCapability: the modifiers a projectile carries, kept per entity.
package slimeknights.tconstruct.library.tools.capability;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public final class EntityModifierCapability {
    private static final Map<Entity, EntityModifiers> MODIFIERS = new WeakHashMap<>();

    private EntityModifierCapability() {
    }

    /** Projectiles have one; any other entity has none. */
    @Nullable
    public static EntityModifiers getCapability(Entity entity) {
        // The modifiers live in a weak map keyed by entity and come back directly or as null;
        // Tinkers' version is a Forge capability read through getCapability.
        return entity instanceof Projectile ? MODIFIERS.computeIfAbsent(entity, e -> new EntityModifiers()) : null;
    }

    public static class EntityModifiers {
        private ModifierNBT modifiers = new ModifierNBT(List.of());

        public ModifierNBT getModifiers() {
            return modifiers;
        }

        /** Adds the levels of the given modifiers to those already held. */
        public void addModifiers(ModifierNBT added) {
            List<ModifierEntry> merged = new ArrayList<>(modifiers.getModifiers());
            for (ModifierEntry entry : added.getModifiers()) {
                int index = 0;
                while (index < merged.size() && !merged.get(index).getId().equals(entry.getId())) {
                    index++;
                }
                if (index < merged.size()) {
                    merged.set(index, new ModifierEntry(entry.getModifier(), merged.get(index).getLevel() + entry.getLevel()));
                } else {
                    merged.add(entry);
                }
            }
            modifiers = new ModifierNBT(merged);
        }
    }
}
