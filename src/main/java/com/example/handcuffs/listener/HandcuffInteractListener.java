/*
 * Turns right-clicks made with handcuff, key and lockpick items into restraint actions carried out
 * by HandcuffManager, using CraftingManager to tell the items apart. Clicking another player with
 * handcuffs cuffs them, asks for consent when configured, or lets their own cuffer release them,
 * while a key releases anyone restrained and is used up. Right-clicking a fence with handcuffs
 * ties up the nearest player this cuffer restrained within five blocks. A restrained player using
 * a lockpick schedules a delayed release that goes through only if the same restraint and a held
 * lockpick are still there. Chat replies come from config keys under messages, with a shared
 * prefix.
 */
package com.example.handcuffs.listener;

import com.example.handcuffs.HandcuffPlugin;
import com.example.handcuffs.data.HandcuffData;
import com.example.handcuffs.libs.com.cryptomorin.xseries.XMaterial;
import com.example.handcuffs.manager.CraftingManager;
import com.example.handcuffs.manager.HandcuffManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class HandcuffInteractListener implements Listener {

    private final HandcuffPlugin plugin;
    private final HandcuffManager handcuffManager;
    private final CraftingManager craftingManager;

    /**
     * Managers are read from the plugin once here, so they must already exist when this listener
     * is constructed.
     */
    public HandcuffInteractListener(HandcuffPlugin plugin) {
        this.plugin = plugin;
        this.handcuffManager = plugin.getHandcuffManager();
        this.craftingManager = plugin.getCraftingManager();
    }

    /**
     * Handcuffs are checked before keys, so an item matching both is treated as handcuffs; the
     * event is cancelled only when one of them is used, leaving clicks with other items untouched.
     */
    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractAtEntityEvent event) {
        Player clicker = event.getPlayer();
        ItemStack item = clicker.getInventory().getItemInMainHand();
        
        // Only players can be cuffed. Clicks on other entities pass through uncancelled, as does
        // the click's second firing for the off hand.
        if (!(event.getRightClicked() instanceof Player) || event.getHand() != EquipmentSlot.HAND) {
            return;
        }
        
        Player target = (Player) event.getRightClicked();
        
        // Handle handcuffing
        if (craftingManager.isHandcuffs(item)) {
            handleHandcuffInteraction(clicker, target, item);
            event.setCancelled(true);
        }
        // Handle key
        else if (craftingManager.isKey(item)) {
            handleKeyInteraction(clicker, target);
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        
        // Handle fence attachment
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK && craftingManager.isHandcuffs(item)) {
            Block block = event.getClickedBlock();
            if (isFence(block)) {
                handleFenceAttachment(player, block.getLocation());
                event.setCancelled(true);
            }
        }
        
        // Handle lockpicking
        if (craftingManager.isLockpick(item) && handcuffManager.isRestrained(player)) {
            startLockpicking(player);
            event.setCancelled(true);
        }
    }

    /**
     * Checks run in a fixed order: self, bypass permission, existing restraint, consent, then the
     * restraint itself, so a bypassing or already cuffed target never reaches the consent request.
     */
    private void handleHandcuffInteraction(Player cuffer, Player target, ItemStack handcuffs) {
        // Check if trying to cuff yourself
        if (target.equals(cuffer)) {
            sendMessage(cuffer, "cannot-cuff-self");
            return;
        }
        
        // Check if target has bypass permission
        if (target.hasPermission("handcuffs.bypass")) {
            // A target with the bypass permission makes the cuffer see the no-permission message,
            // not a message about the target.
            sendMessage(cuffer, "no-permission");
            return;
        }
        
        // Check if target is already cuffed
        if (handcuffManager.isRestrained(target)) {
            HandcuffData data = handcuffManager.getData(target);
            // Only the stored cuffer can release a target by clicking again with handcuffs; any
            // other player holding handcuffs gets already-cuffed.
            if (data.getCufferPlayer().equals(cuffer.getUniqueId())) {
                // Release the player
                handcuffManager.releasePlayer(target);
            } else {
                sendMessage(cuffer, "already-cuffed");
            }
            return;
        }
        
        // Check consent if required
        if (plugin.getConfig().getBoolean("consent-required", false)) {
            // On this path no cuff type is read from the held item, since only the target and the
            // cuffer are passed on.
            handcuffManager.sendConsentRequest(target, cuffer);
            return;
        }
        
        // Apply handcuffs
        String cuffType = craftingManager.getHandcuffType(handcuffs);
        handcuffManager.restrainPlayer(target, cuffer, cuffType);
    }

    /**
     * Unlike handcuffs, a key releases a restrained player whoever cuffed them; the main-hand
     * stack loses one item only after a release, and a click on a free player leaves it intact.
     */
    private void handleKeyInteraction(Player clicker, Player target) {
        if (!handcuffManager.isRestrained(target)) {
            sendMessage(clicker, "not-cuffed");
            return;
        }
        
        // Release the player
        handcuffManager.releasePlayer(target);
        
        // Consume the key
        clicker.getInventory().getItemInMainHand().setAmount(
            clicker.getInventory().getItemInMainHand().getAmount() - 1
        );
    }

    /**
     * Distance is measured from the cuffer, not from the fence. Example: if this cuffer has
     * restrained players 3.0 and 4.5 blocks away, the one at 3.0 is tied, and one at 6 blocks is
     * ignored; with no match nothing happens and no message is sent.
     */
    private void handleFenceAttachment(Player cuffer, Location fenceLocation) {
        // Find the nearest cuffed player
        Player nearestCuffed = null;
        // Starting at the largest double lets the first candidate within range win its comparison.
        double nearestDistance = Double.MAX_VALUE;
        
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (handcuffManager.isRestrained(online)) {
                HandcuffData data = handcuffManager.getData(online);
                // The world comparison must pass before the distance is computed, since Bukkit's
                // Location.distance throws when the two locations are in different worlds.
                if (data.getCufferPlayer().equals(cuffer.getUniqueId())
                        && online.getWorld().equals(cuffer.getWorld())) {
                    double distance = online.getLocation().distance(cuffer.getLocation());
                    // The strict comparison keeps the earlier player on a tie.
                    if (distance < nearestDistance && distance <= 5.0) {
                        nearestDistance = distance;
                        nearestCuffed = online;
                    }
                }
            }
        }
        
        if (nearestCuffed != null) {
            handcuffManager.attachToFence(nearestCuffed, fenceLocation);
        }
    }

    private void startLockpicking(Player player) {
        sendMessage(player, "lockpick-started");
        
        // Seconds are turned into ticks at 20 per second: the default 30 gives a delay of 600
        // ticks.
        int lockpickTime = plugin.getConfig().getInt("lockpick-time-seconds", 30);
        // Captured now so the delayed task can compare by identity and tell whether this same
        // restraint still holds; each call schedules its own task.
        HandcuffData data = handcuffManager.getData(player);
        
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // The same restraint must still hold when the task runs, because the player may have
            // been released, or released and cuffed again, in the meantime. The lock is picked only
            // if a lockpick is still in the main hand.
            if (handcuffManager.getData(player) == data
                    && craftingManager.isLockpick(player.getInventory().getItemInMainHand())) {
                handcuffManager.releasePlayer(player);
                sendMessage(player, "lockpick-success");
                
                // Consume lockpick
                player.getInventory().getItemInMainHand().setAmount(
                    player.getInventory().getItemInMainHand().getAmount() - 1
                );
            }
        }, lockpickTime * 20L);
    }

    /**
     * XMaterial names let one text check cover fence materials by name: OAK_FENCE or
     * NETHER_BRICK_FENCE pass, while OAK_FENCE_GATE is excluded; a null block, as for a click that
     * hits no block, returns false.
     */
    private boolean isFence(Block block) {
        if (block == null) return false;
        String name = XMaterial.matchXMaterial(block.getType()).name();
        return name.contains("FENCE") && !name.contains("GATE");
    }

    /**
     * Missing keys fall back to empty strings, so an unset message still sends the prefix alone;
     * ampersand colour codes in both parts are translated.
     */
    private void sendMessage(Player player, String key) {
        String prefix = plugin.getConfig().getString("messages.prefix", "");
        String message = plugin.getConfig().getString("messages." + key, "");
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + message));
    }
}
