package net.minecraft;

/** Stand-in for Minecraft's DefaultAttributeRegistry: living entity types have attributes. */
public class class_5135 {
    /** hasDefinitionFor(EntityType) */
    public static boolean method_26875(class_1299<?> type) {
        return type.method_5883(null) instanceof class_1309;
    }
}
