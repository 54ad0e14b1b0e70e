// Stand-in for the Minecraft client: no window; it reads one command a line from standard input and runs a tick after each.
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public final class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final LocalPlayer player = new LocalPlayer();
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void run() throws IOException {
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 2);
            String arg = words.length > 1 ? words[1] : "";
            Screen screen = gui.screen();
            switch (words[0]) {
                // The GLFW code of a letter key is its upper-case character.
                case "key" -> keyMappings.stream()
                        .filter(mapping -> arg.length() == 1 && mapping.key == Character.toUpperCase(arg.charAt(0)))
                        .forEach(mapping -> mapping.clickCount++);
                case "screen" -> {
                    if (screen == null) {
                        System.out.println("no screen");
                    } else {
                        // Screens draw only on the screen command, with the mouse at -1,-1; the
                        // real client draws the open screen every frame.
                        screen.extractRenderState(new GuiGraphicsExtractor(), -1, -1, 0);
                    }
                }
                case "type" -> {
                    if (screen != null && screen.getFocused() instanceof EditBox box) {
                        box.setValue(arg);
                    }
                }
                case "click" -> {
                    if (screen == null || !screen.clickLabel(arg)) {
                        System.out.println("nothing shows " + arg);
                    }
                }
                case "touch" -> touch(arg);
                default -> System.out.println("unknown command: " + line);
            }
            // Even an unknown command gets a tick here, and ticks are paced by input; the real
            // client ticks twenty times a second on its own clock.
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        }
    }

    private void touch(String itemId) {
        Identifier id = Identifier.tryParse(itemId);
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) {
            System.out.println("no item " + itemId);
            return;
        }
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(id));
        new ItemEntity(stack).playerTouch(player);
        System.out.println((player.inventory.contains(stack) ? "picked up " : "left on the ground ") + itemId);
    }
}
