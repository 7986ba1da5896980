/*
 * Repeating task that first asks the handcuff manager to release players whose fence tether has
 * expired. Then, for each online restrained player, it puts smoke at two wrist points joined by a
 * line of crit particles and draws a second line to the fence while tethered. It also shows a
 * restrained tag in the action bar. Because the expiry check runs first, a player released in a
 * run gets no particles in that run. Per-run work grows with the number of restrained players and
 * the length of each tether.
 */
package com.example.handcuffs.task;

import com.example.handcuffs.HandcuffPlugin;
import com.example.handcuffs.data.HandcuffData;
import com.example.handcuffs.libs.com.cryptomorin.xseries.XSound;
import com.example.handcuffs.libs.com.cryptomorin.xseries.particles.XParticle;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class ParticleTask extends BukkitRunnable {

    private final HandcuffPlugin plugin;
    private final Random random;

    public ParticleTask(HandcuffPlugin plugin) {
        this.plugin = plugin;
        this.random = new Random();
    }

    @Override
    public void run() {
        // Check for expired fence attachments
        plugin.getHandcuffManager().checkExpiredFenceAttachments();

        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!plugin.getHandcuffManager().isRestrained(player)) {
                continue;
            }

            // Not null here, because isRestrained has just been checked on the same thread.
            HandcuffData data = plugin.getHandcuffManager().getData(player);
            
            // Show particles between wrists
            spawnChainParticles(player);

            // Show particles to fence if attached
            if (data.isAttachedToFence()) {
                spawnFenceConnectionParticles(player, data.getFenceLocation());
            }

            // Action bar indicator
            player.sendActionBar("§c§l🔒 RESTRAINED");
        }
    }

    private void spawnChainParticles(Player player) {
        // Both wrist points are placed 1.2 blocks above the player's feet position.
        Location loc = player.getLocation().add(0, 1.2, 0);
        
        // Left wrist
        Location leftWrist = loc.clone().add(getLeftWristOffset(player));
        
        // Right wrist
        Location rightWrist = loc.clone().add(getRightWristOffset(player));
        
        // Mark both wrists with smoke particles
        XParticle.of("SMOKE").ifPresent(particle -> {
            // One particle per wrist, with a 0.05 spread on each axis and zero speed.
            player.getWorld().spawnParticle(
                particle.get(),
                leftWrist,
                1,
                0.05, 0.05, 0.05,
                0
            );
            
            player.getWorld().spawnParticle(
                particle.get(),
                rightWrist,
                1,
                0.05, 0.05, 0.05,
                0
            );
        });

        // Draw connecting line
        drawLineBetween(leftWrist, rightWrist);
    }

    private void spawnFenceConnectionParticles(Player player, Location fenceLocation) {
        Location playerLoc = player.getLocation().add(0, 1, 0);
        // Adding 0.5 on x and z centres the point on the fence block, and the +1 raises it one
        // block.
        Location fenceLoc = fenceLocation.clone().add(0.5, 1, 0.5);

        // Draw chain line from player to fence
        drawLineBetween(playerLoc, fenceLoc);

        // Play chain sound occasionally
        if (random.nextInt(20) == 0) {
            // nextInt(20) is 0 in about one run in twenty.
            XSound.matchXSound("BLOCK_CHAIN_BREAK").ifPresent(sound -> sound.play(player));
        }
    }

    private void drawLineBetween(Location start, Location end) {
        Vector direction = end.toVector().subtract(start.toVector());
        double distance = start.distance(end);
        // For example, wrists 0.6 apart give (int) 3.0 = 3 particles at ratios 0, 1/3 and 2/3, so
        // the end point itself is never drawn. Under 0.2 blocks gives zero particles, and the loop
        // does not run.
        int particles = (int) (distance * 5); // 5 particles per block

        for (int i = 0; i < particles; i++) {
            double ratio = (double) i / particles;
            Location particleLoc = start.clone().add(direction.clone().multiply(ratio));
            
            XParticle.of("CRIT").ifPresent(particle ->
                start.getWorld().spawnParticle(
                    particle.get(),
                    particleLoc,
                    1,
                    0, 0, 0,
                    0
                )
            );
        }
    }

    private Vector getLeftWristOffset(Player player) {
        // The two offsets use yaw + 90 and yaw - 90, which point opposite ways, so each wrist is
        // 0.3 blocks out and the wrists are 0.6 blocks apart in the horizontal plane.
        double yaw = Math.toRadians(player.getLocation().getYaw() + 90);
        return new Vector(Math.cos(yaw) * 0.3, 0, Math.sin(yaw) * 0.3);
    }

    private Vector getRightWristOffset(Player player) {
        double yaw = Math.toRadians(player.getLocation().getYaw() - 90);
        return new Vector(Math.cos(yaw) * 0.3, 0, Math.sin(yaw) * 0.3);
    }
}
