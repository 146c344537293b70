// Stand-in for net.minecraft.world.entity.EquipmentSlot.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.*;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;
}
