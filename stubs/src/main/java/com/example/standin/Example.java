// The start on the stand-in host: loads the built plug-in jar, has one player cuff another with
// the handcuffs that the plug-in's recipe yields, prints what each received, then stops.
package com.example.standin;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Example {

    private Example() {
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        URL jar = new File(args[0]).toURI().toURL();
        JavaPlugin plugin = server.loadPlugin(new URLClassLoader(new URL[] {jar}, Example.class.getClassLoader()),
                Files.createTempDirectory("handcuffs").toFile());
        server.enablePlugin(plugin);

        StandInPlayer alice = server.join("Alice", new Location(server.world, 0, 64, 0));
        StandInPlayer bob = server.join("Bob", new Location(server.world, 2, 64, 0));
        alice.getInventory().setItemInMainHand(
                Bukkit.getRecipe(new NamespacedKey(plugin, "handcuffs_iron")).getResult());
        server.callEvent(new PlayerInteractAtEntityEvent(alice, bob));
        server.tick(20);

        for (StandInPlayer player : List.of(alice, bob)) {
            System.out.println(player.getName() + " chat: " + player.messages);
            System.out.println(player.getName() + " action bar: " + player.actionBars);
        }
        server.stop();
    }
}
