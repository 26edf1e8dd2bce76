package org.hp.tinkers_of_cataclysm.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

/**
 * Placeholder model of one tidal claws part, or of the whole claws for FULL.
 */
public class TidalClawsPartModel extends EntityModel<Entity> {
    /**
     * Each piece's boxes are x, y, z, width, height, depth in 1/16 block. FULL has none of its own.
     */
    public enum Part {
        CLAW(new float[] {-3.0F, -12.0F, -0.5F, 1.0F, 6.0F, 1.0F}, new float[] {-0.5F, -13.0F, -0.5F, 1.0F, 7.0F, 1.0F},
                new float[] {2.0F, -12.0F, -0.5F, 1.0F, 6.0F, 1.0F}),
        GAUNTLET(new float[] {-3.5F, -6.0F, -2.0F, 7.0F, 6.0F, 4.0F}),
        HANDLE(new float[] {-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F}),
        BINDING(new float[] {-1.5F, 1.0F, -1.5F, 3.0F, 1.0F, 3.0F}, new float[] {-1.5F, 4.0F, -1.5F, 3.0F, 1.0F, 3.0F}),
        FULL;

        private final float[][] boxes;

        Part(float[]... boxes) {
            this.boxes = boxes;
        }
    }

    private final Part part;

    public TidalClawsPartModel(Part part) {
        this.part = part;
    }

    /**
     * The pose is static.
     */
    @Override
    public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        for (Part piece : Part.values()) {
            if (part == piece || part == Part.FULL) {
                PartBoxes.draw(poseStack, consumer, piece.boxes, 0.0F, packedLight, packedOverlay, red, green, blue, alpha);
            }
        }
    }
}
