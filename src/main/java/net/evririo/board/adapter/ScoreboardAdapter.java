package net.evririo.board.adapter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Sends scoreboard updates and all related packets to a player
 */
public interface ScoreboardAdapter {

    /**
     * Returns if this adapter uses the 1.13 packet format (chat components for texts)
     * @return true for the 1.13 packet format
     */
    boolean isModernFormat();

    /**
     * Sends an update header and footer packet for a player
     *  @param player player to send the packet to
     * @param header header of the tab menu
     * @param footer footer of the tab menu
     */
    void sendTabHeaderFooter(Player player, String header, String footer);

    /**
     * Sends an update objective packet for a player
     *  @param player player to send the packet to
     * @param objectiveName name of the objective
     * @param action objective mode
     * @param objectiveValue display text of the objective
     */
    void sendObjective(Player player, String objectiveName, byte action, String objectiveValue);

    /**
     * Sends a display objective packet for a player
     *  @param player player to send the packet to
     * @param objectiveName name of the objective to display
     */
    void sendDisplayObjective(Player player, String objectiveName);

    /**
     * Sends an update score packet for a player
     *  @param player player to send the packet to
     * @param objectiveName name of the objective
     * @param action score action
     * @param entry entry the score belongs to
     * @param score score value
     */
    void sendScore(Player player, String objectiveName, byte action, String entry, int score);

    /**
     * Sends a create team packet for a player
     * @param player player to send the packet to
     * @param team name of the team
     * @param prefix team prefix
     * @param suffix team suffix
     */
    void sendTeamCreate(Player player, String team, String prefix, String suffix);

    /**
     * Sends an update team packet for a player
     * @param player player to send the packet to
     * @param team name of the team
     * @param prefix team prefix
     * @param suffix team suffix
     */
    void sendTeamUpdate(Player player, String team, String prefix, String suffix);

    /**
     * Sends a remove team packet for a player
     * @param player player to send the packet to
     * @param team name of the team
     */
    void sendTeamRemove(Player player, String team);

    /**
     * Sends a add entry team packet for a player
     * @param player player to send the packet to
     * @param team name of the team
     * @param mode team mode
     * @param name entry to add to the team
     */
    void sendTeamAddEntry(Player player, String team, int mode, String name);

    /**
     * Gives a player a new scoreboard of their own, holding one dummy objective that is not displayed
     * @param player player to give the scoreboard to
     * @param objectiveName name of the objective to register
     */
    default void setupScoreboard(Player player, String objectiveName) {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        scoreboard.registerNewObjective(objectiveName, "dummy");
        player.setScoreboard(scoreboard);
    }

}
