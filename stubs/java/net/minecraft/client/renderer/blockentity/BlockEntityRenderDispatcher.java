// Stand-in for Minecraft's BlockEntityRenderDispatcher (net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher): only the type.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
