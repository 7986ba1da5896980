/*
 * Starts the handcuff feature when the server enables the plugin. It writes the default config if
 * none exists, builds the shared handcuff and crafting managers, registers recipes, wires three
 * event listeners and the "handcuffs" command to this instance, and, if enabled, schedules a
 * repeating particle task. On disable, the handcuff manager releases all restrained players.
 */
package com.example.handcuffs;

import com.example.handcuffs.command.HandcuffCommand;
import com.example.handcuffs.listener.HandcuffInteractListener;
import com.example.handcuffs.listener.PlayerConnectionListener;
import com.example.handcuffs.listener.RestrictedActionListener;
import com.example.handcuffs.manager.CraftingManager;
import com.example.handcuffs.manager.HandcuffManager;
import com.example.handcuffs.task.ParticleTask;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class HandcuffPlugin extends JavaPlugin {

    @Getter
    private HandcuffManager handcuffManager;
    @Getter
    private CraftingManager craftingManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        // Managers are assigned before the listeners, command and task are built with this plugin,
        // so their getters are already non-null at that point.
        handcuffManager = new HandcuffManager(this);
        craftingManager = new CraftingManager(this);
        craftingManager.registerRecipes();

        Bukkit.getPluginManager().registerEvents(new HandcuffInteractListener(this), this);
        Bukkit.getPluginManager().registerEvents(new RestrictedActionListener(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerConnectionListener(this), this);

        getCommand("handcuffs").setExecutor(new HandcuffCommand(this));

        if (getConfig().getBoolean("particle-effects", true)) {
            int interval = getConfig().getInt("particle-interval-ticks", 10);
            // Runs first with no delay, then every interval ticks; the default of 10 is half a
            // second at 20 ticks per second.
            new ParticleTask(this).runTaskTimer(this, 0L, interval);
        }

        getLogger().info("HandcuffsPlugin enabled!");
    }

    @Override
    public void onDisable() {
        // Null if onEnable stopped before the manager was assigned.
        if (handcuffManager != null) {
            handcuffManager.releaseAll();
        }
        getLogger().info("HandcuffsPlugin disabled!");
    }
}
