// Stand-in for Cataclysm's Tidal_Tentacle_Entity (com.github.L_Ender.cataclysm.entity.projectile): reaches its target, hurts it once, retracts.
package com.github.L_Ender.cataclysm.entity.projectile;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Tidal_Tentacle_Entity extends Entity {
    private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(Tidal_Tentacle_Entity.class, EntityDataSerializers.f_135029_);
    public static final float DEFAULT_DAMAGE = 4.0F;
    /** Progress gained (or, retracting, lost) per server tick. */
    public static final float PROGRESS_STEP = 0.25F;
    private static final AABB WORLD = new AABB(-3.0E7D, -2.0E4D, -3.0E7D, 3.0E7D, 2.0E4D, 3.0E7D);
    private UUID creatorUUID;
    private int fromEntityID = -1, toEntityID = -1;
    private float progress;
    private boolean retracting;
    private Tidal_Tentacle_Entity lastTendon;

    public Tidal_Tentacle_Entity(EntityType<? extends Tidal_Tentacle_Entity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        m_20088_().m_135372_(DAMAGE, DEFAULT_DAMAGE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            return;
        }
        Entity target = getToEntity();
        if (retracting || target == null || !target.m_6084_()) {
            retracting = true;
            progress -= PROGRESS_STEP;
            if (progress <= 0.0F) {
                m_146870_();
            }
            return;
        }
        progress = Math.min(1.0F, progress + PROGRESS_STEP);
        if (progress >= 1.0F) {
            Entity creator = getCreatorEntity();
            DamageSource source = creator instanceof LivingEntity living
                    ? m_9236_().m_269111_().m_269333_(living) : m_9236_().m_269111_().m_269425_();
            target.m_6469_(source, this.m_20088_().m_135370_(DAMAGE));
            retracting = true;
        }
    }

    private Entity find(Predicate<Entity> test) {
        List<Entity> found = m_9236_().m_6443_(Entity.class, WORLD, test);
        return found.isEmpty() ? null : found.get(0);
    }

    public Entity getCreatorEntity() {
        UUID id = creatorUUID;
        return id == null ? null : find(e -> id.equals(e.m_20148_()));
    }

    public Entity getToEntity() {
        int id = toEntityID;
        return id == -1 ? null : find(e -> e.m_19879_() == id);
    }

    public void setCreatorEntityUUID(UUID id) { this.creatorUUID = id; }

    public UUID getCreatorEntityUUID() { return creatorUUID; }

    public void setToEntityID(int id) { this.toEntityID = id; }

    public int getToEntityID() { return toEntityID; }

    public void setFromEntityID(int id) { this.fromEntityID = id; }

    public int getFromEntityID() { return fromEntityID; }

    public void setProgress(float progress) { this.progress = progress; }

    public float getProgress() { return progress; }

    public boolean isRetracting() { return retracting; }

    public void setRetracting(boolean retracting) { this.retracting = retracting; }

    public void updateLastTendon(Tidal_Tentacle_Entity next) { this.lastTendon = next; }

    @Override
    public void m_7380_(CompoundTag tag) {
        if (creatorUUID != null) {
            tag.m_128359_("CreatorUUID", creatorUUID.toString());
        }
        tag.m_128405_("FromEntityID", fromEntityID);
        tag.m_128405_("ToEntityID", toEntityID);
        tag.m_128350_("Progress", progress);
        tag.m_128379_("Retracting", retracting);
        tag.m_128350_("Damage", m_20088_().m_135370_(DAMAGE));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        creatorUUID = tag.m_128425_("CreatorUUID", 8) ? UUID.fromString(tag.m_128461_("CreatorUUID")) : null;
        fromEntityID = tag.m_128425_("FromEntityID", 3) ? tag.m_128451_("FromEntityID") : -1;
        toEntityID = tag.m_128425_("ToEntityID", 3) ? tag.m_128451_("ToEntityID") : -1;
        progress = tag.m_128457_("Progress");
        retracting = tag.m_128471_("Retracting");
        if (tag.m_128425_("Damage", 5)) {
            m_20088_().m_135381_(DAMAGE, tag.m_128457_("Damage"));
        }
    }
}
