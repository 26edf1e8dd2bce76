package org.hp.tinkers_of_cataclysm;

import static java.util.stream.Collectors.joining;
import static org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm.MODID;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.hp.hpslib.tinkers.structure.StructureEyeRegistry;
import org.hp.tinkers_of_cataclysm.client.CursiumKeyBindings;
import org.hp.tinkers_of_cataclysm.network.CursiumNetwork;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.library.modifiers.*;
import slimeknights.tconstruct.smeltery.TinkerSmeltery;
import slimeknights.tconstruct.tools.*;

class LoadingTest {
    @Test
    void loadFillsRegistriesModifiersEyesChannelAndKeys() {
        assertInstanceOf(Tinkers_of_cataclysm.class, StandInLoader.mod());
        assertEquals(5, ForgeRegistries.FLUID_TYPES.getEntries().size());
        // Ten fluids for five types fits one source and one flowing fluid per type, a pairing the
        // next test checks.
        assertEquals(10, ForgeRegistries.FLUIDS.getEntries().size());
        assertEquals(23, ForgeRegistries.ITEMS.getEntries().size());
        // The expected string fixes both the set and the order of the mod's modifiers as
        // getAllModifiers yields them.
        assertEquals("ignitium_helmet,ignitium_leggings=IgnitiumArmorMarker,ignitium_boots=IgnitiumArmorMarker,incinerator,"
                + "cursium_helmet=CursiumArmor,cursium_chestplate=CursiumArmor,cursium_leggings=CursiumArmor,cursium_boots=CursiumArmor,"
                + "cursium_bow,rage,lacrima,storm_essence,monstrous_helm,void_scatter_arrow=VoidJaw,void_rune,remnant_skull,abyss_blast,"
                + "abyssal_sacrifice,witherite_armor,koboleton_bone,ancient_spear,wrath_of_the_desert=WrathOfDesert,ancient_metal_armor,"
                + "black_steel,tidal_split", ModifierManager.getAllModifiers().values().stream().filter(m -> m.getId().m_135827_().equals(MODID)).map(m -> {
                    // An id is listed bare when its class name, minus "Modifier", matches it
                    // ignoring underscores and case; otherwise the type is appended. So rage with
                    // RageModifier gives rage, while ignitium_leggings with
                    // IgnitiumArmorMarkerModifier gives ignitium_leggings=IgnitiumArmorMarker.
                    String id = m.getId().m_135815_(), type = m.getClass().getSimpleName().replace("Modifier", "");
                    return type.equalsIgnoreCase(id.replace("_", "")) ? id : id + "=" + type;
                }).collect(joining(",")));
        assertEquals("mech,flame,void,monstrous,abyss,desert,cursed,storm", StructureEyeRegistry.getEyes().stream().map(e -> {
            assertEquals("structure_eye.tinkers_of_cataclysm.target." + e.id().m_135815_(), e.translationKey());
            // Eye ids are shortened for comparison, e.g. cataclysm:mech_eye becomes mech.
            return e.id().toString().replace("cataclysm:", "").replace("_eye", "");
        }).collect(joining(",")));
        // Each message is written as its index followed by its class name, so the ability packet
        // must hold index 0 and the spear swing index 1.
        assertEquals(List.of("0CursiumArmorAbilityPacket", "1AncientSpearSwingPacket"), CursiumNetwork.CHANNEL.getMessages().values()
                .stream().map(m -> m.index() + m.type().getSimpleName()).toList());
        assertEquals(List.of(CursiumKeyBindings.HELMET_ABILITY, CursiumKeyBindings.BOOTS_ABILITY), StandInLoader.keyMappings());
    }

    @Test
    void fluidAndFlowingTwinShareTheirTypeAndReachEachOther() {
        ForgeRegistries.FLUID_TYPES.getEntries().forEach((id, type) -> {
            var source = (ForgeFlowingFluid) ForgeRegistries.FLUIDS.getValue(id);
            // The flowing twin is looked up under the source id's path with flowing_ in front.
            var flowing = (ForgeFlowingFluid) ForgeRegistries.FLUIDS.getValue(new ResourceLocation(MODID, "flowing_" + id.m_135815_()));
            assertTrue(source.isSource() && !flowing.isSource());
            for (ForgeFlowingFluid fluid : List.of(source, flowing)) {
                assertSame(type, fluid.getFluidType());
                assertSame(source, fluid.getSource());
                assertSame(flowing, fluid.getFlowing());
            }
        });
    }

    @Test
    void aSecondRegistrationOfAModifierIdIsRefused() {
        // The loaded modifiers are copied before any posting so the mod's own can be registered
        // again at the end.
        var loaded = List.copyOf(ModifierManager.getAllModifiers().values());
        var event = new ModifierManager.ModifierRegistrationEvent();
        StandInLoader.modBus().post(event);
        // The first post registers the mod's modifiers into the event; posting that same event
        // again repeats those ids and must throw.
        assertThrows(IllegalArgumentException.class, () -> StandInLoader.modBus().post(event));
        var restore = new ModifierManager.ModifierRegistrationEvent();
        loaded.stream().filter(m -> m.getId().m_135827_().equals(MODID)).forEach(m -> restore.registerStatic(m.getId(), m));
    }

    @Test
    void tabsGetToolVariantsCastsInOrderAndPartVariants() {
        var tabs = StandInLoader.tabContents();
        assertEquals(Stream.of("laser_gatling", "tidal_claws", "the_incinerator")
                .flatMap(t -> Stream.of(" wood", " iron", " slimewood").map(t::concat)).toList(), names(tabs.get(TinkerTools.tabTools.getId())));
        List<String> parts = List.of("gatling_barrel", "energy_receiver", "tidal_claw", "abyssal_gauntlet", "incinerator_blade");
        // Casts carry no material, so each expected name ends in a bare space, e.g.
        // gatling_barrel_cast followed by a space.
        assertEquals(parts.stream().flatMap(p -> Stream.of("_cast ", "_sand_cast ", "_red_sand_cast ").map(p::concat)).toList(), names(tabs.get(TinkerSmeltery.tabSmeltery.getId())));
        // the gatling's two parts take limb stats (wood, slimewood), the others head stats (wood, iron)
        assertEquals(parts.stream().flatMap(p -> Stream.of(" wood", parts.indexOf(p) < 2 ? " slimewood" : " iron").map(p::concat)).toList(),
                names(tabs.get(TinkerToolParts.tabToolParts.getId())));
        var other = new BuildCreativeModeTabContentsEvent(new CreativeModeTab(new ResourceLocation("minecraft", "combat")));
        // A tab that is not one of the mod's targets receives no stacks from it.
        assertEquals(List.of(), StandInLoader.modBus().post(other).getStacks());
    }

    private static List<String> names(List<ItemStack> stacks) {
        return stacks.stream().map(s -> {
            // A stack with no tag reads as an empty compound. getString returns an empty string
            // for a missing key, so the material is whichever of the two tags is present, or
            // empty.
            var t = Objects.requireNonNullElse(s.m_41783_(), new CompoundTag());
            String material = t.m_128461_("Material") + t.m_128469_("tic_materials").m_128461_("0");
            // The item id is found by identity in the item registry, and an unregistered item
            // fails via orElseThrow; tconstruct:wood is then shortened to wood.
            return ForgeRegistries.ITEMS.getEntries().entrySet().stream().filter(e -> e.getValue() == s.m_41720_()).findFirst()
                    .orElseThrow().getKey().m_135815_() + " " + material.replace("tconstruct:", "");
        }).toList();
    }
}
