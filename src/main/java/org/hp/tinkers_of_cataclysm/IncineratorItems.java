/*
 * Adds an incinerator tool, its blade part and the blade's three casts to GatlingItems.ITEMS
 * instead of a register of its own, then sorts them into the Tinkers tool, smeltery and part tabs.
 * The items enter the registry only because GatlingItems.register attaches that shared register,
 * and only if this class has initialised before the registry event.
 */
package org.hp.tinkers_of_cataclysm;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

import org.hp.tinkers_of_cataclysm.item.IncineratorBladeItem;
import org.hp.tinkers_of_cataclysm.item.TheIncineratorItem;

import slimeknights.tconstruct.library.tools.definition.ToolDefinition;
import slimeknights.tconstruct.library.tools.helper.ToolBuildHandler;
import slimeknights.tconstruct.smeltery.TinkerSmeltery;
import slimeknights.tconstruct.tools.TinkerToolParts;
import slimeknights.tconstruct.tools.TinkerTools;
import slimeknights.tconstruct.tools.stats.HeadMaterialStats;

public final class IncineratorItems {

    /**
     * Built eagerly so the_incinerator's supplier can capture it; the id path matches that item's
     * registry name.
     */
    public static final ToolDefinition THE_INCINERATOR_DEFINITION =
            ToolDefinition.create(ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "the_incinerator"));

    /**
     * Unlike the gatling parts, the blade uses HeadMaterialStats.ID and also calls m_41486_() on
     * its properties, as the tool below does.
     */
    public static final RegistryObject<IncineratorBladeItem> INCINERATOR_BLADE = GatlingItems.ITEMS.register(
            "incinerator_blade",
            () -> new IncineratorBladeItem(new Item.Properties().m_41486_(), HeadMaterialStats.ID));

    public static final RegistryObject<TheIncineratorItem> THE_INCINERATOR = GatlingItems.ITEMS.register(
            "the_incinerator",
            () -> new TheIncineratorItem(
                    new Item.Properties()
                            .m_41487_(1)
                            .m_41486_(),
                    THE_INCINERATOR_DEFINITION));

    /**
     * Blade casts follow the same three-variant pattern as the gatling casts and are listed only
     * in the smeltery tab.
     */
    public static final RegistryObject<Item> INCINERATOR_BLADE_CAST = GatlingItems.ITEMS.register(
            "incinerator_blade_cast",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> INCINERATOR_BLADE_SAND_CAST = GatlingItems.ITEMS.register(
            "incinerator_blade_sand_cast",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> INCINERATOR_BLADE_RED_SAND_CAST = GatlingItems.ITEMS.register(
            "incinerator_blade_red_sand_cast",
            () -> new Item(new Item.Properties()));

    private IncineratorItems() {
    }

    /**
     * The first call loads this class, which runs the static registrations into
     * GatlingItems.ITEMS, so it has to happen before that register fires; the method attaches no
     * register to the bus itself.
     */
    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(IncineratorItems::addCreativeTabItems);
    }

    /**
     * Same three-way tab dispatch as GatlingItems; since both listeners receive every tab event,
     * each adds only its own items, and the order of the register calls decides which class's
     * items come first in a shared tab.
     */
    private static void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        if (event.getTab() == TinkerTools.tabTools.get()) {
            ToolBuildHandler.addVariants(event::m_246342_, THE_INCINERATOR.get(), "");
            return;
        }
        if (event.getTab() == TinkerSmeltery.tabSmeltery.get()) {
            event.m_246326_(INCINERATOR_BLADE_CAST.get());
            event.m_246326_(INCINERATOR_BLADE_SAND_CAST.get());
            event.m_246326_(INCINERATOR_BLADE_RED_SAND_CAST.get());
            return;
        }
        if (event.getTab() == TinkerToolParts.tabToolParts.get()) {
            INCINERATOR_BLADE.get().addVariants(event::m_246342_, "");
        }
    }
}
