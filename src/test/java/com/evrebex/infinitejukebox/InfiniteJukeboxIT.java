package com.evrebex.infinitejukebox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InfiniteJukeboxIT {
    static final String START = "place JUKEBOX 0 64 0\njoin P1\nhold P1 MUSIC_DISC_CAT AIR\nclick P1 0 64 0\n",
            HEAR = "P1 hears CAT at 0 64 0\n", BOTH = HEAR + "P2 hears CAT at 0 64 0\n",
            STOP = "P1 stops hearing CAT\nP2 stops hearing CAT\n";

    @TempDir
    Path dir;

    String run(boolean oneSecond, String lines) throws Exception {
        Path folder = Files.createDirectories(dir.resolve("plugins/InfiniteJukebox"));
        if (oneSecond) Files.writeString(folder.resolve("config.yml"), "music-duration: {MUSIC_DISC_CAT: 1}");
        String cp = String.join(":", Stream.of(System.getProperty("java.class.path").split(":"))
                .filter(path -> path.matches(".*(stand-in|snakeyaml).*")).toList());
        Process server = new ProcessBuilder("java", "-cp", cp, "org.bukkit.Server", System.getProperty("user.dir")
                + "/target/InfiniteJukebox-1.0.jar").directory(dir.toFile()).redirectErrorStream(true).start();
        server.getOutputStream().write(lines.getBytes());
        // Closing input ends the server's console loop, which then disables the plugin;
        // readAllBytes waits until the process has closed its output.
        server.getOutputStream().close();
        return new String(server.getInputStream().readAllBytes()).replace("MUSIC_DISC_", "");
    }

    @Test
    void enableWritesConfigAndStartsMetrics() throws Exception {
        run(false, "");
        assertTrue(Files.readString(dir.resolve("plugins/InfiniteJukebox/config.yml")).contains("MUSIC_DISC_CAT: 185"));
        assertTrue(Files.exists(dir.resolve("plugins/bStats/config.yml")));
    }

    @Test
    void listedDiscInEitherHandStartsOne() throws Exception {
        String out = run(true, START + "place JUKEBOX 1 64 0\nplace STONE 2 64 0\nhold P1 AIR MUSIC_DISC_CAT\nclick P1 1 64 0\n"
                + "click P1 2 64 0\nplace JUKEBOX 3 64 0\nhold P1 MUSIC_DISC_FAR AIR\nclick P1 3 64 0\njoin P2\n");
        // Only P2's lines are kept and sorted, so the order in which jukeboxes reach a joining
        // player does not matter; no line is expected for the stone block or the FAR disc.
        assertEquals("[P2 hears CAT at 0 64 0, P2 hears CAT at 1 64 0]", out.lines().filter(s -> s.startsWith("P2")).sorted().toList().toString());
    }

    @Test
    void loopReplaysForEveryoneUntilBroken() throws Exception {
        assertEquals(BOTH + "P2 stops hearing CAT\n" + BOTH + STOP + STOP, run(true, START + "join P2\nwait 16\nbreak P1 0 64 0\n"));
    }

    @Test
    void clickingPlayingJukeboxRemovesIt() throws Exception {
        assertEquals(HEAR + "P1 stops hearing CAT\n", run(false, START + "click P1 0 64 0\njoin P2\n"));
    }

    @Test
    void restartRestoresJukeboxesNotRemoved() throws Exception {
        assertEquals(BOTH + STOP, run(false, START + "reload\njoin P2\nclick P1 0 64 0\nreload\njoin P3\n"));
    }
}
