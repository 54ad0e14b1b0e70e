// Stand-in for Fabric Loader's launcher: reads each fabric.mod.json, applies the mods' mixins, calls their client entrypoints and runs the stand-in client.
package net.fabricmc.loader.launch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Usage: {@code Launcher [--gameDir DIR]}, by default {@code run}. Also the class loader of the game and the mods. */
public final class Launcher extends ClassLoader {
    static Launcher game;
    /** The Mixin library starts once in a process. */
    private static IMixinTransformer transformer;

    private Launcher() {
        super(Launcher.class.getClassLoader());
    }

    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().gameDir = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run");
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        // As in Fabric Loader, the game is a mod too.
        FabricLoader.getInstance().modIds = Stream.concat(Stream.of("minecraft"), mods.stream().map(mod -> mod.get("id").getAsString())).toList();
        game = new Launcher();
        if (transformer == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            for (JsonObject mod : mods) {
                // Each mixins entry is read with getAsString, so only the plain config-name form
                // works; Fabric Loader also accepts an object with a config and an environment,
                // which throws here.
                for (JsonElement config : array(mod, "mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((LauncherMixinService) MixinService.getService()).createTransformer();
        }
        Class<?> minecraft = game.loadClass("net.minecraft.client.Minecraft");
        Object client = minecraft.getConstructor().newInstance();
        for (JsonObject mod : mods) {
            // Entrypoints likewise must be plain class names; Fabric Loader also accepts objects
            // with an adapter and a value, and Class::member references, which fail here.
            for (JsonElement entrypoint : array(mod.getAsJsonObject("entrypoints"), "client")) {
                ((ClientModInitializer) game.loadClass(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
        minecraft.getMethod("run").invoke(client);
    }

    private static JsonArray array(JsonObject object, String member) {
        return object != null && object.has(member) ? object.getAsJsonArray(member) : new JsonArray();
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            // The game's and the mods' classes come from directories; the loader's own and the libraries from the parent.
            URL url = getParent().getResource(name.replace('.', '/') + ".class");
            if (url == null || !url.getProtocol().equals("file")
                    || name.startsWith("net.fabricmc.loader.") || name.startsWith("net.fabricmc.api.")) {
                return super.loadClass(name, resolve);
            }
            try (InputStream in = url.openStream()) {
                byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}
