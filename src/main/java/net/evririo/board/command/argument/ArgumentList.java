/*
 * Holds the ordered LineBuilder arguments of a subcommand. From them it derives the usage text,
 * the count of required entries and the tab suggestions for a given position.
 */
package net.evririo.board.command.argument;

import java.util.Collections;
import java.util.List;

import net.evririo.board.adapter.LineBuilder;

import org.bukkit.command.CommandSender;

public final class ArgumentList {

    /**
     * The array passed to of is kept as given; of() with no arguments and empty() both yield
     * length zero.
     */
    private LineBuilder[] arguments;

    private ArgumentList(LineBuilder ... args) {
        this.arguments = args;
    }

    private ArgumentList() {
        this.arguments = new LineBuilder[0];
    }

    public static ArgumentList of(LineBuilder ... args) {
        return new ArgumentList(args);
    }

    private int length() {
        return this.arguments.length;
    }

    public final int countRequired() {
        int count = 0;

        for (LineBuilder argument : this.arguments) {
            if (argument.isRequired()) {
                count ++;
            }
        }

        return count;
    }

    // Required arguments are shown in angle brackets, the others in square brackets
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();

        for (LineBuilder argument : this.arguments) {
            // For example, a required "group" and an optional "player" render as "<group> [player]
            // ", ending with a space.
            builder.append(argument.isRequired() ? "<" : "[").append(argument.getName()).append(argument.isRequired() ? ">" : "]").append(" ");
        }

        return builder.toString();
    }

    /**
     * index is 1-based, so 1 gives the first argument's suggestions. Past the last argument, or
     * where there is no provider, the result is empty; index must be at least 1.
     */
    public final List<String> getSuggestions(int index, CommandSender sender) {
        if (this.arguments.length < index) {
            return Collections.emptyList();
        }

        LineBuilder argument = this.arguments[index - 1];

        if (argument.getProvider() == null) {
            return Collections.emptyList();
        }

        return argument.getProvider().suggest();
    }

    public static ArgumentList empty() {
        return new ArgumentList();
    }

}
