// Stand-in for Fabric Loader's API: where the game keeps its files.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** Set by the launcher. */
    public Path gameDir = Path.of("run");
    public List<String> modIds = List.of();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
