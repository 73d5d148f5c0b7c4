package net.evririo.board.adapter;

import net.evririo.board.command.suggestion.SuggestionProvider;

/**
 * Builds a Scoreboard Line
 */
public class LineBuilder {
    /*
     * Const for creating, updating and removing objectives and teams
     */
    private static byte MODE_CREATE = 0;
    /**
     * MODE_REMOVE, MODE_DISPLAY and MODE_SHOW all equal 1. The byte only has meaning together with
     * the packet it is sent in.
     */
    private static byte MODE_REMOVE = 1;
    private static byte MODE_UPDATE = 2;

    /*
     * Const for displaying a objective
     */
    private static byte MODE_DISPLAY = 1;

    /*
     * Const for displaying and updating scores
     */
    private static byte MODE_SHOW = 1;
    private static byte MODE_REMOVE_PLAYERS = 4;

    /*
     * Const for adding players to a team
     */
    private static byte MODE_ADD_PLAYERS = 3;

    /*
     * Const for empty Line
     */
    private static byte MODE_NONE = 0;

    private String text;
    private boolean flagged;
    private SuggestionProvider provider;

    /**
     * This constructor leaves text null. of(String) is the only way to set text, since there is no
     * setter.
     */
    public LineBuilder() {}

    private LineBuilder(String text) {
        this.text = text;
    }

    public static LineBuilder of(String text) {
        return new LineBuilder(text);
    }

    /**
     * Returns this so calls chain, e.g. LineBuilder.of(text).setProvider(p).setFlagged().
     */
    public LineBuilder setProvider(SuggestionProvider provider) {
        this.provider = provider;
        return this;
    }

    public LineBuilder setFlagged() {
        this.flagged = true;
        return this;
    }

    public String getText() {
        return text;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public SuggestionProvider getProvider() {
        return provider;
    }
}
