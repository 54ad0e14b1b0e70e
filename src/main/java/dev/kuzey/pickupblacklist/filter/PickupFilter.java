package dev.kuzey.pickupblacklist.filter;

import dev.kuzey.pickupblacklist.PickupBlacklistClient;
import dev.kuzey.pickupblacklist.config.FilterMode;
import dev.kuzey.pickupblacklist.config.ModConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Holds the currently-configured item list in pre-resolved {@link Set} form and exposes the
 * {@link #shouldBlock(ItemStack)} check.
 *
 * <p>The config calls {@link #refresh(ModConfig)} whenever the list is mutated or a new config
 * is loaded.</p>
 */
public final class PickupFilter {
    /** The resolved items referenced by the config's id list, rebuilt whenever the config changes. */
    private static Set<Item> listedItems = Set.of();

    private PickupFilter() {
    }

    /**
     * The set is rebuilt from scratch; skipped entries are only logged and stay in the config's id
     * list.
     */
    public static void refresh(ModConfig config) {
        Set<Item> resolved = new HashSet<>();
        for (String rawId : config.getItems()) {
            if (rawId == null || rawId.isBlank()) {
                PickupBlacklistClient.LOGGER.warn("Skipping blank list entry");
                continue;
            }
            // tryParse returns null for a malformed id instead of throwing; an id without a
            // namespace such as "stone" is read in the minecraft namespace.
            Identifier id = Identifier.tryParse(rawId.trim());
            if (id == null) {
                PickupBlacklistClient.LOGGER.warn("Invalid item id in list (ignored): '{}'", rawId);
                continue;
            }
            // Checked first so an id absent from the registry is skipped rather than looked up.
            if (!BuiltInRegistries.ITEM.containsKey(id)) {
                PickupBlacklistClient.LOGGER.warn("Unknown item id in list (ignored): '{}'", rawId);
                continue;
            }
            resolved.add(BuiltInRegistries.ITEM.getValue(id));
        }
        // The field is replaced as a whole and never changed in place, so shouldBlock sees either
        // the old set or the new one.
        listedItems = Collections.unmodifiableSet(resolved);
        PickupBlacklistClient.LOGGER.info("Resolved {} listed item(s) for {} mode", listedItems.size(),
                config.getMode().name().toLowerCase(Locale.ROOT));
    }

    /**
     * Returns {@code true} when picking up {@code stack} should be blocked under the current
     * configuration.
     *
     * <ul>
     *   <li>{@link FilterMode#OFF} never blocks anything.</li>
     *   <li>{@link FilterMode#BLACKLIST} blocks items that ARE in the list.</li>
     *   <li>{@link FilterMode#WHITELIST} blocks items that are NOT in the list.</li>
     * </ul>
     */
    public static boolean shouldBlock(ItemStack stack) {
        ModConfig config = PickupBlacklistClient.getConfig();
        // Nothing is blocked before the config is loaded, and an empty stack is never blocked,
        // even in WHITELIST mode.
        if (config == null || stack == null || stack.isEmpty()) return false;
        FilterMode mode = config.getMode();
        if (!mode.blocksPickups()) return false;
        boolean listed = listedItems.contains(stack.getItem());
        // WHITELIST with [cobblestone] blocks dirt and lets cobblestone through; an empty list in
        // that mode blocks every non-empty stack.
        return mode == FilterMode.WHITELIST ? !listed : listed;
    }
}
