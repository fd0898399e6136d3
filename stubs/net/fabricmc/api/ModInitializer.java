// Stand-in for Fabric Loader's main entrypoint, used only to build and run the mod here.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
