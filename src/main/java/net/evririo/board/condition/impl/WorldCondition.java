package net.evririo.board.condition.impl;

import net.evririo.board.condition.Condition;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * A condition that tests, if the player is in a specific world.
 */
public class WorldCondition implements Condition {

  /**
   * The name of the world that specifies the condition.
   */
  private String worldName;

  public WorldCondition(String worldName) {
    this.worldName = worldName;
  }

  @Override
  public final boolean test(Player player) {
    // The world is looked up on every test, so an unknown or unloaded world makes every player
    // fail.
    World world = Bukkit.getWorld(worldName);

    if (world == null) {
      return false;
    }

    return player.getWorld() == world;
  }
}
