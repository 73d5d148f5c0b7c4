/*
 * Target that a line writes its rendered text to, and can clear.
 */
package net.evririo.board.display;

public interface BoardDisplay {
    void setText(String content);

    void clear();
}
