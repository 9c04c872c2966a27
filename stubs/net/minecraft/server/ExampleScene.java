// Example start, standing in for the server that hosts the mod: loads it and plays one scene through its jobs.
package net.minecraft.server;

import net.fabricmc.loader.ModLoader;
import net.minecraft.*;

public final class ExampleScene {
    private static final Object MOB_ATTACK = new Object();
    private static final class_3218 world = new class_3218();
    private static final MinecraftServer server = new MinecraftServer(world);
    private static class_8949 breeze;
    private static int entitiesShown;

    public static void main(String[] args) throws Exception {
        System.out.println("Loaded: " + ModLoader.loadMods());
        breeze = new class_8949(world);
        world.method_8649(breeze);
        class_3222 player = new class_3222(world);
        player.method_5814(4, 0, 0);
        world.method_8649(player);
        show("Spawned a breeze and, 4 blocks off, a player with health " + player.method_6032());

        hit(class_8111.field_42335, null, 5, "Hit of an immune type");
        class_1676 arrow = new class_1676(world);
        arrow.method_5814(1, 0, 0);
        hit(MOB_ATTACK, arrow, 2, "Projectile hit from 1 block");
        arrow.method_5814(3, 0, 0);
        hit(MOB_ATTACK, arrow, 2, "Projectile hit from 3 blocks");
        breeze.method_33572(true);
        for (int shot = 1; shot <= 4; shot++) {
            hit(MOB_ATTACK, null, 1, "Burning hit " + shot);
            ticks(40);
        }
        hit(MOB_ATTACK, null, 16, "Hit down to 8 of 30");
        hit(MOB_ATTACK, null, 1, "Hit below 30%");
        hit(MOB_ATTACK, null, 1, "One more hit");
        hit(MOB_ATTACK, null, 20, "Killing blow");
        ticks(100);
        show("100 server ticks later");
        System.out.println("  player velocity " + player.velocity + ", velocity modified " + player.field_6037);
    }

    private static void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            server.tick();
        }
    }

    private static void hit(Object type, class_1297 directSource, float amount, String step) {
        breeze.damage(new class_1282(type, directSource), amount);
        show(step);
    }

    private static void show(String step) {
        System.out.printf("%s: breeze health %.1f of %.1f, on fire %b%n", step,
            breeze.method_6032(), breeze.method_6063(), breeze.method_5809());
        breeze.effects.forEach(effect -> System.out.printf("  effect: %d ticks, amplifier %d, ambient %b, visible %b%n",
            effect.duration(), effect.amplifier(), effect.ambient(), effect.visible()));
        for (class_1297 entity : world.entities.subList(entitiesShown, world.entities.size())) {
            if (entity instanceof class_1677 fireball) {
                System.out.println("  fireball at " + fireball.method_19538() + " moving " + fireball.velocity
                    + ", owned by the breeze " + (fireball.owner == breeze));
            } else if (entity instanceof class_1303 orb) {
                System.out.println("  experience orb worth " + orb.amount + " at " + orb.method_19538());
            } else if (entity instanceof class_1542 item) {
                System.out.println("  item entity holding " + item.stack.count() + " at " + item.method_19538());
            }
        }
        entitiesShown = world.entities.size();
        System.out.println("  particles: shield and ring " + world.particles.getOrDefault(class_2398.field_29644, 0)
            + ", flame " + world.particles.getOrDefault(class_2398.field_11240, 0) + ", in all "
            + world.particles.values().stream().mapToInt(Integer::intValue).sum());
    }
}
