// Stand-in for the Paper 1.21 API, which no registry here serves.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;

public interface Player extends HumanEntity {
    boolean isOnline();

    Location getEyeLocation();

    // Declared here, not inherited: XSound looks it up with Player.class.getDeclaredMethod.
    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendActionBar(String message);

    float getWalkSpeed();

    void setWalkSpeed(float value);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isFlying();

    void setFlying(boolean value);
}
