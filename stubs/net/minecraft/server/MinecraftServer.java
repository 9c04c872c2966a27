// Plain stand-in for a Minecraft class.
package net.minecraft.server;

import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final List<class_3218> worlds;

    public MinecraftServer(class_3218... worlds) {
        this.worlds = List.of(worlds);
    }

    /** Advances each world's time by one, then fires END_SERVER_TICK. */
    public void tick() {
        for (class_3218 world : worlds) {
            world.time++;
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
