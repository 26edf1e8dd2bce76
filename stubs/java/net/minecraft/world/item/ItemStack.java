// Stand-in for Minecraft's ItemStack (net.minecraft.world.item.ItemStack): item, count and tag; only what this mod and the other stand-ins call.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ToolAction;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41774_(int amount) {
        m_41764_(count - amount);
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        // Carries only the item, count and tag; Minecraft's copy also keeps the pop time and
        // Forge's capability data.
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public boolean m_41790_() {
        return m_41720_().m_5812_(this);
    }

    public boolean canPerformAction(ToolAction action) {
        return m_41720_().canPerformAction(this, action);
    }

    public int m_41779_() {
        return m_41720_().m_8105_(this);
    }

    public void m_41731_(Level level, LivingEntity living, int remainingTicks) {
        m_41720_().m_5929_(level, living, this, remainingTicks);
    }

    public void m_41674_(Level level, LivingEntity living, int remainingTicks) {
        m_41720_().m_5551_(this, level, living, remainingTicks);
    }

    public ItemStack m_41671_(Level level, LivingEntity living) {
        return m_41720_().m_5922_(this, level, living);
    }

    public void onStopUsing(LivingEntity entity, int count) {
        m_41720_().onStopUsing(this, entity, count);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
