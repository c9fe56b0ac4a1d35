package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's ServerPlayNetworking: the server's end of the connection. */
public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                        PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** Sends to the client that plays as this player. */
    public static void send(class_3222 player, class_8710 payload) {
        // The player argument is ignored: every payload goes to the one in-process client, whereas
        // Fabric API sends it only to that player's connection.
        ClientPlayNetworking.receive(PayloadTypeRegistry.Impl.S2C.transfer(payload));
    }

    /** Hands a payload that arrived from the player's client to its receiver. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler == null) {
            throw new IllegalStateException("No server receiver for " + payload.method_56479());
        }
        handler.receive(payload, new Connection(player.field_13995, player));
    }

    private record Connection(MinecraftServer server, class_3222 player) implements Context {
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
