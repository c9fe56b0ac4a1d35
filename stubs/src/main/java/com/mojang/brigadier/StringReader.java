package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's StringReader. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    /** Reads while the characters match, e.g. "[0-9A-Za-z_.+-]". */
    public String readWhile(String characterClass) {
        // readWhile has no counterpart in Brigadier's StringReader.
        int start = cursor;
        while (canRead() && String.valueOf(peek()).matches(characterClass)) {
            skip();
        }
        return string.substring(start, cursor);
    }

    public String readUnquotedString() {
        return readWhile("[0-9A-Za-z_.+-]");
    }

    public int readInt() throws CommandSyntaxException {
        String number = readWhile("[0-9.-]");
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected integer, found '" + number + "'");
        }
    }

    public boolean readBoolean() throws CommandSyntaxException {
        // Only an unquoted word is read here, while Brigadier's readBoolean uses readString, so
        // there a quoted "true" also parses.
        String value = readUnquotedString();
        if (!value.equals("true") && !value.equals("false")) {
            throw new CommandSyntaxException("Invalid boolean, expected true or false but found '" + value + "'");
        }
        return Boolean.parseBoolean(value);
    }
}
