package net.minecraft;

/** Stand-in for Minecraft's Registries. */
public final class class_7923 {
    /** ENTITY_TYPE */
    public static final class_7922<class_1299<?>> field_41177 = new class_2348<>();
    /** ITEM */
    public static final class_7922<class_1792> field_41178 = new class_2348<>();

    private class_7923() {
    }
}
