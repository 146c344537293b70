// Stand-in for com.mojang.blaze3d.vertex.PoseStack: a stack of scale factors.
package com.mojang.blaze3d.vertex;

import java.util.*;


public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>(List.of(new float[]{1, 1, 1}));
    public void pushPose() { poses.push(poses.peek().clone()); }
    public void popPose() { poses.pop(); }
    /**
     * Only multiplies stored factors; the real method scales the pose and normal matrices.
     */
    public void scale(float x, float y, float z) { float[] s = poses.peek(); s[0] *= x; s[1] *= y; s[2] *= z; }
}
