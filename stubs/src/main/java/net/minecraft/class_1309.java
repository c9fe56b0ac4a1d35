package net.minecraft;

/** Stand-in for Minecraft's LivingEntity: holds what is in its main hand. */
public class class_1309 extends class_1297 {
    public class_1799 mainHandStack;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    /** getStackInHand(Hand) */
    public class_1799 method_5998(class_1268 hand) {
        return mainHandStack;
    }
}
