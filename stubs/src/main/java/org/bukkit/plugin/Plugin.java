// Stand-in for the Paper 1.21 API, which no registry here serves.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    void onEnable();

    void onDisable();
}
