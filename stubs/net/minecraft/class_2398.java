// Plain stand-in for a Minecraft class.
package net.minecraft;

public final class class_2398 {
    public static final Object field_29644 = new Object();
    public static final Object field_46911 = new Object();
    public static final Object field_11204 = new Object();
    public static final Object field_47494 = new Object();
    public static final Object field_17909 = new Object();
    public static final Object field_11240 = new Object();
    public static final Object field_22246 = new Object();
    public static final Object field_11239 = new Object();
}
