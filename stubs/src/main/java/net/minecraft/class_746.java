package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's ClientPlayerEntity; its permission level is the one the server gave it. */
public class class_746 extends class_1657 {
    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }
}
