// Stand-in for Minecraft's TextureManager (net.minecraft.client.renderer.texture.TextureManager): textures by id; a replaced texture is closed.
package net.minecraft.client.renderer.texture;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public void m_118495_(ResourceLocation id, AbstractTexture texture) {
        AbstractTexture old = textures.put(id, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    // Stand-in getter for tests: the registered textures by id.
    public Map<ResourceLocation, AbstractTexture> getTextures() {
        return Collections.unmodifiableMap(textures);
    }
}
