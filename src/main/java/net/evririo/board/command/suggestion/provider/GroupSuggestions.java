package net.evririo.board.command.suggestion.provider;

import java.util.ArrayList;
import java.util.List;

import net.evririo.board.command.suggestion.SuggestionProvider;
import net.evririo.board.scoreboard.Board;
import net.evririo.board.scoreboard.BoardManager;
import net.evririo.board.scoreboard.BoardType;

public final class GroupSuggestions implements SuggestionProvider {

    private BoardManager groups;
    private BoardType scoreboard;

    private GroupSuggestions(BoardManager groups) {
        this(null, groups);
    }

    public GroupSuggestions(BoardType scoreboard, BoardManager groups) {
        this.scoreboard = scoreboard;
        this.groups = groups;
    }

    @Override
    public final List<String> suggest() {
        List<String> list = new ArrayList<>();

        // Without a type every board is suggested
        for (Board bd : this.scoreboard == null ? this.groups.getBoards() : this.groups.getBoardsOfType(this.scoreboard)) {
            list.add(bd.getName());
        }

        return list;
    }
}
