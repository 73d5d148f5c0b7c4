/*
 * Handles "on", the counterpart of the off command: it sets the enabled flag on a player's
 * PlayerBoard to true. The target is the sender when no argument is given; otherwise it is the
 * online player named by args[0]. Naming a player requires kiteboard.toggle.other as well as the
 * kiteboard.toggle node this command declares. Afterwards the sender, the target or both receive a
 * confirmation.
 */
package net.evririo.board.command;

import net.evririo.board.adapter.LineBuilder;
import net.evririo.board.command.argument.ArgumentList;
import net.evririo.board.command.suggestion.provider.OnlinePlayerSuggestions;
import net.evririo.board.configuration.settings.LanguageSettings;
import net.evririo.board.player.PlayerBoard;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class OnCommand extends Subcommand {

    public OnCommand() {
        super("on");
    }

    @Override
    public final String getDescription() {
        return LanguageSettings.TOGGLE_ON_DESCRIPTION;
    }

    @Override
    public final ArgumentList getArguments() {
        return ArgumentList.of(
                LineBuilder.of("player").setProvider(new OnlinePlayerSuggestions())
        );
    }

    @Override
    public final String getPermission() {
        return "kiteboard.toggle";
    }

    @Override
    public final void execute(CommandSender sender, String label, String[] args) {
        // A console sender must name a player, since with no argument the sender itself is cast to
        // Player below.
        if (args.length == 0 && !(sender instanceof Player)) {
            sender.sendMessage(LanguageSettings.PLAYER_REQUIRED);
            return;
        }

        Player pl;

        if (args.length > 0) {
            pl = Bukkit.getPlayer(args[0]);

            if (pl == null) {
                sender.sendMessage(LanguageSettings.PLAYER_INVALID);
                return;
            }

            if (!sender.hasPermission("kiteboard.toggle.other")) {
                sender.sendMessage(LanguageSettings.TOGGLE_ON_OTHER_NO_PERMISSION.replace("{player}", pl.getName()));
                return;
            }

        } else {
            pl = (Player)sender;
        }

        PlayerBoard playerBoard = this.getPlugin().getPlayerBoardManager().getOrCreate(pl);
        playerBoard.setEnabled(true);

        // Only a named target that differs from the sender triggers the TOGGLE_ON_OTHER
        // confirmation; toggling yourself sends just the single TOGGLE_ON line.
        if (pl != sender) {
            sender.sendMessage(LanguageSettings.TOGGLE_ON_OTHER.replace("{player}", pl.getName()));

            // "-s" keeps the target player from being notified
            if (args.length > 1 && args[1].equals("-s")) {
                return;
            } else {
                pl.sendMessage(LanguageSettings.TOGGLE_ON);
            }

        } else {
            pl.sendMessage(LanguageSettings.TOGGLE_ON);
        }
    }
}
