package net.minecraft;

/** Stand-in for Minecraft's Text. */
public interface class_2561 extends class_5348 {
    /** literal(String) */
    static class_5250 method_43470(String string) {
        return new class_5250(string, null);
    }

    /** translatable(String) */
    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    /** translatable(String, Object...) */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    /** empty() */
    static class_5250 method_43473() {
        return new class_5250("", null);
    }
}
