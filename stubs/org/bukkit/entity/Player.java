// Stand-in for the Bukkit API (stubs/, see README): only the members KiteBoard and bStats call.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends Entity, CommandSender {

    String getDisplayName();

    double getHealth();

    boolean isOnline();

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);
}
