/*
 * On quit, releases the leaving player through HandcuffManager if they are restrained, so their
 * restraint ends with the disconnect; players they had cuffed themselves are not touched here and
 * stay as they are.
 */
package com.example.handcuffs.listener;

import com.example.handcuffs.HandcuffPlugin;
import com.example.handcuffs.manager.HandcuffManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerConnectionListener implements Listener {

    private final HandcuffPlugin plugin;
    private final HandcuffManager handcuffManager;

    public PlayerConnectionListener(HandcuffPlugin plugin) {
        this.plugin = plugin;
        this.handcuffManager = plugin.getHandcuffManager();
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        if (handcuffManager.isRestrained(event.getPlayer())) {
            handcuffManager.releasePlayer(event.getPlayer());
        }
    }
}
