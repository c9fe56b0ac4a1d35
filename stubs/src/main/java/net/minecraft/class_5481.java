package net.minecraft;

/** Stand-in for Minecraft's OrderedText: a line made ready to draw; its toString is its text. */
public interface class_5481 {
}
