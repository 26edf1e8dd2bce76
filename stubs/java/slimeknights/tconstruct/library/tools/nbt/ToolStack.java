// Stand-in for Tinkers' Construct's ToolStack: a tool's materials, modifiers, stats, persistent data and damage, read from and written to the ItemStack's NBT.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.materials.definition.MaterialId;
import slimeknights.tconstruct.library.materials.definition.MaterialVariant;
import slimeknights.tconstruct.library.materials.definition.MaterialVariantId;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;
import slimeknights.tconstruct.library.tools.stat.FloatToolStat;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

public class ToolStack implements IToolStackView {
    public static final String TAG_MATERIALS = "tic_materials", TAG_MODIFIERS = "tic_modifiers", TAG_STATS = "tic_stats",
            TAG_PERSISTENT = "tic_persistent_data", TAG_DAMAGE = "Damage";
    private final ItemStack stack;
    private final CompoundTag detached;

    private ToolStack(ItemStack stack) {
        this.stack = stack;
        this.detached = stack.m_41619_() ? new CompoundTag() : null;
    }

    public static ToolStack from(ItemStack stack) {
        return new ToolStack(stack);
    }

    private CompoundTag root(boolean create) {
        return detached != null ? detached : create ? stack.m_41784_() : stack.m_41783_();
    }

    private CompoundTag sub(String key, boolean create) {
        CompoundTag root = root(create);
        if (root == null || !create && !root.m_128441_(key)) {
            return null;
        }
        if (!root.m_128441_(key)) {
            root.m_128365_(key, new CompoundTag());
        }
        return root.m_128469_(key);
    }

    public Item getItem() {
        return stack.m_41720_();
    }

    public boolean hasTag(TagKey<Item> tag) {
        return TinkerTags.Items.contains(tag, getItem());
    }

    public List<MaterialVariant> getMaterials() {
        List<MaterialVariant> list = new ArrayList<>();
        CompoundTag tag = sub(TAG_MATERIALS, false);
        for (int i = 0; tag != null && tag.m_128441_(String.valueOf(i)); i++) {
            list.add(new MaterialVariant(new MaterialId(tag.m_128461_(String.valueOf(i)))));
        }
        return list;
    }

    public ToolStack setMaterials(MaterialVariantId... materials) {
        // Materials are stored as a compound keyed "0", "1" and so on, whereas Tinkers' Construct
        // stores a list tag, so its tool stacks don't read here.
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < materials.length; i++) {
            tag.m_128359_(String.valueOf(i), materials[i].getId().toString());
        }
        // Stats are not recomputed from the new materials here, unlike Tinkers' Construct, which
        // rebuilds them.
        root(true).m_128365_(TAG_MATERIALS, tag);
        return this;
    }

    public int getModifierLevel(ModifierId modifier) {
        CompoundTag tag = sub(TAG_MODIFIERS, false);
        for (int i = 0; tag != null && tag.m_128441_(String.valueOf(i)); i++) {
            CompoundTag entry = tag.m_128469_(String.valueOf(i));
            if (entry.m_128461_("name").equals(modifier.toString())) {
                return entry.m_128451_("level");
            }
        }
        return 0;
    }

    public ToolStack addModifier(ModifierId modifier, int level) {
        // Modifiers use index-keyed compounds rather than Tinkers' Construct's list tag, and
        // adding one does not rebuild the tool's stats.
        CompoundTag tag = sub(TAG_MODIFIERS, true);
        int i = 0;
        for (; tag.m_128441_(String.valueOf(i)); i++) {
            CompoundTag entry = tag.m_128469_(String.valueOf(i));
            if (entry.m_128461_("name").equals(modifier.toString())) {
                entry.m_128405_("level", entry.m_128451_("level") + level);
                return this;
            }
        }
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("name", modifier.toString());
        entry.m_128405_("level", level);
        tag.m_128365_(String.valueOf(i), entry);
        return this;
    }

    public List<ModifierEntry> getModifierList() {
        List<ModifierEntry> list = new ArrayList<>();
        CompoundTag tag = sub(TAG_MODIFIERS, false);
        for (int i = 0; tag != null && tag.m_128441_(String.valueOf(i)); i++) {
            CompoundTag entry = tag.m_128469_(String.valueOf(i));
            Modifier modifier = ModifierManager.get(new ModifierId(entry.m_128461_("name")));
            if (modifier != null && entry.m_128451_("level") > 0) {
                list.add(new ModifierEntry(modifier, entry.m_128451_("level")));
            }
        }
        return list;
    }

    public ModifierNBT getModifiers() {
        return new ModifierNBT(getModifierList());
    }

    public StatsNBT getStats() {
        return new StatsNBT(sub(TAG_STATS, false));
    }

    public ToolStack setStat(FloatToolStat stat, float value) {
        sub(TAG_STATS, true).m_128350_(stat.getName(), value);
        return this;
    }

    public ModDataNBT getPersistentData() {
        return new ModDataNBT(create -> sub(TAG_PERSISTENT, create));
    }

    public int getDamage() {
        CompoundTag root = root(false);
        return root != null ? root.m_128451_(TAG_DAMAGE) : 0;
    }

    public void setDamage(int damage) {
        root(true).m_128405_(TAG_DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    public int getMaxDamage() {
        return (int) getStats().get(ToolStats.DURABILITY);
    }
}
