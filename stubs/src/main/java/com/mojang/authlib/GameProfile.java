package com.mojang.authlib;

import java.util.UUID;

/** Stand-in for authlib's GameProfile: a player's profile. */
public class GameProfile {
    /** The server tells profiles apart by identity; nothing reads the id or the name here. */
    public GameProfile(UUID id, String name) {
    }
}
