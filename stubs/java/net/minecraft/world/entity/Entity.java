// Stand-in for Minecraft's Entity (net.minecraft.world.entity.Entity): position, motion, rotation, box, data; only what this mod and the other stand-ins call.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger COUNTER = new AtomicInteger();
    public int f_19797_;
    public int f_19802_;
    public boolean f_19812_;
    public boolean f_19864_;
    public RandomSource f_19796_ = RandomSource.m_216327_();
    private final EntityType<?> type;
    private final Level level;
    private final int id = COUNTER.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final SynchedEntityData entityData = new SynchedEntityData(this);
    private CompoundTag persistentData;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private float width = 0.6F, height = 1.8F;
    private boolean removed, onGround;
    private String team;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public SynchedEntityData m_20088_() {
        return entityData;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    /**
     * Only the tick count advances here; Minecraft's tick runs the base tick, with its fire, water
     * and out-of-world checks.
     */
    public void m_8119_() {
        f_19797_++;
    }

    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public void m_20359_(Entity other) {
        m_6034_(other.x, other.y, other.z);
        yRot = other.yRot;
        xRot = other.xRot;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public AABB m_20191_() {
        // Every entity here has a 0.6 by 1.8 box, whereas Minecraft sizes the box from the entity
        // type's dimensions.
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public float m_20192_() {
        return height * 0.85F;
    }

    public double m_20188_() {
        return y + m_20192_();
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    /**
     * The partial tick is ignored here, so this gives the current eye position; Minecraft
     * interpolates from the previous tick.
     */
    public Vec3 m_20299_(float partialTick) {
        return m_146892_();
    }

    private static Vec3 viewVector(float xRot, float yRot) {
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        float cosYaw = Mth.m_14089_(yaw), sinYaw = Mth.m_14031_(yaw);
        float cosPitch = Mth.m_14089_(pitch), sinPitch = Mth.m_14031_(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /**
     * These view and up vectors also ignore the partial tick, where Minecraft interpolates the
     * rotation.
     */
    public Vec3 m_20252_(float partialTick) {
        return viewVector(xRot, yRot);
    }

    public Vec3 m_20154_() {
        return viewVector(xRot, yRot);
    }

    public Vec3 m_20289_(float partialTick) {
        return viewVector(xRot - 90.0F, yRot);
    }

    public double m_20280_(Entity other) {
        return m_20182_().m_82557_(other.m_20182_());
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    // Stand-in: a scoreboard team name; entities with the same non-null team are allied.
    public void setTeam(String team) {
        this.team = team;
    }

    public boolean m_7307_(Entity other) {
        return team != null && team.equals(other.team);
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    /**
     * Silent entities still play sounds here, while Minecraft's playSound skips them.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }

    public void m_146850_(GameEvent event) {
        level.gameEvents.add(event);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id;
    }
}
