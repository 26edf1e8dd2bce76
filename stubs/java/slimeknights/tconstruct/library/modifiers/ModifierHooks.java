// Stand-in for Tinkers' Construct's ModifierHooks: the hooks the mod uses, each with a do-nothing default.
package slimeknights.tconstruct.library.modifiers;

import net.minecraft.resources.ResourceLocation;

import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.BlockInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.module.ModuleHook;

/**
 * Only five of the public class's hooks are here, each defaulting to an instance whose methods do
 * nothing.
 */
public final class ModifierHooks {
    public static final ModuleHook<GeneralInteractionModifierHook> GENERAL_INTERACT = hook("general_interact", new GeneralInteractionModifierHook() {});
    public static final ModuleHook<BlockInteractionModifierHook> BLOCK_INTERACT = hook("block_interaction", new BlockInteractionModifierHook() {});
    public static final ModuleHook<MeleeHitModifierHook> MELEE_HIT = hook("melee_hit", new MeleeHitModifierHook() {});
    public static final ModuleHook<ProjectileLaunchModifierHook> PROJECTILE_LAUNCH = hook("projectile_launch", new ProjectileLaunchModifierHook() {});
    public static final ModuleHook<ProjectileHitModifierHook> PROJECTILE_HIT = hook("projectile_hit", new ProjectileHitModifierHook() {});

    private ModifierHooks() {
    }

    private static <T> ModuleHook<T> hook(String name, T defaultInstance) {
        return new ModuleHook<>(new ResourceLocation("tconstruct", name), defaultInstance);
    }
}
