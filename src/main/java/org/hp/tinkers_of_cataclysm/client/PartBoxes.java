package org.hp.tinkers_of_cataclysm.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws the part models' placeholder boxes as quads, each face covering the whole texture.
 */
final class PartBoxes {
    // Corner index bits: 1 = max x, 2 = max y, 4 = max z. Faces -X, +X, -Y, +Y, -Z, +Z, counter-clockwise from outside.
    private static final int[][] FACES = {{0, 4, 6, 2}, {5, 1, 3, 7}, {0, 1, 5, 4}, {3, 2, 6, 7}, {1, 0, 2, 3}, {4, 5, 7, 6}};
    private static final float[][] NORMALS = {{-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};
    private static final float[] U = {0.0F, 1.0F, 1.0F, 0.0F};
    private static final float[] V = {1.0F, 1.0F, 0.0F, 0.0F};

    private PartBoxes() {
    }

    /**
     * Each box is x, y, z, width, height, depth in 1/16 block, moved by offsetZ (also 1/16 block).
     * The colour floats 0..1 become ints 0..255.
     */
    static void draw(PoseStack poseStack, VertexConsumer consumer, float[][] boxes, float offsetZ,
            int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        poseStack.m_252880_(0.0F, 0.0F, offsetZ / 16.0F);
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f poseMatrix = pose.m_252922_();
        Matrix3f normalMatrix = pose.m_252943_();
        int r = (int) (red * 255.0F);
        int g = (int) (green * 255.0F);
        int b = (int) (blue * 255.0F);
        int a = (int) (alpha * 255.0F);
        for (float[] box : boxes) {
            for (int face = 0; face < 6; face++) {
                float[] normal = NORMALS[face];
                for (int vertex = 0; vertex < 4; vertex++) {
                    int corner = FACES[face][vertex];
                    float x = (box[0] + ((corner & 1) != 0 ? box[3] : 0.0F)) / 16.0F;
                    float y = (box[1] + ((corner & 2) != 0 ? box[4] : 0.0F)) / 16.0F;
                    float z = (box[2] + ((corner & 4) != 0 ? box[5] : 0.0F)) / 16.0F;
                    consumer.m_252986_(poseMatrix, x, y, z)
                            .m_6122_(r, g, b, a)
                            .m_7421_(U[vertex], V[vertex])
                            .m_86008_(packedOverlay)
                            .m_85969_(packedLight)
                            .m_252939_(normalMatrix, normal[0], normal[1], normal[2])
                            .m_5752_();
                }
            }
        }
        poseStack.m_85849_();
    }
}
