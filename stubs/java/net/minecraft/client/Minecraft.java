// Stand-in for Minecraft's Minecraft (net.minecraft.client.Minecraft): the client singleton; only what this mod calls.
package net.minecraft.client;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    private final TextureManager textureManager = new TextureManager();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private float partialTick;
    private boolean paused;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ResourceManager m_91098_() {
        return ResourceManager.CLASSPATH;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    /**
     * Always 0 here; Minecraft gives the fraction of the current tick elapsed.
     */
    public float getPartialTick() {
        return partialTick;
    }

    /**
     * Always false here; Minecraft reports actual pauses.
     */
    public boolean m_91104_() {
        return paused;
    }

}
