package net.evririo.board.condition.impl;

import net.evririo.board.condition.Condition;

import org.bukkit.entity.Player;

/**
 * A condition that tests, if a player has a specific permission.
 */
public class PermissionCondition implements Condition {
  
  /**
   * The permission that KiteBoard will check.
   */
  private String permission;

  /**
   * A switch. If enabled, KiteBoard will not test, if a player has a permission.
   */
  private boolean bypass;

  public PermissionCondition(String permission, boolean bypass) {
    this.permission = permission;
    this.bypass = bypass;
  }

  @Override
  public final boolean test(Player player) {
    // With bypass enabled every player passes and the permission is never consulted.
    if (bypass) {
      return true;
    } else {
      // The permission is asked on every test, so changes take effect at once.
      return player.hasPermission(permission);
    }
  }
}
