package net.evririo.board;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evririo.board.adapter.ScoreboardLineProvider;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.entity.Player;

/**
 * Boots the plug-in on the stand-in server through the host's own code, and keeps all it prints.
 */
final class Host {

    private static final Pattern TITLE = Pattern.compile("Objective a=\"KiteBoard\" b=(\\{\"text\":)?\"(.*?)\"}? .*d=2$");
    private static final Pattern TEAM = Pattern.compile("Team a=\"(KB\\d+)\" b=\\S+ c=(?:\\{\"text\":)?\"(.*?)\"}? d=(?:\\{\"text\":)?\"(.*?)\"}? .*[hi]=2 ");

    final List<String> output = new CopyOnWriteArrayList<>();
    final File folder;
    final StandInServer server;

    Host(File folder) throws Exception {
        this("1_8_R3", folder);
    }

    Host(String version, File folder) throws Exception {
        this.folder = folder;
        // The adapter is kept for the whole JVM once loaded: each boot picks its own again.
        Field adapter = ScoreboardLineProvider.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        adapter.set(null, null);
        this.server = StandInServer.boot(version, folder, output::add);
    }

    /**
     * Writes files of the plug-in's folder before a boot, such as "Scoreboard/a.yml". Both group
     * folders are made, so the default groups are not saved beside them.
     */
    static void write(File folder, String path, String text) throws IOException {
        File plugin = new File(folder, "plugins/KiteBoard");
        new File(plugin, "Scoreboard").mkdirs();
        new File(plugin, "Tablist").mkdirs();
        Files.write(new File(plugin, path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(folder, "plugins/KiteBoard/" + path).toPath()), StandardCharsets.UTF_8);
    }

    Host run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
        return this;
    }

    /**
     * What running the lines printed.
     */
    List<String> say(String... lines) {
        int from = output.size();
        run(lines);
        return new ArrayList<>(output.subList(from, output.size()));
    }

    List<String> packets(String player) {
        return say("packets " + player);
    }

    boolean printed(String text) {
        return output.stream().anyMatch(line -> line.contains(text));
    }

    static Player player(String name) {
        return Bukkit.getPlayer(name);
    }

    static KiteBoardPlugin plugin() {
        return KiteBoardPlugin.getPlugin(KiteBoardPlugin.class);
    }

    /**
     * The sidebar titles the packets set, in order.
     */
    static List<String> titles(List<String> packets) {
        List<String> titles = new ArrayList<>();
        for (String packet : packets) {
            Matcher matcher = TITLE.matcher(packet);
            if (matcher.find()) {
                titles.add(matcher.group(2));
            }
        }
        return titles;
    }

    /**
     * The texts (prefix and suffix) the packets gave one line's team, in order.
     */
    static List<String> lines(List<String> packets, int line) {
        List<String> texts = new ArrayList<>();
        for (String packet : packets) {
            Matcher matcher = TEAM.matcher(packet);
            if (matcher.find() && matcher.group(1).equals("KB" + line)) {
                texts.add(matcher.group(2) + matcher.group(3));
            }
        }
        return texts;
    }
}
