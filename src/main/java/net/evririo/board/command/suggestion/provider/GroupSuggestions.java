/*
 * Suggests board names from a BoardManager, limited to one BoardType or covering every board when
 * the type is null.
 */
package net.evririo.board.command.suggestion.provider;

import java.util.ArrayList;
import java.util.List;

import net.evririo.board.command.suggestion.SuggestionProvider;
import net.evririo.board.scoreboard.Board;
import net.evririo.board.scoreboard.BoardManager;
import net.evririo.board.scoreboard.BoardType;

public final class GroupSuggestions implements SuggestionProvider {

    private BoardManager boardManager;
    private BoardType type;

    private GroupSuggestions(BoardManager boardManager) {
        // Delegates with a null type, which selects the unfiltered board list in suggest.
        this(null, boardManager);
    }

    public GroupSuggestions(BoardType type, BoardManager boardManager) {
        this.type = type;
        this.boardManager = boardManager;
    }

    @Override
    public final List<String> suggest() {
        // A new list is filled from the manager on every call.
        List<String> list = new ArrayList<>();

        // Without a type every board is suggested
        for (Board bd : this.type == null ? this.boardManager.getBoards() : this.boardManager.getBoardsOfType(this.type)) {
            list.add(bd.getName());
        }

        return list;
    }
}
