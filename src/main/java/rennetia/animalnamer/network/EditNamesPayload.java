/*
 * Carries one name-pool edit (add, remove or clear) for the entity type named by entityId, written
 * by write and read back by the private buffer constructor through CODEC. GuideNetworking
 * registers it as client-to-server and acts on it only for players who pass canEdit.
 */
package rennetia.animalnamer.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * C2S request to edit one entity type's name pool from the GUI. The server re-checks the
 * sender's permission before applying it.
 */
public record EditNamesPayload(Action action, class_2960 entityId, String name) implements class_8710 {

    public enum Action {
        ADD, REMOVE, CLEAR
    }

    public static final class_8710.class_9154<EditNamesPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("animalnamer", "edit_names"));

    public static final class_9139<class_9129, EditNamesPayload> CODEC =
            class_8710.method_56484(EditNamesPayload::write, EditNamesPayload::new);

    /**
     * Reads action, entityId and name in the order write emits them, so changing the order on only
     * one side would misread every packet.
     */
    private EditNamesPayload(class_9129 buf) {
        this(buf.method_10818(Action.class), buf.method_10810(), buf.method_19772());
    }

    private void write(class_9129 buf) {
        buf.method_10817(action);
        buf.method_10812(entityId);
        buf.method_10814(name);
    }

    @Override
    public class_8710.class_9154<EditNamesPayload> method_56479() {
        return ID;
    }
}
