// Fabric Loader stand-in: reads each fabric.mod.json on the class path and starts its main entrypoints.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ModInitializer;

public final class ModLoader {
    public static List<ModInitializer> loadMods() throws Exception {
        List<ModInitializer> started = new ArrayList<>();
        ClassLoader classLoader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(classLoader.getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            // Entries must be class-name strings and the entrypoints block must exist; Fabric
            // Loader also takes adapter objects and mods without entrypoints.
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ModInitializer initializer = (ModInitializer) Class.forName(entrypoint.getAsString(), true, classLoader)
                    .getDeclaredConstructor().newInstance();
                initializer.onInitialize();
                started.add(initializer);
            }
        }
        return started;
    }
}
