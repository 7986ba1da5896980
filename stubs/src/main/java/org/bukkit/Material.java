// Stand-in for the Paper 1.21 API, which no registry here serves.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/** The constants that the plug-in and its recipes use, under their XMaterial names. */
public enum Material {
    AIR, STONE, STICK, CHAIN, IRON_INGOT, GOLD_INGOT, NETHERITE_INGOT, IRON_NUGGET, GOLD_NUGGET,
    TRIPWIRE_HOOK, OAK_FENCE, OAK_FENCE_GATE;

    // XMaterial reads this map by reflection.
    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        for (Material material : values()) {
            BY_NAME.put(material.name(), material);
        }
    }

    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
    }
}
