// Stand-in for Minecraft's ItemCooldowns (net.minecraft.world.item.ItemCooldowns): cooldown ends per item, against the owner's level game time.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

public class ItemCooldowns {
    private final Entity owner;
    private final Map<Item, Long> ends = new HashMap<>();

    public ItemCooldowns(Entity owner) {
        this.owner = owner;
    }

    public boolean m_41519_(Item item) {
        return remaining(item) > 0;
    }

    public void m_41524_(Item item, int ticks) {
        ends.put(item, owner.m_9236_().m_46467_() + ticks);
    }

    // Stand-in getter for tests: ticks left on the item's cooldown (0 when none).
    public long remaining(Item item) {
        return Math.max(0, ends.getOrDefault(item, 0L) - owner.m_9236_().m_46467_());
    }
}
