/*
 * Read-only view of a configured board: its name, priority, show delay, type and visibility
 * conditions.
 */
package net.evririo.board.scoreboard;

import net.evririo.board.condition.ConditionRegistry;

public interface Board {
    String getName();
    int getPriority();
    int getShowDelay();
    BoardType getType();
    ConditionRegistry getCriteria();
}
