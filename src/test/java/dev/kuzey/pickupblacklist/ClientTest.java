/*
 * Drives the whole client end to end. play optionally writes a config, feeds the commands to
 * Launcher.main as lines of standard input, and returns everything printed as lines. saved reads
 * back the config the mod wrote, with whitespace removed. Some tests play twice in one game
 * directory and depend on the config saved by the first run.
 */
package dev.kuzey.pickupblacklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.launch.Launcher;

import org.junit.jupiter.api.Test;

/** Runs the mod as a user does: through the launcher, with typed commands. */
class ClientTest {
    /** Game directories of this run only, so that each starts with no config file. */
    private static final Path RUNS = Path.of("target/runs", String.valueOf(ProcessHandle.current().pid()));

    private static String saved(String gameDir) throws Exception {
        // Removing all whitespace makes the expected JSON independent of pretty-printing, but it
        // would also drop spaces inside strings.
        return Files.readString(RUNS.resolve(gameDir + "/config/pickup_blacklist.json")).replaceAll("\\s", "");
    }

    /** Starts the client, first writing {@code json} to the config file unless it is null. */
    private static List<String> play(String gameDir, String json, String... commands) throws Exception {
        if (json != null) {
            Files.createDirectories(RUNS.resolve(gameDir + "/config"));
            Files.writeString(RUNS.resolve(gameDir + "/config/pickup_blacklist.json"), json);
        }
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // The client's run loop reads until end of input, so the launch returns once the last
        // command and its tick are done.
        System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes()));
        System.setOut(new PrintStream(shown, true));
        try {
            Launcher.main(new String[] {"--gameDir", RUNS.resolve(gameDir).toString()});
        } finally {
            // Restored in finally so a failed launch does not leave later tests on this run's
            // streams.
            System.setIn(in);
            System.setOut(out);
        }
        return shown.toString().lines().toList();
    }

    @Test
    void startWritesDefaultsAndKeyHCyclesAndSavesTheMode() throws Exception {
        play("cycle", null);
        assertEquals("{\"mode\":\"blacklist\",\"items\":[\"minecraft:cobblestone\",\"minecraft:rotten_flesh\"]}", saved("cycle"));
        // Each play reads the mode the previous one saved, so one H per run steps Blacklist to
        // Whitelist to Off and back to Blacklist.
        for (String mode : List.of("Whitelist", "Off", "Blacklist")) {
            assertEquals(List.of("overlay: Pickup filter: " + mode), play("cycle", null, "key H"));
            assertTrue(saved("cycle").contains(mode.toLowerCase()));
        }
    }

    @Test
    void filterScreenSearchesMovesItemsCyclesTheModeAndCloses() throws Exception {
        List<String> shown = play("screen", null, "key B", "type dia", "screen", "click Diamond", "type oak_", "screen",
                "type", "click Mode: Blacklist", "screen");
        // Only left-list rows at x 36 are kept, in drawing order: one row for each search, then
        // Dirt, Oak Log and Stick 24 pixels apart once the bare type empties the search.
        assertEquals(List.of("36,68 Diamond", "36,68 Oak Log", "36,68 Dirt", "36,92 Oak Log", "36,116 Stick"),
                shown.stream().filter(line -> line.startsWith("36,")).toList());
        assertTrue(shown.contains("192,92 Diamond") && shown.contains("162,24 Mode: Whitelist"));
        assertTrue(saved("screen").contains("whitelist") && saved("screen").contains("diamond"));

        // This second start reads the saved whitelist back; Done must save and close, leaving no
        // screen and no diamond.
        assertEquals(List.of("no screen"), play("screen", null, "key B", "click Diamond", "click Done", "screen"));
        assertTrue(!saved("screen").contains("diamond"));
    }

    @Test
    void keyBOpensAndClosesTheScreenAndKeyHReopensItWithTheNewMode() throws Exception {
        List<String> shown = play("open", null, "key B", "screen", "key H", "screen", "key B", "screen");
        // Entries 0 and 2 come from the first screen print, before H; the last entry comes after
        // the second B has closed the screen.
        assertEquals(List.of("127,8 Item Filter", "162,24 Mode: Blacklist", "no screen"),
                List.of(shown.get(0), shown.get(2), shown.get(shown.size() - 1)));
        assertTrue(shown.contains("162,24 Mode: Whitelist"));
    }

    @Test
    void blockedItemsStayOnTheGroundInEachMode() throws Exception {
        String cobblestone = "touch minecraft:cobblestone";
        String dirt = "touch minecraft:dirt";
        // Blacklist blocks only listed items, Whitelist blocks the rest, and Off blocks none; each
        // H prints its overlay between the groups.
        assertEquals(List.of("left on the ground minecraft:cobblestone", "picked up minecraft:dirt",
                        "overlay: Pickup filter: Whitelist", "picked up minecraft:cobblestone", "left on the ground minecraft:dirt",
                        "overlay: Pickup filter: Off", "picked up minecraft:cobblestone", "picked up minecraft:dirt"),
                play("pickup", null, cobblestone, dirt, "key H", cobblestone, dirt, "key H", cobblestone, dirt));
    }

    @Test
    void theOldLayoutIsMigratedWithoutBlankOrRepeatedEntries() throws Exception {
        // enabled false starts in Off, so the first touch succeeds and one H gives Blacklist; the
        // rewritten file drops the blank entry and the repeated dirt.
        assertEquals(List.of("picked up minecraft:stick", "overlay: Pickup filter: Blacklist", "left on the ground minecraft:stick"),
                play("old", "{\"enabled\":false,\"blacklistedItems\":[\"minecraft:dirt\",\" \",\"minecraft:stick\",\"minecraft:dirt\"]}",
                        "touch minecraft:stick", "key H", "touch minecraft:stick"));
        assertEquals("{\"mode\":\"blacklist\",\"items\":[\"minecraft:dirt\",\"minecraft:stick\"]}", saved("old"));
    }

    @Test
    void badValuesAreSkippedAndMalformedJsonIsLeftAlone() throws Exception {
        // The unknown mode falls back to blacklist, and the bad ids are skipped, so stick is
        // blocked while dirt is not.
        assertEquals(List.of("left on the ground minecraft:stick", "picked up minecraft:dirt"),
                play("bad", "{\"mode\":\"sometimes\",\"items\":[\"Not An Id\",\"minecraft:unknown\",\"minecraft:stick\"]}",
                        "touch minecraft:stick", "touch minecraft:dirt"));
        for (String json : List.of("{\"mode\":\" \"}", "{\"mode\":\"off\",,}")) {
            assertEquals(List.of("left on the ground minecraft:cobblestone"), play("bad", json, "touch minecraft:cobblestone"));
        }
        // Malformed JSON still blocks cobblestone, yet the file is left exactly as written.
        assertEquals("{\"mode\":\"off\",,}", saved("bad"));
    }
}
