/*
 * Scatters void shards from the impact point of an arrow-type projectile. Both hit callbacks route
 * into spawnVoidScatter: an entity hit fires shards upward and tells them to skip the struck
 * entity, while a block hit fires them out of the struck face. createShootVectors builds seventeen
 * directions in a cap around straight up, and transformVector turns that cap so its axis points
 * along the chosen face. Each shard carries its damage, 30% of the arrow's base damage, as a float
 * in its persistent data under SHARD_DAMAGE_KEY.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.entity.projectile.Void_Shard_Entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public class VoidJawModifier extends Modifier implements ProjectileHitModifierHook {
    // 写入虚空碎片持久数据的伤害标签
    public static final String SHARD_DAMAGE_KEY = "tinkers_of_cataclysm_void_jaw_damage";
    private static final int SHARD_COUNT = 17;
    /**
     * This scale sets each shard's velocity and also how far from the hit point it spawns, since
     * the same vector is added to the position.
     */
    private static final double SHARD_SPEED = 0.35;
    private static final double DAMAGE_MULTIPLIER = 0.3;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_HIT);
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier,
                                         Projectile projectile, EntityHitResult hitResult,
                                         @Nullable LivingEntity shooter, @Nullable LivingEntity target,
                                         boolean targetBlocked) {
        // 触发器1：弹丸击中实体时，在目标身上生成碎片
        spawnVoidScatter(projectile, hitResult.m_82450_(), Direction.UP, hitResult.m_82443_(), shooter);
        // Returns false in every case; the shards are only a side effect.
        return false;
    }

    @Override
    public void onProjectileHitBlock(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier,
                                     Projectile projectile, BlockHitResult hitResult, @Nullable LivingEntity shooter) {
        // 触发器2：弹丸击中方块时，从命中面喷射碎片
        spawnVoidScatter(projectile, hitResult.m_82450_(), hitResult.m_82434_(), null, shooter);
    }

    private static void spawnVoidScatter(Projectile projectile, Vec3 pos, Direction face,
                                         @Nullable Entity ignoreEntity, @Nullable LivingEntity shooter) {
        // Only AbstractArrow projectiles qualify, since shard damage comes from the arrow's base
        // damage; a missing shooter or a client-side call spawns nothing.
        if (!(projectile instanceof AbstractArrow arrow) || shooter == null || projectile.m_9236_().f_46443_) return;
        ServerLevel level = (ServerLevel) projectile.m_9236_();
        // 碎片伤害 = 箭矢基础伤害 × 0.3
        float shardDamage = (float) (arrow.m_36789_() * DAMAGE_MULTIPLIER);
        // 生成球面分布的碎片方向
        List<Vec3> vectors = createShootVectors(RandomSource.m_216327_());
        for (Vec3 baseVec : vectors) {
            // The velocity is turned to the hit face before use; for a block's north face the
            // local up velocity (0, 0.35, 0) becomes (0, 0, -0.35).
            Vec3 dir = transformVector(baseVec.m_82490_(SHARD_SPEED), face);
            // Shards start one velocity step off the hit point plus 0.25 upward; ignoreEntity is
            // the struck entity for entity hits and null for block hits.
            Void_Shard_Entity shard = new Void_Shard_Entity(level, shooter,
                    pos.f_82479_ + dir.f_82479_, pos.f_82480_ + dir.f_82480_ + 0.25, pos.f_82481_ + dir.f_82481_,
                    dir, ignoreEntity);
            // Damage is stored as a tag rather than passed to the constructor; with arrow base
            // damage 2.0 each of the 17 shards carries 0.6.
            shard.getPersistentData().m_128350_(SHARD_DAMAGE_KEY, shardDamage);
            level.m_7967_(shard);
        }
    }

    /**
     * 按黄金比例在球冠上分布方向向量，第一个向量偏向正上方
     */
    private static List<Vec3> createShootVectors(RandomSource random) {
        List<Vec3> vectors = new ArrayList<>(SHARD_COUNT);
        float factor = (float) ((1.0 + Math.sqrt(5.0)) / 2.0);
        float spread = 0.0F;    // 抖动强度（0=无抖动，保持均匀分布）
        double radiusFactor = 0.8;    // 覆盖范围比例
        for (int index = 1; index <= SHARD_COUNT; index++) {
            float fraction = (float) index / SHARD_COUNT;
            // Because cos(acos(x)) = x, each vector's vertical part is exactly 1 − 0.8 × index/17:
            // about 0.953 for index 1 down to 0.2 for index 17, so every direction stays within
            // about 78° of straight up.
            float polar = (random.m_188501_() - 0.5f) * spread + (float) Math.acos(1.0 - radiusFactor * fraction);
            // Each index draws a fresh random angle in [0, 2π) and adds factor × index; with
            // spread at 0 the two jitter draws still use up random values but add nothing.
            float azimuth = (random.m_188501_() - 0.5f) * spread
                    + (float) (2.0 * Math.PI * random.m_188501_() + factor * index);
            // Spherical to Cartesian with y as the pole, giving unit-length vectors.
            double nx = Math.sin(polar) * Math.cos(azimuth);
            double ny = Math.cos(polar);
            double nz = Math.sin(polar) * Math.sin(azimuth);
            Vec3 direction = new Vec3(nx, ny, nz);
            // The first vector is averaged with straight up, pulling it nearer the axis: its y of
            // about 0.953 becomes about 0.976 and its length drops just below 1.
            if (index == 1) {
                direction = direction.m_82520_(0.0, 1.0, 0.0).m_82490_(0.5);
            }
            vectors.add(direction);
        }
        return vectors;
    }

    private static Vec3 transformVector(Vec3 vec, Direction direction) {
        // Maps the cap's local up axis onto the face normal and permutes the other two axes:
        // (0,1,0) becomes (0,0,-1) for NORTH, (0,0,1) for SOUTH, (-1,0,0) for WEST, (1,0,0) for
        // EAST and (0,-1,0) for DOWN; all six faces are covered, so no default is needed.
        return switch (direction) {
            case DOWN -> vec.m_82542_(1.0, -1.0, 1.0);
            case UP -> vec;
            case NORTH -> new Vec3(vec.f_82481_, vec.f_82479_, -vec.f_82480_);
            case SOUTH -> new Vec3(vec.f_82481_, vec.f_82479_, vec.f_82480_);
            case WEST -> new Vec3(-vec.f_82480_, vec.f_82481_, vec.f_82479_);
            case EAST -> new Vec3(vec.f_82480_, vec.f_82481_, vec.f_82479_);
        };
    }
}
