// Stand-in for Minecraft's RenderType (net.minecraft.client.renderer.RenderType): a kind of rendering and its texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType m_110488_(ResourceLocation texture) {
        return new RenderType("eyes", texture);
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return new RenderType("sigil", texture);
    }
}
