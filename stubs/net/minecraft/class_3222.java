// Plain stand-in for a Minecraft class.
package net.minecraft;

public class class_3222 extends class_1309 {
    public class_3222(class_1937 world) {
        super(world);
    }
}
