/*
 * Handles "reload" by rebuilding the plugin's runtime state step by step, announcing each step to
 * the sender and finally reporting the elapsed milliseconds. Player boards are removed before
 * settings and groups are reloaded. The player board manager is cleared again at the end, after
 * placeholder hooks and triggers have been set up anew.
 */
package net.evririo.board.command;

import net.evririo.board.command.argument.ArgumentList;

import org.bukkit.command.CommandSender;

public final class ReloadCommand extends Subcommand {

    public ReloadCommand() {
        super("reload");
    }

    @Override
    public final String getDescription() {
        return "Reload configuration files and plugin.";
    }

    @Override
    public final ArgumentList getArguments() {
        return ArgumentList.empty();
    }

    @Override
    public final void execute(CommandSender sender, String label, String[] args) {
        long start = System.currentTimeMillis();

        sender.sendMessage("§dPerforming reload...");
        sender.sendMessage("§eCleaning user data...");
        this.getPlugin().getPlayerBoardManager().removeAll();

        sender.sendMessage("§eReloading main configuration files...");
        this.getPlugin().getConfiguration().loadSettings();

        sender.sendMessage("§eReloading scoreboard and tablist groups...");
        // Boards are cleared before loadGroups, so loading starts from an empty board manager.
        this.getPlugin().getBoardManager().clearBoards();
        this.getPlugin().getConfiguration().loadGroups();

        sender.sendMessage("§eReloading group assigning task...");
        this.getPlugin().getBoardManager().restartTask();

        sender.sendMessage("§eReloading player database...");
        // save runs before load, so the data store writes out what it holds before reading back
        // in.
        this.getPlugin().getDataStore().save();
        this.getPlugin().getDataStore().load();

        sender.sendMessage("§eReloading placeholder hooks...");
        this.getPlugin().getPlaceholderHooks().reloadPlaceholders();

        sender.sendMessage("§eReloading event triggers...");
        this.getPlugin().getTriggerRegistry().registerTriggers();

        sender.sendMessage("§eReloading user manager...");
        this.getPlugin().getPlayerBoardManager().clearBoards();

        // This is wall-clock milliseconds from currentTimeMillis: for example, a start of 1000 and
        // an end of 1042 prints 42.
        sender.sendMessage("§dReload completed in §e" + (System.currentTimeMillis() - start) + "§d ms.");
    }
}
