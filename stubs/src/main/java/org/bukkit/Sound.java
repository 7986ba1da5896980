// Stand-in for the Paper 1.21 API, which no registry here serves.
package org.bukkit;

public enum Sound {
    BLOCK_IRON_DOOR_CLOSE, BLOCK_IRON_DOOR_OPEN, BLOCK_CHAIN_BREAK
}
