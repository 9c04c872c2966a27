// Plain stand-in for a Minecraft class.
package net.minecraft;

public record class_1799(Object item, int count) {
}
