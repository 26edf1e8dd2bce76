/*
 * A Tinkers' tool part whose only behaviour beyond ToolPartItem, built from item properties and a
 * MaterialStatsId, is supplying IncineratorBladeClientExtension.INSTANCE as its client item
 * extension through the nested ClientInitializer.
 */
package org.hp.tinkers_of_cataclysm.item;

import java.util.function.Consumer;

import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.hp.tinkers_of_cataclysm.client.IncineratorBladeClientExtension;

import slimeknights.tconstruct.library.materials.stats.MaterialStatsId;
import slimeknights.tconstruct.library.tools.part.ToolPartItem;

public class IncineratorBladeItem extends ToolPartItem {

    public IncineratorBladeItem(Item.Properties properties, MaterialStatsId statType) {
        super(properties, statType);
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ClientInitializer.register(consumer);
    }

    /**
     * Passes the single shared extension instance to the consumer; initializeClient only forwards
     * here.
     */
    private static final class ClientInitializer {
        private static void register(Consumer<IClientItemExtensions> consumer) {
            consumer.accept(IncineratorBladeClientExtension.INSTANCE);
        }
    }
}
