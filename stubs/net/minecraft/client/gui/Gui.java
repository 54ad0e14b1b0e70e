// Stand-in for Minecraft's Gui: holds the open screen of a fixed 320 x 240 window.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class Gui {
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        // The old screen gets no removed() call here, unlike Minecraft's setScreen.
        this.screen = screen;
        if (screen != null) {
            screen.init(minecraft, 320, 240);
        }
    }
}
