/*
 * Describes one named command argument, with an optional flag and a suggestion provider. These are
 * set through chained setters on an instance from the static of factory.
 */
package net.evririo.board.command.argument;

import net.evririo.board.command.suggestion.SuggestionProvider;

public final class Argument {

    private String name;
    /**
     * False until setOptional is called; no method sets it back.
     */
    private boolean optional;
    /**
     * Null unless setCompleter was called.
     */
    private SuggestionProvider completer;

    private Argument(String name) {
        this.name = name;
    }

    public static Argument of(String name) {
        return new Argument(name);
    }

    public final Argument setCompleter(SuggestionProvider completer) {
        this.completer = completer;

        return this;
    }

    public final Argument setOptional() {
        this.optional = true;

        return this;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isOptional() {
        return this.optional;
    }

    public final SuggestionProvider getCompleter() {
        return this.completer;
    }

}
