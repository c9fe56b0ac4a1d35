package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Stand-in for Fabric API's PayloadTypeRegistry: each direction keeps the codec of every payload id. */
public interface PayloadTypeRegistry<B extends class_2540> {
    static PayloadTypeRegistry<class_9129> playC2S() {
        return Impl.C2S;
    }

    static PayloadTypeRegistry<class_9129> playS2C() {
        return Impl.S2C;
    }

    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id,
                                                                       class_9139<? super B, T> codec);

    /** One direction of the connection. */
    final class Impl implements PayloadTypeRegistry<class_9129> {
        public static final Impl C2S = new Impl();
        public static final Impl S2C = new Impl();
        private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> codecs = new HashMap<>();

        @Override
        public <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(
                class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
            if (codecs.putIfAbsent(id, codec) != null) {
                throw new IllegalArgumentException("Payload type already registered: " + id);
            }
            return new class_8710.class_9155<>(id, codec);
        }

        /** Encodes the payload with its codec into a byte buffer and decodes it as the other side would. */
        @SuppressWarnings("unchecked")
        public <T extends class_8710> T transfer(T payload) {
            // Fabric API has no such method; it sends the encoded bytes over the network, while
            // this stub decodes them at once from the same in-memory buffer.
            class_9139<class_9129, T> codec = (class_9139<class_9129, T>) codecs.get(payload.method_56479());
            if (codec == null) {
                throw new IllegalStateException("No codec registered for " + payload.method_56479());
            }
            class_9129 buf = new class_9129(Unpooled.buffer());
            codec.encode(buf, payload);
            return codec.decode(buf);
        }
    }
}
