// Stand-in for Minecraft's InputConstants: the kinds of input a key mapping can be bound to.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    /**
     * Only KEYSYM here; Minecraft also has SCANCODE and MOUSE.
     */
    public enum Type {
        KEYSYM
    }
}
