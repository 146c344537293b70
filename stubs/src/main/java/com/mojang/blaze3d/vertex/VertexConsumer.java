// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer: receives each drawn model part.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void draw(String part, int light, int overlay, int color);
}
