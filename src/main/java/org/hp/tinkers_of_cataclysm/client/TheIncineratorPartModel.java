package org.hp.tinkers_of_cataclysm.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

/**
 * Placeholder model of one incinerator part, of the whole sword for FULL, or of the blade alone
 * for BLADE_ONLY (the blade part item).
 */
public class TheIncineratorPartModel extends EntityModel<Entity> {
    /**
     * Each piece's boxes are x, y, z, width, height, depth in 1/16 block. FULL and BLADE_ONLY have
     * none of their own.
     */
    public enum Part {
        BLADE(new float[] {-3.0F, -39.0F, -0.5F, 6.0F, 30.0F, 1.0F}, new float[] {-1.5F, -41.3625F, -0.5F, 3.0F, 2.3625F, 1.0F}),
        PLATE(new float[] {-6.0F, -9.0F, -1.5F, 12.0F, 3.0F, 3.0F}),
        HANDLE_GRIP(new float[] {-1.0F, -6.0F, -1.0F, 2.0F, 12.0F, 2.0F}),
        HANDLE_POMMEL(new float[] {-2.0F, 6.0F, -2.0F, 4.0F, 3.0F, 4.0F}),
        FULL,
        BLADE_ONLY;

        private final float[][] boxes;

        Part(float[]... boxes) {
            this.boxes = boxes;
        }
    }

    private final Part part;

    public TheIncineratorPartModel(Part part) {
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
            if (part == piece || part == Part.FULL || part == Part.BLADE_ONLY && piece == Part.BLADE) {
                PartBoxes.draw(poseStack, consumer, piece.boxes, 0.0F, packedLight, packedOverlay, red, green, blue, alpha);
            }
        }
    }
}
