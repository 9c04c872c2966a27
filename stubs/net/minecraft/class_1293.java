// Plain stand-in for a Minecraft class.
package net.minecraft;

public record class_1293(Object effect, int duration, int amplifier, boolean ambient, boolean visible) {
}
