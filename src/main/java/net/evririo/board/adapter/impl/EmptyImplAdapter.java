/*
 * Implements the scoreboard adapter with every send method empty and isModernFormat returning
 * false, so callers can hold and call an adapter without any packet reaching a player.
 */
package net.evririo.board.adapter.impl;

import net.evririo.board.adapter.ScoreboardAdapter;

import org.bukkit.entity.Player;

public class EmptyImplAdapter implements ScoreboardAdapter {

    @Override
    public final boolean isModernFormat() {
        return false;
    }

    /**
     * Every send method here ignores all of its arguments, including a null player, and returns
     * without sending or throwing.
     */
    @Override
    public final void sendTabHeaderFooter(Player player, String header, String footer) {

    }

    @Override
    public final void sendObjective(Player player, String name, byte action, String displayName) {

    }

    @Override
    public final void sendDisplayObjective(Player player, String name) {

    }

    @Override
    public final void sendScore(Player player, String name, byte action, String holder, int score) {

    }

    @Override
    public final void sendTeamCreate(Player player, String name, String prefix, String suffix) {

    }

    @Override
    public final void sendTeamUpdate(Player player, String name, String prefix, String suffix) {

    }

    @Override
    public final void sendTeamRemove(Player player, String name) {

    }

    @Override
    public final void sendTeamAddEntry(Player player, String name, int mode, String entry) {

    }
}
