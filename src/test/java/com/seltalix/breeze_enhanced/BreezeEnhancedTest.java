/*
 * Checks the breeze behaviour that the mod adds by spawning entities into a world, damaging them
 * and advancing the server one tick at a time. loadMod starts the mod once for the whole class.
 * Whatever its entrypoint registers on the static Fabric events therefore stays in place for every
 * test, while each test builds its own world and server. Assertions read the world's entity list
 * and particle tally, plus entity health, effects, fire state and velocity.
 */
package com.seltalix.breeze_enhanced;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.ModLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Loads the mod once, as the loader does, and drives it only through the stand-in game. */
class BreezeEnhancedTest {
    /**
     * A damage type compared only by identity, so it matches none of the class_8111 types; the
     * immunity test shows a 5-point hit of this type landing.
     */
    private static final Object MOB_ATTACK = new Object();
    private static List<ModInitializer> loaded;
    /**
     * Everything the mod wrote to standard error while loading, which
     * loaderStartsTheModFromItsJson counts.
     */
    private static String startLog;

    /**
     * JUnit creates a new test instance for each test method, so each test starts with an empty
     * world, time zero and no particles.
     */
    private final class_3218 world = new class_3218();
    private final MinecraftServer server = new MinecraftServer(world);

    @BeforeAll
    static void loadMod() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is captured so the startup log can be counted; autoflush is on so nothing
        // stays buffered when the stream is read.
        System.setErr(new PrintStream(log, true, "UTF-8"));
        try {
            loaded = ModLoader.loadMods();
        } finally {
            // Restored even when loading throws, so the rest of the run still reaches the console.
            System.setErr(err);
        }
        startLog = log.toString("UTF-8");
    }

    /**
     * The position is set before method_8649 because that call fires ENTITY_LOAD, so load
     * listeners see the final position.
     */
    private class_8949 spawnBreeze(double x, double y, double z) {
        class_8949 breeze = new class_8949(world);
        breeze.method_5814(x, y, z);
        world.method_8649(breeze);
        return breeze;
    }

    private static boolean hit(class_8949 breeze, float amount) {
        // With no direct source the hit is not treated as a projectile, so the shield distance
        // check plays no part.
        return breeze.damage(new class_1282(MOB_ATTACK, null), amount);
    }

    private int particles(Object type) {
        // Counts are summed over every spawn call since the world was made; a type never spawned
        // reads 0.
        return world.particles.getOrDefault(type, 0);
    }

    private <T> List<T> spawned(Class<T> type) {
        // Keeps spawn order and also matches subclasses, for example class_1677 entities also
        // count as class_1676.
        return world.entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    @Test
    void loaderStartsTheModFromItsJson() {
        assertEquals(1, loaded.size());
        assertInstanceOf(BreezeEnhanced.class, loaded.get(0));
        // The limit of -1 keeps trailing empty pieces, so a marker at the very end still counts;
        // two markers give three pieces, hence the minus one.
        assertEquals(2, startLog.split("INFO breeze_enhanced", -1).length - 1);
    }

    @Test
    void breezeLoadsWithThirtyHealthOthersKeepTheirs() {
        class_8949 breeze = spawnBreeze(0, 0, 0);
        class_3222 player = new class_3222(world);
        world.method_8649(player);

        // The breeze gets 30 for both maximum and current health, while the player keeps the
        // default 20.
        assertEquals(30.0f, breeze.method_6063());
        assertEquals(30.0f, breeze.method_6032());
        assertEquals(20.0f, player.method_6063());
        assertEquals(20.0f, player.method_6032());
    }

    @Test
    void immuneDamageTypesAreCancelledOthersGoThrough() {
        class_8949 breeze = spawnBreeze(0, 0, 0);
        // Each of these four types is refused, so damage returns false and health stays at 30.
        for (Object type : new Object[] {class_8111.field_42335, class_8111.field_42337, class_8111.field_42338,
                class_8111.field_42339}) {
            assertFalse(breeze.damage(new class_1282(type, null), 5));
        }
        assertEquals(30.0f, breeze.method_6032());

        assertTrue(hit(breeze, 5));
        assertEquals(25.0f, breeze.method_6032());
    }

    @Test
    void shieldStopsProjectilesWithinOneAndAHalfBlocks() {
        class_8949 breeze = spawnBreeze(0, 0, 0);
        class_1676 arrow = new class_1676(world);
        arrow.method_5814(0, 1.5, 0);

        // At 1.5 blocks from the breeze at the origin the arrow is exactly on the limit and is
        // still blocked; the block spawns 20 field_29644 particles.
        assertFalse(breeze.damage(new class_1282(MOB_ATTACK, arrow), 4));
        assertEquals(30.0f, breeze.method_6032());
        assertEquals(20, particles(class_2398.field_29644));

        // At 1.6 blocks the hit lands (30 − 4 = 26), and the particle count stays at 20 because no
        // block happened.
        arrow.method_5814(0, 1.6, 0);
        assertTrue(breeze.damage(new class_1282(MOB_ATTACK, arrow), 4));
        assertEquals(26.0f, breeze.method_6032());
        assertEquals(20, particles(class_2398.field_29644));
    }

    @Test
    void regenerationOnceWhenHitBelowThirtyPercent() {
        class_8949 breeze = spawnBreeze(0, 0, 0);
        hit(breeze, 22);
        assertTrue(breeze.effects.isEmpty(), "judged on the health before the hit");

        // Health before this hit is 8 of 30, about 27%, so the effect is added here; the next hit,
        // from 7, must not add a second one.
        hit(breeze, 1);
        hit(breeze, 1);

        // Record equality pins the single effect to 300 ticks, amplifier 1, not ambient and
        // visible.
        assertEquals(List.of(new class_1293(class_1294.field_5924, 300, 1, false, true)), breeze.effects);
    }

    @Test
    void deathDropsExperienceAndWindChargesWithARing() {
        class_8949 breeze = spawnBreeze(2, 64, -3);
        hit(breeze, 30);

        class_1303 orb = spawned(class_1303.class).get(0);
        assertEquals(15, orb.amount);
        class_1542 item = spawned(class_1542.class).get(0);
        assertSame(class_1802.field_49098, item.stack.item());
        // The count is random, so both 1 and 2 are accepted.
        assertTrue(item.stack.count() == 1 || item.stack.count() == 2);
        for (var drop : List.of(orb, item)) {
            // A distance of exactly zero means both drops appear at the breeze's death position.
            assertEquals(0.0, drop.method_19538().method_1022(new class_243(2, 64, -3)));
        }
        assertEquals(60, particles(class_2398.field_29644));
        assertEquals(60, particles(class_2398.field_46911));
    }

    @Test
    void deathWindPushesPlayersInTheBoxAfterOneHundredTicks() {
        class_8949 breeze = spawnBreeze(0, 0, 0);
        class_3222 near = new class_3222(world);
        near.method_5814(3, 4, 4);
        class_3222 centre = new class_3222(world);
        class_3222 outside = new class_3222(world);
        outside.method_5814(10.5, 0, 0);
        for (class_3222 player : List.of(near, centre, outside)) {
            world.method_8649(player);
        }
        hit(breeze, 30);

        // One tick short of 100: the push must not have happened yet.
        tick(99);
        assertEquals(300, particles(class_2398.field_29644), "a ring at death and at 80, 60, 40 and 20 ticks left");
        assertFalse(near.field_6037);

        tick(1);
        // The player at (3, 4, 4) is expected to get half its x and z offset plus 0.8 upward,
        // which is (1.5, 0.8, 2.0); the centre player fits the same numbers with zero offset.
        assertEquals(0.0, near.velocity.method_1022(new class_243(1.5, 0.8, 2.0)), 1e-9);
        assertTrue(near.field_6037);
        assertEquals(0.0, centre.velocity.method_1022(new class_243(0, 0.8, 0)), 1e-9);
        // At 10.5 blocks along x the player is outside the box, so its velocity stays zero and it
        // is never flagged.
        assertFalse(outside.field_6037);
        assertEquals(0.0, outside.velocity.method_1022(new class_243(0, 0, 0)));
    }

    @Test
    void burningBreezeFiresThreeFireballsWithCooldownThenGoesOut() {
        class_8949 breeze = spawnBreeze(1, 2, 3);
        breeze.look = new class_243(0.6, 0, 0.8);
        breeze.method_33572(true);
        breeze.damage(new class_1282(class_8111.field_42335, null), 1);
        assertTrue(spawned(class_1677.class).isEmpty(), "only damage that goes through");

        // The first shot comes at world time 0, so the hit 39 ticks later is still inside the
        // 40-tick cooldown.
        hit(breeze, 1);
        tick(39);
        hit(breeze, 1);
        assertEquals(1, spawned(class_1677.class).size(), "cooldown of 40 ticks");
        class_1677 fireball = spawned(class_1677.class).get(0);
        // The spawn point is the breeze raised by 1.5 blocks, (1, 2, 3) becomes (1, 3.5, 3), and
        // the fireball moves along the breeze's look vector.
        assertEquals(0.0, fireball.method_19538().method_1022(new class_243(1, 3.5, 3)));
        assertEquals(0.0, fireball.velocity.method_1022(breeze.look));
        assertSame(breeze, fireball.owner);
        assertTrue(particles(class_2398.field_11240) > 0);

        // At time 40 the cooldown is over, so this hit fires the second shot and the hit at time
        // 80 fires the third.
        tick(1);
        hit(breeze, 1);
        tick(40);
        hit(breeze, 1);
        assertEquals(3, spawned(class_1677.class).size());
        assertTrue(breeze.method_5809());

        // At time 120 the cooldown has passed again, but after three shots the hit spawns nothing
        // and the breeze is no longer burning.
        tick(40);
        hit(breeze, 1);
        assertEquals(3, spawned(class_1677.class).size());
        assertFalse(breeze.method_5809());

        breeze.method_33572(true);
        hit(breeze, 1);
        assertEquals(4, spawned(class_1677.class).size(), "the count starts again");
    }
}
