/*
 * Registers this mod's content and behaviour at load time. The constructor takes the mod event bus
 * from the loading context and passes it to the fluid and item holders. It hooks registerModifiers
 * onto that bus, so modifier objects are created only when ModifierManager fires its registration
 * event. It then records eight structure-eye entries and registers CursiumNetwork. The static
 * ModifierId constants are the only link between the ids used in data and the Java modifier
 * classes bound to them in registerModifiers.
 */
package org.hp.tinkers_of_cataclysm;

import com.github.L_Ender.cataclysm.init.ModTag;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.hp.hpslib.tinkers.structure.StructureEyeRegistry;
import org.hp.tinkers_of_cataclysm.modifier.AbyssBlastModifier;
import org.hp.tinkers_of_cataclysm.modifier.AbyssalSacrificeModifier;
import org.hp.tinkers_of_cataclysm.modifier.AncientMetalArmorModifier;
import org.hp.tinkers_of_cataclysm.modifier.AncientSpearModifier;
import org.hp.tinkers_of_cataclysm.modifier.BlackSteelModifier;
import org.hp.tinkers_of_cataclysm.modifier.CursiumArmorModifier;
import org.hp.tinkers_of_cataclysm.modifier.CursiumBowModifier;
import org.hp.tinkers_of_cataclysm.modifier.IgnitiumArmorMarkerModifier;
import org.hp.tinkers_of_cataclysm.modifier.IgnitiumHelmetModifier;
import org.hp.tinkers_of_cataclysm.modifier.IncineratorModifier;
import org.hp.tinkers_of_cataclysm.modifier.KoboletonBoneModifier;
import org.hp.tinkers_of_cataclysm.modifier.LacrimaModifier;
import org.hp.tinkers_of_cataclysm.modifier.MonstrousHelmModifier;
import org.hp.tinkers_of_cataclysm.modifier.RageModifier;
import org.hp.tinkers_of_cataclysm.modifier.RemnantSkullModifier;
import org.hp.tinkers_of_cataclysm.modifier.StormEssenceModifier;
import org.hp.tinkers_of_cataclysm.modifier.TidalSplitModifier;
import org.hp.tinkers_of_cataclysm.modifier.VoidJawModifier;
import org.hp.tinkers_of_cataclysm.modifier.VoidRuneModifier;
import org.hp.tinkers_of_cataclysm.modifier.WitheriteArmorModifier;
import org.hp.tinkers_of_cataclysm.modifier.WrathOfDesertModifier;
import org.hp.tinkers_of_cataclysm.network.CursiumNetwork;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

@Mod(Tinkers_of_cataclysm.MODID)
public class Tinkers_of_cataclysm {

    public static final String MODID = "tinkers_of_cataclysm";

    /**
     * Each id is the pair MODID:name, and the name string, not the constant's name, is what data
     * files must use. Every constant here has exactly one matching registerStatic call in
     * registerModifiers, so a new modifier needs both a constant and a registration line.
     */
    public static final ModifierId IGNITIUM_HELMET_MODIFIER = new ModifierId(MODID, "ignitium_helmet");
    public static final ModifierId IGNITIUM_LEGGINGS_MODIFIER = new ModifierId(MODID, "ignitium_leggings");
    public static final ModifierId IGNITIUM_BOOTS_MODIFIER = new ModifierId(MODID, "ignitium_boots");
    public static final ModifierId INCINERATOR_MODIFIER = new ModifierId(MODID, "incinerator");
    public static final ModifierId CURSIUM_HELMET_MODIFIER = new ModifierId(MODID, "cursium_helmet");
    public static final ModifierId CURSIUM_CHESTPLATE_MODIFIER = new ModifierId(MODID, "cursium_chestplate");
    public static final ModifierId CURSIUM_LEGGINGS_MODIFIER = new ModifierId(MODID, "cursium_leggings");
    public static final ModifierId CURSIUM_BOOTS_MODIFIER = new ModifierId(MODID, "cursium_boots");
    public static final ModifierId CURSIUM_BOW_MODIFIER = new ModifierId(MODID, "cursium_bow");
    public static final ModifierId RAGE_MODIFIER = new ModifierId(MODID, "rage");
    public static final ModifierId LACRIMA_MODIFIER = new ModifierId(MODID, "lacrima");
    public static final ModifierId STORM_ESSENCE_MODIFIER = new ModifierId(MODID, "storm_essence");
    public static final ModifierId MONSTROUS_HELM_MODIFIER = new ModifierId(MODID, "monstrous_helm");
    /**
     * The id string is "void_scatter_arrow", but registerModifiers binds it to VoidJawModifier, so
     * searching by class name will not find this id.
     */
    public static final ModifierId VOID_SCATTER_ARROW_MODIFIER = new ModifierId(MODID, "void_scatter_arrow");
    public static final ModifierId VOID_RUNE_MODIFIER = new ModifierId(MODID, "void_rune");
    public static final ModifierId REMNANT_SKULL_MODIFIER = new ModifierId(MODID, "remnant_skull");
    public static final ModifierId ABYSS_BLAST_MODIFIER = new ModifierId(MODID, "abyss_blast");
    public static final ModifierId ABYSSAL_SACRIFICE_MODIFIER = new ModifierId(MODID, "abyssal_sacrifice");
    public static final ModifierId WITHERITE_ARMOR_MODIFIER = new ModifierId(MODID, "witherite_armor");
    public static final ModifierId KOBOLETON_BONE_MODIFIER = new ModifierId(MODID, "koboleton_bone");
    public static final ModifierId ANCIENT_SPEAR_MODIFIER = new ModifierId(MODID, "ancient_spear");
    /**
     * The string here is "wrath_of_the_desert", which differs from the constant's name, so data
     * must use the longer form.
     */
    public static final ModifierId WRATH_OF_DESERT_MODIFIER = new ModifierId(MODID, "wrath_of_the_desert");
    public static final ModifierId ANCIENT_METAL_ARMOR_MODIFIER = new ModifierId(MODID, "ancient_metal_armor");
    public static final ModifierId BLACK_STEEL_MODIFIER = new ModifierId(MODID, "black_steel");
    public static final ModifierId TIDAL_SPLIT_MODIFIER = new ModifierId(MODID, "tidal_split");
    /**
     * Order inside the constructor: the bus is fetched once and reused for fluids, items and the
     * listener. The modifier listener is only added here and runs later when its event fires,
     * whereas the eye entries and CursiumNetwork are registered immediately during construction.
     */
    public Tinkers_of_cataclysm() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        MoltenFluids.register(modEventBus);

        GatlingItems.register(modEventBus);
        TidalClawsItems.register(modEventBus);
        IncineratorItems.register(modEventBus);

        // The method reference fixes the event type to ModifierManager.ModifierRegistrationEvent
        // through registerModifiers' parameter, so this listener reacts only to that event on the
        // mod bus.
        modEventBus.addListener(this::registerModifiers);

        // Each entry pairs an id in the "cataclysm" namespace with one of that mod's ModTag tags
        // and a translation key under structure_eye.tinkers_of_cataclysm.target. Tag names do not
        // always echo the id (void_eye uses EYE_OF_RUINED_LOCATED, cursed_eye uses
        // EYE_OF_CURSE_LOCATED), so match entries by line, not by name.
        StructureEyeRegistry.register(new ResourceLocation("cataclysm", "mech_eye"), ModTag.EYE_OF_MECH_LOCATED,
                "structure_eye.tinkers_of_cataclysm.target.mech_eye");
        StructureEyeRegistry.register(new ResourceLocation("cataclysm", "flame_eye"), ModTag.EYE_OF_FLAME_LOCATED,
                "structure_eye.tinkers_of_cataclysm.target.flame_eye");
        StructureEyeRegistry.register(new ResourceLocation("cataclysm", "void_eye"), ModTag.EYE_OF_RUINED_LOCATED,
                "structure_eye.tinkers_of_cataclysm.target.void_eye");
        StructureEyeRegistry.register(new ResourceLocation("cataclysm", "monstrous_eye"), ModTag.EYE_OF_MONSTROUS_LOCATED,
                "structure_eye.tinkers_of_cataclysm.target.monstrous_eye");
        StructureEyeRegistry.register(new ResourceLocation("cataclysm", "abyss_eye"), ModTag.EYE_OF_ABYSS_LOCATED,
                "structure_eye.tinkers_of_cataclysm.target.abyss_eye");
        StructureEyeRegistry.register(new ResourceLocation("cataclysm", "desert_eye"), ModTag.EYE_OF_DESERT_LOCATED,
                "structure_eye.tinkers_of_cataclysm.target.desert_eye");
        StructureEyeRegistry.register(new ResourceLocation("cataclysm", "cursed_eye"), ModTag.EYE_OF_CURSE_LOCATED,
                "structure_eye.tinkers_of_cataclysm.target.cursed_eye");
        StructureEyeRegistry.register(new ResourceLocation("cataclysm", "storm_eye"), ModTag.EYE_OF_STORM_LOCATED,
                "structure_eye.tinkers_of_cataclysm.target.storm_eye");
        // Called last and directly rather than through a bus listener, so it runs as the mod
        // object is constructed.
        CursiumNetwork.register();
    }

    /**
     * Binds each of the 25 ids to a newly built modifier object. Because registerStatic is called
     * once per id, no two ids share an instance, even when they share a class.
     */
    private void registerModifiers(ModifierManager.ModifierRegistrationEvent event) {
        event.registerStatic(IGNITIUM_HELMET_MODIFIER, new IgnitiumHelmetModifier());
        // Leggings and boots both use IgnitiumArmorMarkerModifier, and the four cursium armour ids
        // all use CursiumArmorModifier. They are still separate registrations with separate
        // objects, so each id appears on tools on its own.
        event.registerStatic(IGNITIUM_LEGGINGS_MODIFIER, new IgnitiumArmorMarkerModifier());
        event.registerStatic(IGNITIUM_BOOTS_MODIFIER, new IgnitiumArmorMarkerModifier());
        event.registerStatic(INCINERATOR_MODIFIER, new IncineratorModifier());
        event.registerStatic(CURSIUM_HELMET_MODIFIER, new CursiumArmorModifier());
        event.registerStatic(CURSIUM_CHESTPLATE_MODIFIER, new CursiumArmorModifier());
        event.registerStatic(CURSIUM_LEGGINGS_MODIFIER, new CursiumArmorModifier());
        event.registerStatic(CURSIUM_BOOTS_MODIFIER, new CursiumArmorModifier());
        event.registerStatic(CURSIUM_BOW_MODIFIER, new CursiumBowModifier());
        event.registerStatic(RAGE_MODIFIER, new RageModifier());
        event.registerStatic(LACRIMA_MODIFIER, new LacrimaModifier());
        event.registerStatic(STORM_ESSENCE_MODIFIER, new StormEssenceModifier());
        event.registerStatic(MONSTROUS_HELM_MODIFIER, new MonstrousHelmModifier());
        event.registerStatic(VOID_SCATTER_ARROW_MODIFIER, new VoidJawModifier());
        event.registerStatic(VOID_RUNE_MODIFIER, new VoidRuneModifier());
        event.registerStatic(REMNANT_SKULL_MODIFIER, new RemnantSkullModifier());
        event.registerStatic(ABYSS_BLAST_MODIFIER, new AbyssBlastModifier());
        event.registerStatic(ABYSSAL_SACRIFICE_MODIFIER, new AbyssalSacrificeModifier());
        event.registerStatic(WITHERITE_ARMOR_MODIFIER, new WitheriteArmorModifier());
        event.registerStatic(KOBOLETON_BONE_MODIFIER, new KoboletonBoneModifier());
        event.registerStatic(ANCIENT_SPEAR_MODIFIER, new AncientSpearModifier());
        event.registerStatic(WRATH_OF_DESERT_MODIFIER, new WrathOfDesertModifier());
        event.registerStatic(ANCIENT_METAL_ARMOR_MODIFIER, new AncientMetalArmorModifier());
        event.registerStatic(BLACK_STEEL_MODIFIER, new BlackSteelModifier());
        event.registerStatic(TIDAL_SPLIT_MODIFIER, new TidalSplitModifier());
    }
}
