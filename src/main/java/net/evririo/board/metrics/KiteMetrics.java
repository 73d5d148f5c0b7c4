package net.evririo.board.metrics;

import net.evririo.board.KiteBoardPlugin;

import org.bstats.bukkit.Metrics;

/**
 * Starts bStats metrics for the plugin. bStats is shaded into the plugin jar and relocated into
 * this package.
 */
public final class KiteMetrics {

    /**
     * The plugin's service id on bStats.
     */
    private static final int SERVICE_ID = 6951;

    public KiteMetrics(KiteBoardPlugin plugin) {
        new Metrics(plugin, SERVICE_ID);
    }
}
