package net.minecraft;

/** Stand-in for Minecraft's ItemStack. */
public class class_1799 {
    private final class_1792 item;

    /**
     * Keeps no count, unlike Minecraft's stacks.
     */
    public class_1799(class_1792 item) {
        this.item = item;
    }

    /** getItem() */
    public class_1792 method_7909() {
        return item;
    }
}
