// Plain stand-in for a Minecraft class.
package net.minecraft;

public class class_1282 {
    private final Object type;
    private final class_1297 directSource;

    public class_1282(Object type, class_1297 directSource) {
        this.type = type;
        this.directSource = directSource;
    }

    public boolean method_49708(Object type) {
        return this.type == type;
    }

    public class_1297 method_5526() {
        return directSource;
    }
}
