/*
 * Keeps the set of placeholder hooks and runs text through each of them in turn for a player.
 * registerHooks fills the set with the player and event hooks, and adds the PlaceholderAPI hook
 * only when that plugin is enabled. replacePlaceholders then chains every held hook over the
 * string.
 */
package net.evririo.board.placeholder;

import java.util.HashSet;
import java.util.Set;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.placeholder.providers.PlaceholderApiHook;
import net.evririo.board.placeholder.providers.PlayerPlaceholders;
import net.evririo.board.placeholder.providers.events.EventPlaceholderHook;

import org.bukkit.entity.Player;

public final class PlaceholderManager {

    private KiteBoardPlugin plugin;
    /**
     * HashSet gives no fixed iteration order, so the order in which hooks run can vary.
     */
    private Set<PlaceholderHook> hooks = new HashSet<>();

    public PlaceholderManager(KiteBoardPlugin plugin) {
        this.plugin = plugin;
    }

    public final void registerHooks() {
        registerHook(new PlayerPlaceholders());
        registerHook(new EventPlaceholderHook());

        if (plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI"))
            registerHook(new PlaceholderApiHook());
    }

    /**
     * Drops every hook and registers them again, so a hook is never held twice.
     */
    public final void reloadPlaceholders() {
        hooks.clear();
        registerHooks();
    }

    private void registerHook(PlaceholderHook h) {
        plugin.getLogger().info("Registering placeholder hook " + h.getName() + ".");

        this.hooks.add(h);
    }

    private Set<PlaceholderHook> getHooks() {
        return hooks;
    }

    /**
     * Each hook receives the previous hook's output, so text inserted by one hook can be expanded
     * by a hook that runs after it.
     */
    public final String replacePlaceholders(String str, Player player) {
        for (PlaceholderHook h : hooks)
            str = h.replacePlaceholders(str, player);

        return str;
    }

    /**
     * A cheap pre-check that is true for any '%', or for both braces anywhere in the string, even
     * out of order; "50%" gives true and "{x" gives false.
     */
    public static boolean hasPlaceholders(String raw) {
        return raw.contains("%") || (raw.contains("{") && raw.contains("}"));
    }

}
