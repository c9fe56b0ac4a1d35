package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Minecraft's IdentifierArgumentType: cow, minecraft:cow, othermod:thing. */
public class class_2232 implements ArgumentType<class_2960> {
    /** identifier() */
    public static class_2232 method_9441() {
        return new class_2232();
    }

    /** getIdentifier(context, name) */
    public static class_2960 method_9443(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2960.class);
    }

    @Override
    public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        String id = reader.readWhile("[a-z0-9_.:/-]");
        if (id.isEmpty() || id.indexOf(':') != id.lastIndexOf(':')) {
            throw new CommandSyntaxException("Invalid ID: " + id + reader.getRemaining());
        }
        return class_2960.method_60654(id);
    }
}
