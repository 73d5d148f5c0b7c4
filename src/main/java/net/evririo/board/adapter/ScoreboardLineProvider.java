/*
 * Does two jobs. As a suggestion provider, it lists the names of a BoardManager's boards, either
 * all of them or only one BoardType. Statically, it picks the ScoreboardAdapter class matching the
 * server's package version, loads it on the first getAdapter call and shares it with every later
 * caller.
 */
package net.evririo.board.adapter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.adapter.impl.EmptyImplAdapter;
import net.evririo.board.command.suggestion.SuggestionProvider;
import net.evririo.board.scoreboard.Board;
import net.evririo.board.scoreboard.BoardManager;
import net.evririo.board.scoreboard.BoardType;

import org.bukkit.Bukkit;

/**
 * Suggests board names, optionally only those of one board type,
 * and loads the scoreboard adapter for the running server version
 */
public class ScoreboardLineProvider implements SuggestionProvider {

    /**
     * Stays null until the first getAdapter call, then holds either the version adapter or the
     * EmptyImplAdapter fallback, so a failed load is never retried.
     */
    private static ScoreboardAdapter adapter;

    public ScoreboardLineProvider() {}

    public static ScoreboardAdapter getAdapter() {
        if (adapter == null) {
            adapter = loadAdapter();
        }
        return adapter;
    }
    private static ScoreboardAdapter loadAdapter() {
        KiteBoardPlugin plugin = KiteBoardPlugin.getPlugin(KiteBoardPlugin.class);
        try {
            // The class name comes from the server version, e.g. 1_13_R2 gives Adapter_1_13_R2; it
            // needs a public no-argument constructor.
            Class clazz = Class.forName("net.evririo.board.adapter.impl.Adapter_" + getServerVersion());
            plugin.getLogger().info("Using adapter version: " + clazz.getSimpleName());
            return (ScoreboardAdapter) clazz.getConstructor().newInstance();
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            plugin.getLogger().severe("Could not find adapter implementation for " + getServerVersion());
            e.printStackTrace();
            return new EmptyImplAdapter();
        }
    }
    private static String getServerVersion() {
        String serverPackageName = Bukkit.getServer().getClass().getPackage().getName();
        // Keeps the text after the last dot and drops every 'v', e.g.
        // org.bukkit.craftbukkit.v1_12_R1 becomes 1_12_R1.
        return serverPackageName.substring(serverPackageName.lastIndexOf('.') + 1).replace("v", "");
    }

    private BoardManager boardManager;
    private BoardType type;

    /**
     * Passing a null type makes suggest() list the boards of every type.
     */
    private ScoreboardLineProvider(BoardManager boardManager) {
        this(null, boardManager);
    }

    public ScoreboardLineProvider(BoardType type, BoardManager boardManager) {
        this.type = type;
        this.boardManager = boardManager;
    }

    @Override
    public List<String> suggest() {
        List<String> boards = new ArrayList<>();
        // A new list is built on each call, in the order the manager's collection iterates.
        for (Board board : type == null ? boardManager.getBoards() : boardManager.getBoardsOfType(type)) {
            boards.add(board.getName());
        }
        return boards;
    }

}
