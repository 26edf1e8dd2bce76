package org.hp.tinkers_of_cataclysm.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;

/**
 * Builds runtime layers from the source texture ({@code laser_gatling.png}) and its glow layer:
 *
 * <ul>
 *   <li><b>tintable</b> — opaque source pixels outside the glow layer, turned into
 *       gray by their brightest channel with alpha kept, so the vertex color gives
 *       the material color.</li>
 *   <li><b>red_accent</b> — source pixels where the glow layer has content.</li>
 *   <li><b>glow</b> — a copy of the glow layer.</li>
 * </ul>
 */
public final class LaserGatlingRuntimeTextures {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final ResourceLocation SOURCE_TEXTURE             = ResourceLocation.fromNamespaceAndPath("cataclysm", "textures/item/laser_gatling.png");
    private static final ResourceLocation SOURCE_GLOW_TEXTURE        = ResourceLocation.fromNamespaceAndPath("cataclysm", "textures/item/laser_gatling_layer.png");
    private static final ResourceLocation TINTABLE_TEXTURE           = ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "dynamic/laser_gatling/tintable");
    private static final ResourceLocation RED_ACCENT_TEXTURE         = ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "dynamic/laser_gatling/red_accent");
    private static final ResourceLocation GLOW_TEXTURE               = ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "dynamic/laser_gatling/glow");
    /**
     * False at the start of every reload, and true only after all three layers are registered.
     * Until then, and after any failed build, the getters return the source textures.
     */
    private static volatile boolean ready;

    private LaserGatlingRuntimeTextures() {
    }

    /** Gray tintable layer, or the source texture until the layers are built. */
    public static ResourceLocation getTintableTexture() {
        return ready ? TINTABLE_TEXTURE : SOURCE_TEXTURE;
    }

    /** Accent layer, or the source glow texture until the layers are built. */
    public static ResourceLocation getRedAccentTexture() {
        return ready ? RED_ACCENT_TEXTURE : SOURCE_GLOW_TEXTURE;
    }

    /** Glow / self-lit layer. */
    public static ResourceLocation getGlowTexture() {
        return ready ? GLOW_TEXTURE : SOURCE_GLOW_TEXTURE;
    }

    public static void initialize() {
        // Builds the layers from the client's current resource manager.
        reload(Minecraft.m_91087_().m_91098_());
    }

    public static void reload(ResourceManager resourceManager) {
        // Cleared first, so a reload that fails partway leaves the getters on the source textures
        // rather than on layers from an earlier build.
        ready = false;
        TextureManager textureManager = Minecraft.m_91087_().m_91097_();

        Optional<Resource> sourceResource = resourceManager.m_213713_(SOURCE_TEXTURE);
        Optional<Resource> glowResource   = resourceManager.m_213713_(SOURCE_GLOW_TEXTURE);

        // If either source image is missing, log and return with ready still false.
        if (sourceResource.isEmpty() || glowResource.isEmpty()) {
            LOGGER.error("Cataclysm laser gatling textures are unavailable");
            return;
        }

        // The source and glow images are always closed here. Only the three built images are
        // handed on.
        try (NativeImage srcImg  = readImage(sourceResource.get())) {
            try (NativeImage glow = readImage(glowResource.get())) {

                int width  = srcImg.m_84982_();
                int height = srcImg.m_85084_();

                // Layers are built pixel by pixel at the same coordinates in both images, so the
                // sizes must match exactly.
                if (glow.m_84982_() != width || glow.m_85084_() != height) {
                    LOGGER.error("Mismatched Cataclysm laser gatling texture dimensions: {}x{} vs {}x{}",
                            width, height, glow.m_84982_(), glow.m_85084_());
                    return;
                }

                NativeImage tintable    = new NativeImage(width, height, false);
                NativeImage redAccent   = new NativeImage(width, height, false);
                NativeImage glowCopy    = new NativeImage(width, height, false);
                // Ownership flag. Once all three DynamicTextures are registered, the texture
                // manager holds the images. Before that, the finally block closes them.
                boolean     transferred = false;

                try {
                    // Initialise all images to fully transparent
                    tintable.m_84997_(0, 0, width, height, 0);
                    redAccent.m_84997_(0, 0, width, height, 0);
                    glowCopy.m_84997_(0, 0, width, height, 0);

                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            int srcColor  = srcImg.m_84985_(x, y);
                            int glowColor = glow.m_84985_(x, y);

                            glowCopy.m_84988_(x, y, glowColor);

                            // Alpha is the top byte. Any glow content wins, so that pixel goes to
                            // the accent layer and never to the tintable layer.
                            if ((glowColor >>> 24) != 0) {
                                // Glow layer has content here →
                                // copy source pixel into the accent layer.
                                redAccent.m_84988_(x, y, srcColor);
                            } else if ((srcColor >>> 24) != 0) {
                                // Body pixel → convert to gray by its brightest channel (preserve alpha)
                                // so the vertex color supplies the material color.
                                int alpha   = (srcColor >>> 24) & 0xFF;
                                // Channel order does not matter here, because the maximum is
                                // written back to all three channels. For example, 0xFF4080C0
                                // becomes 0xFFC0C0C0.
                                int lum     = Math.max(srcColor & 0xFF,
                                        Math.max((srcColor >>> 8) & 0xFF,
                                                (srcColor >>> 16) & 0xFF));
                                int neutral = (alpha << 24) | (lum << 16) | (lum << 8) | lum;
                                tintable.m_84988_(x, y, neutral);
                            }
                            // Transparent source pixel → leave tintable and accent layers transparent.
                        }
                    }

                    textureManager.m_118495_(TINTABLE_TEXTURE,       new DynamicTexture(tintable));
                    textureManager.m_118495_(RED_ACCENT_TEXTURE,     new DynamicTexture(redAccent));
                    textureManager.m_118495_(GLOW_TEXTURE,           new DynamicTexture(glowCopy));
                    transferred = true;
                    ready       = true;
                } finally {
                    if (!transferred) {
                        tintable.close();
                        redAccent.close();
                        glowCopy.close();
                    }
                }
            }
        } catch (IOException | RuntimeException exception) {
            LOGGER.error("Failed to create runtime laser gatling textures", exception);
        }
    }

    /**
     * The stream is closed here. The returned image belongs to the caller, who must close it.
     */
    private static NativeImage readImage(Resource resource) throws IOException {
        try (InputStream stream = resource.m_215507_()) {
            return NativeImage.m_85058_(stream);
        }
    }
}
