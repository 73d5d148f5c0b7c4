// Stand-in for the Bukkit API (stubs/, see README): only the members KiteBoard and bStats call.
package org.bukkit.scoreboard;

public interface Objective {

    String getName();
}
