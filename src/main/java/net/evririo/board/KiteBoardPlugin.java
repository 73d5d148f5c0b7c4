/*
 * Bootstraps the plugin: every manager is built as a field initialiser that holds a reference to
 * this instance, so all of them exist before Bukkit calls onEnable. onEnable loads configuration
 * and then registers the external placeholder hooks. It then loads stored data, starts the board
 * task, wires the listener and command, and refreshes every player's board. Trigger registration
 * is deferred by one tick. onDisable removes the boards before saving data.
 */
package net.evririo.board;

import lombok.AccessLevel;
import lombok.Getter;
import net.evririo.board.base.PluginHolder;
import net.evririo.board.command.BoardCommandExecutor;
import net.evririo.board.configuration.ConfigManager;
import net.evririo.board.configuration.settings.GlobalSettings;
import net.evririo.board.listener.PlayerListener;
import net.evririo.board.scoreboard.BoardManager;
import net.evririo.board.placeholder.PlaceholderManager;
import net.evririo.board.metrics.KiteMetrics;
import net.evririo.board.player.PlayerBoardManager;
import net.evririo.board.condition.data.Database;
import net.evririo.board.trigger.TriggerRegistry;
import net.evririo.board.update.UpdateChecker;
import net.evririo.board.update.UpdateChecker.UpdateReason;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class KiteBoardPlugin extends JavaPlugin {

    @Getter
    private ConfigManager configuration = new ConfigManager(this);
    @Getter
    private TriggerRegistry triggerRegistry = new TriggerRegistry(this);
    @Getter
    private PlaceholderManager placeholderHooks = new PlaceholderManager(this);
    @Getter
    private net.evririo.board.tag.PlaceholderManager placeholderManager = new net.evririo.board.tag.PlaceholderManager(this);
    @Getter(AccessLevel.PRIVATE)
    private PluginHolder pluginHolder = new PluginHolder(this);
    private BoardCommandExecutor commandHandler = new BoardCommandExecutor(this);
    @Getter
    private Database dataStore = new Database(this);
    @Getter
    private BoardManager boardManager = new BoardManager(this);
    @Getter
    private PlayerBoardManager playerBoardManager = new PlayerBoardManager(this);
    /**
     * Static so it can be read without an instance; the literal is only a fallback until onEnable
     * replaces it with the version from the plugin description.
     */
    @Getter
    private static String version = "3.0";

    @Override
    public void onEnable() {
        version = getDescription().getVersion();

        // init config
        configuration.loadSettings();
        // Settings load before groups, and both load before any later step of onEnable runs.
        configuration.loadGroups();

        placeholderHooks.registerHooks();
        dataStore.load();
        boardManager.restartTask();

        Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);

        // Bukkit's getCommand returns null when the command is not declared in the plugin
        // description, so the handler is attached only when the command exists.
        PluginCommand command = getCommand("kiteboard");
        if (command != null) {
            // The same handler object serves both command execution and tab completion.
            command.setExecutor(commandHandler);
            command.setTabCompleter(commandHandler);
        }

        // refresh scoreboards
        playerBoardManager.refreshAll();

        // The check runs only when global settings enable it. Its outcome is logged later through
        // whenComplete: an available update, an up-to-date build, a development build, or a
        // warning carrying any other reason.
        if (GlobalSettings.ENABLE_UPDATE_CHECK) {
            UpdateChecker.init(this, 13694)
                    .checkForUpdates()
                    .whenComplete((result, e) -> {
                        if (result.isNewUpdate()) {
                            getLogger().info("KiteBoard v" + result.getLatestVersion() + " is now available to download!");
                        } else {
                            UpdateReason reason = result.getReason();
                            if (reason == UpdateReason.UP_TO_DATE) {
                                getLogger().info("Your version of KiteBoard is up to date!");
                            } else if (reason == UpdateReason.UNRELEASED_VERSION) {
                                getLogger().info("Your running a development build of KiteBoard.");
                            } else {
                                getLogger().warning("Could not check for a new version of KiteBoard. Reason: " + reason);
                            }
                        }
                    });
        }

        // start metrics
        new KiteMetrics(this);

        // Trigger registration is scheduled one tick later instead of running inline, so it
        // happens on the main thread after onEnable has returned.
        new BukkitRunnable() {
            @Override
            public void run() {
                triggerRegistry.registerTriggers();
            }
        }.runTaskLater(this, 1L);
    }

    @Override
    public void onDisable() {
        // unregister boards
        playerBoardManager.removeAll();

        // save data
        dataStore.save();
    }
}
