package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's ServerLifecycleEvents; the host fires SERVER_STARTED. */
public final class ServerLifecycleEvents {
    /**
     * The stub's only event; Fabric API also has SERVER_STARTING, SERVER_STOPPING and more.
     */
    public static final Event<ServerStarted> SERVER_STARTED = EventFactory.createArrayBacked(ServerStarted.class,
            listeners -> server -> {
                for (ServerStarted listener : listeners) {
                    listener.onServerStarted(server);
                }
            });

    private ServerLifecycleEvents() {
    }

    @FunctionalInterface
    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }
}
