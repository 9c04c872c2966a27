// Plain stand-in for a Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class class_3218 extends class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    public final Map<Object, Integer> particles = new HashMap<>();

    /** Adds the entity to this world and fires ENTITY_LOAD. */
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_3222 player) {
                players.add(player);
            }
        }
        return players;
    }

    public int method_14199(Object particle, double x, double y, double z, int count,
                            double offsetX, double offsetY, double offsetZ, double speed) {
        particles.merge(particle, count, Integer::sum);
        // Returns the count that was asked for, where Minecraft returns the number of players the
        // particles were sent to.
        return count;
    }
}
