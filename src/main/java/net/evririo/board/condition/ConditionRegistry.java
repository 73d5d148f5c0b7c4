/*
 * Holds a set of conditions, reports whether any of them passes for a player, and passes named
 * events to the cooldown conditions it holds.
 */
package net.evririo.board.condition;

import java.util.HashSet;
import java.util.Set;

import net.evririo.board.condition.impl.CooldownCondition;
import net.evririo.board.scoreboard.Board;

import org.bukkit.entity.Player;

public final class ConditionRegistry {

    /**
     * As a HashSet, adding the same condition object twice keeps one copy, and the order in which
     * conditions are tested is not fixed.
     */
    private Set<Condition> conditions = new HashSet<>();

    public final void addCondition(final Condition condition) {
        conditions.add(condition);
    }

    /**
     * Returns true at the first condition that passes; an empty registry gives false.
     */
    public final boolean matchesAny(final Board board, final Player player) {
        for (final Condition condition : conditions)
            if (condition.test(player)) return true;
        return false;
    }

    public final void triggerEvent(final String eventName, final Player player) {
        for (final Condition condition : conditions) {
            if (!(condition instanceof CooldownCondition)) continue;

            final CooldownCondition ec = (CooldownCondition) condition;
            // Every cooldown condition whose name equals the event name gets the player, so one
            // event can reach several conditions.
            if (!ec.getName().equals(eventName)) continue;

            ec.addEntry(player);
        }
    }

    public final Set<Condition> getConditions() {
        // Returns the live set itself, so a caller's changes affect later checks and events.
        return conditions;
    }
}
