// Stand-in for Minecraft's AbstractWidget: a box on the screen that draws its message at its corner.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x;
    protected int y;
    protected int width;
    private final Component message;

    /**
     * No height is kept here; Minecraft's widgets take and keep one.
     */
    protected AbstractWidget(int x, int y, int width, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.message = message;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public Component getMessage() {
        return message;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(Minecraft.getInstance().font, getMessage().getString(), x, y, 0xFFFFFFFF, true);
    }

    /** A click on what this widget shows as {@code label}; false when it shows no such thing. */
    public boolean clickLabel(String label) {
        if (!getMessage().getString().equals(label)) {
            return false;
        }
        onClick();
        return true;
    }

    public void onClick() {
    }
}
