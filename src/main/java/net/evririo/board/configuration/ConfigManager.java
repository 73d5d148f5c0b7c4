/*
 * Loads the plugin's settings classes and its scoreboard and tab-list groups from the plugin data
 * folder. Settings classes are read by reflection: a class annotation names the YAML file, each
 * annotated public static field is filled from its path, and missing paths are written back from
 * the field's current value. Groups are read from one folder per board type, and each YAML file
 * becomes a board that is loaded and added to the board manager's list. Group folders are made
 * with mkdirs, so they do not depend on loadSettings having created the data folder.
 */
package net.evririo.board.configuration;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.configuration.settings.GlobalSettings;
import net.evririo.board.configuration.settings.LanguageSettings;
import net.evririo.board.scoreboard.BoardType;
import net.evririo.board.scoreboard.boards.AbstractBoard;
import net.evririo.board.scoreboard.boards.ScoreboardBoard;
import net.evririo.board.scoreboard.boards.TabListBoard;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads data from and saves data to configuration files.
 */
public class ConfigManager {
    /**
     * Supplies the data folder, logger, bundled resources and board manager to every instance
     * method.
     */
    private KiteBoardPlugin plugin;

    /**
     * Creates new instance of ConfigManager
     *
     * @param plugin the plugin to load the data relative to
     */
    public ConfigManager(KiteBoardPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Loads general plugin settings.
     */
    public final void loadSettings() {
        // Settings files are created directly inside this folder, so it must exist first. A failed
        // mkdir is only logged, and loading goes on.
        if (!plugin.getDataFolder().exists()) {
            if (!plugin.getDataFolder().mkdir()) {
                plugin.getLogger().severe("Failed to create plugin resource folder");
            }
        }

        // Each call fills the static fields of that settings class; the instance only supplies its
        // class and annotations.
        loadConfig(new GlobalSettings(), plugin);
        loadConfig(new LanguageSettings(), plugin);
    }

    /**
     * Loads scoreboards and tab lists from configuration files
     */
    public final void loadGroups() {
        loadGroupsOfType(BoardType.SCOREBOARD);
        loadGroupsOfType(BoardType.TAB_LIST);
    }

    /**
     * Passing false keeps existing files. It runs whenever either type's folder is newly created,
     * so the other type's files that are already there stay as they are.
     */
    private void saveDefaultGroups() {
        plugin.getLogger().info("Saving default scoreboard groups...");
        plugin.saveResource("Scoreboard/combat_board.yml", false);
        plugin.saveResource("Scoreboard/main_board.yml", false);
        plugin.saveResource("Scoreboard/join_server.yml", false);

        plugin.saveResource("Tablist/main_tab.yml", false);
    }

    @SuppressWarnings("ConstantConditions")
    private void loadGroupsOfType(BoardType boardType) {
        plugin.getLogger().info("Loading " + boardType.getTitle().toLowerCase() + " groups...");

        File root = new File(plugin.getDataFolder(), boardType.getTitle());

        // Default group files are written only when the folder is newly created, so an existing
        // folder gets none, even if it is empty. If mkdirs fails, this type is skipped and nothing
        // is logged.
        if (!root.exists()) {
            if (!root.mkdirs()) return;

            saveDefaultGroups();
        }

        // Keeps names that end in "yml" in any letter case. listFiles gives null on an I/O error,
        // which is handled below.
        File[] boardFiles = root.listFiles((dir, name) -> name.toLowerCase().endsWith("yml"));

        if (boardFiles == null) return;

        for (File boardFile : boardFiles) {
            // The name drops ".yml", so "combat_board.yml" gives "combat_board". An upper-case
            // ".YML" stays in the name.
            String boardName = boardFile.getName().replace(".yml", "");
            plugin.getLogger().info("Loading " + boardType.getTitle().toLowerCase() + " group " + boardFile.getName() + ".");

            YamlConfiguration config = YamlConfiguration.loadConfiguration(boardFile);

            AbstractBoard board;

            // Any type other than SCOREBOARD is built as a tab list.
            if (boardType == BoardType.SCOREBOARD) {
                board = new ScoreboardBoard(boardName, config);
            } else {
                board = new TabListBoard(boardName, config);
            }

            board.load();
            plugin.getBoardManager().getBoards().add(board);
        }
    }

    ConfigManager() {
    }

    private static void loadConfig(Object settings, KiteBoardPlugin plugin) {
        if (!settings.getClass().isAnnotationPresent(ConfigFile.class)) return;

        ConfigFile fileData = settings.getClass().getAnnotation(ConfigFile.class);

        File file = new File(plugin.getDataFolder(), fileData.fileName());

        // A failure to create the file is logged, but loading continues with whatever the YAML
        // loader returns for it.
        if (!file.exists()) {
            try {
                if (!file.createNewFile())
                    throw new IOException();
            } catch (IOException e) {
                plugin.getLogger().severe("Failed to create file " + file.getName());
                e.printStackTrace();
            }
        }

        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);
        boolean changed = false;

        for (Field field : settings.getClass().getFields()) {
            // getFields yields only public fields, including inherited ones. The get(null) and
            // set(null, …) calls below require them to be static.
            if (!field.isAnnotationPresent(ConfigOption.class)) continue;

            ConfigOption configOption = field.getAnnotation(ConfigOption.class);

            try {
                // A path missing from the file is seeded with the field's current value, which
                // acts as the default, and the file is marked for saving.
                if (!yamlConfiguration.isSet(configOption.path())) {
                    yamlConfiguration.set(configOption.path(), field.get(null));
                    changed = true;
                }

                Object object;

                // Only strings of options flagged for color are translated. For example, "&cNo
                // permission" becomes the section-sign colour form before it is stored in the
                // field.
                if ((object = yamlConfiguration.get(configOption.path())) instanceof String && configOption.color())
                    object = ChatColor.translateAlternateColorCodes('&', (String) object);

                field.set(null, object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Saving only when a default was added leaves a complete file exactly as the user wrote
        // it.
        if (changed) {
            saveConfig(settings, yamlConfiguration, file, plugin);
        }
    }

    private static void saveConfig(Object settings, YamlConfiguration yamlConfiguration, File file, KiteBoardPlugin plugin) {
        if (settings.getClass().isAnnotationPresent(ConfigHeader.class)) {
            ConfigHeader header = settings.getClass().getAnnotation(ConfigHeader.class);

            // Header lines are joined with newlines, so {"A", "B"} becomes "A\nB". The header is
            // only written when a save happens.
            yamlConfiguration.options().header(String.join("\n", header.lines()));
        }

        try {
            yamlConfiguration.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save file " + file.getName());
            e.printStackTrace();
        }
    }
}
