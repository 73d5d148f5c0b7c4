// Stand-in for the Bukkit API (stubs/, see README): only the members KiteBoard and bStats call.
package org.bukkit.scheduler;

public interface BukkitTask {

    void cancel();
}
