/*
 * Handles "set", which assigns a scoreboard-type group to a player's PlayerBoard. args[0] is the
 * group name, the optional args[1] names the target player, and args[2] may be "-s". The target is
 * resolved and its permission checked before the group is looked up in the BoardManager, so an
 * unknown player is reported ahead of an unknown group.
 */
package net.evririo.board.command;

import java.util.Optional;

import net.evririo.board.adapter.LineBuilder;
import net.evririo.board.adapter.ScoreboardLineProvider;
import net.evririo.board.command.argument.ArgumentList;
import net.evririo.board.command.suggestion.provider.OnlinePlayerSuggestions;
import net.evririo.board.configuration.settings.LanguageSettings;
import net.evririo.board.scoreboard.Board;
import net.evririo.board.scoreboard.BoardType;
import net.evririo.board.player.PlayerBoard;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class SetCommand extends Subcommand {

    public SetCommand() {
        super("set");
    }

    @Override
    public final String getDescription() {
        return LanguageSettings.SET_GROUP_DESCRIPTION;
    }

    @Override
    public final ArgumentList getArguments() {
        // The list is built on each call, reading the BoardManager through getPlugin(). group is
        // marked required, while player is left optional.
        return ArgumentList.of(
                LineBuilder.of("group").setRequired().setProvider(
                        new ScoreboardLineProvider(BoardType.SCOREBOARD, this.getPlugin().getBoardManager())),
                LineBuilder.of("player").setProvider(new OnlinePlayerSuggestions())
        );
    }

    @Override
    public final void execute(CommandSender sender, String label, String[] args) {
        // With only a group given, a console has no player to apply it to, so the command is
        // refused here, before the cast below.
        if (args.length == 1 && !(sender instanceof Player)) {
            sender.sendMessage(LanguageSettings.PLAYER_REQUIRED);
            return;
        }

        Player pl;

        if (args.length > 1) {
            pl = Bukkit.getPlayer(args[1]);

            if (pl == null) {
                sender.sendMessage(LanguageSettings.PLAYER_INVALID);
                return;
            }

            if (!sender.hasPermission("kiteboard.set.other")) {
                sender.sendMessage(LanguageSettings.SET_GROUP_OTHER_NO_PERMISSION.replace("{player}", pl.getName()));
                return;
            }

        } else {
            pl = (Player)sender;
        }

        // execute reads args[0] unconditionally, so it relies on at least one argument being
        // present. The lookup is limited to BoardType.SCOREBOARD.
        Optional<Board> findBoard = this.getPlugin().getBoardManager().findBoard(args[0], BoardType.SCOREBOARD);

        if (!findBoard.isPresent()) {
            sender.sendMessage(LanguageSettings.GROUP_INVALID);
            return;
        }

        PlayerBoard playerBoard = this.getPlugin().getPlayerBoardManager().getOrCreate(pl);
        playerBoard.setBoard(findBoard.get());

        if (pl != sender) {
            // For example, args ["lobby", "Steve"] sent by another player produces SET_GROUP_OTHER
            // with {player} set to Steve. {group} is taken from the found board's getName, not
            // from the typed text.
            sender.sendMessage(LanguageSettings.SET_GROUP_OTHER.replace("{player}", pl.getName()).replace("{group}", findBoard.get().getName()));

            // "-s" keeps the target player from being notified
            if (args.length > 2 && args[2].equals("-s")) {
                return;
            } else {
                pl.sendMessage(LanguageSettings.SET_GROUP.replace("{group}", findBoard.get().getName()));
            }

        } else {
            pl.sendMessage(LanguageSettings.SET_GROUP.replace("{group}", findBoard.get().getName()));
        }
    }
}
