// Stand-in for Minecraft's DamageSource (net.minecraft.world.damagesource.DamageSource): entities, tags and a message id.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity direct;
    private final Entity causing;
    private final Set<TagKey<DamageType>> tags;

    @SafeVarargs
    public DamageSource(Entity direct, Entity causing, TagKey<DamageType>... tags) {
        this("generic", direct, causing, tags);
    }

    @SafeVarargs
    public DamageSource(String msgId, Entity direct, Entity causing, TagKey<DamageType>... tags) {
        this.msgId = msgId;
        this.direct = direct;
        this.causing = causing;
        // Tags are held by the source itself, not read from a damage type as in Minecraft; Set.of
        // rejects a repeated or null tag.
        this.tags = Set.of(tags);
    }

    public Entity m_7640_() {
        return direct;
    }

    public Entity m_7639_() {
        return causing;
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return "DamageSource(" + msgId + ")";
    }
}
