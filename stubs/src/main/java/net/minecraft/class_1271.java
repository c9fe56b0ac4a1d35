package net.minecraft;

/** Stand-in for Minecraft's TypedActionResult. */
public class class_1271<T> {
    private final T value;

    private class_1271(T value) {
        this.value = value;
    }

    /** success(value, swingHand) */
    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>(value);
    }
}
