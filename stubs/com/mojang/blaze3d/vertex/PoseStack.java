// Stand-in for com.mojang.blaze3d.vertex.PoseStack (Minecraft 1.20.1 / Forge 47).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

// Tracks only 2D translation and scale, which GuiGraphics applies to what it paints.
public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float[] pose = {0.0F, 0.0F, 1.0F, 1.0F};

    public void m_85836_() {
        stack.push(pose.clone());
    }

    public void m_85849_() {
        if (!stack.isEmpty()) {
            pose = stack.pop();
        }
    }

    /**
     * z is ignored here, whereas Minecraft's PoseStack translates a full matrix along all three
     * axes.
     */
    public void m_252880_(float x, float y, float z) {
        pose[0] += x * pose[2];
        pose[1] += y * pose[3];
    }

    public void m_85841_(float x, float y, float z) {
        pose[2] *= x;
        pose[3] *= y;
    }

    public float transformX(float x) {
        return pose[0] + x * pose[2];
    }

    public float transformY(float y) {
        return pose[1] + y * pose[3];
    }

    public float scaleX() {
        return pose[2];
    }

    public float scaleY() {
        return pose[3];
    }
}
