/*
 * Contract for rewriting placeholders in a string with no player argument.
 */
package net.evririo.board.placeholder;

public interface PlaceholderReplacer {

    String replace(String raw);

}
