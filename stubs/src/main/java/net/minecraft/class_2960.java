package net.minecraft;

/** Stand-in for Minecraft's Identifier (namespace:path). */
public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** of(namespace, path) */
    public static class_2960 method_60655(String namespace, String path) {
        // Unlike Minecraft's Identifier, this stub checks no characters, so an invalid namespace
        // or path is accepted instead of throwing.
        return new class_2960(namespace, path);
    }

    /** of("namespace:path"); the namespace defaults to minecraft. */
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    /** getNamespace() */
    public String method_12836() {
        return namespace;
    }

    /** getPath() */
    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && id.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
