package net.minecraft;

/** Stand-in for Minecraft's PacketEncoder. */
@FunctionalInterface
public interface class_9142<O, T> {
    void encode(O buf, T value);
}
