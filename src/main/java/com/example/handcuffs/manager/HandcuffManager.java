/*
 * Keeps restraint state in memory per player UUID, applies and removes the slowdown and flight
 * lock, tracks fence tethering and its expiry, and runs a consent handshake before cuffing.
 * restrainPlayer stores a HandcuffData holding the target's earlier flight permission, and
 * releasePlayer removes that entry and restores it. Fence expiry and releaseAll both release
 * through releasePlayer. A consent request maps target to requester and is consumed either by
 * acceptConsent, which cuffs with iron, or by a scheduled expiry after 30 seconds. Messages come
 * from config keys under "messages.", with the prefix prepended and '&' colour codes translated.
 */
package com.example.handcuffs.manager;

import com.example.handcuffs.HandcuffPlugin;
import com.example.handcuffs.data.HandcuffData;
import com.example.handcuffs.libs.com.cryptomorin.xseries.XSound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class HandcuffManager {

    private final HandcuffPlugin plugin;
    /**
     * A player is restrained exactly when their UUID is a key here.
     */
    private final Map<UUID, HandcuffData> restrainedPlayers;
    /**
     * Only one pending request per target; a newer request overwrites the older one.
     */
    private final Map<UUID, UUID> consentRequests; // player -> requester

    public HandcuffManager(HandcuffPlugin plugin) {
        this.plugin = plugin;
        this.restrainedPlayers = new HashMap<>();
        this.consentRequests = new HashMap<>();
    }

    public boolean isRestrained(Player player) {
        return restrainedPlayers.containsKey(player.getUniqueId());
    }

    public HandcuffData getData(Player player) {
        return restrainedPlayers.get(player.getUniqueId());
    }

    public void restrainPlayer(Player target, Player cuffer, String cuffType) {
        // Returning early keeps an existing entry, and its saved flight flag, from being
        // overwritten by a second cuffing.
        if (isRestrained(target)) {
            return;
        }

        // Get durability based on cuff type
        int durability = plugin.getConfig().getInt("cuff-variants." + cuffType + ".durability", 100);

        // Create handcuff data
        HandcuffData data = new HandcuffData(target.getUniqueId(), cuffer.getUniqueId(), cuffType, durability);
        restrainedPlayers.put(target.getUniqueId(), data);

        // Apply effects
        target.setWalkSpeed(0.1f); // Slow down
        // Flight is turned off here, and releasePlayer gives back what the player was allowed.
        data.setAllowedFlight(target.getAllowFlight());
        // The permission was saved on the line above before being changed here; swapping the two
        // would make release restore false.
        target.setAllowFlight(false);
        target.setFlying(false);

        // Send messages
        sendMessage(target, "cuffed");
        // The target's name fills {player} in the cuffer's message.
        sendMessage(cuffer, "cuffed-other", target.getName());

        // Play sound
        XSound.matchXSound("BLOCK_IRON_DOOR_CLOSE").ifPresent(sound -> sound.play(target));
        XSound.matchXSound("BLOCK_IRON_DOOR_CLOSE").ifPresent(sound -> sound.play(cuffer));
    }

    public void releasePlayer(Player target) {
        HandcuffData data = restrainedPlayers.remove(target.getUniqueId());
        if (data == null) {
            return;
        }

        // Remove effects
        target.setWalkSpeed(0.2f); // Normal speed
        // Walk speed is reset to 0.2 whatever it was before cuffing, while flight gets the value
        // saved at cuffing time.
        target.setAllowFlight(data.isAllowedFlight());

        sendMessage(target, "uncuffed");

        // The cuffer may have gone offline, in which case only the target is told.
        Player cuffer = Bukkit.getPlayer(data.getCufferPlayer());
        if (cuffer != null) {
            sendMessage(cuffer, "uncuffed-other", target.getName());
        }

        // Play sound
        XSound.matchXSound("BLOCK_IRON_DOOR_OPEN").ifPresent(sound -> sound.play(target));
    }

    public void attachToFence(Player target, Location fenceLocation) {
        HandcuffData data = getData(target);
        if (data == null) {
            return;
        }

        // The attach time recorded here is what checkExpiredFenceAttachments later measures
        // against.
        data.setFenceLocation(fenceLocation);
        data.setFenceAttachTime(System.currentTimeMillis());

        sendMessage(target, "fence-attached");
    }

    public void detachFromFence(Player target) {
        HandcuffData data = getData(target);
        if (data != null) {
            // A null location and zero time clear the tether only; the player stays restrained.
            data.setFenceLocation(null);
            data.setFenceAttachTime(0);
        }
    }

    public void checkExpiredFenceAttachments() {
        // Defaults to 300 seconds when unset.
        long duration = plugin.getConfig().getLong("fence-duration-seconds", 300);

        // Copy first: releasePlayer removes entries from the map
        new ArrayList<>(restrainedPlayers.values()).stream()
            .filter(data -> data.hasExpired(duration))
            .map(data -> Bukkit.getPlayer(data.getRestrainedPlayer()))
            .filter(player -> player != null)
            .forEach(this::releasePlayer);
    }

    public void sendConsentRequest(Player target, Player cuffer) {
        // Replaces any earlier pending request for this target.
        consentRequests.put(target.getUniqueId(), cuffer.getUniqueId());
        
        sendMessage(cuffer, "consent-pending", target.getName());
        sendMessage(target, "consent-received", cuffer.getName());

        // Expire after 30 seconds
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Removed only while it is still this cuffer's request, neither accepted nor replaced,
            // so expiry is announced only then.
            if (consentRequests.remove(target.getUniqueId(), cuffer.getUniqueId())) {
                // 600 ticks at the server's 20 ticks per second is 30 seconds.
                sendMessage(cuffer, "consent-expired");
                sendMessage(target, "consent-expired");
            }
        }, 600L); // 30 seconds = 600 ticks
    }

    public UUID getPendingConsentRequest(Player target) {
        return consentRequests.get(target.getUniqueId());
    }

    public void acceptConsent(Player target) {
        // Removing before restraining means a request can be accepted only once; if the cuffer is
        // offline it is still used up and no restraint happens.
        UUID cufferUUID = consentRequests.remove(target.getUniqueId());
        if (cufferUUID != null) {
            Player cuffer = Bukkit.getPlayer(cufferUUID);
            if (cuffer != null && cuffer.isOnline()) {
                // Default to iron cuffs for consent-based restraints
                restrainPlayer(target, cuffer, "iron");
            }
        }
    }

    public void releaseAll() {
        // Copy first: releasePlayer removes entries from the map
        new ArrayList<>(restrainedPlayers.keySet()).stream()
            .map(Bukkit::getPlayer)
            .filter(player -> player != null)
            .forEach(this::releasePlayer);
    }

    private void sendMessage(Player player, String key, String... replacements) {
        String prefix = plugin.getConfig().getString("messages.prefix", "");
        String message = plugin.getConfig().getString("messages." + key, "");
        
        if (replacements.length > 0) {
            message = message.replace("{player}", replacements[0]);
        }
        // Both {player} and {percent} take the first replacement, and any further replacements are
        // ignored. A missing key yields an empty message, so only the prefix is sent.
        if (message.contains("{percent}") && replacements.length > 0) {
            message = message.replace("{percent}", replacements[0]);
        }

        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + message));
    }
}
