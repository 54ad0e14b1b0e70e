package dev.kuzey.pickupblacklist.config;

import java.util.Locale;

import net.minecraft.network.chat.Component;

/**
 * The three filtering behaviours the mod can be in.
 *
 * <ul>
 *   <li>{@link #OFF} – nothing is ever blocked, regardless of the item list.</li>
 *   <li>{@link #BLACKLIST} – listed items are blocked.</li>
 *   <li>{@link #WHITELIST} – any item NOT in the list is blocked (inverted semantics).</li>
 * </ul>
 */
public enum FilterMode {
    OFF,
    BLACKLIST,
    WHITELIST;

    /** Returns the next mode in the cycle OFF → BLACKLIST → WHITELIST → OFF. */
    public FilterMode next() {
        // Exhaustive switch with no default: a new constant will not compile until it gets a case
        // here.
        return switch (this) {
            case OFF -> BLACKLIST;
            case BLACKLIST -> WHITELIST;
            case WHITELIST -> OFF;
        };
    }

    /** Whether this mode ever blocks anything (i.e. the list is being used at all). */
    public boolean blocksPickups() {
        return this != OFF;
    }

    public Component label() {
        // WHITELIST gives the key "mode.pickup_blacklist.whitelist"; Locale.ROOT keeps the case
        // mapping the same in every system locale.
        return Component.translatable("mode.pickup_blacklist." + name().toLowerCase(Locale.ROOT));
    }

    /** Parses a stored mode name, defaulting to {@link #BLACKLIST} for unknown/blank values. */
    public static FilterMode fromString(String raw) {
        if (raw == null || raw.isBlank()) {
            return BLACKLIST;
        }
        try {
            // Trimming and upper-casing accept " Whitelist " as WHITELIST; unknown names fall back
            // to BLACKLIST, the same as blank ones.
            return valueOf(raw.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return BLACKLIST;
        }
    }
}
