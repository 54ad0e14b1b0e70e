/*
 * Shows a pausing screen that splits every registered item except air into two scrolling columns,
 * depending on whether the shared config contains it. Clicking a row adds the item to the config
 * or removes it, then both columns are rebuilt. Typing in the search box stores the text and calls
 * refreshLists, which filters by display name or registry id, sorts each side by lowercased name
 * and swaps in fresh rows. The mode button writes its value to the config and saves straight away.
 * Every step reads the config through PickupBlacklistClient.getConfig instead of keeping its own
 * copy.
 */
package dev.kuzey.pickupblacklist.gui;

import dev.kuzey.pickupblacklist.PickupBlacklistClient;
import dev.kuzey.pickupblacklist.config.FilterMode;
import dev.kuzey.pickupblacklist.config.ModConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.lwjgl.glfw.GLFW;

/**
 * Two-column item filter screen: search + mode in the header, scrolling
 * item list on both sides, click an item to toggle it between lists.
 */
public final class FilterConfigScreen extends Screen {
    private static final int ROW_HEIGHT = 24;
    private static final int PAD = 8;

    private EditBox searchBox;
    private ItemPickerList availableList;
    private ItemPickerList selectedList;
    private String filterText = "";

    public FilterConfigScreen() {
        super(Component.translatable("screen.pickup_blacklist.title"));
    }

    @Override
    protected void init() {
        ModConfig config = PickupBlacklistClient.getConfig();

        // Header space above the lists is 8+22+8+22 = 60 px, so the column labels placed at y 46
        // with height 10 end before the lists begin.
        int listTop = PAD + 22 + PAD + 22;
        // Reserves 36 px at the bottom for the 20 px Done button with padding on both sides; the
        // button sits at height - 28.
        int listBottomMargin = PAD + 20 + PAD;
        // The floor of 40 keeps the lists usable in tiny windows, e.g. height 100 gives 100 - 60 -
        // 36 = 4, which becomes 40.
        int listHeight = Math.max(40, this.height - listTop - listBottomMargin);
        // Three paddings split the width into two columns, e.g. width 400 gives (400 - 24) / 2 =
        // 188, and the right column starts at 8*2 + 188 = 204.
        int columnWidth = (this.width - PAD * 3) / 2;

        StringWidget titleWidget = new StringWidget(this.title, this.font);
        titleWidget.setPosition((this.width - titleWidget.getWidth()) / 2, PAD);
        this.addRenderableWidget(titleWidget);

        int modeButtonWidth = 150;
        // Leaves room for the mode button and a 10 px gap, e.g. width 400 gives 224, so the box
        // ends at 232 and the button starts at 400 - 8 - 150 = 242.
        int searchWidth = this.width - PAD * 2 - modeButtonWidth - 10;
        this.searchBox = new EditBox(this.font, PAD, PAD + 16, searchWidth, 20,
                Component.translatable("screen.pickup_blacklist.search"));
        this.searchBox.setHint(Component.translatable("screen.pickup_blacklist.search"));
        this.searchBox.setResponder(value -> {
            // A null value is stored as an empty string, so matchesFilter can call isBlank without
            // a null check.
            this.filterText = value == null ? "" : value;
            this.refreshLists();
        });
        this.addRenderableWidget(this.searchBox);

        this.addRenderableWidget(CycleButton.builder(FilterMode::label, config.getMode())
                .withValues(FilterMode.OFF, FilterMode.BLACKLIST, FilterMode.WHITELIST)
                .create(this.width - PAD - modeButtonWidth, PAD + 16, modeButtonWidth, 20,
                        Component.translatable("screen.pickup_blacklist.mode"),
                        (button, value) -> {
                            // The new mode is saved as soon as the button cycles, with no wait for
                            // Done.
                            config.setMode(value);
                            config.saveAndRefresh();
                        }));

        this.addRenderableWidget(new StringWidget(PAD, PAD + 38, columnWidth, 10,
                Component.translatable("screen.pickup_blacklist.available"), this.font));
        this.addRenderableWidget(new StringWidget(PAD * 2 + columnWidth, PAD + 38, columnWidth, 10,
                Component.translatable("screen.pickup_blacklist.selected"), this.font));

        this.availableList = new ItemPickerList(PAD, listTop, columnWidth, listHeight, false);
        this.selectedList = new ItemPickerList(PAD * 2 + columnWidth, listTop, columnWidth, listHeight, true);
        this.addRenderableWidget(this.availableList);
        this.addRenderableWidget(this.selectedList);

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(this.width / 2 - 50, this.height - PAD - 20, 100, 20)
                .build());

        // Fills both lists for the first time, now that they exist.
        this.refreshLists();
        this.setInitialFocus(this.searchBox);
    }

    private void refreshLists() {
        // The search box and its responder are created before the lists, so this returns early if
        // a refresh comes while either list is still null.
        if (this.availableList == null || this.selectedList == null) {
            return;
        }
        ModConfig config = PickupBlacklistClient.getConfig();
        List<Item> available = new ArrayList<>();
        List<Item> selected = new ArrayList<>();

        for (Item item : BuiltInRegistries.ITEM) {
            // Air is never listed, and items that fail the search are left out of both columns.
            if (item == Items.AIR || !matchesFilter(item)) {
                continue;
            }
            if (config.containsItem(item)) {
                selected.add(item);
            } else {
                available.add(item);
            }
        }

        // Builds a stack for each comparison and compares lowercased hover names, so capital
        // letters do not change the order.
        Comparator<Item> byName = Comparator.comparing(item -> new ItemStack(item).getHoverName().getString()
                .toLowerCase(Locale.ROOT));
        available.sort(byName);
        selected.sort(byName);

        this.availableList.replaceItems(available);
        this.selectedList.replaceItems(selected);
    }

    private boolean matchesFilter(Item item) {
        // A blank or whitespace-only query matches every item.
        if (this.filterText.isBlank()) {
            return true;
        }
        // For example " Stone" becomes "stone", which matches any name containing stone and also
        // ids such as "minecraft:stone".
        String query = this.filterText.toLowerCase(Locale.ROOT).trim();
        String name = new ItemStack(item).getHoverName().getString().toLowerCase(Locale.ROOT);
        // String.valueOf turns a null key into the text "null" instead of throwing.
        String id = String.valueOf(BuiltInRegistries.ITEM.getKey(item)).toLowerCase(Locale.ROOT);
        return name.contains(query) || id.contains(query);
    }

    /** Entry clicked: moves the item to the other list. */
    void onItemClicked(Item item, boolean fromSelectedList) {
        // fromSelectedList decides whether the item is removed or added; the full refresh then
        // rebuilds both columns and scrolls each back to the top.
        ModConfig config = PickupBlacklistClient.getConfig();
        if (fromSelectedList) {
            config.removeItem(item);
        } else {
            config.addItem(item);
        }
        this.refreshLists();
    }

    @Override
    public boolean isPauseScreen() {
        // The game stays paused while this screen is open.
        return true;
    }

    /**
     * Each instance is bound to one side; selectedSide is passed back on clicks so the screen
     * knows which way to move the item.
     */
    private final class ItemPickerList extends ObjectSelectionList<ItemPickerList.Entry> {
        private final boolean selectedSide;

        ItemPickerList(int x, int y, int width, int height, boolean selectedSide) {
            // Each row is 24 px high, enough for the 16 px icon drawn at y+4 and the text at y+8.
            super(FilterConfigScreen.this.minecraft, width, height, y, ROW_HEIGHT);
            this.selectedSide = selectedSide;
            // The constructor takes no x; position and size are set here.
            this.updateSizeAndPosition(width, height, x, y);
        }

        /** Rebuilds the row set and scrolls back to the top. */
        void replaceItems(List<Item> items) {
            List<Entry> entries = new ArrayList<>(items.size());
            for (Item item : items) {
                entries.add(new Entry(item));
            }
            this.replaceEntries(entries);
            // A new row set can be shorter than the old scroll offset, so the list scrolls back to
            // the top.
            this.setScrollAmount(0);
        }

        @Override
        public int getRowWidth() {
            // Rows are 12 px narrower than the list itself.
            return this.width - 12;
        }

        private final class Entry extends ObjectSelectionList.Entry<Entry> {
            private final Item item;
            private final ItemStack stack;

            Entry(Item item) {
                this.item = item;
                this.stack = new ItemStack(item);
            }

            @Override
            public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
                int x = this.getContentX();
                int y = this.getContentY();
                // Draws the item icon 2 px in from the left and 4 px down so it sits in the middle
                // of the 24 px row.
                graphics.item(this.stack, x + 2, y + 4);

                String name = this.stack.getHoverName().getString();
                int textX = x + 22;
                // Text starts 22 px in and may use the content width minus 24, never less than 8,
                // e.g. 176 gives 152 px before the name is clipped.
                int maxWidth = Math.max(8, this.getContentWidth() - 24);
                String clipped = FilterConfigScreen.this.font.plainSubstrByWidth(name, maxWidth);
                // Opaque white ARGB text with a drop shadow.
                graphics.text(FilterConfigScreen.this.font, clipped, textX, y + 8, 0xFFFFFFFF, true);

                if (hovered) {
                    // While the row is hovered, the full item tooltip is shown at the cursor.
                    graphics.setTooltipForNextFrame(FilterConfigScreen.this.font, this.stack, mouseX, mouseY);
                }
            }

            @Override
            public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
                // Only a left click moves the item; other buttons return false so the event goes
                // on to other handlers.
                if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                    FilterConfigScreen.this.onItemClicked(this.item, ItemPickerList.this.selectedSide);
                    return true;
                }
                return false;
            }

            @Override
            public Component getNarration() {
                // Screen readers read the item's display name for this row.
                return this.stack.getHoverName();
            }
        }
    }
}
