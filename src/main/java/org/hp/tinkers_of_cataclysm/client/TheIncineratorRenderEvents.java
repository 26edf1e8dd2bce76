/*
 * Draws a spinning flame sigil as one flat textured quad in a living entity's render pose while
 * that entity charges the incinerator item, growing with charge progress. It listens on the Forge
 * bus, client side only, for the pre-render event of living entities. drawSigilVertex writes each
 * of the quad's four corners.
 */
package org.hp.tinkers_of_cataclysm.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.item.TheIncineratorItem;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

import slimeknights.tconstruct.library.tools.nbt.ToolStack;

@Mod.EventBusSubscriber(modid = "tinkers_of_cataclysm", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class TheIncineratorRenderEvents {
    private static final ResourceLocation FLAME_SIGIL = ResourceLocation.fromNamespaceAndPath("cataclysm", "textures/entity/flame_strike_sigil.png");
    private static final ResourceLocation SOUL_FLAME_SIGIL = ResourceLocation.fromNamespaceAndPath("cataclysm", "textures/entity/soul_flame_strike_sigil.png");

    private TheIncineratorRenderEvents() {
    }

    @SubscribeEvent
    public static void onPreRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // Only entities that are currently using an item get a sigil.
        if (!entity.m_6117_()) {
            return;
        }

        ItemStack useStack = entity.m_21211_();
        // No sigil when the used item is not the incinerator, or when hasActiveModifier is true
        // for it.
        if (!(useStack.m_41720_() instanceof TheIncineratorItem) || TheIncineratorItem.hasActiveModifier(useStack)) {
            return;
        }

        ToolStack tool = ToolStack.from(useStack);
        // Forced to at least 1 so the division below never divides by zero.
        int requiredTicks = Math.max(1, TheIncineratorItem.getRequiredChargeTicks(tool));
        int ticksUsing = entity.m_21252_();
        // Scales use time to 60: with 40 required ticks and 20 ticks of use, 20 * 60 / 40 = 30; 1
        // and 60 are passed as the bounds.
        float normalizedProgress = Mth.m_14036_(ticksUsing * 60.0F / requiredTicks, 1.0F, 60.0F);
        float ageWithDelta = entity.f_19797_ + event.getPartialTick();
        // Soul resonance on the tool selects the soul variant of the sigil texture.
        ResourceLocation sigilTexture = TheIncineratorItem.hasSoulResonance(tool) ? SOUL_FLAME_SIGIL : FLAME_SIGIL;

        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        VertexConsumer consumer = ItemRenderer.m_115222_(
                event.getMultiBufferSource(),
                RenderType.m_234338_(sigilTexture),
                false,
                true);

        // Small offset of 0.001 on the second axis before scaling.
        poseStack.m_85837_(0.0D, 0.001D, 0.0D);
        // Progress 30 gives scale 1.5, so the quad spans from -1.5 to 1.5; at 60 it spans from -3
        // to 3.
        float scale = normalizedProgress * 0.05F;
        poseStack.m_85841_(scale, scale, scale);
        // The angle grows with entity age plus partial tick, so the sigil turns smoothly between
        // ticks.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F + ageWithDelta));
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f poseMatrix = pose.m_252922_();
        Matrix3f normalMatrix = pose.m_252943_();

        // Corners map linearly to texture coordinates, u = (x + 1) / 2 and v = (z + 1) / 2, so the
        // whole texture covers the quad.
        drawSigilVertex(poseMatrix, normalMatrix, consumer, -1.0F, -1.0F, 0.0F, 0.0F);
        drawSigilVertex(poseMatrix, normalMatrix, consumer, -1.0F, 1.0F, 0.0F, 1.0F);
        drawSigilVertex(poseMatrix, normalMatrix, consumer, 1.0F, 1.0F, 1.0F, 1.0F);
        drawSigilVertex(poseMatrix, normalMatrix, consumer, 1.0F, -1.0F, 1.0F, 0.0F);
        poseStack.m_85849_();
    }

    private static void drawSigilVertex(
            Matrix4f poseMatrix,
            Matrix3f normalMatrix,
            VertexConsumer consumer,
            float x,
            float z,
            float u,
            float v) {
        // Only position and UV vary per corner; color is opaque white, and overlay, light 240 and
        // normal (1, 1, 0) are the same for all four.
        consumer.m_252986_(poseMatrix, x, 0.0F, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(240)
                .m_252939_(normalMatrix, 1.0F, 1.0F, 0.0F)
                .m_5752_();
    }
}
