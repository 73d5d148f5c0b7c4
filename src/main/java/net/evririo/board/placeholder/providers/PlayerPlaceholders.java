/*
 * Replaces the literal tokens {player}, {display} and {health} with the player's name, display
 * name and health.
 */
package net.evririo.board.placeholder.providers;

import net.evririo.board.placeholder.PlaceholderHook;

import org.bukkit.entity.Player;

public final class PlayerPlaceholders implements PlaceholderHook {

    @Override
    public final String getName() {
        return "Player Placeholders";
    }

    @Override
    public final String replacePlaceholders(String string, Player player) {
        string = string.replace("{player}", player.getName());
        string = string.replace("{display}", player.getDisplayName());

        // Health is a double, so a player at 20 health is written as "20.0".
        string = string.replace("{health}", String.valueOf(player.getHealth()));

        return string;
    }

}
