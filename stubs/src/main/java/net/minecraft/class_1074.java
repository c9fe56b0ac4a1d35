package net.minecraft;

/** Stand-in for Minecraft's I18n. */
public class class_1074 {
    /** translate(String, Object...) */
    public static String method_4662(String key, Object... args) {
        return class_2477.method_10517().translate(key, args);
    }
}
