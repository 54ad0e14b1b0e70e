// Stand-in for Minecraft's built-in registries: the item registry, filled with a handful of the game's items.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        // Only these seven items are registered, unlike the game's registry, which holds every
        // item.
        for (String path : List.of("air", "cobblestone", "diamond", "dirt", "oak_log", "rotten_flesh", "stick")) {
            ITEM.register(Identifier.fromNamespaceAndPath("minecraft", path), new Item());
        }
    }

    public static final class Registry<T> implements Iterable<T> {
        private final Map<Identifier, T> byId = new LinkedHashMap<>();
        private final Map<T, Identifier> keys = new HashMap<>();

        void register(Identifier id, T value) {
            byId.put(id, value);
            keys.put(value, id);
        }

        public Identifier getKey(T value) {
            return keys.get(value);
        }

        public boolean containsKey(Identifier id) {
            return byId.containsKey(id);
        }

        /**
         * An unknown id gives null here, unlike the game's item registry, which falls back to air.
         */
        public T getValue(Identifier id) {
            return byId.get(id);
        }

        @Override
        public Iterator<T> iterator() {
            return byId.values().iterator();
        }
    }
}
