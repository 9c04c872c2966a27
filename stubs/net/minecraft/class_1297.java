// Plain stand-in for a Minecraft class.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    private class_243 pos = new class_243(0, 0, 0);
    public class_243 velocity = new class_243(0, 0, 0);
    public class_243 look = new class_243(0, 0, 1);
    private boolean onFire;
    public boolean field_6037;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public void method_5814(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    /**
     * Ignores the tick delta and returns the look field; Minecraft derives this vector from pitch
     * and yaw at that delta.
     */
    public class_243 method_5828(float tickDelta) {
        return look;
    }

    public boolean method_5809() {
        return onFire;
    }

    public void method_33572(boolean onFire) {
        this.onFire = onFire;
    }
}
