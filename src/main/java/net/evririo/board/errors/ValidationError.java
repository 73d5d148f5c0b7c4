/*
 * Throwable carrying a message text, kept in its own field and read back through getText.
 */
package net.evririo.board.errors;

public final class ValidationError extends Throwable {
    private String text;

    public ValidationError(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }
}
