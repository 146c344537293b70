// Stand-in for net.minecraft.client.model.geom.ModelPart: named parts with rotation and visibility, children made on demand.
package net.minecraft.client.model.geom;

import java.util.*;


public class ModelPart {
    public final String name;
    public boolean visible = true;
    public float xRot, yRot, zRot;
    private final Map<String, ModelPart> children = new HashMap<>();
    public ModelPart(String name) { this.name = name; }
    public ModelPart getChild(String name) { return children.computeIfAbsent(name, ModelPart::new); }
    public void copyFrom(ModelPart other) { xRot = other.xRot; yRot = other.yRot; zRot = other.zRot; }
}
