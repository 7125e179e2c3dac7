// Stand-in server, driven by console lines.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final World world = new World();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Runnable, long[]> timers = new LinkedHashMap<>();
    private URL jar;
    private JavaPlugin plugin;
    private long tick;

    public static void main(String[] args) throws Exception {
        Server server = Bukkit.server = new Server();
        server.jar = new File(args[0]).toURI().toURL();
        server.load();
        for (Scanner console = new Scanner(System.in); console.hasNextLine(); ) {
            server.run(console.nextLine().split(" "));
        }
        server.plugin.disable();
    }

    private void load() throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar});
        Map<String, String> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass(yml.get("main")).getConstructor().newInstance();
        plugin.enable(new File("plugins", yml.get("name")));
    }

    private void run(String[] args) throws Exception {
        int n = args.length;
        Block block = n < 5 ? null : world.getBlockAt(Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]));
        Player player = players.get(args[n > 1 ? 1 : 0]);
        switch (args[0]) {
            case "place" -> block.type = Material.valueOf(args[1]);
            case "join" -> fire(new PlayerJoinEvent(players.computeIfAbsent(args[1], Player::new)));
            case "hold" -> {
                player.mainHand = Material.valueOf(args[2]);
                player.offHand = Material.valueOf(args[3]);
            }
            case "click" -> {
                fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
                Material disc = player.mainHand.name().startsWith("MUSIC") ? player.mainHand : player.offHand;
                if (block.getType() == Material.JUKEBOX) use(block, disc.name().startsWith("MUSIC") ? disc : null);
            }
            case "break" -> {
                fire(new BlockBreakEvent(block));
                use(block, null);
                block.type = Material.AIR;
            }
            case "wait" -> {
                for (long end = tick + 20 * Long.parseLong(args[1]); tick < end; tick++) {
                    Thread.sleep(50);
                    timers.forEach((task, next) -> {
                        if (next[0] <= tick) {
                            next[0] += next[1];
                            task.run();
                        }
                    });
                }
            }
            case "reload" -> {
                plugin.disable();
                listeners.clear();
                timers.clear();
                load();
            }
        }
    }

    private void use(Block jukebox, Material disc) {
        for (Player player : players.values()) {
            if (jukebox.isPlaying()) player.stopSound(Sound.valueOf(jukebox.record.name()));
            else if (disc != null) player.playSound(jukebox.getLocation(), Sound.valueOf(disc.name()), 1, 1);
        }
        jukebox.record = jukebox.isPlaying() ? null : disc;
    }

    private void fire(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Calls every annotated public method whose first parameter accepts the event,
                // with no priority order and ignoreCancelled unused, unlike Bukkit.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public void schedule(Runnable task, long delay, long period) { timers.put(task, new long[] {tick + delay, period}); }

    /**
     * Returns the server itself, where Bukkit hands back a separate PluginManager.
     */
    public Server getPluginManager() { return this; }

    /**
     * The plugin argument is ignored, where Bukkit records which plugin owns the listener.
     */
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }
}
