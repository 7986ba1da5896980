/*
 * Holds the mutable state of one restraint: who is cuffed and by whom, the cuff type, timing,
 * fence attachment, escape progress and remaining durability. Lombok generates an accessor for
 * every field.
 */
package com.example.handcuffs.data;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Location;

@Getter
@Setter
public class HandcuffData {

    private UUID restrainedPlayer;
    private UUID cufferPlayer;
    private String cuffType;
    private long cuffedTime;
    private Location fenceLocation;
    private long fenceAttachTime;
    private int escapeProgress;
    private Location lastEscapeLocation;
    private int durabilityRemaining;
    private boolean allowedFlight;

    public HandcuffData(UUID restrainedPlayer, UUID cufferPlayer, String cuffType, int maxDurability) {
        this.restrainedPlayer = restrainedPlayer;
        this.cufferPlayer = cufferPlayer;
        this.cuffType = cuffType;
        this.cuffedTime = System.currentTimeMillis();
        this.escapeProgress = 0;
        this.durabilityRemaining = maxDurability;
    }

    /**
     * A non-null fenceLocation is the only marker of fence attachment.
     */
    public boolean isAttachedToFence() {
        return fenceLocation != null;
    }

    /**
     * Whole seconds come from integer division, so an attachment 9.9 s old counts as 9 and is not
     * expired for a duration of 10; fenceAttachTime must be set together with fenceLocation.
     */
    public boolean hasExpired(long durationSeconds) {
        if (!isAttachedToFence()) return false;
        long elapsed = (System.currentTimeMillis() - fenceAttachTime) / 1000L;
        return elapsed >= durationSeconds;
    }
}
