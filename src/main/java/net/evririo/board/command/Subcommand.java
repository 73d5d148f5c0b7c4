package net.evririo.board.command;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.command.argument.ArgumentList;

import org.bukkit.command.CommandSender;

/**
 * Represents a subcommand by the KiteBoard plugin.
 */
public abstract class Subcommand {

  /**
   * KiteBoard instance. Set by init().
   */
  private KiteBoardPlugin plugin;

  /**
   * The executor of this subcommand.
   */
  private BoardCommandExecutor executor;

  /**
   * The name of the subcommand.
   */
  private String name;

  /**
   * Creates a subcommand with the given name.
   * 
   * @param name the name of the subcommand (e.g. "help")
   */
  public Subcommand(String name) {
    // The name is matched against the first command argument and forms the default permission.
    this.name = name;
  }

  /**
   * Returns the name of the subcommand.
   * 
   * @return the name of the subcommand.
   */
  public final String getName() {
    return name;
  }

  /**
   * The permission required to execute this subcommand.
   * 
   * <p>
   * Standard implementation:
   *   "kiteboard." => {@link #getName()}
   * </p>
   *
   * @return the permission
   */
  public String getPermission() {
    // Overridable. Example: name "help" gives "kiteboard.help". The executor checks it only after
    // the argument count passes.
    return  "kiteboard." + name;
  }

  /**
   * A short description of the subcommand.
   *
   * @return a very short description of the subcommand.
   */
  public abstract String getDescription();

  /**
   * All arguments of this subcommand.
   *
   * @return the argument list of this subcommand
   */
  public abstract ArgumentList getArguments();

  /**
   * Executes the subcommand.
   * 
   * @param sender the sender who sent the command.
   * @param label the command label that was used.
   * @param args the arguments of the command.
   */
  public abstract void execute(CommandSender sender, String label, String[] args);

  /**
   * Returns the parent command executor.
   * Is not null if init() was called before.
   * 
   * @return null or the parent command executor
   */
  protected final BoardCommandExecutor getExecutor() {
    return executor;
  }

  /**
   * Returns the KiteBoard plugin. This variable
   * will always be null before init() was called.
   * 
   * @return null or the KiteBoard instance.
   */
  protected final KiteBoardPlugin getPlugin() {
    return plugin;
  }
  
  /**
   * Binds this subcommand to its executor and takes the plugin from it.
   * 
   * @param executor the parent command executor
   */
  final void init(BoardCommandExecutor executor) {
    // BoardCommandExecutor calls this once per subcommand while registering it, before adding it
    // to its list.
    this.plugin = executor.getPlugin();
    this.executor = executor;
  }
}
