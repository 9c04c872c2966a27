// Fabric API stand-in: the main entrypoint that the loader creates and starts.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
