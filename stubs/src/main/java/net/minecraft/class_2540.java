package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.netty.buffer.ByteBuf;

/** Stand-in for Minecraft's PacketByteBuf: the game's encodings over a netty buffer. */
public class class_2540 {
    /** parent */
    private final ByteBuf field_11695;

    public class_2540(ByteBuf parent) {
        this.field_11695 = parent;
    }

    public boolean readBoolean() {
        return field_11695.readBoolean();
    }

    public ByteBuf writeBoolean(boolean value) {
        return field_11695.writeBoolean(value);
    }

    /** writeVarInt(int): seven bits a byte, the high bit set while more follow. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            field_11695.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        field_11695.writeByte(value);
        return this;
    }

    /** readVarInt() */
    public int method_10816() {
        int value = 0;
        // No byte-count limit is checked here, unlike Minecraft, which throws once a VarInt runs
        // past five bytes.
        for (int shift = 0; ; shift += 7) {
            byte b = field_11695.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /** writeString(String): its UTF-8 length, then its bytes. */
    public class_2540 method_10814(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        field_11695.writeBytes(bytes);
        return this;
    }

    /** readString() */
    public String method_19772() {
        // No maximum length is checked, unlike Minecraft's readString, which rejects strings over
        // its default limit.
        byte[] bytes = new byte[method_10816()];
        field_11695.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeIdentifier(Identifier) */
    public class_2540 method_10812(class_2960 id) {
        return method_10814(id.toString());
    }

    /** readIdentifier() */
    public class_2960 method_10810() {
        return class_2960.method_60654(method_19772());
    }

    /** writeEnumConstant(Enum) */
    public class_2540 method_10817(Enum<?> value) {
        return method_10804(value.ordinal());
    }

    /** readEnumConstant(Class) */
    public <T extends Enum<T>> T method_10818(Class<T> enumClass) {
        return enumClass.getEnumConstants()[method_10816()];
    }

    /** writeCollection(Collection, PacketEncoder): the size, then each element. */
    public <T> void method_34062(Collection<T> collection, class_9142<? super class_2540, T> writer) {
        method_10804(collection.size());
        for (T element : collection) {
            writer.encode(this, element);
        }
    }

    /** readList(PacketDecoder) */
    public <T> List<T> method_34066(class_9141<? super class_2540, T> reader) {
        int size = method_10816();
        List<T> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(reader.decode(this));
        }
        return list;
    }
}
