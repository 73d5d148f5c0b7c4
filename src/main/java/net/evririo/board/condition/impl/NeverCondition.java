/*
 * Its test ignores the given player entirely and returns false whatever state that player is in.
 */
package net.evririo.board.condition.impl;

import net.evririo.board.condition.Condition;

import org.bukkit.entity.Player;

/**
 * A condition that always fails.
 */
public final class NeverCondition implements Condition {

  @Override
  public final boolean test(Player player) {
    return false;
  }
}
