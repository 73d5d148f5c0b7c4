package net.evririo.board.trigger;

import org.bukkit.event.Listener;

/**
 * It has no handler methods, so dispatch happens only through the executor.
 */
final class EmptyListener implements Listener {
    // A blank listener used when registering event executors with Bukkit.
}
