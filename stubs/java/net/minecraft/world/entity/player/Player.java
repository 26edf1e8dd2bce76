// Stand-in for Minecraft's Player (net.minecraft.world.entity.player.Player): abilities, cooldowns, inventory, sneaking, attack strength, messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns(this);
    private final Inventory inventory = new Inventory();
    private boolean shiftKeyDown;
    private float attackStrength = 1.0F;
    private Component lastMessage;

    public Player(Level level) {
        super(EntityType.f_20532_, level);
        m_21051_(Attributes.f_22281_).m_22100_(1.0);
    }

    // A player's own sound leaves the player out: on the server everyone else hears it, and the
    // player hears the copy its own client plays.
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        m_9236_().m_6263_(this, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public boolean m_36341_() {
        return shiftKeyDown;
    }

    // Stand-in setter for tests.
    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public float m_36403_(float partialTick) {
        return attackStrength;
    }

    // Stand-in setter for tests (1 = fully charged).
    public void setAttackStrengthScale(float scale) {
        attackStrength = scale;
    }

    public void m_5661_(Component message, boolean actionBar) {
        lastMessage = message;
    }

    // Stand-in getter for tests: the last message shown to this player.
    public Component getLastMessage() {
        return lastMessage;
    }

    @Override
    public float m_20192_() {
        return 1.62F;
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }
}
