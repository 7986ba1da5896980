// Stand-in for the Paper 1.21 API, which no registry here serves.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
