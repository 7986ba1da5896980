// Stand-in for the Paper 1.21 API, which no registry here serves.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND,
    OFF_HAND
}
