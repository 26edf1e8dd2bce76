/*
 * Brings a lightning bolt down on the target of every melee hit and deals extra damage of 3 plus
 * 20% of the attacker's Attributes.f_22281_ value. The target's hurt cooldown is cleared for that
 * damage and then restored. Client-side hits, hits without a living target, and targets for which
 * m_213877_ is true get nothing.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class LacrimaModifier extends Modifier implements MeleeHitModifierHook {
    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damage) {
        LivingEntity attacker = context.getAttacker();
        if (attacker.m_9236_().f_46443_) {
            return;
        }

        LivingEntity target = context.getLivingTarget();
        if (target == null || target.m_213877_()) {
            return;
        }

        Level level = attacker.m_9236_();
        // Entity creation can return null, which is checked next before spawning.
        LightningBolt lightning = EntityType.f_20465_.m_20615_(level);
        if (lightning == null) {
            return;
        }

        // The bolt is placed at the target's position.
        lightning.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        lightning.m_20874_(true);
        level.m_7967_(lightning);

        // Example: an attribute value of 10 gives 3 + 2 = 5 thunder damage.
        float thunderDamage = 3.0f + (float)(attacker.m_21133_(Attributes.f_22281_) * 0.2);
        int previousInvulnerableTime = target.f_19802_;
        // The melee hit has just set the target's hurt cooldown; clearing it lets the extra damage
        // land, and the old value is put back afterwards.
        target.f_19802_ = 0;
        target.m_6469_(target.m_269291_().m_269548_(), thunderDamage);
        target.f_19802_ = previousInvulnerableTime;
    }
}
