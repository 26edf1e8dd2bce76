// Stand-in for Tinkers' Construct's ModifiableItem: a tool item whose vanilla use/attack methods run through its modifiers' hooks.
package slimeknights.tconstruct.library.tools.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ToolAction;

import org.jetbrains.annotations.Nullable;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.client.item.ModifiableItemClientExtension;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.tools.definition.ToolDefinition;
import slimeknights.tconstruct.library.tools.helper.ModifierUtil;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

public class ModifiableItem extends Item implements IModifiable {
    public static final UUID ATTACK_DAMAGE_UUID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    private final ToolDefinition toolDefinition;

    public ModifiableItem(Item.Properties properties, ToolDefinition toolDefinition) {
        super(properties);
        this.toolDefinition = toolDefinition;
    }

    public ToolDefinition getToolDefinition() {
        return toolDefinition;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        ToolStack tool = ToolStack.from(stack);
        for (ModifierEntry entry : tool.getModifierList()) {
            InteractionResult result = entry.getHook(ModifierHooks.GENERAL_INTERACT).onToolUse(tool, entry, player, hand, InteractionSource.RIGHT_CLICK);
            if (result.m_19077_()) {
                return new InteractionResultHolder<>(result, stack);
            }
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity living, ItemStack stack, int timeLeft) {
        ToolStack tool = ToolStack.from(stack);
        ModifierEntry active = GeneralInteractionModifierHook.getActiveModifier(tool);
        active.getHook(ModifierHooks.GENERAL_INTERACT).onUsingTick(tool, active, living, timeLeft);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity living, int timeLeft) {
        ToolStack tool = ToolStack.from(stack);
        ModifierEntry active = GeneralInteractionModifierHook.getActiveModifier(tool);
        active.getHook(ModifierHooks.GENERAL_INTERACT).onStoppedUsing(tool, active, living, timeLeft);
        GeneralInteractionModifierHook.finishUsing(tool);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity living) {
        GeneralInteractionModifierHook.finishUsing(ToolStack.from(stack));
        return stack;
    }

    /** Use ended without a release (interrupted): the active modifier is cleared. */
    @Override
    public void onStopUsing(ItemStack stack, LivingEntity entity, int count) {
        GeneralInteractionModifierHook.finishUsing(ToolStack.from(stack));
    }

    @Override
    public int m_8105_(ItemStack stack) {
        ToolStack tool = ToolStack.from(stack);
        ModifierEntry active = GeneralInteractionModifierHook.getActiveModifier(tool);
        return active.getHook(ModifierHooks.GENERAL_INTERACT).getUseDuration(tool, active);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        ToolStack tool = ToolStack.from(stack);
        ModifierEntry active = GeneralInteractionModifierHook.getActiveModifier(tool);
        return active.getHook(ModifierHooks.GENERAL_INTERACT).getUseAction(tool, active);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        ToolStack tool = ToolStack.from(stack);
        for (ModifierEntry entry : tool.getModifierList()) {
            InteractionResult result = entry.getHook(ModifierHooks.BLOCK_INTERACT).beforeBlockUse(tool, entry, context, InteractionSource.RIGHT_CLICK);
            if (result.m_19077_()) {
                return result;
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // This runs the beforeBlockUse hooks a second time, whereas Tinkers' Construct runs the
        // afterBlockUse hooks on useOn.
        return onItemUseFirst(context.m_43722_(), context);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return true;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction action) {
        return ModifierUtil.canPerformAction(ToolStack.from(stack), action);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return getAttributeModifiers(ToolStack.from(stack), slot);
    }

    /** The tool's attack damage stat as an attack attribute modifier, in the main hand of an unbroken tool. */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(IToolStackView tool, EquipmentSlot slot) {
        if (slot != EquipmentSlot.MAINHAND || tool.isBroken()) {
            return ImmutableMultimap.of();
        }
        // Only the attack damage attribute is given here; Tinkers' Construct also adds attack
        // speed and attributes from modifier hooks.
        return ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(ATTACK_DAMAGE_UUID, "tconstruct.tool.attack_damage",
                tool.getStats().get(ToolStats.ATTACK_DAMAGE), AttributeModifier.Operation.ADDITION));
    }

    public List<Component> getStatInformation(IToolStackView tool, @Nullable Player player, List<Component> tooltips, TooltipKey key, TooltipFlag tooltipFlag) {
        // The list comes back unchanged, whereas Tinkers' Construct appends the tool's stat lines.
        return tooltips;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(ModifiableItemClientExtension.INSTANCE);
    }
}
