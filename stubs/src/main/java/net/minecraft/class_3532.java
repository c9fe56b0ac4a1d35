package net.minecraft;

/** Stand-in for Minecraft's MathHelper. */
public class class_3532 {
    /** clamp(int, int, int) */
    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** clamp(double, double, double) */
    public static double method_15350(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }
}
