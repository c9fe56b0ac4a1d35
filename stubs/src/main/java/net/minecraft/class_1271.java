package net.minecraft;

/** Stand-in for Minecraft's TypedActionResult; the host reads no result. */
public class class_1271<T> {
    /** success(value, swingHand) */
    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>();
    }
}
