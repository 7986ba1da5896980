package com.example.handcuffs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.standin.StandInPlayer;
import com.example.standin.StandInServer;
import com.example.standin.StandInWorld;
import com.example.standin.StandInWorld.Spawned;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plug-in through the stand-in host as a server and its players would. */
class HandcuffPluginTest {

    /**
     * JUnit makes a fresh folder for each test, so a config.yml written by one test is never seen
     * by another.
     */
    @TempDir
    File dataFolder;
    /**
     * Set by enable(), which every test calls first; each call makes a new server, plug-in and
     * pair of players.
     */
    StandInServer server;
    HandcuffPlugin plugin;
    StandInPlayer alice;
    StandInPlayer bob;

    /** Enables the plug-in; each pair of arguments edits the bundled config.yml first. */
    void enable(String... edits) throws Exception {
        // The StandInServer constructor installs itself through Bukkit.setServer, which is how the
        // static Bukkit.getRecipe in recipeResult reaches this server.
        server = new StandInServer();
        plugin = (HandcuffPlugin) server.loadPlugin(getClass().getClassLoader(), dataFolder);
        // With no edits nothing is written here, yet the first test finds config.yml after
        // enabling, so the plug-in then writes its own default.
        if (edits.length > 0) {
            String config;
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Edits are plain-text (old, new) pairs, for example "lockpick-time-seconds: 30" to
            // "lockpick-time-seconds: 2". An odd count throws on edits[i + 1], and old text that
            // is not found leaves the config unchanged.
            for (int i = 0; i < edits.length; i += 2) {
                config = config.replace(edits[i], edits[i + 1]);
            }
            // Written before enablePlugin, so the edited values are in place when the plug-in
            // starts.
            Files.writeString(new File(dataFolder, "config.yml").toPath(), config);
        }
        server.enablePlugin(plugin);
        alice = server.join("Alice", at(0, 0));
        bob = server.join("Bob", at(2, 0));
    }

    Location at(double x, double z) {
        return new Location(server.world, x, 64, z);
    }

    /**
     * A key with no recipe makes getRecipe give null, and this then throws NullPointerException.
     */
    ItemStack recipeResult(String key) {
        return Bukkit.getRecipe(new NamespacedKey(plugin, key)).getResult();
    }

    void click(StandInPlayer clicker, StandInPlayer target, String itemKey) {
        clicker.getInventory().setItemInMainHand(recipeResult(itemKey));
        server.callEvent(new PlayerInteractAtEntityEvent(clicker, target));
    }

    void clickBlock(StandInPlayer clicker, Block block) {
        server.callEvent(new PlayerInteractEvent(clicker, Action.RIGHT_CLICK_BLOCK,
                clicker.getInventory().getItemInMainHand(), block));
    }

    static String last(StandInPlayer player) {
        return player.messages.get(player.messages.size() - 1);
    }

    boolean restrained(StandInPlayer player) {
        return plugin.getHandcuffManager().isRestrained(player);
    }

    @Test
    void enablingWritesConfigAndRegistersRecipesAndDisablingReleases() throws Exception {
        enable();
        assertTrue(new File(dataFolder, "config.yml").isFile());
        // Each type maps to its ingot, so "gold" gives GOLD_INGOT, with the ingots framed by
        // chains in an ICI / C C / ICI shape.
        for (String type : List.of("iron", "gold", "netherite")) {
            ShapedRecipe recipe = (ShapedRecipe) Bukkit.getRecipe(new NamespacedKey(plugin, "handcuffs_" + type));
            assertArrayEquals(new String[] {"ICI", "C C", "ICI"}, recipe.getShape());
            assertEquals(Material.valueOf(type.toUpperCase() + "_INGOT"), recipe.getIngredientMap().get('I').getType());
            assertEquals(Material.CHAIN, recipe.getIngredientMap().get('C').getType());
            assertEquals(type, plugin.getCraftingManager().getHandcuffType(recipe.getResult()));
        }
        ItemMeta gold = recipeResult("handcuffs_gold").getItemMeta();
        assertEquals("§6Gold Handcuffs", gold.getDisplayName());
        assertEquals(List.of("§7Right-click a player to restrain them", "§7Right-click again to release",
                "§7Right-click a fence while leading to attach", "", "§eType: §fgold"), gold.getLore());
        assertEquals(1001, gold.getCustomModelData());
        assertTrue(plugin.getCraftingManager().isKey(recipeResult("handcuff_key")));
        assertTrue(plugin.getCraftingManager().isLockpick(recipeResult("lockpick")));

        // Bob is still cuffed when the server stops, so the asserts show that disabling the
        // plug-in frees him and sets his walk speed back to the default 0.2.
        click(alice, bob, "handcuffs_iron");
        server.stop();
        assertFalse(restrained(bob));
        assertEquals(0.2f, bob.getWalkSpeed());
    }

    @Test
    void disabledVariantGetsNoRecipe() throws Exception {
        // The match includes the two- and four-space indentation of config.yml, so only the gold
        // entry's enabled line changes.
        enable("  gold:\n    enabled: true", "  gold:\n    enabled: false");
        assertNull(Bukkit.getRecipe(new NamespacedKey(plugin, "handcuffs_gold")));
        assertNotNull(Bukkit.getRecipe(new NamespacedKey(plugin, "handcuffs_iron")));
    }

    @Test
    void handcuffsRestrainTheClickedPlayer() throws Exception {
        enable();
        // Flight is turned on first so the asserts can show that restraining clears both
        // allowFlight and flying.
        bob.setAllowFlight(true);
        bob.setFlying(true);
        click(alice, bob, "handcuffs_netherite");
        // The same click fires once more for the off hand.
        server.callEvent(new PlayerInteractAtEntityEvent(alice, bob, EquipmentSlot.OFF_HAND));
        // Had the off-hand event been handled, Alice's second click would have released Bob as in
        // cufferClickingAgainReleases. The netherite type that is still set shows the event was
        // ignored.
        assertEquals("netherite", plugin.getHandcuffManager().getData(bob).getCuffType());
        // Restrained speed is 0.1, half the default of 0.2.
        assertEquals(0.1f, bob.getWalkSpeed());
        assertFalse(bob.getAllowFlight() || bob.isFlying());
        assertTrue(last(bob).endsWith("You have been handcuffed!"));
        assertTrue(last(alice).endsWith("You handcuffed Bob."));
        assertEquals(List.of(Sound.BLOCK_IRON_DOOR_CLOSE), bob.sounds);
    }

    @Test
    void cufferClickingAgainReleases() throws Exception {
        enable();
        click(alice, bob, "handcuffs_iron");
        click(alice, bob, "handcuffs_iron");
        assertFalse(restrained(bob));
        assertEquals(0.2f, bob.getWalkSpeed());
        assertTrue(last(bob).endsWith("You have been released."));
        assertTrue(last(alice).endsWith("You released Bob."));
    }

    @Test
    void keyReleasesAndIsUsedUp() throws Exception {
        enable();
        StandInPlayer carol = server.join("Carol", at(1, 1));
        click(carol, alice, "handcuff_key");
        assertTrue(last(carol).endsWith("That player is not handcuffed."));

        click(alice, bob, "handcuffs_iron");
        ItemStack keys = recipeResult("handcuff_key");
        // A stack of two drops to one, so a release takes a single key from the stack rather than
        // the whole stack.
        keys.setAmount(2);
        carol.getInventory().setItemInMainHand(keys);
        server.callEvent(new PlayerInteractAtEntityEvent(carol, bob));
        assertFalse(restrained(bob));
        assertEquals(1, keys.getAmount());
    }

    @Test
    void lockpickReleasesAfterItsTime() throws Exception {
        // Two seconds is 40 ticks at 20 ticks a second.
        enable("lockpick-time-seconds: 30", "lockpick-time-seconds: 2");
        click(alice, bob, "handcuffs_iron");
        ItemStack lockpick = recipeResult("lockpick");
        bob.getInventory().setItemInMainHand(lockpick);
        PlayerInteractEvent event = new PlayerInteractEvent(bob, Action.RIGHT_CLICK_AIR, lockpick, null);
        server.callEvent(event);
        assertTrue(event.isCancelled());
        assertTrue(last(bob).endsWith("You start picking the lock..."));
        // The pick starts at tick 0, and the click at tick 20 does not restart it. Tick 39 still
        // finds Bob cuffed and tick 40 frees him, so the time counts from the first click.
        server.tick(20);
        server.callEvent(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_AIR, lockpick, null));
        server.tick(19);
        assertTrue(restrained(bob));
        server.tick(1);
        assertFalse(restrained(bob));
        assertTrue(last(bob).endsWith("You picked the lock!"));
        assertEquals(0, lockpick.getAmount());

        // Cuffed again, Bob is not freed by the second click's pick, still pending.
        click(alice, bob, "handcuffs_iron");
        ItemStack second = recipeResult("lockpick");
        bob.getInventory().setItemInMainHand(second);
        server.tick(20);
        assertTrue(restrained(bob));
        // A pick put away before its time frees no one and uses up nothing else.
        server.callEvent(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_AIR, second, null));
        // The key replaces the pick in the main hand while the pick is still working. 40 ticks
        // later Bob stays cuffed, and the key, though held when the time ran out, still counts 1.
        ItemStack key = recipeResult("handcuff_key");
        bob.getInventory().setItemInMainHand(key);
        server.tick(40);
        assertTrue(restrained(bob));
        assertEquals(1, key.getAmount());
    }

    @Test
    void fenceHoldsTheNearestCuffedPlayerUntilItsTimeRunsOut() throws Exception {
        // A duration of 0 seconds lets the fence hold end on the next tick.
        enable("fence-duration-seconds: 300", "fence-duration-seconds: 0");
        StandInPlayer carol = server.join("Carol", at(4, 0));
        // Carol is cuffed at x=4 and Bob at x=2, so with the fence at x=-1 Bob is the nearer one
        // and the only one chained.
        click(alice, carol, "handcuffs_iron");
        click(alice, bob, "handcuffs_iron");
        Block fence = server.world.getBlockAt(-1, 64, 0);
        fence.setType(Material.OAK_FENCE);
        clickBlock(alice, fence);
        assertTrue(plugin.getHandcuffManager().getData(bob).isAttachedToFence());
        assertFalse(plugin.getHandcuffManager().getData(carol).isAttachedToFence());
        assertTrue(last(bob).endsWith("You have been chained to a fence."));

        bob.move(at(3, 0));
        // The step to x=3 is cut short at x=1.5, two blocks from the fence block's centre at
        // x=-0.5.
        assertEquals(1.5, bob.getLocation().getX(), 1e-9);
        server.tick(1);
        // When the hold runs out, Bob is not only unchained but fully released.
        assertFalse(restrained(bob));
    }

    @Test
    void restrainedPlayerFarFromCufferIsPulledBack() throws Exception {
        enable();
        click(alice, bob, "handcuffs_iron");
        // Here Bob is 6 blocks from Alice and gets no pull. At 7 blocks he gets a velocity of -0.3
        // on x, toward Alice, while the move itself still stands.
        bob.move(at(6, 0));
        assertEquals(0, bob.getVelocity().getX());
        bob.move(at(7, 0));
        assertEquals(-0.3, bob.getVelocity().getX(), 1e-9);
        assertEquals(7, bob.getLocation().getX());

        // No pull reaches a cuffer in another world.
        alice.move(new Location(new StandInWorld(), 0, 64, 0));
        bob.move(at(8, 0));
        assertEquals(8, bob.getLocation().getX());
    }

    @Test
    void restrainedPlayerCannotActButAFreeOneCan() throws Exception {
        enable();
        click(alice, bob, "handcuffs_iron");
        // The same six actions are tried on Bob, who is cuffed, and on Alice, who is free; only
        // Bob's must come back cancelled.
        for (StandInPlayer player : List.of(bob, alice)) {
            boolean expected = player == bob;
            for (Event event : List.of(new PlayerToggleSprintEvent(player), new EntityDamageByEntityEvent(player),
                    new BlockBreakEvent(player), new InventoryOpenEvent(player), new PlayerDropItemEvent(player),
                    new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null, null))) {
                server.callEvent(event);
                assertEquals(expected, ((Cancellable) event).isCancelled(), event.getClass().getSimpleName());
            }
            // A half-block step up leaves Bob at y=64, while Alice reaches 64.5.
            player.move(player.getLocation().add(0, 0.5, 0));
            assertEquals(expected ? 64 : 64.5, player.getLocation().getY());
        }
    }

    @Test
    void quittingReleases() throws Exception {
        enable();
        click(alice, bob, "handcuffs_iron");
        server.quit(bob);
        assertFalse(restrained(bob));
    }

    @Test
    void consentRequestRestrainsOnAcceptAndOtherwiseExpires() throws Exception {
        enable("consent-required: false", "consent-required: true");
        // Gold cuffs are clicked, yet after acceptance the cuff type is iron.
        click(alice, bob, "handcuffs_gold");
        assertFalse(restrained(bob));
        assertTrue(last(alice).endsWith("Asked Bob to accept the handcuffs."));
        assertTrue(last(bob).contains("Alice wants to handcuff you. Type §6/handcuffs accept"));
        server.dispatchCommand(bob, "handcuffs accept");
        assertEquals("iron", plugin.getHandcuffManager().getData(bob).getCuffType());
        // No expiry notice arrives 600 ticks after acceptance, so an accepted request no longer
        // expires.
        server.tick(600);
        assertFalse(last(bob).contains("expired"));

        StandInPlayer carol = server.join("Carol", at(1, 1));
        click(alice, carol, "handcuffs_iron");
        // The request expires at exactly 600 ticks, which is 30 seconds. Nothing comes at 599, and
        // at 600 both players are told.
        server.tick(599);
        assertFalse(last(carol).contains("expired"));
        server.tick(1);
        assertTrue(last(carol).endsWith("The handcuff request has expired."));
        assertTrue(last(alice).endsWith("The handcuff request has expired."));
        server.dispatchCommand(carol, "handcuffs accept");
        assertFalse(restrained(carol));
    }

    @Test
    void particlesMarkRestrainedPlayersOnly() throws Exception {
        enable();
        click(alice, bob, "handcuffs_iron");
        server.tick(1);
        // After one tick only the restrained player has an action bar, and the world has received
        // two SMOKE then three CRIT particles.
        assertEquals(List.of("§c§l🔒 RESTRAINED"), bob.actionBars);
        assertTrue(alice.actionBars.isEmpty());
        List<Particle> kinds = server.world.particles.stream().map(Spawned::particle).toList();
        assertEquals(List.of(Particle.SMOKE, Particle.SMOKE, Particle.CRIT, Particle.CRIT, Particle.CRIT), kinds);

        Block fence = server.world.getBlockAt(0, 64, 3);
        fence.setType(Material.OAK_FENCE);
        clickBlock(alice, fence);
        server.world.particles.clear();
        server.tick(10);
        // After Bob is chained to the fence at (0, 64, 3), some particle within 10 ticks lies less
        // than half a block from (0.5, 65, 3.5), the top centre of that block.
        assertTrue(server.world.particles.stream()
                .anyMatch(spawned -> spawned.location().distance(at(0.5, 3.5).add(0, 1, 0)) < 0.5));
    }

    @Test
    void particlesCanBeTurnedOff() throws Exception {
        enable("particle-effects: true", "particle-effects: false");
        click(alice, bob, "handcuffs_iron");
        server.tick(40);
        assertTrue(bob.actionBars.isEmpty() && server.world.particles.isEmpty());
    }

    @Test
    void refusedClicksAndCommands() throws Exception {
        enable();
        StandInPlayer carol = server.join("Carol", at(1, 1));
        click(alice, alice, "handcuffs_iron");
        assertTrue(last(alice).endsWith("You cannot handcuff yourself."));
        carol.grant("handcuffs.bypass");
        click(alice, carol, "handcuffs_iron");
        assertTrue(last(alice).endsWith("That player cannot be handcuffed."));
        assertFalse(restrained(alice) || restrained(carol));

        click(alice, bob, "handcuffs_iron");
        click(carol, bob, "handcuffs_iron");
        assertTrue(last(carol).endsWith("That player is already handcuffed by someone else."));
        assertEquals(alice.getUniqueId(), plugin.getHandcuffManager().getData(bob).getCufferPlayer());

        Block gate = server.world.getBlockAt(1, 64, 0);
        gate.setType(Material.OAK_FENCE_GATE);
        // Neither click chains Bob: the first is on a fence gate, and before the second Bob is
        // moved to x=8, away from the fence at x=1.
        clickBlock(alice, gate);
        bob.move(at(8, 0));
        gate.setType(Material.OAK_FENCE);
        clickBlock(alice, gate);
        assertFalse(plugin.getHandcuffManager().getData(bob).isAttachedToFence());

        server.dispatchCommand(carol, "handcuffs accept");
        assertTrue(last(carol).endsWith("You have no pending handcuff request."));
        server.dispatchCommand(carol, "handcuffs");
        assertTrue(last(carol).endsWith("Usage: /handcuffs accept"));
        server.dispatchCommand(server, "handcuffs accept");
        assertTrue(server.messages.get(0).endsWith("Only players can use this command."));

        // A plain chain is not handcuffs, with or without item meta set on it.
        ItemStack chain = new ItemStack(Material.CHAIN);
        assertFalse(plugin.getCraftingManager().isHandcuffs(chain));
        chain.setItemMeta(chain.getItemMeta());
        assertFalse(plugin.getCraftingManager().isHandcuffs(chain));
    }
}
