/*
 * Implements the "reset" subcommand, which clears the custom board of the sender or of an online
 * player named in the first argument. A sender with no arguments must be a player. Naming a target
 * needs the reset-other permission, and the name is looked up first, so an unknown name reports an
 * invalid player and a refusal can quote the name. After the board is cleared, the sender and,
 * unless silenced, the target are told.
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

public final class ResetCommand extends Subcommand {
    public ResetCommand() {
        super("reset");
    }

    @Override
    public final String getDescription() {
        return LanguageSettings.RESET_GROUP_DESCRIPTION;
    }

    @Override
    public final ArgumentList getArguments() {
        return ArgumentList.of(
                LineBuilder.of("player")
                        .setProvider(new OnlinePlayerSuggestions()));
    }

    @Override
    public final void execute(CommandSender sender, String label, String[] args) {
        // Console and other non-player senders have no board of their own, so they must name a
        // target.
        if (args.length == 0 && !(sender instanceof Player)) {
            sender.sendMessage(LanguageSettings.PLAYER_REQUIRED);
            return;
        }

        Player player;

        if (args.length > 0) {
            player = Bukkit.getPlayer(args[0]);

            if (player == null) {
                sender.sendMessage(LanguageSettings.PLAYER_INVALID);
                return;
            }

            // Checked for any named target, even when the name is the sender's own.
            if (!sender.hasPermission("kiteboard.reset.other")) {
                sender.sendMessage(LanguageSettings.RESET_GROUP_OTHER_NO_PERMISSION.replace("{player}", player.getName()));
                return;
            }
        } else {
            player = (Player) sender;
        }

        // getOrCreate gives a player who has no board yet a fresh one, which is then cleared, so
        // the command never fails for lack of a board.
        PlayerBoard playerBoard = getPlugin().getPlayerBoardManager().getOrCreate(player);

        playerBoard.clearCustomBoard();

        if (player != sender) {
            sender.sendMessage(LanguageSettings.RESET_GROUP_OTHER.replace("{player}", player.getName()));

            // "-s" silences the message to the target player
            if (args.length > 1) {
                if (args[1].equals("-s")) return;
            }

            player.sendMessage(LanguageSettings.RESET_GROUP);
        } else {
            player.sendMessage(LanguageSettings.RESET_GROUP);
        }
    }
}
