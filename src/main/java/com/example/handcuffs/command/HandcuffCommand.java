/*
 * Answers "/handcuffs accept": a player who has a pending consent request gets it completed
 * through HandcuffManager.acceptConsent. Console senders, wrong arguments and players with nothing
 * pending get a configured message instead. Every path returns true, so Bukkit never falls back to
 * the command's usage text.
 */
package com.example.handcuffs.command;

import com.example.handcuffs.HandcuffPlugin;
import com.example.handcuffs.manager.HandcuffManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * "/handcuffs accept" answers the consent request that HandcuffManager.sendConsentRequest sent
 * when consent-required is on.
 */
public class HandcuffCommand implements CommandExecutor {

    private final HandcuffPlugin plugin;

    public HandcuffCommand(HandcuffPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sendMessage(sender, "players-only");
            return true;
        }

        // The match ignores case, so "ACCEPT" works, but any extra word such as "accept now" fails
        // the length check.
        if (args.length != 1 || !args[0].equalsIgnoreCase("accept")) {
            sendMessage(sender, "usage");
            return true;
        }

        Player player = (Player) sender;
        HandcuffManager handcuffManager = plugin.getHandcuffManager();
        if (handcuffManager.getPendingConsentRequest(player) == null) {
            sendMessage(player, "no-pending-request");
            return true;
        }

        // Restrains with iron cuffs, and both players are told by restrainPlayer.
        handcuffManager.acceptConsent(player);
        return true;
    }

    private void sendMessage(CommandSender sender, String key) {
        // Missing keys fall back to empty strings, so an absent prefix or message never puts
        // "null" into the chat line.
        String prefix = plugin.getConfig().getString("messages.prefix", "");
        String message = plugin.getConfig().getString("messages." + key, "");
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + message));
    }
}
