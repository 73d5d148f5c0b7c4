/*
 * Stores per-player toggle flags in database.yml in the plugin's data folder, and builds Condition
 * objects from configuration sections. load must run before the toggle methods or save, because it
 * creates the file if absent and reads the configuration they use. saveToggle and loadToggle only
 * change the in-memory configuration, which reaches disk when save is called.
 */
package net.evririo.board.condition.data;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.condition.Condition;
import net.evririo.board.condition.impl.CooldownCondition;
import net.evririo.board.condition.impl.PermissionCondition;
import net.evririo.board.condition.impl.WorldCondition;
import net.evririo.board.player.PlayerBoard;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class Database {

    private KiteBoardPlugin plugin;
    private File databaseFile;
    private YamlConfiguration config;

    public Database() {
    }

    public Database(KiteBoardPlugin plugin) {
        this.plugin = plugin;
    }

    public void load() {
        // Uses the plugin given to the second constructor; the no-argument constructor leaves it
        // unset.
        databaseFile = new File(plugin.getDataFolder(), "database.yml");
        if (!databaseFile.exists()) {
            try {
                // A failed create is printed and loading goes on regardless.
                databaseFile.createNewFile();
            }
            catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        config = YamlConfiguration.loadConfiguration(databaseFile);
    }

    public void saveToggle(PlayerBoard playerBoard) {
        // The key is the player's UUID followed by ".toggle", holding the board's current enabled
        // flag.
        config.set(playerBoard.getPlayer().getUniqueId() + ".toggle", playerBoard.isEnabled());
    }

    public void loadToggle(PlayerBoard playerBoard) {
        // A player with no stored flag gets true written first, so new players start enabled and
        // that value is kept on the next save.
        if (!config.isSet(playerBoard.getPlayer().getUniqueId() + ".toggle")) config.set(playerBoard.getPlayer().getUniqueId() + ".toggle", true);
        playerBoard.setEnabled(config.getBoolean(playerBoard.getPlayer().getUniqueId() + ".toggle"));
    }

    public static Optional<Condition> parseCondition(ConfigurationSection section) {
        final String type = section.getString("type");
        // A section without "type", or with an unknown one such as "world", gives an empty
        // Optional.
        if (type == null) return Optional.empty();

        final Optional<Class<? extends Condition>> cls = Condition.getConditionClass(type);
        if (!cls.isPresent()) return Optional.empty();

        final Class<?> cl = cls.get();
        if (cl == CooldownCondition.class) {
            // A missing "event-player" defaults to "getPlayer" and a missing "stay-seconds" to 6,
            // while a missing "event" is passed on as null.
            return Optional.of(
                    new CooldownCondition(
                            section.getString("event"),
                            section.getString("event-player", "getPlayer"),
                            section.getInt("stay-seconds", 6)
                    )
            );
        } else if (cl == PermissionCondition.class) {
            final String permission = section.getString("permission");
            // A missing "default" key reads as false.
            final boolean initialValue = section.getBoolean("default");

            return Optional.of(new PermissionCondition(permission, initialValue));
        } else if (cl == WorldCondition.class) {
            final String worldName = section.getString("world");
            return Optional.of(new WorldCondition(worldName));
        } else return Optional.empty();
    }

    public void save() {
        try {
            config.save(databaseFile);
        } catch (IOException exception) {
            // Failures are logged and printed, not rethrown, so any toggles not yet saved exist
            // only in memory.
            plugin.getLogger().severe("Failed to save player data to database.yml");
            exception.printStackTrace();
        }
    }

}
