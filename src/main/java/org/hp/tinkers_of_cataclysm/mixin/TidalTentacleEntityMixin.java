/*
 * Adds a delayed launch, chain propagation of damage, and a one-time skip of the target's
 * invulnerability to the tentacle entity, all exposed through TentacleDamageAccess. Damage lives
 * in the entity's synced data under the tentacle's own DAMAGE accessor, so the setter writes the
 * same value that tick reads. While a launch delay is pending, the server pins the tentacle to its
 * creator at the start of tick and cancels the original tick; it discards the tentacle if the
 * creator or the target dies, and starts the extension when the delay runs out. The hurt call in
 * tick is wrapped so that the first hit can clear the target's invulnerability timer.
 * updateLastTendon then copies damage and the bypass flag to the next segment, and every custom
 * field is saved and restored with the entity.
 */
package org.hp.tinkers_of_cataclysm.mixin;

import com.github.L_Ender.cataclysm.entity.projectile.Tidal_Tentacle_Entity;
import com.github.L_Ender.cataclysm.entity.util.TidalTentacleUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.hp.tinkers_of_cataclysm.entity.TentacleDamageAccess;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Tidal_Tentacle_Entity.class)
public abstract class TidalTentacleEntityMixin implements TentacleDamageAccess {

    @Shadow(remap = false)
    @Final
    private static EntityDataAccessor<Float> DAMAGE;

    @Shadow(remap = false)
    public abstract boolean isRetracting();

    @Shadow(remap = false)
    public abstract Entity getCreatorEntity();

    @Shadow(remap = false)
    public abstract Entity getToEntity();

    @Shadow(remap = false)
    public abstract int getFromEntityID();

    @Shadow(remap = false)
    public abstract void setFromEntityID(int fromEntityId);

    @Shadow(remap = false)
    public abstract void setProgress(float progress);

    /**
     * Server ticks left before launch; 0 means the tentacle behaves as if it had no delay.
     */
    @Unique
    private int toc$launchDelayTicks = 0;

    @Unique
    private boolean toc$bypassInitialInvuln = false;

    /**
     * Set after the bypass hit has landed, so that only the first hurt call skips invulnerability.
     */
    @Unique
    private boolean toc$dealtInitialHit = false;

    @Override
    public void toc$setTentacleDamage(float damage) {
        ((Entity) (Object) this).m_20088_().m_135381_(DAMAGE, damage);
    }

    @Override
    public float toc$getTentacleDamage() {
        return ((Entity) (Object) this).m_20088_().m_135370_(DAMAGE);
    }

    @Override
    public void toc$setLaunchDelayTicks(int ticks) {
        // Negative input is clamped, so -3 becomes 0 and the launch is immediate.
        this.toc$launchDelayTicks = Math.max(0, ticks);
    }

    @Override
    public void toc$setBypassInitialInvuln(boolean bypass) {
        this.toc$bypassInitialInvuln = bypass;
    }

    @Override
    public boolean toc$shouldBypassInitialInvuln() {
        return this.toc$bypassInitialInvuln;
    }

    /**
     * 触手延迟启动。
     * 触手生成后先等待指定 tick 并跟随创造者位置，等待结束后再启用伸出状态。
     */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void toc$handleLaunchDelay(CallbackInfo ci) {
        Entity self = (Entity) (Object) this;
        if (self.m_9236_().f_46443_) {
            // On the client the whole tick is skipped while the from-entity ID is still -1; the
            // server sets it only when the delay ends.
            if (this.getFromEntityID() == -1) {
                ci.cancel();
            }
            return;
        }

        // Without a pending delay the original tick runs untouched.
        if (this.toc$launchDelayTicks <= 0) {
            return;
        }

        // The counter is decremented first. With a delay of 3, ticks one and two leave 2 and then
        // 1 and cancel; tick three reaches 0, falls through to the launch, and the original tick
        // runs in that same tick.
        this.toc$launchDelayTicks--;
        Entity creator = this.getCreatorEntity();
        Entity to = this.getToEntity();
        if (!(creator instanceof LivingEntity livingCreator)
                || !livingCreator.m_6084_()
                || to == null
                || !to.m_6084_()) {
            // The entity is discarded and the tick cancelled, so the original logic never runs on
            // a tentacle whose creator or target is gone.
            self.m_146870_();
            ci.cancel();
            return;
        }

        // Copies the creator's position on every waiting tick, so the tentacle launches from where
        // the creator stands now.
        self.m_20359_(livingCreator);
        if (this.toc$launchDelayTicks > 0) {
            ci.cancel();
            return;
        }

        // These steps start the extension: the creator becomes the source, progress restarts at 0,
        // and the tick counter is reset to 1 so the original tick counts from launch rather than
        // from spawn.
        this.setFromEntityID(livingCreator.m_19879_());
        this.setProgress(0.0F);
        self.f_19797_ = 1;
        TidalTentacleUtil.setLastTentacle(livingCreator, (Tidal_Tentacle_Entity) (Object) this);
    }

    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean toc$hurtWithSplitBypass(Entity entity, DamageSource source, float amount) {
        // Only the first hurt call with bypass enabled zeroes invulnerableTime, so that hit lands
        // even on a target that was just damaged. Later calls keep the normal invulnerability.
        if (this.toc$bypassInitialInvuln && !this.toc$dealtInitialHit) {
            this.toc$dealtInitialHit = true;
            entity.f_19802_ = 0;
        }
        // Returns the original hurt result, so the rest of tick sees no change.
        return entity.m_6469_(source, amount);
    }

    /**
     * 触手链型传播：将本触手的伤害值和绕过无敌帧标记同步给链中的下一段触手。
     */
    @Inject(method = "updateLastTendon", at = @At("HEAD"), remap = false)
    private void toc$propagateDamageToChainedTentacle(Tidal_Tentacle_Entity lastTendon, CallbackInfo ci) {
        // A missing segment or a retracting tentacle passes nothing on.
        if (lastTendon == null || this.isRetracting()) {
            return;
        }
        if (lastTendon instanceof TentacleDamageAccess access) {
            access.toc$setTentacleDamage(this.toc$getTentacleDamage());
            // The dealt-hit flag is not copied, so each segment gets its own first hit with
            // bypass.
            access.toc$setBypassInitialInvuln(this.toc$shouldBypassInitialInvuln());
        }
    }

    /**
     * 将自定义数据写入 NBT，防止区块卸载/重载时丢失。
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void toc$saveTentacleDamage(CompoundTag nbt, CallbackInfo ci) {
        nbt.m_128350_("toc_tentacle_damage", this.toc$getTentacleDamage());
        nbt.m_128405_("toc_launch_delay", this.toc$launchDelayTicks);
        nbt.m_128379_("toc_bypass_invuln", this.toc$bypassInitialInvuln);
        nbt.m_128379_("toc_dealt_initial_hit", this.toc$dealtInitialHit);
    }

    /**
     * 从 NBT 读取自定义数据，恢复重载后的状态。
     * NBT 类型编号：1 = byte，3 = int，5 = float。
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void toc$loadTentacleDamage(CompoundTag nbt, CallbackInfo ci) {
        // Each value is read only when its key is present with the expected type. Otherwise the
        // field keeps its default, and damage keeps whatever the original load set.
        if (nbt.m_128425_("toc_tentacle_damage", 5)) {
            this.toc$setTentacleDamage(nbt.m_128457_("toc_tentacle_damage"));
        }
        if (nbt.m_128425_("toc_launch_delay", 3)) {
            this.toc$launchDelayTicks = nbt.m_128451_("toc_launch_delay");
        }
        if (nbt.m_128425_("toc_bypass_invuln", 1)) {
            this.toc$bypassInitialInvuln = nbt.m_128471_("toc_bypass_invuln");
        }
        if (nbt.m_128425_("toc_dealt_initial_hit", 1)) {
            this.toc$dealtInitialHit = nbt.m_128471_("toc_dealt_initial_hit");
        }
    }
}
