// Stand-in for the Paper 1.21 API, which no registry here serves.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
