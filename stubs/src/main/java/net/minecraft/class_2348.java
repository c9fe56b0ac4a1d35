package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** Stand-in for Minecraft's SimpleDefaultedRegistry: what was registered, in registration order. */
public class class_2348<T> implements class_7922<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    void add(class_2960 id, T entry) {
        if (entries.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("Duplicate registration for " + id);
        }
        ids.put(entry, id);
    }

    @Override
    public class_2960 method_10221(T value) {
        // A value that was never registered gives null here, whereas Minecraft's defaulted
        // registry returns its default id.
        return ids.get(value);
    }

    @Override
    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(entries.get(id));
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().iterator();
    }
}
