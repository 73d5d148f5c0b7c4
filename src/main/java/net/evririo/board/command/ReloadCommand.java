package net.evririo.board.command;

import net.evririo.board.command2.Subcommand;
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
        this.getPlugin().getBoardManager().removeAll();

        sender.sendMessage("§eReloading main configuration files...");
        this.getPlugin().getConfiguration().loadSettings();

        sender.sendMessage("§eReloading scoreboard and tablist groups...");
        this.getPlugin().getEventHandler().clearBoards();
        this.getPlugin().getConfiguration().loadGroups();

        sender.sendMessage("§eReloading group assigning task...");
        this.getPlugin().getEventHandler().restartTask();

        sender.sendMessage("§eReloading player database...");
        this.getPlugin().getDataStore().save();
        this.getPlugin().getDataStore().load();

        sender.sendMessage("§eReloading placeholder hooks...");
        this.getPlugin().getTextUtil().reloadPlaceholders();

        sender.sendMessage("§eReloading event triggers...");
        this.getPlugin().getBoardTicker().registerTriggers();

        sender.sendMessage("§eReloading user manager...");
        this.getPlugin().getBoardManager().clearBoards();

        sender.sendMessage("§dReload completed in §e" + (System.currentTimeMillis() - start) + "§d ms.");
    }
}
