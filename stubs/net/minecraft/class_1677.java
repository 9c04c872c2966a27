// Plain stand-in for a Minecraft class.
package net.minecraft;

public class class_1677 extends class_1676 {
    public class_1677(class_1937 world) {
        super(world);
    }
}
