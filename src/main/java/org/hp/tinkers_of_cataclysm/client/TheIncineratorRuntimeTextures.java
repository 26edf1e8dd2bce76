/*
 * Splits the Cataclysm incinerator item texture into four runtime layers and hands their locations
 * to render code. reload reads the source image and sorts each pixel with non-zero alpha by colour
 * and position. Each such pixel goes into a greyscale tintable layer, or into an accent layer, a
 * recoloured soul-accent layer and possibly a glow layer, and all four layers are then registered
 * under fixed mod locations. The shared ready flag gates every getter: until a reload finishes,
 * and after a failed one, each getter returns the source texture. initialize runs reload with a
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

public final class TheIncineratorRuntimeTextures {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation SOURCE_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("cataclysm", "textures/item/the_incinerator.png");
    private static final ResourceLocation TINTABLE_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "dynamic/the_incinerator/tintable");
    private static final ResourceLocation ACCENT_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "dynamic/the_incinerator/accent");
    private static final ResourceLocation SOUL_ACCENT_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "dynamic/the_incinerator/soul_accent");
    private static final ResourceLocation GLOW_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "dynamic/the_incinerator/glow");
    /**
     * Volatile so a value written by reload is seen by getters on other threads; false means every
     * getter falls back to the source texture.
     */
    private static volatile boolean ready;

    private TheIncineratorRuntimeTextures() {
    }

    public static ResourceLocation getTintableTexture() {
        return ready ? TINTABLE_TEXTURE : SOURCE_TEXTURE;
    }

    /**
     * While not ready, the soulResonance choice is ignored.
     */
    public static ResourceLocation getAccentTexture(final boolean soulResonance) {
        if (!ready) {
            return SOURCE_TEXTURE;
        }
        return soulResonance ? SOUL_ACCENT_TEXTURE : ACCENT_TEXTURE;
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
        // Cleared first so getters fall back to the source texture during the rebuild, and stay
        // there if it fails.
        ready = false;
        final TextureManager textureManager = Minecraft.m_91087_().m_91097_();
        final Optional<Resource> sourceResource = resourceManager.m_213713_(SOURCE_TEXTURE);
        if (sourceResource.isEmpty()) {
            LOGGER.error("Cataclysm the incinerator texture is unavailable");
            return;
        }

        try (final NativeImage sourceImage = readImage(sourceResource.get())) {
            final int width = sourceImage.m_84982_();
            final int height = sourceImage.m_85084_();
            final NativeImage tintableLayer = new NativeImage(width, height, false);
            final NativeImage accentLayer = new NativeImage(width, height, false);
            final NativeImage soulAccentLayer = new NativeImage(width, height, false);
            final NativeImage glowLayer = new NativeImage(width, height, false);
            // Set only once all four layers are wrapped and registered; if anything throws before
            // that, the finally block closes the layers.
            boolean transferred = false;
            try {
                tintableLayer.m_84997_(0, 0, width, height, 0);
                accentLayer.m_84997_(0, 0, width, height, 0);
                soulAccentLayer.m_84997_(0, 0, width, height, 0);
                glowLayer.m_84997_(0, 0, width, height, 0);

                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        final int sourcePixel = sourceImage.m_84985_(x, y);
                        final int alpha = sourcePixel >>> 24 & 0xFF;
                        if (alpha == 0) {
                            continue;
                        }

                        // Channels unpack with red in the low byte, then green, blue and alpha.
                        final int red = sourcePixel & 0xFF;
                        final int green = sourcePixel >>> 8 & 0xFF;
                        final int blue = sourcePixel >>> 16 & 0xFF;
                        // Fixed pixel rectangles: the grip covers x 0–11, y 54–69 and the pommel
                        // base x 49–68, y 53–59; they only matter for pixels whose blue does not
                        // exceed green.
                        final boolean isGripUv = x < 12 && y >= 54 && y < 70;
                        final boolean isPommelBaseUv = x >= 49 && x < 69 && y >= 53 && y < 60;

                        // Blue-dominant pixels become grey in the tintable layer wherever they
                        // lie; lightness follows red alone, mapped from 12..115 onto 76..240 and
                        // clamped, so red 63 gives 76 + 51/103 × 164 ≈ 157.
                        if (blue > green) {
                            final int metalLum = Mth.m_14045_(Math.round(76.0f + ((red - 12) / 103.0f) * 164.0f), 76, 240);
                            final int neutral = alpha << 24 | metalLum << 16 | metalLum << 8 | metalLum;
                            tintableLayer.m_84988_(x, y, neutral);
                        } else if (isGripUv || isPommelBaseUv) {
                            // Handle pixels use weighted luminance mapped from 80..230 onto
                            // 108..248, so a luminance of 155 gives 108 + 75/150 × 140 = 178.
                            final float rawLum = 0.299f * red + 0.587f * green + 0.114f * blue;
                            final int handleLum = Mth.m_14045_(Math.round(108.0f + ((rawLum - 80.0f) / 150.0f) * 140.0f), 108, 248);
                            final int neutral = alpha << 24 | handleLum << 16 | handleLum << 8 | handleLum;
                            tintableLayer.m_84988_(x, y, neutral);
                        } else {
                            // All remaining pixels keep their colour in the accent layer, take a
                            // blue recolour chosen by green level in the soul layer, and add a
                            // grey glow only when green is 210 or more.
                            accentLayer.m_84988_(x, y, sourcePixel);
                            soulAccentLayer.m_84988_(x, y, toSoulFlamePixel(alpha, green));
                            if (green >= 210) {
                                // Green 230 and up glows at 255; green 210 to 229 glows at 210.
                                final int glowLum = green >= 230 ? 255 : 210;
                                final int glowNeutral = alpha << 24 | glowLum << 16 | glowLum << 8 | glowLum;
                                glowLayer.m_84988_(x, y, glowNeutral);
                            }
                        }
                    }
                }

                // A later reload registers again under these same four locations.
                textureManager.m_118495_(TINTABLE_TEXTURE, new DynamicTexture(tintableLayer));
                textureManager.m_118495_(ACCENT_TEXTURE, new DynamicTexture(accentLayer));
                textureManager.m_118495_(SOUL_ACCENT_TEXTURE, new DynamicTexture(soulAccentLayer));
                textureManager.m_118495_(GLOW_TEXTURE, new DynamicTexture(glowLayer));
                transferred = true;
                ready = true;
            } finally {
                if (!transferred) {
                    tintableLayer.close();
                    accentLayer.close();
                    soulAccentLayer.close();
                    glowLayer.close();
                }
            }
        } catch (IOException | RuntimeException exception) {
            LOGGER.error("Failed to create runtime incinerator textures", exception);
        }
    }

    /**
     * Maps green into four bands (230 and up, 200–229, 100–199, below 100), each to a fixed colour
     * from pale cyan down to dark blue, keeping the source alpha.
     */
    private static int toSoulFlamePixel(final int alpha, final int green) {
        if (green >= 230) {
            return packRgba(alpha, 214, 250, 255);
        }
        if (green >= 200) {
            return packRgba(alpha, 110, 231, 255);
        }
        if (green >= 100) {
            return packRgba(alpha, 34, 184, 230);
        }
        return packRgba(alpha, 14, 90, 122);
    }

    /**
     * Masks each part to 8 bits and packs red lowest, then green, blue and alpha, the same order
     * reload uses to unpack source pixels.
     */
    private static int packRgba(final int alpha, final int red, final int green, final int blue) {
        return (alpha & 0xFF) << 24
                | (blue & 0xFF) << 16
                | (green & 0xFF) << 8
                | red & 0xFF;
    }

    /**
     * The stream closes when decoding ends, even on failure; the caller's try-with-resources
     * closes the returned image.
     */
    private static NativeImage readImage(final Resource resource) throws IOException {
        try (InputStream input = resource.m_215507_()) {
            return NativeImage.m_85058_(input);
        }
    }
}
