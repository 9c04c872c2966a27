// Plain stand-in for a Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private final class_1324 maxHealth = new class_1324(20.0D);
    private float health = 20.0f;
    public final List<class_1293> effects = new ArrayList<>();

    public class_1309(class_1937 world) {
        super(world);
    }

    public class_1324 method_5996(Object attribute) {
        return attribute == class_5134.field_23716 ? maxHealth : null;
    }

    public float method_6063() {
        return (float) maxHealth.base;
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = health;
    }

    public boolean method_6092(class_1293 effect) {
        return effects.add(effect);
    }

    /** Asks ALLOW_DAMAGE; only when allowed, lowers the health and, at zero or below, fires AFTER_DEATH. */
    public boolean damage(class_1282 source, float amount) {
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        // Health is not clamped, so it can go below zero and each later hit fires AFTER_DEATH
        // again; Minecraft refuses damage once dead.
        health -= amount;
        if (health <= 0) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
        return true;
    }
}
