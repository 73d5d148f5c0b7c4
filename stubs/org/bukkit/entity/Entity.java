// Stand-in for the Bukkit API (stubs/, see README): only the members KiteBoard and bStats call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;

public interface Entity {

    UUID getUniqueId();

    World getWorld();
}
