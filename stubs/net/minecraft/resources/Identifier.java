// Stand-in for Minecraft's Identifier: a "namespace:path" id.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    /**
     * Nothing is checked here, unlike the game, which throws on invalid characters.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier tryParse(String text) {
        if (!text.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) {
            return null;
        }
        int colon = text.indexOf(':');
        return new Identifier(colon < 0 ? "minecraft" : text.substring(0, colon), text.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
