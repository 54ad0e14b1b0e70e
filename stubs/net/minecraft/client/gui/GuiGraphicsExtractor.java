// Stand-in for Minecraft's GUI renderer: it draws no pixels, and prints each text drawn as "X,Y TEXT".
package net.minecraft.client.gui;

import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public void item(ItemStack stack, int x, int y) {
    }

    public void text(Font font, String text, int x, int y, int color, boolean dropShadow) {
        System.out.println(x + "," + y + " " + text);
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int mouseX, int mouseY) {
    }
}
