/*
 * Strengthens each class_8949 entity through Fabric server events. On load, its attribute is
 * forced to 30. Three ALLOW_DAMAGE listeners block some hits, grant a one-time effect at low
 * health, and fire fireballs while method_5809 is true. On death it drops extra experience and
 * items and schedules a delayed blast that pushes nearby players away. Per-entity state lives in
 * static concurrent maps keyed by UUID: the damage listeners fill them, the death handler clears
 * them, and the tick listener drains pending blasts. Fabric stops at the first ALLOW_DAMAGE
 * listener that returns false, so a hit the shield listener blocks never reaches the two listeners
 * registered after it.
 */
package com.seltalix.breeze_enhanced;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1676;
import net.minecraft.class_1677;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_8111;
import net.minecraft.class_8949;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BreezeEnhanced implements ModInitializer {
    public static final String MOD_ID = "breeze_enhanced";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Fireballs fired in the current burning streak; reset when the fire is put out or the entity
     * dies.
     */
    private static final Map<UUID, Integer> fireballCount = new ConcurrentHashMap<>();
    /**
     * World time (method_8510) of the last fireball, used for the cooldown check.
     */
    private static final Map<UUID, Long> lastFireballTime = new ConcurrentHashMap<>();
    /**
     * Pending death blasts keyed by the dead entity's UUID, counted down and removed by the
     * END_SERVER_TICK listener.
     */
    private static final Map<UUID, DeathWindData> deathWindData = new ConcurrentHashMap<>();
    /**
     * Holds true once an entity has received the effect, so it is applied at most once per life.
     */
    private static final Map<UUID, Boolean> lowHealthTriggered = new ConcurrentHashMap<>(); // 低血量触发标记

    /**
     * 40 ticks between fireballs, or two seconds at the normal 20 ticks per second.
     */
    private static final long COOLDOWN_TICKS = 40;
    private static final double PARTICLE_RANGE = 5.0;
    private static final double SHIELD_RADIUS = 1.5;
    /**
     * With the ring drawn at death plus one every 20 ticks, 100 ticks gives five rings before the
     * blast.
     */
    private static final int DEATH_WIND_DELAY = 100;
    /**
     * Divided by horizontal distance plus one, so 4 blocks away gives 15 / 5 = 3.0.
     */
    private static final double EXPLOSION_KNOCKBACK = 15.0;
    private static final double LOW_HEALTH_THRESHOLD = 0.3; // 生命值阈值（30%）
    private static final int REGENERATION_DURATION = 300; // 再生效果持续时间（15秒）

    @Override
    public void onInitialize() {
        LOGGER.info("旋风人强化模组已加载！");

        // 生命值初始化
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof class_8949 breeze) {
                class_1324 healthAttr = breeze.method_5996(class_5134.field_23716);
                // Only a base value other than 30 triggers the reset, so later loads of an already
                // adjusted entity leave its current health alone.
                if (healthAttr != null && healthAttr.method_6201() != 30.0D) {
                    healthAttr.method_6192(30.0D);
                    // Raising the base value alone would leave health below the new maximum, so
                    // health is refilled to match.
                    breeze.method_6033(30.0f);
                    LOGGER.info("旋风人: 生命值 30");
                }
            }
        });

        // 伤害免疫
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_8949 breeze) {
                // Cancels damage from any of these four class_8111 keys outright, before the
                // projectile check.
                if (source.method_49708(class_8111.field_42335) ||
                    source.method_49708(class_8111.field_42337) ||
                    source.method_49708(class_8111.field_42338) ||
                    source.method_49708(class_8111.field_42339)) {
                    return false;
                }

                // 弹射物碰撞检测：近身弹射物被护盾挡下
                if (source.method_5526() instanceof class_1676) {
                    class_243 projectilePos = source.method_5526().method_19538();
                    double distance = projectilePos.method_1022(breeze.method_19538());

                    if (distance <= SHIELD_RADIUS) {
                        class_1937 world = breeze.method_37908();
                        if (world instanceof class_3218 serverWorld) {
                            generateShieldParticles(serverWorld, projectilePos);
                        }
                        return false;
                    }
                }
            }
            return true;
        });

        // 低血量生命恢复效果
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_8949 breeze) {
                // Runs before the damage is applied, so it reads pre-hit health. With a maximum of
                // 30, the trigger needs health below 9 when the hit arrives; the hit that first
                // drops it there only triggers on the next one.
                double healthPercent = breeze.method_6032() / breeze.method_6063();
                UUID breezeId = breeze.method_5667();

                // 生命值低于30%且未触发过
                if (healthPercent < LOW_HEALTH_THRESHOLD && !lowHealthTriggered.getOrDefault(breezeId, false)) {
                    lowHealthTriggered.put(breezeId, true);
                    // 300 ticks is 15 seconds; the flag set above stops repeat hits from renewing
                    // it.
                    breeze.method_6092(new class_1293(
                        class_1294.field_5924,
                        REGENERATION_DURATION,
                        1, // 二级再生（等级从0开始，所以2级=1）
                        false,
                        true
                    ));
                    LOGGER.info("旋风人生命值低于30%，获得生命恢复效果！");
                }
            }
            return true;
        });

        // 死亡处理：额外掉落
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_8949 breeze) {
                UUID breezeId = breeze.method_5667();
                // Drops this entity's damage-listener state so the maps don't keep entries for
                // dead UUIDs.
                fireballCount.remove(breezeId);
                lastFireballTime.remove(breezeId);
                lowHealthTriggered.remove(breezeId);

                class_1937 world = entity.method_37908();
                if (world instanceof class_3218 serverWorld) {
                    class_243 deathPos = breeze.method_19538();

                    LOGGER.info("旋风人死亡");

                    // 额外经验（15点）
                    int extraExp = 15;
                    class_1303 expOrb = new class_1303(
                        serverWorld,
                        deathPos.field_1352,
                        deathPos.field_1351,
                        deathPos.field_1350,
                        extraExp
                    );
                    serverWorld.method_8649(expOrb);

                    // 额外风弹（1-2个）
                    int extraDrops = 1 + serverWorld.field_9229.method_43048(2);
                    class_1799 windCharge = new class_1799(class_1802.field_49098, extraDrops);
                    class_1542 itemEntity = new class_1542(
                        serverWorld,
                        deathPos.field_1352,
                        deathPos.field_1351,
                        deathPos.field_1350,
                        windCharge
                    );
                    serverWorld.method_8649(itemEntity);

                    LOGGER.info("旋风人死亡掉落翻倍！额外经验: {}，额外风弹: {} 个", extraExp, extraDrops);

                    // 延迟风弹爆炸
                    generateDeathParticleRing(serverWorld, deathPos);
                    // The blast fires from the tick listener 100 ticks later at the stored
                    // position and world, even if the area has emptied.
                    deathWindData.put(breezeId, new DeathWindData(serverWorld, deathPos, DEATH_WIND_DELAY));
                }
            }
        });

        // 延迟风弹爆炸tick更新
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            deathWindData.entrySet().removeIf(entry -> {
                DeathWindData data = entry.getValue();
                // Decremented before the checks, so an entry starting at 100 draws rings at 80,
                // 60, 40 and 20 and explodes on its 100th tick.
                data.ticks--;

                if (data.ticks <= 0) {
                    executeDeathWindExplosion(data.world, data.pos);
                    return true;
                }

                // The zero case returns above, so no ring is drawn on the tick the blast fires.
                if (data.ticks % 20 == 0) {
                    generateDeathParticleRing(data.world, data.pos);
                }

                return false;
            });
        });

        // 着火时受到伤害发射火球，最多3次后熄灭
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_8949 breeze && breeze.method_5809()) {
                UUID breezeId = breeze.method_5667();
                long now = breeze.method_37908().method_8510();

                Long lastTime = lastFireballTime.get(breezeId);
                // Uses world time rather than a tick counter, so hits within 40 ticks of the last
                // shot do nothing and don't count toward the limit.
                if (lastTime == null || now - lastTime >= COOLDOWN_TICKS) {
                    int count = fireballCount.getOrDefault(breezeId, 0);

                    // The count rises even if no fireball spawned (non-server world or null
                    // entity), so three cooled-down hits always use up the streak.
                    if (count < 3) {
                        class_1937 world = breeze.method_37908();
                        if (world instanceof class_3218 serverWorld) {
                            class_243 center = breeze.method_19538();
                            class_243 lookVec = breeze.method_5828(1.0f);

                            generateFireParticles(serverWorld, center);

                            class_1677 fireball = class_1299.field_6049.method_5883(serverWorld);
                            if (fireball != null) {
                                // Spawned 1.5 above the feet position so it doesn't start inside
                                // the entity's own box.
                                fireball.method_5814(center.field_1352, center.field_1351 + 1.5, center.field_1350);
                                // The look vector from method_5828 becomes the initial velocity
                                // directly, with no scaling.
                                fireball.method_18800(lookVec.field_1352, lookVec.field_1351, lookVec.field_1350);
                                fireball.method_7432(breeze);
                                serverWorld.method_8649(fireball);
                            }
                        }

                        fireballCount.put(breezeId, count + 1);
                        lastFireballTime.put(breezeId, now);
                        LOGGER.info("旋风人发射火球 {}/3", count + 1);
                    } else {
                        breeze.method_33572(false);
                        fireballCount.remove(breezeId);
                        lastFireballTime.remove(breezeId);
                        LOGGER.info("旋风人发射完毕，火焰熄灭");
                    }
                }
            }
            return true;
        });

        LOGGER.info("旋风人强化完成！");
    }

    private void generateDeathParticleRing(class_3218 world, class_243 center) {
        int particleCount = 60;
        double radius = 1.5;

        for (int i = 0; i < particleCount; i++) {
            // Even spacing of 6 degrees per point over 60 points on a 1.5-block circle at the
            // center's height plus 0.1.
            double angle = (2 * Math.PI * i) / particleCount;
            double x = center.field_1352 + Math.cos(angle) * radius;
            double z = center.field_1350 + Math.sin(angle) * radius;
            double y = center.field_1351 + 0.1;

            world.method_14199(class_2398.field_29644, x, y, z, 1, 0, 0.05, 0, 0.0);
            world.method_14199(class_2398.field_46911, x, y + 0.3, z, 1, 0, 0.05, 0, 0.0);
        }

        // Thirty more particles scattered at random angles within 2 blocks and up to 1.5 high.
        for (int i = 0; i < 30; i++) {
            double angle = Math.random() * Math.PI * 2;
            double radiusRand = Math.random() * 2.0;
            double x = center.field_1352 + Math.cos(angle) * radiusRand;
            double z = center.field_1350 + Math.sin(angle) * radiusRand;
            double y = center.field_1351 + Math.random() * 1.5;
            world.method_14199(class_2398.field_11204, x, y, z, 1, 0, 0.05, 0, 0.02);
        }
    }

    private void executeDeathWindExplosion(class_3218 world, class_243 pos) {
        LOGGER.info("死亡风弹爆炸！");

        for (int i = 0; i < 100; i++) {
            double angle = Math.random() * Math.PI * 2;
            double radius = Math.random() * 3.0;
            double x = pos.field_1352 + Math.cos(angle) * radius;
            double z = pos.field_1350 + Math.sin(angle) * radius;
            double y = pos.field_1351 + Math.random() * 2.0;

            world.method_14199(class_2398.field_11204, x, y, z, 1, 0, 0.1, 0, 0.05);
            world.method_14199(class_2398.field_47494, x, y, z, 1, 0, 0.2, 0, 0.03);
        }

        for (int i = 0; i < 30; i++) {
            world.method_14199(class_2398.field_17909, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0.0);
        }

        // Box of 20 by 10 by 20 blocks around the death position; players are tested by their feet
        // position only.
        class_238 area = new class_238(
            pos.field_1352 - 10.0, pos.field_1351 - 5.0, pos.field_1350 - 10.0,
            pos.field_1352 + 10.0, pos.field_1351 + 5.0, pos.field_1350 + 10.0
        );

        for (class_3222 player : world.method_18456()) {
            if (area.method_1006(player.method_19538())) {
                double dx = player.method_23317() - pos.field_1352;
                double dz = player.method_23321() - pos.field_1350;
                // Horizontal distance only, so height difference within the box does not weaken
                // the push.
                double distance = Math.sqrt(dx * dx + dz * dz);

                // Stops division by zero for a player standing on the center. The push then scales
                // with the tiny offset instead of being a unit direction.
                if (distance < 0.1) distance = 1.0;

                // Horizontal speed equals strength: 15 at the center, 3.0 at 4 blocks, about 1.0
                // at a box corner roughly 14.1 blocks out.
                double strength = EXPLOSION_KNOCKBACK / (distance + 1.0);

                // Replaces the player's velocity rather than adding to it, with a fixed upward
                // component of 0.8.
                player.method_18800(
                    dx / distance * strength,
                    0.8,
                    dz / distance * strength
                );
                player.field_6037 = true;
            }
        }
    }

    private void generateShieldParticles(class_3218 world, class_243 pos) {
        for (int i = 0; i < 20; i++) {
            double offsetX = (Math.random() - 0.5) * 1.0;
            double offsetY = (Math.random() - 0.5) * 1.0;
            double offsetZ = (Math.random() - 0.5) * 1.0;
            world.method_14199(class_2398.field_29644,
                pos.field_1352 + offsetX, pos.field_1351 + offsetY, pos.field_1350 + offsetZ,
                1, 0, 0, 0, 0.05);
        }
    }

    private void generateFireParticles(class_3218 world, class_243 center) {
        for (int layer = 0; layer < 3; layer++) {
            // Three rings at radii 5/3, 10/3 and 5.0 blocks, with 48, 72 and 96 points at random
            // angles. The second particle type goes on every even index, giving 24, 36 and 48.
            double radius = PARTICLE_RANGE * (layer + 1) / 3.0;
            int particleCount = 48 + layer * 24;

            for (int i = 0; i < particleCount; i++) {
                double angle = Math.random() * Math.PI * 2;
                double x = center.field_1352 + Math.cos(angle) * radius;
                double z = center.field_1350 + Math.sin(angle) * radius;
                double y = center.field_1351 + Math.random() * 1.5;

                world.method_14199(class_2398.field_11240, x, y, z, 1, 0, 0.1, 0, 0.03);
                if (i % 2 == 0) {
                    world.method_14199(class_2398.field_22246, x, y, z, 1, 0, 0.1, 0, 0.03);
                }
            }
        }

        // Sixty extra particles in a 2 by 2 square around the center, up to 1.5 high.
        for (int i = 0; i < 60; i++) {
            double x = center.field_1352 + (Math.random() - 0.5) * 2.0;
            double z = center.field_1350 + (Math.random() - 0.5) * 2.0;
            double y = center.field_1351 + Math.random() * 1.5;
            world.method_14199(class_2398.field_11239, x, y, z, 1, 0, 0.1, 0, 0.02);
        }
    }

    /**
     * Mutable record of one pending blast; the tick listener changes ticks in place while
     * iterating the map.
     */
    private static class DeathWindData {
        class_3218 world;
        class_243 pos;
        /**
         * Remaining ticks until the blast; the entry is removed once this reaches zero or below.
         */
        int ticks;

        DeathWindData(class_3218 world, class_243 pos, int ticks) {
            this.world = world;
            this.pos = pos;
            this.ticks = ticks;
        }
    }
}
