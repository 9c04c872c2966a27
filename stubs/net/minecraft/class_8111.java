// Plain stand-in for a Minecraft class.
package net.minecraft;

public final class class_8111 {
    public static final Object field_42335 = new Object();
    public static final Object field_42337 = new Object();
    public static final Object field_42338 = new Object();
    public static final Object field_42339 = new Object();
}
