// Plain stand-in for a Minecraft class.
package net.minecraft;

public class class_1324 {
    double base;

    public class_1324(double base) {
        this.base = base;
    }

    public double method_6201() {
        return base;
    }

    public void method_6192(double base) {
        this.base = base;
    }
}
