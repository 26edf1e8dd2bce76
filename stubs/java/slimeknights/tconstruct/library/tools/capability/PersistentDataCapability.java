// Stand-in for Tinkers' Construct's PersistentDataCapability: modifier data kept per entity.
package slimeknights.tconstruct.library.tools.capability;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;

public final class PersistentDataCapability {
    /**
     * Data is held only in memory here, while Tinkers' Construct saves it with the entity.
     */
    private static final Map<Entity, ModDataNBT> DATA = new WeakHashMap<>();

    private PersistentDataCapability() {
    }

    public static ModDataNBT getOrWarn(Entity entity) {
        return DATA.computeIfAbsent(entity, e -> {
            CompoundTag tag = new CompoundTag();
            return new ModDataNBT(create -> tag);
        });
    }
}
