/*
 * Supplies default replacement values that tag arguments may override.
 */
package net.evririo.board.tag;

public interface ReplacementSource {
    Placeholder.Replacements getReplacements();
}
