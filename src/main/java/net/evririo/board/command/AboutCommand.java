package net.evririo.board.command;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.command.argument.ArgumentList;

import org.bukkit.command.CommandSender;

public final class AboutCommand extends Subcommand {

    public AboutCommand() {
        super("about");
    }

    @Override
    public final String getDescription() {
        return "See plugin information";
    }

    @Override
    public final ArgumentList getArguments() {
        return ArgumentList.empty();
    }

    @Override
    public final void execute(CommandSender sender, String label, String[] args) {
        sender.sendMessage("§d§lKite§e§lBoard §7v" + KiteBoardPlugin.getVersion());
        sender.sendMessage("§7(C) Jordan Example 2015 - 2019.");
        // The registration text is sent exactly as written, with no replacement applied to it
        // here.
        sender.sendMessage("§7Registration ID: §e%%__USER__%%");
    }
}
