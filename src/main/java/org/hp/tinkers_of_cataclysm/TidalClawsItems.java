/*
 * Adds a tidal claws tool, two parts and three casts per part to the shared GatlingItems.ITEMS
 * register, then sorts them into the Tinkers tool, smeltery and part tabs. The class has no
 * register of its own. Its items reach the game through GatlingItems.register, provided this class
 * has initialised before the registry event. Calling register loads the class and also adds the
 * tab listener.
 */
package org.hp.tinkers_of_cataclysm;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

import org.hp.tinkers_of_cataclysm.item.TidalClawsItem;

import slimeknights.tconstruct.library.tools.definition.ToolDefinition;
import slimeknights.tconstruct.library.tools.helper.ToolBuildHandler;
import slimeknights.tconstruct.library.tools.part.ToolPartItem;
import slimeknights.tconstruct.smeltery.TinkerSmeltery;
import slimeknights.tconstruct.tools.TinkerToolParts;
import slimeknights.tconstruct.tools.TinkerTools;
import slimeknights.tconstruct.tools.stats.HeadMaterialStats;

public final class TidalClawsItems {

    /**
     * Built eagerly so the tidal_claws supplier can capture it; the id path matches that item's
     * registry name.
     */
    public static final ToolDefinition TIDAL_CLAWS_DEFINITION =
            ToolDefinition.create(ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "tidal_claws"));

    /**
     * Both claw parts use HeadMaterialStats.ID, as the incinerator blade does, rather than the
     * limb stats used by the gatling parts.
     */
    public static final RegistryObject<ToolPartItem> TIDAL_CLAW = GatlingItems.ITEMS.register(
            "tidal_claw",
            () -> new ToolPartItem(new Item.Properties(), HeadMaterialStats.ID));

    public static final RegistryObject<ToolPartItem> ABYSSAL_GAUNTLET = GatlingItems.ITEMS.register(
            "abyssal_gauntlet",
            () -> new ToolPartItem(new Item.Properties(), HeadMaterialStats.ID));

    /**
     * The tool item gets m_41487_(1) on its properties, the same call the gatling uses, but not
     * the m_41486_() used by the incinerator.
     */
    public static final RegistryObject<TidalClawsItem> TIDAL_CLAWS = GatlingItems.ITEMS.register(
            "tidal_claws",
            () -> new TidalClawsItem(
                    new Item.Properties().m_41487_(1),
                    TIDAL_CLAWS_DEFINITION));

    /**
     * Tidal claw casts, three plain items with default properties listed only in the smeltery tab.
     */
    public static final RegistryObject<Item> TIDAL_CLAW_CAST = GatlingItems.ITEMS.register(
            "tidal_claw_cast",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TIDAL_CLAW_SAND_CAST = GatlingItems.ITEMS.register(
            "tidal_claw_sand_cast",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TIDAL_CLAW_RED_SAND_CAST = GatlingItems.ITEMS.register(
            "tidal_claw_red_sand_cast",
            () -> new Item(new Item.Properties()));

    /**
     * Abyssal gauntlet casts, the same three-variant pattern as the claw casts.
     */
    public static final RegistryObject<Item> ABYSSAL_GAUNTLET_CAST = GatlingItems.ITEMS.register(
            "abyssal_gauntlet_cast",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ABYSSAL_GAUNTLET_SAND_CAST = GatlingItems.ITEMS.register(
            "abyssal_gauntlet_sand_cast",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ABYSSAL_GAUNTLET_RED_SAND_CAST = GatlingItems.ITEMS.register(
            "abyssal_gauntlet_red_sand_cast",
            () -> new Item(new Item.Properties()));

    private TidalClawsItems() {
    }

    /**
     * Loads the class, queuing its items into GatlingItems.ITEMS, and attaches only the tab
     * listener; it must run before the item registry fires.
     */
    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(TidalClawsItems::addCreativeTabItems);
    }

    /**
     * Same identity checks as the other item classes: after the first matching tab it returns, so
     * each item appears in exactly one tab, and any other tab gets nothing from this listener.
     */
    private static void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        if (event.getTab() == TinkerTools.tabTools.get()) {
            ToolBuildHandler.addVariants(event::m_246342_, TIDAL_CLAWS.get(), "");
            return;
        }
        if (event.getTab() == TinkerSmeltery.tabSmeltery.get()) {
            event.m_246326_(TIDAL_CLAW_CAST.get());
            event.m_246326_(TIDAL_CLAW_SAND_CAST.get());
            event.m_246326_(TIDAL_CLAW_RED_SAND_CAST.get());
            event.m_246326_(ABYSSAL_GAUNTLET_CAST.get());
            event.m_246326_(ABYSSAL_GAUNTLET_SAND_CAST.get());
            event.m_246326_(ABYSSAL_GAUNTLET_RED_SAND_CAST.get());
            return;
        }
        // Claw variants are added before gauntlet variants, which fixes their order within this
        // listener's share of the part tab.
        if (event.getTab() == TinkerToolParts.tabToolParts.get()) {
            TIDAL_CLAW.get().addVariants(event::m_246342_, "");
            ABYSSAL_GAUNTLET.get().addVariants(event::m_246342_, "");
        }
    }
}
