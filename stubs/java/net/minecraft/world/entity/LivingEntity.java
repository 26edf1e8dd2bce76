// Stand-in for Minecraft's LivingEntity (net.minecraft.world.entity.LivingEntity): health, hurt, effects, attributes, equipment and item use; only what this mod and the other stand-ins call.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Set<Entity> unseen = new HashSet<>();
    private float health;
    private boolean dead;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private LivingEntity lastHurtMob, lastHurtByMob;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Mth.m_14036_(health, 0.0F, m_21233_());
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !dead;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) {
            return false;
        }
        LivingAttackEvent attack = new LivingAttackEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(attack);
        // In Minecraft, a hit that lands while this counter is above 10 still counts if it is
        // larger than the last damage, and it deals the difference; here every such hit is
        // refused.
        if (attack.isCanceled() || f_19802_ > 10) {
            return false;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(hurt);
        if (hurt.isCanceled()) {
            return false;
        }
        // After the hurt event, Minecraft still lowers the amount by armor, Resistance and
        // absorption; here the full amount is taken.
        m_21153_(health - hurt.getAmount());
        f_19802_ = 20;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            attacker.lastHurtMob = this;
        }
        if (health <= 0.0F) {
            LivingDeathEvent death = new LivingDeathEvent(this, source);
            MinecraftForge.EVENT_BUS.post(death);
            dead = !death.isCanceled();
        }
        return true;
    }

    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        LivingFallEvent fall = new LivingFallEvent(this, fallDistance, multiplier);
        MinecraftForge.EVENT_BUS.post(fall);
        if (fall.isCanceled()) {
            return false;
        }
        // Minecraft multiplies before it rounds up. Here the rounding comes first, so a distance
        // of 5.5 with a multiplier of 0.5 gives 1.5 instead of 2.
        float damage = (float) Math.max(0, Math.ceil(fall.getDistance() - 3.0F) * multiplier);
        return damage > 0 && m_6469_(source, damage);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        // Here any attribute is made on demand with its default value; Minecraft gives null for
        // one that the entity type lacks.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double m_21133_(Attribute attribute) {
        return m_21051_(attribute).m_22135_();
    }

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        if (old != null && (old.m_19564_() > effect.m_19564_()
                || old.m_19564_() == effect.m_19564_() && old.m_19557_() >= effect.m_19557_())) {
            return false;
        }
        // Effects here never count down or expire, and a weaker effect that is replaced is
        // dropped, not kept hidden as in Minecraft.
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        int duration = stack.m_41779_();
        if (!stack.m_41619_() && !m_6117_() && duration > 0) {
            useItem = stack;
            useItemRemaining = duration;
            usedHand = hand;
        }
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public InteractionHand m_7655_() {
        return usedHand;
    }

    public int m_21252_() {
        return m_6117_() ? useItem.m_41779_() - useItemRemaining : 0;
    }

    public void m_5810_() {
        if (!useItem.m_41619_()) {
            useItem.onStopUsing(this, useItemRemaining);
        }
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    public void m_21253_() {
        if (!useItem.m_41619_()) {
            useItem.m_41674_(m_9236_(), this, useItemRemaining);
        }
        m_5810_();
    }

    // Ticks the item in use as Minecraft does: a use tick, then completion when the time runs out.
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19802_ > 0) {
            f_19802_--;
        }
        if (!m_6117_()) {
            return;
        }
        if (m_21120_(usedHand) != useItem) {
            m_5810_();
            return;
        }
        useItem.m_41731_(m_9236_(), this, useItemRemaining);
        if (m_6117_() && --useItemRemaining == 0 && !m_9236_().f_46443_) {
            ItemStack result = useItem.m_41671_(m_9236_(), this);
            if (result != useItem) {
                m_21008_(usedHand, result);
            }
            m_5810_();
        }
    }

    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    public void m_21335_(Entity target) {
        lastHurtMob = target instanceof LivingEntity living ? living : null;
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public void m_6703_(LivingEntity attacker) {
        lastHurtByMob = attacker;
    }

    public boolean m_142582_(Entity other) {
        return !unseen.contains(other);
    }

    // Stand-in: whether this entity can see the other (all are seen unless set otherwise).
    public void setLineOfSight(Entity other, boolean visible) {
        if (visible) {
            unseen.remove(other);
        } else {
            unseen.add(other);
        }
    }
}
