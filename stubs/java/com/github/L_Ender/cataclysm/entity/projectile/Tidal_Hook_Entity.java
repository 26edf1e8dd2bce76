// Stand-in for Cataclysm's Tidal_Hook_Entity (com.github.L_Ender.cataclysm.entity.projectile): flies along its motion, pulls once it hits a block.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Tidal_Hook_Entity extends Projectile {
    private boolean isPulling;
    private ItemStack stack;
    private double maxRange, maxSpeed;

    public Tidal_Hook_Entity(EntityType<? extends Tidal_Hook_Entity> type, Level level) {
        super(type, level);
    }

    public Tidal_Hook_Entity(EntityType<? extends Tidal_Hook_Entity> type, Player owner, Level level) {
        this(type, level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20188_(), owner.m_20189_());
    }

    /** Stores the stack and limits and sets the motion from pitch and yaw (degrees) at the given speed. */
    public void setProperties(ItemStack stack, double maxRange, double maxSpeed, float pitch, float yaw, float roll, float speed) {
        this.stack = stack;
        this.maxRange = maxRange;
        this.maxSpeed = maxSpeed;
        m_146926_(pitch);
        m_146922_(yaw);
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        m_20256_(new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p)).m_82490_(speed));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (stack == null || stack.m_41720_() != ModItems.TIDAL_CLAWS.get()) {
            m_146870_();
            return;
        }
        // The stub only moves the hook by its motion and, once its block is sturdy on top, stops
        // and sets the pull flag; it never moves the owner or checks maxRange and maxSpeed,
        // whereas Cataclysm's hook draws its owner toward it.
        if (!isPulling) {
            Vec3 motion = m_20184_();
            m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
            BlockPos pos = BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_());
            if (m_9236_().m_8055_(pos).m_60783_(m_9236_(), pos, Direction.UP)) {
                isPulling = true;
                m_20256_(Vec3.f_82478_);
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128379_("Pulling", isPulling);
        tag.m_128350_("MaxRange", (float) maxRange);
        tag.m_128350_("MaxSpeed", (float) maxSpeed);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        isPulling = tag.m_128471_("Pulling");
        maxRange = tag.m_128457_("MaxRange");
        maxSpeed = tag.m_128457_("MaxSpeed");
    }

    public boolean isPulling() { return isPulling; }

}
