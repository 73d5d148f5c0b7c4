/*
 * Declares a final class, visible only within the update package, with no members.
 */
package net.evririo.board.update;

final class UpdateHelper {
}
