/*
 * Registers five molten metal fluids with Forge through two deferred registers that register
 * attaches to the mod event bus. Each metal gets a fluid type plus a source and a flowing fluid.
 * Each source/flowing pair shares one type and refers to its partner through suppliers, so neither
 * fluid needs the other to exist when its supplier is queued. All five types get identical
 * physical properties from registerType.
 */
package org.hp.tinkers_of_cataclysm;

import java.util.function.Supplier;

import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import slimeknights.mantle.fluid.TextureFluidType;

public final class MoltenFluids {

    /**
     * Fluid types live in a Forge registry separate from fluids, so they need their own register;
     * both registers use the mod's namespace.
     */
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "tinkers_of_cataclysm");

    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(ForgeRegistries.Keys.FLUIDS, "tinkers_of_cataclysm");

    /**
     * The types must be declared above the fluid fields, because static fields initialise in order
     * and the fluid registrations pass these RegistryObjects in; moving them below would hand null
     * types to the fluid properties.
     */
    public static final RegistryObject<FluidType> MOLTEN_ANCIENT_METAL_TYPE = registerType("molten_ancient_metal");
    public static final RegistryObject<FluidType> MOLTEN_BLACK_STEEL_TYPE = registerType("molten_black_steel");
    public static final RegistryObject<FluidType> MOLTEN_CURSIUM_TYPE = registerType("molten_cursium");
    public static final RegistryObject<FluidType> MOLTEN_IGNITIUM_TYPE = registerType("molten_ignitium");
    public static final RegistryObject<FluidType> MOLTEN_WITHERITE_TYPE = registerType("molten_witherite");

    // Qualified names let the suppliers refer to fields that are still being initialised
    public static RegistryObject<ForgeFlowingFluid> MOLTEN_ANCIENT_METAL = registerSource(
            "molten_ancient_metal",
            MOLTEN_ANCIENT_METAL_TYPE,
            () -> MoltenFluids.MOLTEN_ANCIENT_METAL.get(),
            () -> MoltenFluids.FLOWING_MOLTEN_ANCIENT_METAL.get());
    /**
     * The flowing fluid takes the same type and the same source-then-flowing supplier order as its
     * source fluid, so both fluids in a pair agree on which form is which; swapping the suppliers
     * in either call would link the pair the wrong way round.
     */
    public static RegistryObject<ForgeFlowingFluid> FLOWING_MOLTEN_ANCIENT_METAL = registerFlowing(
            "flowing_molten_ancient_metal",
            MOLTEN_ANCIENT_METAL_TYPE,
            () -> MoltenFluids.MOLTEN_ANCIENT_METAL.get(),
            () -> MoltenFluids.FLOWING_MOLTEN_ANCIENT_METAL.get());

    /**
     * Same source/flowing pairing as ancient metal, for black steel.
     */
    public static RegistryObject<ForgeFlowingFluid> MOLTEN_BLACK_STEEL = registerSource(
            "molten_black_steel",
            MOLTEN_BLACK_STEEL_TYPE,
            () -> MoltenFluids.MOLTEN_BLACK_STEEL.get(),
            () -> MoltenFluids.FLOWING_MOLTEN_BLACK_STEEL.get());
    public static RegistryObject<ForgeFlowingFluid> FLOWING_MOLTEN_BLACK_STEEL = registerFlowing(
            "flowing_molten_black_steel",
            MOLTEN_BLACK_STEEL_TYPE,
            () -> MoltenFluids.MOLTEN_BLACK_STEEL.get(),
            () -> MoltenFluids.FLOWING_MOLTEN_BLACK_STEEL.get());

    /**
     * Same pairing, for cursium.
     */
    public static RegistryObject<ForgeFlowingFluid> MOLTEN_CURSIUM = registerSource(
            "molten_cursium",
            MOLTEN_CURSIUM_TYPE,
            () -> MoltenFluids.MOLTEN_CURSIUM.get(),
            () -> MoltenFluids.FLOWING_MOLTEN_CURSIUM.get());
    public static RegistryObject<ForgeFlowingFluid> FLOWING_MOLTEN_CURSIUM = registerFlowing(
            "flowing_molten_cursium",
            MOLTEN_CURSIUM_TYPE,
            () -> MoltenFluids.MOLTEN_CURSIUM.get(),
            () -> MoltenFluids.FLOWING_MOLTEN_CURSIUM.get());

    /**
     * Same pairing, for ignitium.
     */
    public static RegistryObject<ForgeFlowingFluid> MOLTEN_IGNITIUM = registerSource(
            "molten_ignitium",
            MOLTEN_IGNITIUM_TYPE,
            () -> MoltenFluids.MOLTEN_IGNITIUM.get(),
            () -> MoltenFluids.FLOWING_MOLTEN_IGNITIUM.get());
    public static RegistryObject<ForgeFlowingFluid> FLOWING_MOLTEN_IGNITIUM = registerFlowing(
            "flowing_molten_ignitium",
            MOLTEN_IGNITIUM_TYPE,
            () -> MoltenFluids.MOLTEN_IGNITIUM.get(),
            () -> MoltenFluids.FLOWING_MOLTEN_IGNITIUM.get());

    /**
     * Same pairing, for witherite, the last of the five.
     */
    public static RegistryObject<ForgeFlowingFluid> MOLTEN_WITHERITE = registerSource(
            "molten_witherite",
            MOLTEN_WITHERITE_TYPE,
            () -> MoltenFluids.MOLTEN_WITHERITE.get(),
            () -> MoltenFluids.FLOWING_MOLTEN_WITHERITE.get());
    public static RegistryObject<ForgeFlowingFluid> FLOWING_MOLTEN_WITHERITE = registerFlowing(
            "flowing_molten_witherite",
            MOLTEN_WITHERITE_TYPE,
            () -> MoltenFluids.MOLTEN_WITHERITE.get(),
            () -> MoltenFluids.FLOWING_MOLTEN_WITHERITE.get());

    private MoltenFluids() {
    }

    /**
     * Types are attached before fluids; both calls must happen during mod construction so the
     * queued entries exist when the registries are built.
     */
    public static void register(IEventBus modEventBus) {
        FLUID_TYPES.register(modEventBus);
        FLUIDS.register(modEventBus);
    }

    /**
     * ForgeFlowingFluid.Properties keeps the suppliers unresolved; they are only resolved when a
     * fluid asks for its source or flowing form, by which time every RegistryObject field has been
     * assigned.
     */
    private static ForgeFlowingFluid.Properties createProperties(
            RegistryObject<FluidType> type,
            Supplier<? extends Fluid> source,
            Supplier<? extends Fluid> flowing) {
        return new ForgeFlowingFluid.Properties(type, source, flowing);
    }

    /**
     * The Properties object is built inside the supplier, so each fluid gets its own instance
     * rather than sharing one with its partner.
     */
    private static RegistryObject<ForgeFlowingFluid> registerSource(
            String name,
            RegistryObject<FluidType> type,
            Supplier<ForgeFlowingFluid> source,
            Supplier<ForgeFlowingFluid> flowing) {
        return FLUIDS.register(
                name,
                () -> new ForgeFlowingFluid.Source(createProperties(type, source, flowing)));
    }

    /**
     * Differs from registerSource only in the ForgeFlowingFluid subclass it builds.
     */
    private static RegistryObject<ForgeFlowingFluid> registerFlowing(
            String name,
            RegistryObject<FluidType> type,
            Supplier<ForgeFlowingFluid> source,
            Supplier<ForgeFlowingFluid> flowing) {
        return FLUIDS.register(
                name,
                () -> new ForgeFlowingFluid.Flowing(createProperties(type, source, flowing)));
    }

    /**
     * Every molten type gets the same density, viscosity, temperature and light level and the same
     * three disabled flags (entity pushing, swimming, drowning), so a change here affects all five
     * metals at once; TextureFluidType comes from Mantle.
     */
    private static RegistryObject<FluidType> registerType(String name) {
        return FLUID_TYPES.register(
                name,
                () -> new TextureFluidType(
                        FluidType.Properties.create()
                                .density(2000)
                                .viscosity(2000)
                                .temperature(1000)
                                .lightLevel(10)
                                .canPushEntity(false)
                                .canSwim(false)
                                .canDrown(false)));
    }
}
