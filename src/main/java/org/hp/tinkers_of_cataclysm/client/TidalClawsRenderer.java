/*
 * Draws the tidal claws item in layers, using Tinkers' Construct tool data for colour. Four part
 * models are drawn from the runtime tintable texture, each multiplied by the colour of the tool
 * material at a matching index. When TidalClawsRuntimeTextures is ready, a full model is drawn
 * twice more on top, once with the accent texture and once with the glow texture. All layers share
 * the pose transform applied at the start.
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

import slimeknights.tconstruct.library.client.materials.MaterialRenderInfo;
import slimeknights.tconstruct.library.client.materials.MaterialRenderInfoLoader;
import slimeknights.tconstruct.library.materials.definition.MaterialVariant;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public final class TidalClawsRenderer extends BlockEntityWithoutLevelRenderer {
    public static final TidalClawsRenderer INSTANCE = new TidalClawsRenderer();
    /**
     * Part models in material-index order 0 to 3; fullModel carries the accent and glow overlays.
     */
    private final TidalClawsPartModel clawModel = new TidalClawsPartModel(TidalClawsPartModel.Part.CLAW);
    private final TidalClawsPartModel gauntletModel = new TidalClawsPartModel(TidalClawsPartModel.Part.GAUNTLET);
    private final TidalClawsPartModel handleModel = new TidalClawsPartModel(TidalClawsPartModel.Part.HANDLE);
    private final TidalClawsPartModel bindingModel = new TidalClawsPartModel(TidalClawsPartModel.Part.BINDING);
    private final TidalClawsPartModel fullModel = new TidalClawsPartModel(TidalClawsPartModel.Part.FULL);

    private TidalClawsRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(final ItemStack stack, final ItemDisplayContext displayContext,
            final PoseStack poseStack, final MultiBufferSource bufferSource,
            final int packedLight, final int packedOverlay) {
        // Supplies the material list that picks each part's tint.
        final ToolStack tool = ToolStack.from(stack);
        // The same foil flag goes to every buffer lookup below so all layers agree.
        final boolean foil = stack.m_41790_();

        poseStack.m_85836_();
        // Centre the model in the item space and flip its Y and Z axes.
        poseStack.m_252880_(0.5F, 0.5F, 0.5F);
        poseStack.m_85841_(1.0F, -1.0F, -1.0F);

        // Before the runtime textures are ready this is the source texture, so the parts are still
        // drawn, tinted, from the unsplit image.
        final ResourceLocation tintableTexture = TidalClawsRuntimeTextures.getTintableTexture();
        final VertexConsumer tintBuffer =
                ItemRenderer.m_115222_(bufferSource, RenderType.m_110458_(tintableTexture), false, foil);
        // A tool with fewer materials than an index leaves that part white.
        renderTintedPart(clawModel, tool, 0, poseStack, tintBuffer, packedLight, packedOverlay);
        renderTintedPart(gauntletModel, tool, 1, poseStack, tintBuffer, packedLight, packedOverlay);
        renderTintedPart(handleModel, tool, 2, poseStack, tintBuffer, packedLight, packedOverlay);
        renderTintedPart(bindingModel, tool, 3, poseStack, tintBuffer, packedLight, packedOverlay);

        // Overlays are skipped when not ready, since their getters would return the same source
        // texture already drawn above.
        if (TidalClawsRuntimeTextures.isReady()) {
            fullModel.m_6973_(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            final VertexConsumer accentBuffer = ItemRenderer.m_115222_(bufferSource,
                    RenderType.m_110458_(TidalClawsRuntimeTextures.getAccentTexture()), false, foil);
            // White colour and full alpha leave the accent pixels as painted.
            fullModel.m_7695_(
                    poseStack,
                    accentBuffer,
                    packedLight,
                    packedOverlay,
                    1.0F,
                    1.0F,
                    1.0F,
                    1.0F);

            // Glow uses a different render type from the tinted and accent layers.
            final VertexConsumer glowBuffer = ItemRenderer.m_115222_(bufferSource,
                    RenderType.m_110488_(TidalClawsRuntimeTextures.getGlowTexture()), false, foil);
            // Glow layer is drawn at full brightness.
            fullModel.m_7695_(
                    poseStack,
                    glowBuffer,
                    15728880,
                    packedOverlay,
                    1.0F,
                    1.0F,
                    1.0F,
                    1.0F);
        }

        poseStack.m_85849_();
    }

    /**
     * Splits the 24-bit material colour into 0..1 multipliers, so 0xFF8040 gives 1.0, about 0.502
     * and about 0.251; alpha is always 1.0.
     */
    private static void renderTintedPart(final TidalClawsPartModel model,
            final ToolStack tool,
            final int materialIndex,
            final PoseStack poseStack,
            final VertexConsumer consumer,
            final int packedLight,
            final int packedOverlay) {
        final int color = getMaterialColor(tool, materialIndex);
        final float red = (color >>> 16 & 0xFF) / 255.0F;
        final float green = (color >>> 8 & 0xFF) / 255.0F;
        final float blue = (color & 0xFF) / 255.0F;
        model.m_6973_(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        model.m_7695_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, 1.0F);
    }

    private static int getMaterialColor(final ToolStack tool, final int materialIndex) {
        // Out-of-range indices and materials without render info both fall back to white; only the
        // low 24 bits of any colour are read by the caller.
        if (materialIndex < 0 || materialIndex >= tool.getMaterials().size()) {
            return 0xFFFFFF;
        }

        final MaterialVariant variant = tool.getMaterials().get(materialIndex);
        return MaterialRenderInfoLoader.INSTANCE.getRenderInfo(variant.getVariant())
                .map(MaterialRenderInfo::vertexColor)
                .orElse(0xFFFFFF);
    }
}
