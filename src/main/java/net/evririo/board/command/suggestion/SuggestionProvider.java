/*
 * Supplies a full list of completion strings without seeing the text typed so far.
 */
package net.evririo.board.command.suggestion;

import java.util.List;

public interface SuggestionProvider {

    List<String> suggest();
}
