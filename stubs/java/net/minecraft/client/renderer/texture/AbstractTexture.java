// Stand-in for Minecraft's AbstractTexture (net.minecraft.client.renderer.texture.AbstractTexture): a texture that can be released.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {
    }
}
