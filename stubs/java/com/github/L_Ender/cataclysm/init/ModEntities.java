// Stand-in for Cataclysm's ModEntities (com.github.L_Ender.cataclysm.init.ModEntities): entity types whose factories make the stand-in entities.
package com.github.L_Ender.cataclysm.init;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Blast_Portal_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Flame_Strike_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Lightning_Storm_Entity;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final RegistryObject<EntityType<Laser_Beam_Entity>> LASER_BEAM = reg("laser_beam", Laser_Beam_Entity::new);
    public static final RegistryObject<EntityType<Flame_Strike_Entity>> FLAME_STRIKE = reg("flame_strike", Flame_Strike_Entity::new);
    public static final RegistryObject<EntityType<Abyss_Blast_Portal_Entity>> ABYSS_BLAST_PORTAL =
            reg("abyss_blast_portal", Abyss_Blast_Portal_Entity::new);
    public static final RegistryObject<EntityType<Lightning_Storm_Entity>> LIGHTNING_STORM = reg("lightning_storm", Lightning_Storm_Entity::new);
    public static final RegistryObject<EntityType<Void_Rune_Entity>> VOID_RUNE = reg("void_rune", Void_Rune_Entity::new);
    public static final RegistryObject<EntityType<ScreenShake_Entity>> SCREEN_SHAKE = reg("screen_shake", ScreenShake_Entity::new);
    public static final RegistryObject<EntityType<Spark_Entity>> SPARK = reg("spark", Spark_Entity::new);
    public static final RegistryObject<EntityType<Sandstorm_Projectile>> SANDSTORM_PROJECTILE = reg("sandstorm_projectile", Sandstorm_Projectile::new);
    public static final RegistryObject<EntityType<Cursed_Sandstorm_Entity>> CURSED_SANDSTORM = reg("cursed_sandstorm", Cursed_Sandstorm_Entity::new);
    public static final RegistryObject<EntityType<Phantom_Arrow_Entity>> PHANTOM_ARROW = reg("phantom_arrow", Phantom_Arrow_Entity::new);
    public static final RegistryObject<EntityType<Void_Shard_Entity>> VOID_SHARD = reg("void_shard", Void_Shard_Entity::new);
    public static final RegistryObject<EntityType<Tidal_Hook_Entity>> TIDAL_HOOK = reg("tidal_hook", Tidal_Hook_Entity::new);
    public static final RegistryObject<EntityType<Tidal_Tentacle_Entity>> TIDAL_TENTACLE = reg("tidal_tentacle", Tidal_Tentacle_Entity::new);

    private static <T extends Entity> RegistryObject<EntityType<T>> reg(String name, EntityType.EntityFactory<T> factory) {
        return RegistryObject.of(new ResourceLocation("cataclysm", name), new EntityType<>(factory));
    }
}
