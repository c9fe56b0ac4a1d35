package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ServerWorld: the entities spawned into it. */
public class class_3218 extends class_1937 implements class_5425 {
    private final List<class_1297> entities = new ArrayList<>();

    @Override
    public boolean method_8608() {
        return false;
    }

    /** spawnEntity(Entity) */
    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    /** iterateEntities() */
    public Iterable<class_1297> method_27909() {
        return entities;
    }
}
