package net.evririo.board.adapter;

import net.evririo.board.command.suggestion.SuggestionProvider;

/**
 * Holds the scoreboard packet modes, and builds a sub-command argument: its name, whether it is
 * required and what suggests its values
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

    private String name;
    private boolean required;
    private SuggestionProvider provider;

    /**
     * This constructor leaves name null. of(String) is the only way to set name, since there is no
     * setter.
     */
    public LineBuilder() {}

    private LineBuilder(String name) {
        this.name = name;
    }

    public static LineBuilder of(String name) {
        return new LineBuilder(name);
    }

    /**
     * Returns this so calls chain, e.g. LineBuilder.of(name).setProvider(p).setRequired().
     */
    public LineBuilder setProvider(SuggestionProvider provider) {
        this.provider = provider;
        return this;
    }

    public LineBuilder setRequired() {
        this.required = true;
        return this;
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }

    public SuggestionProvider getProvider() {
        return provider;
    }
}
