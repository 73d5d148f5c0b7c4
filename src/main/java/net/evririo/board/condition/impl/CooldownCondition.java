package net.evririo.board.condition.impl;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.evririo.board.condition.Condition;

import org.bukkit.entity.Player;

/**
 * A cooldown condition.
 */
public class CooldownCondition implements Condition {

  private int seconds; // the seconds after which an entry expires
  private String name; // the name of this condition
  private String playerMethod; // the event method that returns the player
  /**
   * Entries compare by identity, so adding the same player twice keeps two entries. The concurrent
   * set lets addEntry run while test iterates.
   */
  private Set<Entry> entries = ConcurrentHashMap.newKeySet();

  public CooldownCondition(String name, String playerMethod, int seconds) {
    this.name = name;
    this.playerMethod = playerMethod;
    this.seconds = seconds;
  }

  /**
   * Passes while the player holds an unexpired entry. Expired entries are pruned only up to the
   * first match.
   */
  @Override
  public final synchronized boolean test(Player player) {
    for (Entry entry : entries) {
      if (entry.isExpired()) {
        entries.remove(entry);
      } else {
        if (player.getUniqueId().equals(entry.playerId)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Adds an entry to the cooldown.
   *
   * <p>
   * The player id & the current timestamp will be stored.
   *  
   * @param player a player
   */
  public final void addEntry(Player player) {
    entries.add(new Entry(this, player));
  }

  public final String getName() {
    return this.name;
  }

  public final String getPlayerMethod() {
    return this.playerMethod;
  }

  public class Entry implements Condition {

    /**
     * The holder. 
     */
    private CooldownCondition owner;

    /**
     * The uuid of the player that is facing the cooldown.
     */
    private UUID playerId;

    /**
     * The time this entry was created.
     */
    private long timestamp;

    Entry(CooldownCondition owner, Player player) {
      this.owner = owner;
      this.playerId = player.getUniqueId();
      this.timestamp = System.currentTimeMillis();
    }

    public Entry() {}

    /**
     * Checks, if this entry is expired.
     * 
     * @return true, if this is the case otherwise a false
     */
    final boolean isExpired() {
      // Example: with seconds = 5, an entry expires 5000 ms after it was created.
      return System.currentTimeMillis() - timestamp >= owner.seconds * 1000;
    }

    /**
     * An entry on its own never passes.
     */
    @Override
    public boolean test(Player player) {
      return false;
    }
  }
}
