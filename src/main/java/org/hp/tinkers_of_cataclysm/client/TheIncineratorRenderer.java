/*
 * Draws the incinerator tool item: four parts tinted by the tool's materials on one shared buffer,
 * then an untinted accent layer and a full-bright glow layer over the whole model, drawn only once
 * TheIncineratorRuntimeTextures reports ready. Soul resonance on the tool picks the accent texture
 * and switches the glow from an orange tint to a blue one. Every model setup call gets zeros, so
 * the parts are always drawn in one fixed pose.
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

import org.hp.tinkers_of_cataclysm.item.TheIncineratorItem;

import slimeknights.tconstruct.library.client.materials.MaterialRenderInfo;
import slimeknights.tconstruct.library.client.materials.MaterialRenderInfoLoader;
import slimeknights.tconstruct.library.materials.definition.MaterialVariant;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public final class TheIncineratorRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Single shared instance with a private constructor, returned by TheIncineratorClientExtension
     * for every render.
     */
    public static final TheIncineratorRenderer INSTANCE = new TheIncineratorRenderer();

    private final TheIncineratorPartModel bladeModel = new TheIncineratorPartModel(TheIncineratorPartModel.Part.BLADE);
    private final TheIncineratorPartModel plateModel = new TheIncineratorPartModel(TheIncineratorPartModel.Part.PLATE);
    private final TheIncineratorPartModel gripModel = new TheIncineratorPartModel(TheIncineratorPartModel.Part.HANDLE_GRIP);
    private final TheIncineratorPartModel pommelModel = new TheIncineratorPartModel(TheIncineratorPartModel.Part.HANDLE_POMMEL);
    private final TheIncineratorPartModel fullModel = new TheIncineratorPartModel(TheIncineratorPartModel.Part.FULL);

    private TheIncineratorRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(
            ItemStack stack,
            ItemDisplayContext displayContext,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            int packedOverlay) {
        ToolStack tool = ToolStack.from(stack);
        boolean foil = stack.m_41790_();
        // Read once so the accent texture and glow color below always agree.
        boolean soulResonance = TheIncineratorItem.hasSoulResonance(tool);

        poseStack.m_85836_();
        poseStack.m_252880_(0.5F, 0.5F, 0.5F);
        poseStack.m_85841_(1.0F, -1.0F, -1.0F);

        ResourceLocation tintableTexture = TheIncineratorRuntimeTextures.getTintableTexture();
        VertexConsumer tintBuffer = ItemRenderer.m_115222_(bufferSource, RenderType.m_110458_(tintableTexture), false, foil);

        // Material indices 0 to 3 map to blade, plate, grip and pommel, all drawn into the one
        // tint buffer.
        renderTintedPart(bladeModel, tool, 0, poseStack, tintBuffer, packedLight, packedOverlay);
        renderTintedPart(plateModel, tool, 1, poseStack, tintBuffer, packedLight, packedOverlay);
        renderTintedPart(gripModel, tool, 2, poseStack, tintBuffer, packedLight, packedOverlay);
        renderTintedPart(pommelModel, tool, 3, poseStack, tintBuffer, packedLight, packedOverlay);

        // Before the runtime textures are ready, only the tinted parts are drawn; accent and glow
        // are skipped.
        if (TheIncineratorRuntimeTextures.isReady()) {
            // One setup serves both the accent draw and the glow draw that follow.
            fullModel.m_6973_(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

            VertexConsumer accentBuffer = ItemRenderer.m_115222_(
                    bufferSource,
                    RenderType.m_110458_(TheIncineratorRuntimeTextures.getAccentTexture(soulResonance)),
                    false,
                    foil);
            fullModel.m_7695_(poseStack, accentBuffer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);

            VertexConsumer glowBuffer = ItemRenderer.m_115222_(
                    bufferSource,
                    RenderType.m_110488_(TheIncineratorRuntimeTextures.getGlowTexture()),
                    false,
                    foil);
            if (soulResonance) {
                // 0xF000F0 replaces the world light for the glow; the color multiplies the glow
                // texture: 0.45, 0.92, 1.0 with soul resonance, otherwise 1.0, 0.72, 0.35.
                fullModel.m_7695_(poseStack, glowBuffer, 0xF000F0, packedOverlay, 0.45F, 0.92F, 1.0F, 1.0F);
            } else {
                fullModel.m_7695_(poseStack, glowBuffer, 0xF000F0, packedOverlay, 1.0F, 0.72F, 0.35F, 1.0F);
            }
        }

        poseStack.m_85849_();
    }

    private static void renderTintedPart(
            TheIncineratorPartModel model,
            ToolStack tool,
            int materialIndex,
            PoseStack poseStack,
            VertexConsumer consumer,
            int packedLight,
            int packedOverlay) {
        int color = getMaterialColor(tool, materialIndex);
        // Unpacks 0xRRGGBB into 0 to 1 channels: 0x3366CC gives 0.2, 0.4, 0.8; the white fallback
        // gives 1, 1, 1.
        float r = ((color >>> 16) & 0xFF) / 255.0F;
        float g = ((color >>> 8) & 0xFF) / 255.0F;
        float b = (color & 0xFF) / 255.0F;

        model.m_6973_(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        model.m_7695_(poseStack, consumer, packedLight, packedOverlay, r, g, b, 1.0F);
    }

    private static int getMaterialColor(ToolStack tool, int materialIndex) {
        // An index past the end of the material list, or a material with no render info, falls
        // back to white.
        if (materialIndex >= 0 && materialIndex < tool.getMaterials().size()) {
            MaterialVariant variant = tool.getMaterials().get(materialIndex);
            return MaterialRenderInfoLoader.INSTANCE.getRenderInfo(variant.getVariant())
                    .map(MaterialRenderInfo::vertexColor)
                    .orElse(0xFFFFFF);
        }
        return 0xFFFFFF;
    }
}
