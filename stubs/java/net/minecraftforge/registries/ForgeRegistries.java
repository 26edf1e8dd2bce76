// Stand-in for Forge's ForgeRegistries (net.minecraftforge.registries.ForgeRegistries): the registries the mod fills.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;

public final class ForgeRegistries {
    public static final IForgeRegistry<FluidType> FLUID_TYPES = IForgeRegistry.create(Keys.FLUID_TYPES.m_135782_());
    public static final IForgeRegistry<Fluid> FLUIDS = IForgeRegistry.create(Keys.FLUIDS.m_135782_());
    public static final IForgeRegistry<Item> ITEMS = IForgeRegistry.create(Keys.ITEMS.m_135782_());

    private ForgeRegistries() {
    }

    @SuppressWarnings("unchecked")
    static <V> IForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        for (IForgeRegistry<?> registry : new IForgeRegistry<?>[] {FLUID_TYPES, FLUIDS, ITEMS}) {
            if (registry.getRegistryName().equals(key.m_135782_())) return (IForgeRegistry<V>) registry;
        }
        // Only these three registries are known here, so any other key throws; Forge's
        // DeferredRegister.create accepts any registry key.
        throw new IllegalArgumentException("No registry " + key.m_135782_());
    }

    public static final class Keys {
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = ResourceKey.m_135788_(new ResourceLocation("forge", "fluid_type"));
        public static final ResourceKey<Registry<Fluid>> FLUIDS = ResourceKey.m_135788_(new ResourceLocation("minecraft", "fluid"));
        public static final ResourceKey<Registry<Item>> ITEMS = ResourceKey.m_135788_(new ResourceLocation("minecraft", "item"));

        private Keys() {
        }
    }
}
