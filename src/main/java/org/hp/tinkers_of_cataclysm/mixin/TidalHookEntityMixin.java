/*
 * Lets the tool-based tidal claws drive the hook entity's pull, and charges them one point of
 * durability for each pull. Inside tick, the hook's item check is redirected so that an unbroken
 * TidalClawsItem reads as the registered tidal claws item. At the end of each server tick, a
 * per-hook flag catches the first tick that the hook is pulling, and one point is taken from
 * whichever hand holds that exact stack. The flag is saved with the entity, so a hook that is
 * reloaded mid-pull is not charged again.
 */
package org.hp.tinkers_of_cataclysm.mixin;

import com.github.L_Ender.cataclysm.entity.projectile.Tidal_Hook_Entity;
import com.github.L_Ender.cataclysm.init.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.hp.tinkers_of_cataclysm.item.TidalClawsItem;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

@Mixin(Tidal_Hook_Entity.class)
public abstract class TidalHookEntityMixin {

    @Shadow(remap = false)
    private boolean isPulling;

    @Shadow(remap = false)
    private ItemStack stack;

    @Unique
    private boolean toc$durabilityConsumed;

    /**
     * 在 tick() 中拦截 stack.getItem() 调用：
     * 模式化工具（TidalClawsItem）需要放行，但损坏的模式化工具不应生效。
     * 当条件满足时返回真正的 TIDAL_CLAWS 物品使拉取正常执行。
     */
    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;getItem()Lnet/minecraft/world/item/Item;"))
    private Item toc$allowModularTidalClaws(ItemStack instance) {
        // Swapping in the registered item changes only the value that tick compares, not the
        // stack. A broken tool returns its own item, so the pull check in tick fails for it.
        Item item = instance.m_41720_();
        // 模式化工具允许放行，损坏的工具不允许
        if (item instanceof TidalClawsItem && !ToolStack.from(instance).isBroken()) {
            return ModItems.TIDAL_CLAWS.get();
        }
        return item;
    }

    /**
     * tidal hook 开始拉取时消耗一点耐久。
     * 此处在 isPulling 首次变为 true 时扣一点（由 toc$durabilityConsumed 标记防止重复）。
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void toc$consumeDurabilityOnPullStart(CallbackInfo ci) {
        Tidal_Hook_Entity self = (Tidal_Hook_Entity) (Object) this;

        // 只在服务端执行耐久逻辑
        if (self.m_9236_().f_46443_) {
            return;
        }

        // 拉取阶段且耐久标记未设置时，扣除一点耐久
        if (this.isPulling && !this.toc$durabilityConsumed && !self.m_213877_()) {
            // The flag is set before the checks below. A hook whose stack is not the claws, whose
            // owner is not a player, or whose owner is in creative is still marked as consumed and
            // is never charged later.
            this.toc$durabilityConsumed = true;

            // 检查 stack 是否是模式化潮汐爪
            if (this.stack == null || !(this.stack.m_41720_() instanceof TidalClawsItem)) {
                return;
            }
            if (!(self.m_19749_() instanceof Player player)) {
                return;
            }
            if (player.m_150110_().f_35937_) { // 创造模式不扣耐久
                return;
            }
            // 根据发射者手中的物品确定手位并扣耐久
            InteractionHand hand = null;
            // This compares references with ==, so only the very same ItemStack instance held in a
            // hand matches. A copy, or a stack swapped into the hand, leaves hand null and no
            // damage is dealt.
            if (player.m_21205_() == this.stack) {
                hand = InteractionHand.MAIN_HAND;
            } else if (player.m_21206_() == this.stack) {
                hand = InteractionHand.OFF_HAND;
            }
            if (hand == null) {
                return;
            }
            // Passing the hand lets the tool's break animation play on the correct hand.
            ToolDamageUtil.damageAnimated(ToolStack.from(this.stack), 1, player, hand);
        }
    }

    /**
     * 保存耐久标记到 NBT，防止区块卸载/重载时状态丢失
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void toc$saveDurabilityFlag(CompoundTag nbt, CallbackInfo ci) {
        nbt.m_128379_("toc_durability_consumed", this.toc$durabilityConsumed);
    }

    /**
     * 从 NBT 读取耐久标记，恢复重载后的状态
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void toc$loadDurabilityFlag(CompoundTag nbt, CallbackInfo ci) {
        // A missing key reads as false, so a hook saved without the key starts out uncharged.
        this.toc$durabilityConsumed = nbt.m_128471_("toc_durability_consumed");
    }
}
