// Stand-in for a player on a Paper 1.21 server: keeps what it is sent so a host can read it back.
package com.example.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class StandInPlayer implements Player {
    /** What the player was sent: chat, action bar and sounds. */
    public final List<String> messages = new ArrayList<>();
    public final List<String> actionBars = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    private final StandInServer server;
    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions = new HashSet<>();
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private float walkSpeed = 0.2f;
    private boolean allowFlight;
    private boolean flying;
    private final PlayerInventory inventory = new PlayerInventory() {
        private ItemStack mainHand;

        @Override
        public ItemStack getItemInMainHand() {
            return mainHand;
        }

        @Override
        public void setItemInMainHand(ItemStack item) {
            mainHand = item;
        }
    };

    StandInPlayer(StandInServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location.clone();
    }

    /** Host side: the permission is granted to this player. */
    public void grant(String permission) {
        permissions.add(permission);
    }

    /** Host side: the player walks to a place; PlayerMoveEvent may change or cancel the step. */
    public void move(Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to.clone());
        server.callEvent(event);
        if (!event.isCancelled()) {
            location = event.getTo().clone();
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(uniqueId) == this;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions granted here are true; Bukkit also answers from a permission's default,
        // such as op-only, when nothing is set.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public void sendActionBar(String message) {
        actionBars.add(message);
    }

    @Override
    public void playSound(Location at, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public void setWalkSpeed(float value) {
        // No range check here, while Bukkit's setWalkSpeed throws IllegalArgumentException outside
        // -1 to 1.
        walkSpeed = value;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    /**
     * Unlike Bukkit, turning flight off here leaves flying as it was, and setFlying(true) without
     * allowed flight does not throw.
     */
    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        flying = value;
    }
}
