/*
 * Suggests the names of all players online at the moment of the call, in a new list each time,
 * with no filtering by prefix.
 */
package net.evririo.board.command.suggestion.provider;

import java.util.ArrayList;
import java.util.List;

import net.evririo.board.command.suggestion.SuggestionProvider;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class OnlinePlayerSuggestions implements SuggestionProvider {

    @Override
    public final List<String> suggest() {
        List<String> list = new ArrayList<>();

        for (Player pl : Bukkit.getOnlinePlayers()) {
            list.add(pl.getName());
        }

        return list;
    }
}
