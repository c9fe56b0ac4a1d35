package com.mojang.brigadier.tree;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's LiteralCommandNode: one fixed word. */
public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(literal, command, requirement);
    }

    @Override
    protected boolean parse(StringReader reader, CommandContext<S> context) {
        // A mismatch returns false here, where Brigadier throws a syntax error.
        return reader.readWhile("[^ ]").equals(name);
    }
}
