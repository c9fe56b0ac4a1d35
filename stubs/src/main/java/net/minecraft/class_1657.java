package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's PlayerEntity: its profile, permission level and the chat lines it was sent. */
public abstract class class_1657 extends class_1309 {
    private static final class_1299<class_1657> TYPE = new class_1299<>((type, world) -> null, 0.6F, 1.8F);
    public final List<String> chat = new ArrayList<>();
    public int permissionLevel;
    private final GameProfile profile;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(TYPE, world);
        this.profile = profile;
    }

    /** getGameProfile() */
    public GameProfile method_7334() {
        return profile;
    }

    /** sendMessage(Text, boolean overlay) */
    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message.getString());
    }

    @Override
    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }
}
