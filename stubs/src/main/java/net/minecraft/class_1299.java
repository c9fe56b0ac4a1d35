package net.minecraft;

/** Stand-in for Minecraft's EntityType: makes its entities and names them from the lang files. */
public class class_1299<T extends class_1297> {
    private final class_4049<T> factory;
    final float width;
    final float height;

    public class_1299(class_4049<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** create(World) */
    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    /** getTranslationKey(): entity.(namespace).(path) of its registry id. */
    public String method_5882() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return "entity." + id.method_12836() + "." + id.method_12832();
    }

    /** getName() */
    public class_2561 method_5897() {
        return class_2561.method_43471(method_5882());
    }

    /** EntityFactory */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
