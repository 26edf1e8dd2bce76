/*
 * Draws the laser gatling tool item in three passes: four parts tinted by the tool's materials on
 * one shared buffer, then an untinted accent pass and a full-bright glow pass of the whole model.
 * Textures come from LaserGatlingRuntimeTextures, whose getters return the Cataclysm source
 * textures until the runtime layers are built. Each part takes its color from the tool's material
 * list by index, and the models animate while the player charges the item.
 */
package org.hp.tinkers_of_cataclysm.client;

import com.github.L_Ender.cataclysm.client.render.CMItemstackRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.hp.tinkers_of_cataclysm.item.LaserGatlingItem;

import slimeknights.tconstruct.library.client.materials.MaterialRenderInfo;
import slimeknights.tconstruct.library.client.materials.MaterialRenderInfoLoader;
import slimeknights.tconstruct.library.materials.definition.MaterialVariant;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public final class LaserGatlingRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Single shared instance; the constructor is private, so every render reuses these part models
     * and must set each up again before drawing it.
     */
    public static final LaserGatlingRenderer INSTANCE = new LaserGatlingRenderer();

    private final LaserGatlingPartModel barrelModel = new LaserGatlingPartModel(LaserGatlingPartModel.Part.BARREL);
    private final LaserGatlingPartModel receiverModel = new LaserGatlingPartModel(LaserGatlingPartModel.Part.RECEIVER);
    private final LaserGatlingPartModel gripModel = new LaserGatlingPartModel(LaserGatlingPartModel.Part.GRIP);
    private final LaserGatlingPartModel handleModel = new LaserGatlingPartModel(LaserGatlingPartModel.Part.HANDLE);
    private final LaserGatlingPartModel fullModel = new LaserGatlingPartModel(LaserGatlingPartModel.Part.FULL);

    private LaserGatlingRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource bufferSource,
            int packedLight, int packedOverlay) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        float partialTick = minecraft.getPartialTick();
        // With no player, Cataclysm's item renderer tick counter is used; when m_91104_ is true
        // the partial tick is dropped, so the value only changes once per tick.
        float ageInTicks = player == null ? CMItemstackRenderer.ticksExisted
                : minecraft.m_91104_() ? player.f_19797_ : player.f_19797_ + partialTick;
        // Charging means the stack is marked charged, or the player is using this exact stack
        // object; the check compares references, not item equality.
        boolean charging = player != null
                && (LaserGatlingItem.isCharged(stack) || player.m_6117_() && player.m_21211_() == stack);
        // Models get the age only while charging; otherwise they get 0.
        float openAmount = charging ? ageInTicks : 0.0F;
        ToolStack tool = ToolStack.from(stack);
        boolean foil = stack.m_41790_();

        poseStack.m_85836_();
        poseStack.m_252880_(0.5F, 0.5F, 0.5F);
        poseStack.m_85841_(1.0F, -1.0F, -1.0F);

        // 1. Tintable parts, each colored by its material through the vertex color.
        ResourceLocation tintableTexture = LaserGatlingRuntimeTextures.getTintableTexture();
        VertexConsumer tintBuffer = ItemRenderer.m_115222_(bufferSource,
                RenderType.m_110458_(tintableTexture), false, foil);

        // Material indices 0 to 3 map to barrel, receiver, grip and handle; all four write to the
        // one tint buffer, each with its own color.
        renderTintedPart(barrelModel, tool, 0, openAmount, ageInTicks, poseStack, tintBuffer, packedLight, packedOverlay);
        renderTintedPart(receiverModel, tool, 1, openAmount, ageInTicks, poseStack, tintBuffer, packedLight, packedOverlay);
        renderTintedPart(gripModel, tool, 2, openAmount, ageInTicks, poseStack, tintBuffer, packedLight, packedOverlay);
        renderTintedPart(handleModel, tool, 3, openAmount, ageInTicks, poseStack, tintBuffer, packedLight, packedOverlay);

        // 2. Accent overlay, drawn untinted.
        fullModel.m_6973_(null, openAmount, 0.0F, ageInTicks, 0.0F, 0.0F);
        VertexConsumer accentBuffer = ItemRenderer.m_115222_(bufferSource,
                RenderType.m_110458_(LaserGatlingRuntimeTextures.getRedAccentTexture()), false, foil);
        fullModel.m_7695_(poseStack, accentBuffer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);

        // 3. Full-bright glow layer
        VertexConsumer glowBuffer = ItemRenderer.m_115222_(bufferSource,
                RenderType.m_110488_(LaserGatlingRuntimeTextures.getGlowTexture()), false, foil);
        // 15728880 equals 0xF000F0, the value the incinerator renderer also passes for its glow,
        // given here in place of the world light.
        fullModel.m_7695_(poseStack, glowBuffer, 15728880, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }

    private static void renderTintedPart(LaserGatlingPartModel model, ToolStack tool, int materialIndex,
            float openAmount, float ageInTicks, PoseStack poseStack, VertexConsumer consumer,
            int packedLight, int packedOverlay) {
        int color = getMaterialColor(tool, materialIndex);
        // Unpacks 0xRRGGBB into 0 to 1 channels: 0x3366CC gives r 0.2, g 0.4, b 0.8, and the white
        // fallback gives 1, 1, 1, leaving the texture colors as they are.
        float r = ((color >>> 16) & 0xFF) / 255.0F;
        float g = ((color >>> 8) & 0xFF) / 255.0F;
        float b = (color & 0xFF) / 255.0F;
        model.m_6973_(null, openAmount, 0.0F, ageInTicks, 0.0F, 0.0F);
        model.m_7695_(poseStack, consumer, packedLight, packedOverlay, r, g, b, 1.0F);
    }

    private static int getMaterialColor(ToolStack tool, int materialIndex) {
        // An index past the end of the material list, such as index 3 on a tool with three
        // materials, falls back to white, as does a material with no render info.
        if (materialIndex >= 0 && materialIndex < tool.getMaterials().size()) {
            MaterialVariant variant = tool.getMaterials().get(materialIndex);
            return MaterialRenderInfoLoader.INSTANCE.getRenderInfo(variant.getVariant())
                    .map(MaterialRenderInfo::vertexColor)
                    .orElse(0xFFFFFF);
        }
        return 0xFFFFFF;
    }
}
