package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's Registry. */
public interface class_2378<T> extends Iterable<T> {
    /** register(Registry, Identifier, value) */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        ((class_2348<V>) registry).add(id, entry);
        return entry;
    }

    /** getId(value) */
    class_2960 method_10221(T value);

    /** getOrEmpty(Identifier) */
    Optional<T> method_17966(class_2960 id);
}
