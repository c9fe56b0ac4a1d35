package com.mojang.brigadier.tree;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's CommandNode. */
public abstract class CommandNode<S> {
    protected final String name;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    protected CommandNode(String name, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.command = command;
        this.requirement = requirement;
    }

    public Command<S> getCommand() {
        return command;
    }

    /**
     * A second child with the same name replaces the first here, where Brigadier merges the two,
     * keeping both sets of children and taking the newer command if it has one.
     */
    public void addChild(CommandNode<S> node) {
        children.put(node.name, node);
    }

    /** Reads this node's part of the line; false when it is not this node. */
    protected abstract boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException;

    /** Reads the child that the line goes on with: a matching literal first, then the arguments. */
    public CommandNode<S> parseChild(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command: " + reader.getRemaining());
        for (CommandNode<S> child : children.values().stream()
                .sorted(Comparator.comparing(node -> !(node instanceof LiteralCommandNode))).toList()) {
            if (!child.requirement.test(context.getSource())) {
                continue;
            }
            try {
                if (child.parse(reader, context)) {
                    return child;
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
            reader.setCursor(start);
        }
        throw error;
    }
}
