/*
 * Dispatches the /board command and its tab completion over a fixed list of subcommands built in
 * the constructor. onCommand compares the first argument against each subcommand name, ignoring
 * case, then checks the required argument count, then permission, before handing over the
 * remaining arguments. onTabComplete suggests subcommand names for the first word and asks the
 * matched subcommand's argument list for later positions.
 */
package net.evririo.board.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.configuration.settings.LanguageSettings;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class takes care of the KiteBoard /board command.
 */
public final class BoardCommandExecutor implements CommandExecutor, TabCompleter {

  /**
   * KiteBoard instance.
   */
  private KiteBoardPlugin plugin;

  /**
   * All subcommands.
   */
  private List<Subcommand> subcommands = new ArrayList<>();

  public BoardCommandExecutor(KiteBoardPlugin plugin) {
    this.plugin = plugin;

    // Registration order decides the order in which names are matched and suggested.
    registerSubcommand(new HelpCommand());
    registerSubcommand(new SetCommand());
    registerSubcommand(new ResetCommand());
    registerSubcommand(new OnCommand());
    registerSubcommand(new OffCommand());
    registerSubcommand(new ReloadCommand());
    registerSubcommand(new AboutCommand());
    registerSubcommand(new ToggleCommand());
  }

  private void registerSubcommand(Subcommand subcommand) {
    // init runs before the subcommand joins the list, so its plugin and executor are set before it
    // can ever be executed.
    subcommand.init(this);
    subcommands.add(subcommand);
  }

  @Override
  public final boolean onCommand(@NotNull CommandSender sender,
      @NotNull Command command, @NotNull String label,
      @NotNull String[] args) {

    // A bare /board prints the version and a hint pointing to help.
    if (args.length == 0) {
      sender.sendMessage(
          "§d§lKite§e§lBoard §7v" + KiteBoardPlugin.getVersion());
      sender.sendMessage(LanguageSettings.SEE_HELP.replace("{label}", label));
      return true;
    } else {
      Iterator<Subcommand> it = subcommands.iterator();

      while (it.hasNext()) {
        Subcommand subcommand = it.next();

        if (subcommand.getName().equalsIgnoreCase(args[0])) {
          // Example: a subcommand needing two arguments called as "/board set x" leaves one
          // argument after its name, so 1 < 2 and the usage text is sent instead.
          int required = subcommand.getArguments().countRequired();

          if (args.length - 1 < required) {
            sender.sendMessage(LanguageSettings.USAGE
                .replace("{label}", label)
                .replace("{command}", subcommand.getName())
                .replace("{args}", subcommand.getArguments().toString()));
          } else {
            // Permission is checked only after the count passes, so a sender lacking both sees the
            // usage text.
            if (sender.hasPermission(subcommand.getPermission())) {
              // The subcommand's own name is dropped, e.g. ["set","a","b"] becomes ["a","b"].
              subcommand.execute(sender, label,
                  Arrays.copyOfRange(args, 1, args.length));
            } else {
              sender.sendMessage(LanguageSettings.NO_PERMISSION);
            }
          }

          // A matched name always ends handling, whether it ran, failed the count or lacked
          // permission.
          return true;
        }
      }

      // Reached only when no registered name matches the first argument.
      sender.sendMessage(LanguageSettings.UNKNOWN
          .replace("{label}", label)
          .replace("{command}", args[0]));
      sender.sendMessage(LanguageSettings.SEE_HELP
          .replace("{label}", label));
    }

    return true;
  }

  @Nullable
  @Override
  public final List<String> onTabComplete(@NotNull CommandSender sender,
      @NotNull Command command, @NotNull String label,
      @NotNull String[] args) {

    List<String> suggestions = new ArrayList<>();
    Iterator<Subcommand> it = subcommands.iterator();

    while (it.hasNext()) {
      Subcommand subcommand = it.next();

      if (args.length == 0) {
        suggestions.add(subcommand.getName());
      } else if (args.length == 1) {
        if (subcommand.getName().startsWith(args[0])) {
          suggestions.add(subcommand.getName());
        }
      } else {
        // For later words, args.length - 1 is the position asked for, e.g. "set a b" asks for
        // position 2 and keeps suggestions starting with "b".
        if (subcommand.getName().equalsIgnoreCase(args[0])) {
          Iterator<String> it2 = subcommand.getArguments().
              getSuggestions(args.length - 1, sender).iterator();

          while (it2.hasNext()) {
            String suggestion = it2.next();

            if (suggestion.startsWith(args[args.length - 1])) {
              suggestions.add(suggestion);
            }
          }
        }
      }
    }

    // Returns an empty list, never null, when nothing matches.
    return suggestions;
  }

  /**
   * Returns the plugin instance.
   * 
   * @return the kiteboard instance
   */
  public final KiteBoardPlugin getPlugin() {
    return plugin;
  }

  /**
   * Returns all registered subcommands.
   * 
   * @return all registered subcommands
   */
  public final List<Subcommand> getSubcommands() {
    return subcommands;
  }
}
