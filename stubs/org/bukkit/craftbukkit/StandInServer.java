// Stand-in server (stubs/, see README): does the Minecraft server's part for KiteBoard and nothing more.
package org.bukkit.craftbukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The stand-in server: worlds, players, plug-in, scheduler and one console that takes the host's
 * input lines. Each server version the adapters know has a CraftServer subclass in its own
 * package, which is how the plug-in tells the version; everything the server says goes to out.
 */
public class StandInServer implements Server {

    private static final long TICK_MILLIS = 50;

    private final Consumer<String> out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final StandInPluginManager pluginManager = new StandInPluginManager();
    private final StandInScheduler scheduler = new StandInScheduler(logger);
    private final Scoreboard mainScoreboard = new StandInScoreboard();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager() {
        @Override
        public Scoreboard getMainScoreboard() {
            return mainScoreboard;
        }

        @Override
        public Scoreboard getNewScoreboard() {
            return new StandInScoreboard();
        }
    };
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> joined = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out("-> CONSOLE: " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private JavaPlugin plugin;
    private long nextTickAt;

    public StandInServer(Consumer<String> out) {
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() == null ? "" : " " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // Only these three worlds exist, and none is read from the folder. getWorld looks names up
        // exactly as given, whereas CraftBukkit lowercases them first.
        for (String world : Arrays.asList("world", "world_nether", "world_the_end")) {
            worlds.put(world, () -> world);
        }
    }

    /**
     * Starts a server of the given version (such as 1_8_R3) in folder, then loads the plug-in of
     * plugin.yml into folder/plugins and enables it, with PlaceholderAPI reported as enabled before
     * it, and runs the first tick. A version with no classes in stubs/ starts this plain server.
     */
    public static StandInServer boot(String version, File folder, Consumer<String> out) throws Exception {
        StandInServer server;
        try {
            server = (StandInServer) Class.forName("org.bukkit.craftbukkit.v" + version + ".CraftServer")
                    .getConstructor(Consumer.class).newInstance(out);
        } catch (ClassNotFoundException e) {
            out.accept("No stand-in classes for server version " + version + ": starting the plain stand-in server");
            server = new StandInServer(out);
        }
        Bukkit.setServer(server);
        server.out("Starting the stand-in server " + server.getVersion() + " in " + folder);
        server.pluginManager.addStandIn("PlaceholderAPI");
        File plugins = new File(folder, "plugins");
        plugins.mkdirs();
        server.plugin = JavaPluginLoader.loadPlugin(server, plugins);
        server.pluginManager.addPlugin(server.plugin);
        JavaPluginLoader.enablePlugin(server.plugin);
        server.tick();
        return server;
    }

    /**
     * Carries out one input line of the host (see the README for the list).
     */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join":
                    join(words[1]);
                    break;
                case "quit":
                    StandInPlayer leaving = player(words[1]);
                    pluginManager.callEvent(new PlayerQuitEvent(leaving));
                    online.remove(key(words[1]));
                    leaving.setOnline(false);
                    // This is a fixed message sent after the quit event, so handlers cannot change
                    // or hide it, unlike Bukkit, which uses the event's quit message.
                    out(leaving.getName() + " left the game");
                    break;
                case "op":
                    player(words[1]).setOp(true);
                    break;
                case "perm":
                    player(words[1]).grant(words[2]);
                    break;
                case "tp":
                    if (getWorld(words[2]) == null) {
                        throw new IllegalArgumentException("No world named " + words[2]);
                    }
                    player(words[1]).setWorld(getWorld(words[2]));
                    break;
                case "hit":
                    pluginManager.callEvent(new EntityDamageByEntityEvent(player(words[1]), player(words[2])));
                    break;
                case "tab":
                    CommandSender sender = words[1].equals("console") ? console : player(words[1]);
                    out("tab " + sender.getName() + ": " + tabComplete(sender, line.substring(line.indexOf('/') + 1)));
                    break;
                case "packets":
                    StandInPlayer receiver = joined.get(key(words[1]));
                    if (receiver == null) {
                        throw new IllegalArgumentException(words[1] + " never joined");
                    }
                    for (Object packet : receiver.getPacketLog().drain()) {
                        out(receiver.getName() + " <- " + PacketLog.describe(packet));
                    }
                    break;
                case "wait":
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        tickOnTime();
                    }
                    break;
                case "stop":
                    stop();
                    break;
                default:
                    if (line.startsWith("/")) {
                        dispatch(console, line.substring(1));
                    } else if (line.contains(": /")) {
                        dispatch(player(line.substring(0, line.indexOf(": /"))), line.substring(line.indexOf(": /") + 3));
                    } else {
                        out("Unknown input: " + line);
                    }
            }
        } catch (RuntimeException e) {
            out("Could not run '" + line + "': " + e);
        }
    }

    private void join(String name) {
        StandInPlayer player = newPlayer(name);
        online.put(key(name), player);
        joined.put(key(name), player);
        // This is printed before the join event is called, so handlers cannot change or hide it,
        // unlike Bukkit, which broadcasts the event's join message after the handlers run.
        out(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /**
     * The player of this server's version; the plain server has no connection to keep packets in.
     */
    protected StandInPlayer newPlayer(String name) {
        return new StandInPlayer(this, name);
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = online.get(key(name));
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name + " is online");
        }
        return player;
    }

    private static String key(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    /**
     * Runs a command line (without its slash) as the sender, as the chat or the console would.
     */
    private void dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        // Only the loaded plug-in's own commands are known here; a server's built-in commands such
        // as /help are answered as unknown.
        PluginCommand command = plugin.getCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /**
     * The completions for the last word of a command line, the word being empty after a space.
     */
    private List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = plugin.getCommand(parts[0]);
        if (command == null) {
            return new ArrayList<>();
        }
        return command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    public void tick() {
        scheduler.tick();
    }

    /**
     * Waits for the next tick's time (a tick every 50 ms) and runs it.
     */
    public void tickOnTime() {
        long now = System.currentTimeMillis();
        if (nextTickAt > now) {
            try {
                Thread.sleep(nextTickAt - now);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        nextTickAt = Math.max(now, nextTickAt) + TICK_MILLIS;
        tick();
    }

    /**
     * Disables the plug-in, drops its listeners and tasks.
     */
    public void stop() {
        JavaPluginLoader.disablePlugin(plugin);
        pluginManager.unregisterAll(plugin);
        scheduler.cancelTasks(plugin);
    }

    void out(String line) {
        out.accept(line);
    }

    /**
     * The name is fixed here; CraftBukkit's server answers with its own implementation name.
     */
    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        String pack = getClass().getPackage().getName();
        return "stand-in (" + pack.substring(pack.lastIndexOf('.') + 1) + ")";
    }

    /**
     * This is always false here, where a real server reports its online-mode setting.
     */
    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /**
     * This is a copy taken at the call, whereas CraftBukkit hands out a live read-only view of the
     * player list.
     */
    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    /**
     * Only an exact name, in any letter case, is found here. Bukkit's getPlayer also falls back to
     * the online player whose name starts with the given text, picking the closest length.
     */
    @Override
    public Player getPlayer(String name) {
        return online.get(key(name));
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }
}
