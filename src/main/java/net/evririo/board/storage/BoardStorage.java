package net.evririo.board.storage;

import java.io.File;
import java.io.IOException;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.player.PlayerBoard;

import org.bukkit.configuration.file.YamlConfiguration;

public final class BoardStorage {

    /**
     * Database file for writing the current player data
     */
    private File file;

    /**
     * Configuration file wrapper for short hand writing and reading.
     */
    private YamlConfiguration config;

    /**
     * Plugin reference so we can locate our data folder and logger
     */
    private KiteBoardPlugin plugin;

    public BoardStorage(KiteBoardPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Load to create/load database file contents
     */
    public final void load() {

        // load must run before any other method, or config is null.
        this.file = new File(plugin.getDataFolder(), "database.yml");

        if(!file.exists()) {
            try {
                // If creation fails, the error is only printed and loadConfiguration still runs.
                this.file.createNewFile();
            } catch(IOException io) {
                io.printStackTrace();
            }
        }

        /* Initialise the reader */
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public final void saveToggle(PlayerBoard board) {
        // This only changes the in-memory config; saveFile writes it to database.yml.
        this.config.set(board.getPlayer().getUniqueId() + ".toggle", board.isEnabled());
    }

    public final void loadToggle(PlayerBoard board) {
        // Create new toggle for the player if it hasn't been set prior
        if(!config.isSet(board.getPlayer().getUniqueId() + ".toggle")) {
            // The default of true goes into the config, so it is written on the next saveFile.
            config.set(board.getPlayer().getUniqueId() + ".toggle", true);
        }

        // Initialise toggle (true by default)
        board.setEnabled
                (
                    config.getBoolean
                    (
                        board.getPlayer().getUniqueId() + ".toggle"
                    )
                );
    }

    /**
     * Saves all our cached changes to the database file
     */
    public final void saveFile() {
        try {
            this.config.save(this.file);
        } catch(IOException e) {
            this.plugin.getLogger().severe("Failed to save player data to database.yml");
            e.printStackTrace();
        }
    }
}
