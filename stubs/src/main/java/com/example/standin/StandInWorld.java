// Stand-in for a world on a Paper 1.21 server: holds blocks and keeps the particles spawned.
package com.example.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;

public class StandInWorld implements World {
    /** Every particle spawned, with where. */
    public final List<Spawned> particles = new ArrayList<>();
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new StandInBlock(new Location(this, x, y, z)));
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
        // Only the particle type and a copy of the location are kept; count, offsets and extra are
        // ignored, where a server would draw the particles.
        particles.add(new Spawned(particle, location.clone()));
    }

    public record Spawned(Particle particle, Location location) {
    }

    private static final class StandInBlock implements Block {
        private final Location location;
        private Material type = Material.AIR;

        private StandInBlock(Location location) {
            this.location = location;
        }

        @Override
        public Material getType() {
            return type;
        }

        @Override
        public void setType(Material type) {
            this.type = type;
        }

        @Override
        public Location getLocation() {
            return location.clone();
        }
    }
}
