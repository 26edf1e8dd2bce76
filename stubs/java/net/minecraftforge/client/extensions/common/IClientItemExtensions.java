// Stand-in for Forge's IClientItemExtensions (net.minecraftforge.client.extensions.common.IClientItemExtensions).
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /** null: no custom renderer (Forge's default is the vanilla one). */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
