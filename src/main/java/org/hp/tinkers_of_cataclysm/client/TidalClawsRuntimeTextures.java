/*
 * Splits the Cataclysm tidal claws item texture into three runtime layers used by
 * TidalClawsRenderer. reload sorts each pixel with non-zero alpha by how far its blue exceeds its
 * green. Strongly blue pixels are copied unchanged into the glow or accent layer, and all others
 * become grey in the tintable layer so material colours can be multiplied over them. The layers
 * are registered under mod locations before the volatile ready flag is raised; until then, and
 * after any failure, each getter returns the source texture. initialize runs reload with a
 * resource manager obtained through the Minecraft class.
 */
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
import net.minecraft.util.Mth;

import org.slf4j.Logger;

public final class TidalClawsRuntimeTextures {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation SOURCE_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("cataclysm", "textures/item/tidal_claws.png");
    private static final ResourceLocation TINTABLE_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "dynamic/tidal_claws/tintable");
    private static final ResourceLocation ACCENT_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "dynamic/tidal_claws/accent");
    private static final ResourceLocation GLOW_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "dynamic/tidal_claws/glow");
    /**
     * Written by reload and read by render code, hence volatile; false makes the getters and the
     * renderer's overlay check fall back.
     */
    private static volatile boolean ready;

    private TidalClawsRuntimeTextures() {
    }

    public static ResourceLocation getTintableTexture() {
        return ready ? TINTABLE_TEXTURE : SOURCE_TEXTURE;
    }

    public static ResourceLocation getAccentTexture() {
        return ready ? ACCENT_TEXTURE : SOURCE_TEXTURE;
    }

    public static ResourceLocation getGlowTexture() {
        return ready ? GLOW_TEXTURE : SOURCE_TEXTURE;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void initialize() {
        reload(Minecraft.m_91087_().m_91098_());
    }

    public static void reload(final ResourceManager resourceManager) {
        // Cleared before rebuilding so no getter hands out layer locations while they are being
        // replaced or after a failed rebuild.
        ready = false;
        final TextureManager textureManager = Minecraft.m_91087_().m_91097_();
        final Optional<Resource> sourceResource = resourceManager.m_213713_(SOURCE_TEXTURE);
        // With no source texture, reload logs and returns, leaving ready false.
        if (sourceResource.isEmpty()) {
            LOGGER.error("Cataclysm tidal claws texture is unavailable");
            return;
        }

        try (final NativeImage sourceImage = readImage(sourceResource.get())) {
            final int width = sourceImage.m_84982_();
            final int height = sourceImage.m_85084_();
            final NativeImage tintableLayer = new NativeImage(width, height, false);
            final NativeImage accentLayer = new NativeImage(width, height, false);
            final NativeImage glowLayer = new NativeImage(width, height, false);
            // Becomes true once all three layers belong to registered DynamicTextures; if anything
            // throws earlier, the finally block closes them.
            boolean transferred = false;
            try {
                tintableLayer.m_84997_(0, 0, width, height, 0);
                accentLayer.m_84997_(0, 0, width, height, 0);
                glowLayer.m_84997_(0, 0, width, height, 0);

                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        final int sourcePixel = sourceImage.m_84985_(x, y);
                        final int alpha = sourcePixel >>> 24 & 0xFF;
                        // Fully transparent pixels stay unpainted in all three layers.
                        if (alpha == 0) {
                            continue;
                        }

                        // Channels unpack with red in the low byte, then green, blue and alpha.
                        final int red = sourcePixel & 0xFF;
                        final int green = sourcePixel >>> 8 & 0xFF;
                        final int blue = sourcePixel >>> 16 & 0xFF;
                        // Blue must lead green by 90 or more to skip tinting: blue 250 over green
                        // 100 goes to glow since blue is at least 240, blue 200 over green 100
                        // goes to accent, and blue 200 over green 150 falls through to the
                        // tintable layer.
                        final int blueBias = blue - green;
                        if (blueBias >= 90) {
                            if (blue >= 240) {
                                glowLayer.m_84988_(x, y, sourcePixel);
                            } else {
                                accentLayer.m_84988_(x, y, sourcePixel);
                            }
                            continue;
                        }

                        // Lightness follows the brightest channel, mapped from 0..242 onto 92..255
                        // and clamped, so 121 gives 92 + 81.5 = 173.5, rounded to 174, and 242 or
                        // more gives 255.
                        final int maxChannel = Math.max(red, Math.max(green, blue));
                        final int lum = Mth.m_14045_(Math.round(92.0F + ((maxChannel / 242.0F) * 163.0F)), 92, 255);
                        final int neutralPixel = alpha << 24 | lum << 16 | lum << 8 | lum;
                        tintableLayer.m_84988_(x, y, neutralPixel);
                    }
                }

                // All three are registered before ready is raised, so the getters never switch to
                // a partial set.
                textureManager.m_118495_(TINTABLE_TEXTURE, new DynamicTexture(tintableLayer));
                textureManager.m_118495_(ACCENT_TEXTURE, new DynamicTexture(accentLayer));
                textureManager.m_118495_(GLOW_TEXTURE, new DynamicTexture(glowLayer));
                transferred = true;
                ready = true;
            } finally {
                if (!transferred) {
                    tintableLayer.close();
                    accentLayer.close();
                    glowLayer.close();
                }
            }
        } catch (IOException | RuntimeException exception) {
            LOGGER.error("Failed to create runtime tidal claws textures", exception);
        }
    }

    /**
     * Closes the resource stream after decoding, even on failure; the caller owns and closes the
     * returned image.
     */
    private static NativeImage readImage(final Resource resource) throws IOException {
        try (InputStream input = resource.m_215507_()) {
            return NativeImage.m_85058_(input);
        }
    }
}
