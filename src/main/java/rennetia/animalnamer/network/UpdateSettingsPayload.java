/*
 * Carries the three guide settings from client to server, written by write and read back by the
 * private buffer constructor through CODEC. GuideNetworking.applySettings stores them in ModConfig
 * and saves them only when the sender passes canEdit.
 */
package rennetia.animalnamer.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * C2S request to change the gameplay settings from the GUI. The server applies it only
 * for players allowed to edit.
 */
public record UpdateSettingsPayload(boolean showNameAlways, boolean specialNamesEnabled,
                                    int specialNamesChance) implements class_8710 {

    public static final class_8710.class_9154<UpdateSettingsPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("animalnamer", "update_settings"));

    public static final class_9139<class_9129, UpdateSettingsPayload> CODEC =
            class_8710.method_56484(UpdateSettingsPayload::write, UpdateSettingsPayload::new);

    /**
     * Reads in the same order write uses: two booleans, then specialNamesChance. The value reaches
     * ModConfig.setSpecialNamesChance as received.
     */
    private UpdateSettingsPayload(class_9129 buf) {
        this(buf.readBoolean(), buf.readBoolean(), buf.method_10816());
    }

    private void write(class_9129 buf) {
        buf.writeBoolean(showNameAlways);
        buf.writeBoolean(specialNamesEnabled);
        buf.method_10804(specialNamesChance);
    }

    @Override
    public class_8710.class_9154<UpdateSettingsPayload> method_56479() {
        return ID;
    }
}
