/*
 * Contract for a named source that rewrites placeholder text for a given player.
 */
package net.evririo.board.placeholder;

import org.bukkit.entity.Player;

public interface PlaceholderHook {

    String getName();

    String replacePlaceholders(String string, Player player);

}
