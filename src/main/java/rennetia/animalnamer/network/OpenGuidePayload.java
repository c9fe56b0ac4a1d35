package rennetia.animalnamer.network;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * S2C payload that opens the Animal Namer Guide on the client. Carries one {@link Entry}
 * per entity type that has configured names together with that type's full name pool,
 * the types without names that are listed in the unnamed keys, and the gameplay
 * settings.
 *
 * <p>{@code canEdit} comes from the receiving player's permission; the server enforces
 * the same check on every edit.
 */
public record OpenGuidePayload(List<Entry> entries, List<class_2960> unnamed, boolean showNameAlways,
                               boolean specialNamesEnabled, int specialNamesChance,
                               boolean canEdit) implements class_8710 {

    /**
     * names is the type's whole pool, so the payload grows with every configured name.
     */
    public record Entry(class_2960 entityId, List<String> names) {
    }

    public static final class_8710.class_9154<OpenGuidePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("animalnamer", "open_guide"));

    public static final class_9139<class_9129, OpenGuidePayload> CODEC =
            class_8710.method_56484(OpenGuidePayload::write, OpenGuidePayload::new);

    /**
     * Fields are read in the order write() emits them: entries (each id, then its names), unnamed
     * ids, two booleans, the chance, then canEdit. Any change must be made on both sides.
     */
    private OpenGuidePayload(class_9129 buf) {
        this(
                buf.method_34066(b -> new Entry(
                        b.method_10810(),
                        b.method_34066(s -> s.method_19772()))),
                buf.method_34066(b -> b.method_10810()),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.method_10816(),
                buf.readBoolean());
    }

    private void write(class_9129 buf) {
        buf.method_34062(entries, (b, entry) -> {
            b.method_10812(entry.entityId());
            b.method_34062(entry.names(), (s, name) -> s.method_10814(name));
        });
        buf.method_34062(unnamed, (b, id) -> b.method_10812(id));
        buf.writeBoolean(showNameAlways);
        buf.writeBoolean(specialNamesEnabled);
        // The chance is written with method_10804 and read back with method_10816; the two must
        // stay paired.
        buf.method_10804(specialNamesChance);
        // Sent last; it only drives the client UI, since the server rechecks permission on each
        // edit.
        buf.writeBoolean(canEdit);
    }

    @Override
    public class_8710.class_9154<OpenGuidePayload> method_56479() {
        return ID;
    }
}
