// Stand-in for Cataclysm's ModCapabilities (com.github.L_Ender.cataclysm.init.ModCapabilities): capabilities kept per living entity.
package com.github.L_Ender.cataclysm.init;

import com.github.L_Ender.cataclysm.capabilities.HookCapability;
import com.github.L_Ender.cataclysm.capabilities.TidalTentacleCapability;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ModCapabilities {
    public static final Cap<HookCapability.IHookCapability> HOOK_CAPABILITY = new Cap<>(HookCapability.HookCapabilityImp::new);
    public static final Cap<TidalTentacleCapability.ITentacleCapability> TENTACLE_CAPABILITY =
            new Cap<>(TidalTentacleCapability.TentacleCapabilityImp::new);
    private static final Map<Entity, Map<Cap<?>, Object>> CAPS = new WeakHashMap<>();

    public static final class Cap<T> {
        private final Supplier<T> factory;

        private Cap(Supplier<T> factory) { this.factory = factory; }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getCapability(Entity entity, Cap<T> cap) {
        if (!(entity instanceof LivingEntity)) {
            return null;
        }
        return (T) CAPS.computeIfAbsent(entity, e -> new HashMap<>()).computeIfAbsent(cap, c -> c.factory.get());
    }
}
