// Stand-in for Minecraft's DynamicTexture (net.minecraft.client.renderer.texture.DynamicTexture): a texture over a NativeImage.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private final NativeImage pixels;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
    }

    public NativeImage m_117991_() {
        return pixels;
    }

    @Override
    public void close() {
        pixels.close();
    }
}
