/*
 * Draws the blade-only part of TheIncineratorPartModel for an item stack in up to three passes.
 * The first pass draws a tintable texture coloured by the stack's material vertex colour. The
 * second and third, an accent texture and a glow texture, run only once
 * TheIncineratorRuntimeTextures reports ready. Whether the material is ignitium picks both the
 * accent texture and the glow colour, and the stack's foil flag is passed to every buffer.
 */
package org.hp.tinkers_of_cataclysm.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.client.materials.MaterialRenderInfo;
import slimeknights.tconstruct.library.client.materials.MaterialRenderInfoLoader;
import slimeknights.tconstruct.library.materials.definition.MaterialId;
import slimeknights.tconstruct.library.materials.definition.MaterialVariantId;
import slimeknights.tconstruct.library.tools.part.IMaterialItem;

public final class IncineratorBladeRenderer extends BlockEntityWithoutLevelRenderer {
    public static final IncineratorBladeRenderer INSTANCE = new IncineratorBladeRenderer();
    /**
     * Compared with the stack's material id, ignoring the variant, to set soulResonance. Only this
     * exact id switches the accent texture and the glow colour.
     */
    private static final MaterialId IGNITIUM_MATERIAL = new MaterialId(Tinkers_of_cataclysm.MODID, "ignitium");
    private static final float BLADE_CENTER_OFFSET_Y = 1.57375F;

    /**
     * One model instance per renderer, and the renderer is a singleton, so every blade draw reuses
     * this same model.
     */
    private final TheIncineratorPartModel bladeModel = new TheIncineratorPartModel(TheIncineratorPartModel.Part.BLADE_ONLY);

    private IncineratorBladeRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        MaterialVariantId material = IMaterialItem.getMaterialFromStack(stack);
        boolean foil = stack.m_41790_();
        boolean soulResonance = IGNITIUM_MATERIAL.equals(material.getId());
        // A material with no render info falls back to 0xFFFFFF, giving 1.0 for each channel and
        // no tint. For example, 0xFF8800 splits into red 255/255 = 1.0, green 0x88 = 136/255 ≈
        // 0.533 and blue 0. The masks drop any alpha byte.
        int color = MaterialRenderInfoLoader.INSTANCE.getRenderInfo(material)
                .map(MaterialRenderInfo::vertexColor)
                .orElse(0xFFFFFF);
        float red = ((color >>> 16) & 0xFF) / 255.0F;
        float green = ((color >>> 8) & 0xFF) / 255.0F;
        float blue = (color & 0xFF) / 255.0F;

        poseStack.m_85836_();
        poseStack.m_252880_(0.5F, 0.5F, 0.5F);
        poseStack.m_85841_(1.0F, -1.0F, -1.0F);
        poseStack.m_252880_(0.0F, BLADE_CENTER_OFFSET_Y, 0.0F);

        bladeModel.m_6973_(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

        ResourceLocation tintableTexture = TheIncineratorRuntimeTextures.getTintableTexture();
        VertexConsumer tintBuffer = ItemRenderer.m_115222_(
                bufferSource,
                RenderType.m_110458_(tintableTexture),
                false,
                foil);
        // The tint pass runs whether or not the runtime textures are ready, so the blade always
        // gets at least its material-coloured base.
        bladeModel.m_7695_(poseStack, tintBuffer, packedLight, packedOverlay, red, green, blue, 1.0F);

        // Until TheIncineratorRuntimeTextures is ready, the accent and glow layers are skipped
        // entirely rather than drawn with missing textures.
        if (TheIncineratorRuntimeTextures.isReady()) {
            VertexConsumer accentBuffer = ItemRenderer.m_115222_(
                    bufferSource,
                    RenderType.m_110458_(TheIncineratorRuntimeTextures.getAccentTexture(soulResonance)),
                    false,
                    foil);
            bladeModel.m_7695_(poseStack, accentBuffer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);

            VertexConsumer glowBuffer = ItemRenderer.m_115222_(
                    bufferSource,
                    RenderType.m_110488_(TheIncineratorRuntimeTextures.getGlowTexture()),
                    false,
                    foil);
            if (soulResonance) {
                // 0x00F000F0 replaces the incoming packedLight, so the glow does not change with
                // the surrounding light. Ignitium gets the (0.45, 0.92, 1.0) tint and every other
                // material gets (1.0, 0.72, 0.35).
                bladeModel.m_7695_(poseStack, glowBuffer, 0x00F000F0, packedOverlay, 0.45F, 0.92F, 1.0F, 1.0F);
            } else {
                bladeModel.m_7695_(poseStack, glowBuffer, 0x00F000F0, packedOverlay, 1.0F, 0.72F, 0.35F, 1.0F);
            }
        }

        poseStack.m_85849_();
    }
}
