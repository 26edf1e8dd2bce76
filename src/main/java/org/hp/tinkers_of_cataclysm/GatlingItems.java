/*
 * Declares a Tinkers' Construct laser gatling: its tool definition, two parts, the tool item and
 * three casts for each part. All of them are queued in one deferred item register, which the
 * incinerator and tidal claws classes also use. register attaches that register and a creative-tab
 * listener to the mod event bus. When each Tinkers tab is built, the listener places every item in
 * one of three tabs. Until the registry event runs, the items exist only as suppliers, so get() on
 * any field works only after that.
 */
package org.hp.tinkers_of_cataclysm;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.hp.tinkers_of_cataclysm.item.LaserGatlingItem;

import slimeknights.tconstruct.library.tools.definition.ToolDefinition;
import slimeknights.tconstruct.library.tools.helper.ToolBuildHandler;
import slimeknights.tconstruct.library.tools.part.ToolPartItem;
import slimeknights.tconstruct.smeltery.TinkerSmeltery;
import slimeknights.tconstruct.tools.TinkerToolParts;
import slimeknights.tconstruct.tools.TinkerTools;
import slimeknights.tconstruct.tools.stats.LimbMaterialStats;

public final class GatlingItems {

    /**
     * Created eagerly, unlike the items, so the laser_gatling supplier can capture it; its id path
     * matches that item's registry name.
     */
    public static final ToolDefinition LASER_GATLING_DEFINITION =
            ToolDefinition.create(ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "laser_gatling"));

    /**
     * IncineratorItems and TidalClawsItems register into this same register, and only
     * GatlingItems.register attaches it to the bus, so their items reach the game only through
     * that call.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "tinkers_of_cataclysm");

    /**
     * Both gatling parts are tied to LimbMaterialStats.ID, the stat type given to ToolPartItem for
     * the material it is made of.
     */
    public static final RegistryObject<ToolPartItem> GATLING_BARREL = ITEMS.register(
            "gatling_barrel",
            () -> new ToolPartItem(new Item.Properties(), LimbMaterialStats.ID));

    public static final RegistryObject<ToolPartItem> ENERGY_RECEIVER = ITEMS.register(
            "energy_receiver",
            () -> new ToolPartItem(new Item.Properties(), LimbMaterialStats.ID));

    public static final RegistryObject<LaserGatlingItem> LASER_GATLING = ITEMS.register(
            "laser_gatling",
            () -> new LaserGatlingItem(new Item.Properties().m_41487_(1), LASER_GATLING_DEFINITION));

    /**
     * Each part gets three casts, plain items with default properties; they carry no behaviour
     * here and are only listed in the smeltery tab.
     */
    public static final RegistryObject<Item> GATLING_BARREL_CAST = ITEMS.register(
            "gatling_barrel_cast",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GATLING_BARREL_SAND_CAST = ITEMS.register(
            "gatling_barrel_sand_cast",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GATLING_BARREL_RED_SAND_CAST = ITEMS.register(
            "gatling_barrel_red_sand_cast",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> ENERGY_RECEIVER_CAST = ITEMS.register(
            "energy_receiver_cast",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ENERGY_RECEIVER_SAND_CAST = ITEMS.register(
            "energy_receiver_sand_cast",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ENERGY_RECEIVER_RED_SAND_CAST = ITEMS.register(
            "energy_receiver_red_sand_cast",
            () -> new Item(new Item.Properties()));

    private GatlingItems() {
    }

    /**
     * Call during mod construction, before the registries are built; besides this class's items,
     * ITEMS must already hold the entries of the other item classes, which are added only once
     * those classes initialise.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        modEventBus.addListener(GatlingItems::addCreativeTabItems);
    }

    /**
     * Runs once for every tab being built and compares it by identity against the three Tinkers
     * tabs; it returns after the first match, so each item lands in exactly one tab, and tabs from
     * other mods fall through all checks and get nothing.
     */
    private static void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        if (event.getTab() == TinkerTools.tabTools.get()) {
            // ToolBuildHandler produces the gatling's display stacks from the item and hands each
            // one to the event through m_246342_.
            ToolBuildHandler.addVariants(event::m_246342_, LASER_GATLING.get(), "");
            return;
        }
        if (event.getTab() == TinkerSmeltery.tabSmeltery.get()) {
            event.m_246326_(GATLING_BARREL_CAST.get());
            event.m_246326_(GATLING_BARREL_SAND_CAST.get());
            event.m_246326_(GATLING_BARREL_RED_SAND_CAST.get());
            event.m_246326_(ENERGY_RECEIVER_CAST.get());
            event.m_246326_(ENERGY_RECEIVER_SAND_CAST.get());
            event.m_246326_(ENERGY_RECEIVER_RED_SAND_CAST.get());
            return;
        }
        if (event.getTab() == TinkerToolParts.tabToolParts.get()) {
            // Each part adds its own material variants through the same event method, barrel
            // before receiver, which fixes their order in the tab.
            GATLING_BARREL.get().addVariants(event::m_246342_, "");
            ENERGY_RECEIVER.get().addVariants(event::m_246342_, "");
        }
    }
}
