// Plain stand-in for a Minecraft class.
package net.minecraft;

public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public boolean method_1006(class_243 pos) {
        // The max edges count as inside here; Minecraft excludes them.
        return pos.field_1352 >= minX && pos.field_1352 <= maxX
            && pos.field_1351 >= minY && pos.field_1351 <= maxY
            && pos.field_1350 >= minZ && pos.field_1350 <= maxZ;
    }
}
