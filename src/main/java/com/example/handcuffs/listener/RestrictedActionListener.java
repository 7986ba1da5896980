/*
 * Restricts a restrained player by cancelling sprinting, direct attacks, block breaking, inventory
 * opening, item drops and every interaction except one made while holding a lockpick. Movement is
 * shaped rather than cancelled. A player tied to a fence is held near it, and others are pulled by
 * velocity toward their online cuffer in the same world. Any upward step over 0.4 blocks is
 * undone, and escape progress is cleared when the player moves away from where it was recorded.
 * Each handler first asks HandcuffManager whether the player is restrained, so free players pass
 * through unchanged.
 */
package com.example.handcuffs.listener;

import com.example.handcuffs.HandcuffPlugin;
import com.example.handcuffs.data.HandcuffData;
import com.example.handcuffs.manager.HandcuffManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.util.Vector;

public class RestrictedActionListener implements Listener {

    private final HandcuffPlugin plugin;
    private final HandcuffManager handcuffManager;

    public RestrictedActionListener(HandcuffPlugin plugin) {
        this.plugin = plugin;
        this.handcuffManager = plugin.getHandcuffManager();
    }

    @EventHandler
    public void onPlayerSprint(PlayerToggleSprintEvent event) {
        if (handcuffManager.isRestrained(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    /**
     * Only a player as the direct damager is checked; arrows and other projectiles shot by a
     * restrained player have the projectile as damager and are not cancelled here.
     */
    @EventHandler
    public void onPlayerAttack(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player) {
            Player attacker = (Player) event.getDamager();
            if (handcuffManager.isRestrained(attacker)) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (handcuffManager.isRestrained(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent event) {
        // The opener is a HumanEntity, so this check keeps the cast to Player from failing.
        if (event.getPlayer() instanceof Player) {
            Player player = (Player) event.getPlayer();
            if (handcuffManager.isRestrained(player)) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        if (handcuffManager.isRestrained(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    /**
     * HIGH priority runs after NORMAL listeners, so the destination set here overrides theirs
     * unless a HIGHEST listener changes it again.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        
        if (!handcuffManager.isRestrained(player)) {
            return;
        }
        
        HandcuffData data = handcuffManager.getData(player);
        
        // Handle fence attachment restriction
        if (data.isAttachedToFence()) {
            handleFenceRestriction(event, player, data);
        }
        // Handle leading/following
        else {
            handleLeadingMovement(event, player, data);
        }
        
        // Reset escape progress if player moves
        if (data.getEscapeProgress() > 0) {
            Location lastLoc = data.getLastEscapeLocation();
            // Progress with no recorded location is kept. Standing still or only turning the head
            // gives a distance of 0, so progress survives, while moving more than 0.1 blocks from
            // the recorded spot clears it.
            if (lastLoc != null && event.getTo().distance(lastLoc) > 0.1) {
                data.setEscapeProgress(0);
                data.setLastEscapeLocation(null);
            }
        }
        
        // Prevent jumping
        if (event.getTo().getY() > event.getFrom().getY() + 0.4) {
            // A rise of more than 0.4 blocks in one move counts as a jump, so stepping onto a half
            // slab (0.5) is undone too; resetting to getFrom also discards any fence correction
            // made above.
            event.setTo(event.getFrom());
        }
    }

    /**
     * Distance is taken from the player's current position, not the requested destination.
     * Example: standing 3 blocks from the fence, the destination is replaced by a point 0.5 blocks
     * toward it, about 2.5 away, keeping yaw and pitch; the step can include vertical movement
     * because the direction is three-dimensional.
     */
    private void handleFenceRestriction(PlayerMoveEvent event, Player player, HandcuffData data) {
        Location fence = data.getFenceLocation();
        Location playerLoc = player.getLocation();
        
        // Keep player within a radius of the fence
        double maxRadius = 2.0;
        if (playerLoc.distance(fence) > maxRadius) {
            Vector direction = fence.toVector().subtract(playerLoc.toVector()).normalize();
            Location newLoc = playerLoc.add(direction.multiply(0.5));
            newLoc.setYaw(playerLoc.getYaw());
            newLoc.setPitch(playerLoc.getPitch());
            event.setTo(newLoc);
        }
    }

    /**
     * The move itself is not cancelled; instead the player gets a velocity toward the cuffer on
     * each move event while out of range. Example with defaults: at 7 blocks, beyond 5.0, the
     * velocity is a vector of length 0.3 pointing at the cuffer.
     */
    private void handleLeadingMovement(PlayerMoveEvent event, Player player, HandcuffData data) {
        Player cuffer = Bukkit.getPlayer(data.getCufferPlayer());
        // An offline cuffer, or one in another world, means no pull, and the player moves freely.
        if (cuffer == null || !cuffer.isOnline() || !cuffer.getWorld().equals(player.getWorld())) {
            return;
        }
        
        double maxDistance = plugin.getConfig().getDouble("lead-distance", 5.0);
        double distance = player.getLocation().distance(cuffer.getLocation());
        
        if (distance > maxDistance) {
            // Player is too far from the cuffer, pull them back
            double pullStrength = plugin.getConfig().getDouble("lead-pull-strength", 0.3);
            Vector direction = cuffer.getLocation().toVector().subtract(player.getLocation().toVector()).normalize();
            player.setVelocity(direction.multiply(pullStrength));
        }
    }

    /**
     * An interaction made while holding a lockpick is left uncancelled for the lockpick handling
     * in HandcuffInteractListener; any other interaction is cancelled, including physical ones
     * such as stepping on pressure plates.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        
        if (!handcuffManager.isRestrained(player)) {
            return;
        }
        
        // Allow lockpick usage
        if (plugin.getCraftingManager().isLockpick(event.getItem())) {
            return;
        }
        
        // Prevent all other interactions
        event.setCancelled(true);
    }
}
