/*
 * Kinds of board, each with a readable title; BoardManager filters boards by comparing these
 * constants.
 */
package net.evririo.board.scoreboard;

public enum BoardType {
    SCOREBOARD("Scoreboard"),
    TAB_LIST("Tablist");

    private String title;

    BoardType(String name) {
        this.title = name;
    }

    public final String getTitle() {
        return title;
    }
}
