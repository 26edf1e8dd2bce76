package org.hp.tinkers_of_cataclysm.event;

import com.github.L_Ender.cataclysm.entity.projectile.Void_Shard_Entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.modifier.VoidJawModifier;

@Mod.EventBusSubscriber(modid = "tinkers_of_cataclysm", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VoidJawEvents {

    private VoidJawEvents() {
    }

    /**
     * A hit by a void shard that VoidJawModifier spawned deals the damage stored on the shard.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getSource().m_7640_() instanceof Void_Shard_Entity shard) {
            CompoundTag data = shard.getPersistentData();
            // Type 5 is a float tag; shards from other sources carry none.
            if (data.m_128425_(VoidJawModifier.SHARD_DAMAGE_KEY, 5)) {
                event.setAmount(data.m_128457_(VoidJawModifier.SHARD_DAMAGE_KEY));
            }
        }
    }
}
