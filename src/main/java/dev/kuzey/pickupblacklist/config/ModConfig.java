package dev.kuzey.pickupblacklist.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import dev.kuzey.pickupblacklist.PickupBlacklistClient;
import dev.kuzey.pickupblacklist.filter.PickupFilter;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Plain data carrier for the user's filter configuration, persisted as a pretty-printed JSON file
 * at {@code config/pickup_blacklist.json}.
 *
 * <p>Higher-level helpers (the {@link FilterMode} enum in {@link #getMode()}) are provided as
 * regular methods so they aren't serialised.
 */
public final class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("pickup_blacklist.json");

    /** Current filter mode, stored as a lowercase enum name ({@code "off"}/{@code "blacklist"}/{@code "whitelist"}). */
    private String mode = FilterMode.BLACKLIST.name().toLowerCase(Locale.ROOT);

    /**
     * Namespaced item ids of interest, interpreted according to {@link #mode}.
     * De-duplicated on load while keeping the original order; defaults to cobblestone + rotten flesh.
     */
    private List<String> items = defaultItems();

    // Legacy fields read only for migration from older config layouts (never written back).
    @SerializedName("enabled")
    private Boolean legacyEnabled;
    @SerializedName("blacklistedItems")
    private List<String> legacyBlacklistedItems;

    public FilterMode getMode() {
        // The stored string is parsed on every call, so an unknown stored value always reads as
        // BLACKLIST.
        return FilterMode.fromString(mode);
    }

    public void setMode(FilterMode mode) {
        this.mode = mode.name().toLowerCase(Locale.ROOT);
    }

    public List<String> getItems() {
        // Returns the live list; changing it directly bypasses saveAndRefresh, so PickupFilter
        // keeps the old set until the next refresh.
        return items;
    }

    public boolean containsItem(Item item) {
        if (item == null || item == Items.AIR) return false;
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        if (id == null) return false;
        String key = id.toString();
        // Compares raw id strings, so an entry whose id is unknown to the registry still matches
        // its own text here even though PickupFilter skipped it.
        for (String entry : items) {
            if (key.equals(entry)) return true;
        }
        return false;
    }

    public void addItem(Item item) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        // Air is never stored, and a repeat add returns without writing the file.
        if (id == null || item == Items.AIR) return;
        String key = id.toString();
        if (items.contains(key)) return;
        items.add(key);
        saveAndRefresh();
    }

    public void removeItem(Item item) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        if (id == null) return;
        // The file is written only when an entry was actually removed.
        if (items.remove(id.toString())) {
            saveAndRefresh();
        }
    }

    /** Persists the config and rebuilds the in-memory {@link PickupFilter} cache from it. */
    public void saveAndRefresh() {
        // Refresh runs even when save() failed, because save() only logs errors; the filter then
        // follows changes that are not on disk.
        save();
        PickupFilter.refresh(this);
    }

    // ---------------------------------------------------------------------
    // Load / save helpers
    // ---------------------------------------------------------------------

    public static ModConfig load() {
        // On first run the defaults are written so a file exists for the user to edit.
        if (!Files.exists(CONFIG_PATH)) {
            ModConfig defaults = new ModConfig();
            defaults.save();
            PickupFilter.refresh(defaults);
            PickupBlacklistClient.LOGGER.info("Created default config at {}", CONFIG_PATH);
            return defaults;
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
            if (loaded == null) {
                // Empty file: fall back to defaults in memory without overwriting the file.
                PickupBlacklistClient.LOGGER.error(
                        "Config file {} was empty or invalid; keeping defaults in memory (file not overwritten)", CONFIG_PATH);
                // Nothing is written here, but the next saveAndRefresh (mode key, add or remove)
                // writes these defaults over the existing file.
                ModConfig fallback = new ModConfig();
                PickupFilter.refresh(fallback);
                return fallback;
            }
            // Normalised before refreshing so the filter is built from the migrated, trimmed and
            // de-duplicated list.
            loaded.normalize();
            PickupFilter.refresh(loaded);
            PickupBlacklistClient.LOGGER.info("Loaded config from {} ({} entries, mode {})",
                    CONFIG_PATH, loaded.items.size(), loaded.getMode().name().toLowerCase(Locale.ROOT));
            return loaded;
        } catch (JsonSyntaxException e) {
            // Malformed JSON: use in-memory defaults and leave the file on disk untouched.
            PickupBlacklistClient.LOGGER.error(
                    "Failed to parse config {}; keeping previous/default values in memory and leaving the file untouched: {}",
                    CONFIG_PATH, e.getMessage());
            // Same as the empty-file case: the file stays as it is only until the next save.
            ModConfig fallback = new ModConfig();
            PickupFilter.refresh(fallback);
            return fallback;
        } catch (IOException e) {
            PickupBlacklistClient.LOGGER.error("Failed to read config {}; using defaults in memory: {}", CONFIG_PATH, e.toString());
            ModConfig fallback = new ModConfig();
            PickupFilter.refresh(fallback);
            return fallback;
        }
    }

    /**
     * Gson leaves out null fields because serializeNulls is not enabled, so clearing the legacy
     * fields keeps them out of the written file.
     */
    public void save() {
        // Never persist pre-migration fields alongside the current mode/items layout.
        legacyEnabled = null;
        legacyBlacklistedItems = null;
        // Keep the mode string normalised to lowercase before writing.
        mode = getMode().name().toLowerCase(Locale.ROOT);
        try {
            // Creates the config directory if it is absent; this does nothing when it already
            // exists.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            // Failures are only logged, and the caller keeps working with the in-memory values.
            PickupBlacklistClient.LOGGER.error("Failed to save config {}: {}", CONFIG_PATH, e.toString());
        }
    }

    // ---------------------------------------------------------------------
    // Internals
    // ---------------------------------------------------------------------

    /** Drops blanks, keeps one-off migration for older config field names, and de-duplicates. */
    private void normalize() {
        // An explicit "items": null in the file leaves this field null.
        if (items == null) items = new ArrayList<>();

        // Migrate from the old config layout (blacklistedItems + enabled=false => OFF).
        // Gson keeps the default items when the file has none.
        if ((items.isEmpty() || items.equals(defaultItems())) && legacyBlacklistedItems != null && !legacyBlacklistedItems.isEmpty()) {
            items = new ArrayList<>(legacyBlacklistedItems);
        }
        FilterMode parsed = getMode();
        // Only an explicit enabled=false forces OFF; true or a missing value keeps the stored
        // mode.
        if (Boolean.FALSE.equals(legacyEnabled) && parsed != FilterMode.OFF) {
            parsed = FilterMode.OFF;
        }
        legacyEnabled = null;
        legacyBlacklistedItems = null;
        // Rewritten in canonical form, so an unknown stored value becomes "blacklist".
        mode = parsed.name().toLowerCase(Locale.ROOT);

        // Entries are trimmed before de-duplication and the first occurrence keeps its place: ["
        // a:b", "a:b", "", "c:d"] becomes ["a:b", "c:d"].
        Set<String> unique = new LinkedHashSet<>();
        for (String entry : items) {
            if (entry == null || entry.isBlank()) continue;
            unique.add(entry.trim());
        }
        items = new ArrayList<>(unique);
    }

    /**
     * A fresh list on every call, so one config's edits never touch another's list or the copy
     * compared against during migration.
     */
    private static List<String> defaultItems() {
        List<String> defaults = new ArrayList<>();
        defaults.add("minecraft:cobblestone");
        defaults.add("minecraft:rotten_flesh");
        return defaults;
    }
}
