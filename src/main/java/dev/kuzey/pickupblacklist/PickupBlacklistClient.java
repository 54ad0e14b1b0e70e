/*
 * Client entry point that loads the filter config and wires two key bindings to it: H cycles the
 * filter mode and B toggles the filter config screen. Both keys are polled at the end of every
 * client tick, and their handlers change the shared static config. That config is assigned once
 * during initialization, so getConfig returns null before then.
 */
package dev.kuzey.pickupblacklist;

import com.mojang.blaze3d.platform.InputConstants;

import dev.kuzey.pickupblacklist.config.FilterMode;
import dev.kuzey.pickupblacklist.config.ModConfig;
import dev.kuzey.pickupblacklist.gui.FilterConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PickupBlacklistClient implements ClientModInitializer {
    public static final String MOD_ID = "pickup_blacklist";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "general"));

    private static KeyMapping cycleModeKey;
    private static KeyMapping openGuiKey;
    /**
     * Until onInitializeClient runs this is null, and PickupFilter.shouldBlock then blocks
     * nothing.
     */
    private static ModConfig config;

    @Override
    public void onInitializeClient() {
        // Loaded before the keys exist; ModConfig.load also rebuilds the PickupFilter item set, so
        // filtering works from the first tick.
        config = ModConfig.load();

        cycleModeKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.pickup_blacklist.cycle_mode",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_H,
                CATEGORY));
        openGuiKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.pickup_blacklist.open_gui",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_B,
                CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Draining in a loop handles every press queued this tick, so two presses of H in one
            // tick move OFF to WHITELIST.
            while (cycleModeKey.consumeClick()) {
                cycleMode(client);
            }
            while (openGuiKey.consumeClick()) {
                openOrCloseGui(client);
            }
        });

        LOGGER.info("Pickup Blacklist loaded (mode {})", config.getMode().name().toLowerCase());
    }

    /**
     * The currently loaded configuration. Non-null after {@link #onInitializeClient()} runs.
     */
    public static ModConfig getConfig() {
        return config;
    }

    private static void cycleMode(Minecraft client) {
        // Example: BLACKLIST becomes WHITELIST, which is then written to disk and applied to the
        // filter.
        FilterMode next = config.getMode().next();
        config.setMode(next);
        config.saveAndRefresh();

        // With no player (for example on the title screen) the message is skipped, but the mode is
        // still saved.
        if (client.player != null) {
            client.player.sendOverlayMessage(
                    Component.translatable("message.pickup_blacklist.mode", next.label()));
        }

        // Reopen an already open config screen so it reflects the new mode.
        if (client.gui.screen() instanceof FilterConfigScreen) {
            client.gui.setScreen(new FilterConfigScreen());
        }
    }

    private static void openOrCloseGui(Minecraft client) {
        // B only closes this mod's own screen, and it only opens the screen when no other screen
        // is showing, so pressing it in chat or another menu does nothing.
        if (client.gui.screen() instanceof FilterConfigScreen) {
            client.gui.setScreen(null);
        } else if (client.gui.screen() == null) {
            client.gui.setScreen(new FilterConfigScreen());
        }
    }
}
