// Plain stand-in for a Minecraft class.
package net.minecraft;

public final class class_1802 {
    public static final Object field_49098 = new Object();
}
