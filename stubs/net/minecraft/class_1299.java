// Plain stand-in for a Minecraft class.
package net.minecraft;

import java.util.function.Function;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1677> field_6049 = new class_1299<>(class_1677::new);

    private final Function<class_1937, T> factory;

    private class_1299(Function<class_1937, T> factory) {
        this.factory = factory;
    }

    /**
     * Never null here, while Minecraft's create can return null.
     */
    public T method_5883(class_1937 world) {
        return factory.apply(world);
    }
}
