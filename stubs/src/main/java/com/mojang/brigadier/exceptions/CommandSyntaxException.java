package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's CommandSyntaxException: a line that could not be parsed. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
