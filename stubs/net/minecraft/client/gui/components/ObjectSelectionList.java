// Stand-in for Minecraft's ObjectSelectionList: rows laid out one under the other from its top, each drawing itself.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();

    protected ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, null);
        this.itemHeight = itemHeight;
    }

    /**
     * height is ignored here; Minecraft's list keeps it and uses it for its visible area.
     */
    public void updateSizeAndPosition(int width, int height, int x, int y) {
        this.width = width;
        setPosition(x, y);
    }

    protected void replaceEntries(Collection<E> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
    }

    /** Every row is drawn, so there is nothing to scroll. */
    public void setScrollAmount(double scrollAmount) {
    }

    public int getRowWidth() {
        return 220;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < entries.size(); i++) {
            Entry<E> entry = entries.get(i);
            entry.x = x + (width - getRowWidth()) / 2;
            entry.y = y + i * itemHeight;
            entry.width = getRowWidth();
            // hovered is always false here; Minecraft's list passes whether the mouse is over the
            // row.
            entry.extractContent(graphics, mouseX, mouseY, false, partialTick);
        }
    }

    @Override
    public boolean clickLabel(String label) {
        for (E entry : entries) {
            if (entry.getNarration().getString().equals(label)) {
                return entry.mouseClicked(new MouseButtonEvent(0), false);
            }
        }
        return false;
    }

    public abstract static class Entry<E extends Entry<E>> {
        private int x;
        private int y;
        private int width;

        public int getContentX() {
            return x;
        }

        public int getContentY() {
            return y;
        }

        public int getContentWidth() {
            return width;
        }

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick);

        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            return false;
        }

        public abstract Component getNarration();
    }
}
