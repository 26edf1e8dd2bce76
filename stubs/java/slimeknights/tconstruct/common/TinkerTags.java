// Stand-in for Tinkers' Construct's TinkerTags: the item tags the mod checks, with a membership registry tests fill.
package slimeknights.tconstruct.common;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class TinkerTags {
    private TinkerTags() {
    }

    public static final class Items {
        private static final Map<TagKey<Item>, Set<Item>> MEMBERS = new HashMap<>();
        public static final TagKey<Item> BOWS = new TagKey<>(new ResourceLocation("tconstruct", "modifiable/ranged/bows"));
        public static final TagKey<Item> INTERACTABLE_RIGHT = new TagKey<>(new ResourceLocation("tconstruct", "modifiable/interactable/right"));

        private Items() {
        }

        /**
         * Membership is only what add stored; Tinkers' real tags are filled from data-pack tag
         * files and have no such methods.
         */
        public static void add(TagKey<Item> tag, Item item) {
            MEMBERS.computeIfAbsent(tag, t -> new HashSet<>()).add(item);
        }

        public static boolean contains(TagKey<Item> tag, Item item) {
            return MEMBERS.getOrDefault(tag, Set.of()).contains(item);
        }
    }
}
