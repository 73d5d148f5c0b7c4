// Stand-in for PlaceholderAPI (stubs/, see README): a small working replacement of the one call KiteBoard makes.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/**
 * Fills %player_name% and %player_world% from the player.
 */
public final class PlaceholderAPI {

    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName())
                .replace("%player_world%", player.getWorld().getName());
    }
}
