package net.minecraft;

/** Stand-in for Minecraft's Entity: its type, world, size and custom name. */
public class class_1297 {
    private final class_1299<?> type;
    private class_2561 customName;
    private boolean customNameVisible;

    /**
     * The world argument is dropped, whereas Minecraft's Entity keeps it as the entity's world.
     */
    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
    }

    /** getType() */
    public class_1299<?> method_5864() {
        return type;
    }

    /** getWidth() */
    public float method_17681() {
        return type.width;
    }

    /** getHeight() */
    public float method_17682() {
        return type.height;
    }

    /** setCustomName(Text) */
    public void method_5665(class_2561 name) {
        customName = name;
    }

    /** getCustomName() */
    public class_2561 method_5797() {
        return customName;
    }

    /** hasCustomName() */
    public boolean method_16914() {
        return customName != null;
    }

    /** setCustomNameVisible(boolean) */
    public void method_5880(boolean visible) {
        customNameVisible = visible;
    }

    /** isCustomNameVisible() */
    public boolean method_5807() {
        return customNameVisible;
    }

    /** hasPermissionLevel(int) */
    public boolean method_5687(int level) {
        return false;
    }
}
