package net.minecraft;

/** Stand-in for Minecraft's Item. */
public class class_1792 {
    public class_1792(class_1793 settings) {
    }

    /** use(World, PlayerEntity, Hand) */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_29237(user.method_5998(hand), world.method_8608());
    }

    /** Settings */
    public static class class_1793 {
        /** maxCount(int): the host keeps no stacks, so nothing reads it. */
        public class_1793 method_7889(int maxCount) {
            return this;
        }
    }
}
