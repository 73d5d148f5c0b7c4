// Stand-in server (stubs/, see README): does the Minecraft server's part for KiteBoard and nothing more.
package org.bukkit.craftbukkit;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A scoreboard of the Bukkit API: its objectives by name. Nothing of it is sent to players.
 */
final class StandInScoreboard implements Scoreboard {

    private final Map<String, Objective> objectives = new LinkedHashMap<>();

    @Override
    public Objective registerNewObjective(String name, String criteria) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective objective = () -> name;
        objectives.put(name, objective);
        return objective;
    }

    @Override
    public Set<Objective> getObjectives() {
        return new HashSet<>(objectives.values());
    }
}
