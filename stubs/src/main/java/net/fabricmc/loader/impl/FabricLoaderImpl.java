package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for Fabric Loader: reads every fabric.mod.json on the class path, names their mixin
 * configs for {@link MixinAgent} and runs their main, then client, entrypoints.
 */
public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    /** The game folder: the working directory, unless a test points it elsewhere before boot. */
    public static Path gameDir = Path.of("").toAbsolutePath();
    private static boolean booted;

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    /** Runs the mods' entrypoints, once per run of the game. */
    public static synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        for (String name : values("entrypoints", "main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (String name : values("entrypoints", "client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    static List<String> mixinConfigs() {
        return values(null, "mixins");
    }

    /** The strings listed under {@code key} (inside {@code section} when given) of every mod. */
    private static List<String> values(String section, String key) {
        List<String> values = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    JsonObject owner = section == null ? json : json.getAsJsonObject(section);
                    if (owner != null && owner.has(key)) {
                        for (JsonElement value : owner.getAsJsonArray(key)) {
                            values.add(value.getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create entrypoint " + className, e);
        }
    }
}
