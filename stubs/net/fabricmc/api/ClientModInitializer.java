// Stand-in for Fabric Loader's client entrypoint, used only to build and run the mod here.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
