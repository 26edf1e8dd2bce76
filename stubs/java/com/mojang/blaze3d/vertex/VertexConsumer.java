// Stand-in for Minecraft's VertexConsumer (com.mojang.blaze3d.vertex.VertexConsumer): the vertex call chain this mod uses, and a recorder for tests.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_86008_(int overlay);

    VertexConsumer m_85969_(int light);

    VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z);

    void m_5752_();

    // Stand-in for tests: a vertex as it was ended, position and normal already transformed by the matrices given.
    record Vertex(Vector3f pos, int red, int green, int blue, int alpha, float u, float v, int overlay, int light, Vector3f normal) {
    }

    // Stand-in for tests: keeps every vertex it is given.
    class Recorder implements VertexConsumer {
        public final List<Vertex> vertices = new ArrayList<>();
        private final Vector3f pos = new Vector3f();
        private final Vector3f normal = new Vector3f();
        private int red, green, blue, alpha, overlay, light;
        private float u, v;

        public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
            pose.transformPosition(x, y, z, pos);
            return this;
        }

        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
            return this;
        }

        public VertexConsumer m_7421_(float u, float v) {
            this.u = u;
            this.v = v;
            return this;
        }

        public VertexConsumer m_86008_(int overlay) {
            this.overlay = overlay;
            return this;
        }

        public VertexConsumer m_85969_(int light) {
            this.light = light;
            return this;
        }

        public VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
            matrix.transform(x, y, z, normal);
            return this;
        }

        public void m_5752_() {
            vertices.add(new Vertex(new Vector3f(pos), red, green, blue, alpha, u, v, overlay, light, new Vector3f(normal)));
        }
    }
}
