// Plain stand-in for a Minecraft class.
package net.minecraft;

public final class class_1294 {
    public static final Object field_5924 = new Object();
}
