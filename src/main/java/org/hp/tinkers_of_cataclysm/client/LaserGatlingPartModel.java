package org.hp.tinkers_of_cataclysm.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Placeholder model of one laser gatling part, or of the whole gun for FULL.
 */
public class LaserGatlingPartModel extends EntityModel<Entity> {
    /**
     * Each piece's boxes are x, y, z, width, height, depth in 1/16 block. FULL has none of its own.
     */
    public enum Part {
        BARREL(new float[] {-1.5F, -1.5F, -16.0F, 3.0F, 3.0F, 10.0F}, new float[] {-2.0F, -2.0F, -7.0F, 4.0F, 4.0F, 1.0F}),
        RECEIVER(new float[] {-2.5F, -2.5F, -6.0F, 5.0F, 5.0F, 8.0F}),
        GRIP(new float[] {-1.0F, 2.5F, -1.0F, 2.0F, 5.0F, 2.0F}),
        HANDLE(new float[] {-1.0F, -4.5F, -4.0F, 2.0F, 2.0F, 6.0F}),
        FULL;

        private final float[][] boxes;

        Part(float[]... boxes) {
            this.boxes = boxes;
        }
    }

    private final Part part;
    private float barrelOpen;
    private float receiverOpen;

    public LaserGatlingPartModel(Part part) {
        this.part = part;
    }

    /**
     * limbSwing is the open amount. At 0 both pieces stay closed; above it the barrel slides
     * forward and back by up to 2/16 block and the receiver back by half that.
     */
    @Override
    public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        barrelOpen = 1.0F - Mth.m_14089_(limbSwing * 0.2F);
        receiverOpen = barrelOpen * 0.5F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        for (Part piece : Part.values()) {
            if (part == piece || part == Part.FULL) {
                float offsetZ = piece == Part.BARREL ? -barrelOpen : piece == Part.RECEIVER ? receiverOpen : 0.0F;
                PartBoxes.draw(poseStack, consumer, piece.boxes, offsetZ, packedLight, packedOverlay, red, green, blue, alpha);
            }
        }
    }
}
