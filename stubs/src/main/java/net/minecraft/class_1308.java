package net.minecraft;

/** Stand-in for Minecraft's MobEntity. */
public class class_1308 extends class_1309 {
    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    /** initialize(ServerWorldAccess, LocalDifficulty, SpawnReason, EntityData): the spawn initialisation. */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        return entityData;
    }
}
