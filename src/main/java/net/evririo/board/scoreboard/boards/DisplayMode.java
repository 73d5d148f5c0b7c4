/*
 * Format of a board's content: SIMPLE string lists or ADVANCED sections per entry.
 */
package net.evririo.board.scoreboard.boards;

public enum DisplayMode {

    SIMPLE, ADVANCED;

}
