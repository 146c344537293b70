// Stand-in for net.minecraft.client.model.HumanoidModel.
package net.minecraft.client.model;

import java.util.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    public boolean crouching;
    public HumanoidModel(ModelPart root) {
        head = root.getChild("head"); hat = root.getChild("hat"); body = root.getChild("body");
        rightArm = root.getChild("right_arm"); leftArm = root.getChild("left_arm"); rightLeg = root.getChild("right_leg"); leftLeg = root.getChild("left_leg");
    }
    protected HumanoidModel() { this(new ModelPart("root")); }
    private List<ModelPart> parts() { return List.of(head, hat, body, rightArm, leftArm, rightLeg, leftLeg); }
    public void copyPropertiesTo(HumanoidModel<T> other) {
        other.crouching = crouching;
        // Copies parts and crouching, while Minecraft also copies attack time and arm poses.
        for (int i = 0; i < 7; i++) other.parts().get(i).copyFrom(parts().get(i));
    }
    public void setAllVisible(boolean visible) { for (ModelPart part : parts()) part.visible = visible; }
    public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color) {
        // Passes part names to draw rather than rendering geometry as Minecraft does.
        for (ModelPart part : parts()) if (part.visible) buffer.draw(part.name, light, overlay, color);
    }
}
