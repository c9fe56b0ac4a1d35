package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

/** Stand-in for Fabric API's ClientPlayNetworking: the client's end of the connection. */
public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                        PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /**
     * Hands the payload straight to the server side in the same process, where Fabric API sends a
     * packet over the client's connection.
     */
    public static void send(class_8710 payload) {
        ServerPlayNetworking.receive(class_310.method_1551().serverPlayer, PayloadTypeRegistry.Impl.C2S.transfer(payload));
    }

    /** Hands a payload that arrived from the server to its receiver. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler == null) {
            throw new IllegalStateException("No client receiver for " + payload.method_56479());
        }
        class_310 client = class_310.method_1551();
        handler.receive(payload, new Connection(client, client.field_1724));
    }

    private record Connection(class_310 client, class_746 player) implements Context {
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Fabric API's Context also gives a responseSender(); this stub's does not.
     */
    public interface Context {
        class_310 client();

        class_746 player();
    }
}
