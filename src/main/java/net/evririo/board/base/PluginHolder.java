/*
 * Holds a reference to the main plugin instance given at construction.
 */
package net.evririo.board.base;

import net.evririo.board.KiteBoardPlugin;

public final class PluginHolder {

    private KiteBoardPlugin plugin;

    public PluginHolder(KiteBoardPlugin plugin) {
        this.plugin = plugin;
    }

}
