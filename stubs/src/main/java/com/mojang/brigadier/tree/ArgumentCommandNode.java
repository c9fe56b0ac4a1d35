package com.mojang.brigadier.tree;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's ArgumentCommandNode: a value read by its argument type. */
public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) {
        super(name, command, requirement);
        this.type = type;
    }

    @Override
    protected boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        // Stores only the value, without the string range that Brigadier's ParsedArgument keeps.
        context.putArgument(name, type.parse(reader));
        return true;
    }
}
