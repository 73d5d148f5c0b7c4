/*
 * Passes text to PlaceholderAPI for expansion against the player; the manager registers it only
 * when that plugin is enabled.
 */
package net.evririo.board.placeholder.providers;

import me.clip.placeholderapi.PlaceholderAPI;

import net.evririo.board.placeholder.PlaceholderHook;

import org.bukkit.entity.Player;

public final class PlaceholderApiHook implements PlaceholderHook {

    @Override
    public final String getName() {
        return "Placeholder API";
    }

    @Override
    public final String replacePlaceholders(String string, Player player) {
        // The library takes the player first and the string second, the reverse of this method's
        // parameters.
        return PlaceholderAPI.setPlaceholders(player, string);
    }

}
