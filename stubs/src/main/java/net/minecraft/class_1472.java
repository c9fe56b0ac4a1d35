package net.minecraft;

/** Stand-in for Minecraft's SheepEntity. */
public class class_1472 extends class_1308 {
    /**
     * Spawning sets no wool color, unlike Minecraft.
     */
    public class_1472(class_1299<? extends class_1472> type, class_1937 world) {
        super(type, world);
    }
}
