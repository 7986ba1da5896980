/*
 * Builds the plugin's custom items (three handcuff variants, a key and a lockpick), registers
 * shaped crafting recipes that produce them, and recognises them again from material plus custom
 * model data. The create methods supply the result stacks for the recipes and fresh items for any
 * other caller. The is and get methods read back the model-data numbers those builders set, so
 * getCuffModelData, createKey, createLockpick and the checks must change together. Handcuff
 * variants can be switched off in config, but the key and lockpick recipes are registered every
 * time registerRecipes runs.
 */
package com.example.handcuffs.manager;

import com.example.handcuffs.HandcuffPlugin;
import com.example.handcuffs.libs.com.cryptomorin.xseries.XMaterial;
import com.example.handcuffs.util.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class CraftingManager {

    private final HandcuffPlugin plugin;

    public CraftingManager(HandcuffPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Adds every recipe to the server. Each recipe key is namespaced by the plugin, so the key
     * names used below must differ from one another.
     */
    public void registerRecipes() {
        // Register handcuffs recipe
        registerHandcuffRecipe("iron");
        registerHandcuffRecipe("gold");
        registerHandcuffRecipe("netherite");

        // Register key recipe
        registerKeyRecipe();

        // Register lockpick recipe
        registerLockpickRecipe();
    }

    private void registerHandcuffRecipe(String type) {
        // A missing enabled setting counts as true, so a variant is skipped only when its entry,
        // such as cuff-variants.gold.enabled, is explicitly false.
        if (!plugin.getConfig().getBoolean("cuff-variants." + type + ".enabled", true)) {
            return;
        }

        ItemStack handcuffs = createHandcuffs(type);
        // Produces keys such as handcuffs_iron and handcuffs_netherite, one per variant.
        NamespacedKey key = new NamespacedKey(plugin, "handcuffs_" + type);
        
        ShapedRecipe recipe = new ShapedRecipe(key, handcuffs);
        // Ingots sit in the four corners and chain in the four edge middles, with the centre
        // empty; both 'I' and 'C' must be given an ingredient below.
        recipe.shape("ICI", "C C", "ICI");

        // Iron variant: iron ingot + chain
        if (type.equals("iron")) {
            recipe.setIngredient('I', XMaterial.IRON_INGOT.parseMaterial());
            // The chain material is found by name matching, and null is passed when no CHAIN
            // material is known.
            recipe.setIngredient('C', XMaterial.matchXMaterial("CHAIN").map(XMaterial::parseMaterial).orElse(null));
        }
        // Gold variant: gold ingot + chain
        else if (type.equals("gold")) {
            recipe.setIngredient('I', XMaterial.GOLD_INGOT.parseMaterial());
            recipe.setIngredient('C', XMaterial.matchXMaterial("CHAIN").map(XMaterial::parseMaterial).orElse(null));
        }
        // Netherite variant: netherite ingot + chain
        else if (type.equals("netherite")) {
            recipe.setIngredient('I', XMaterial.NETHERITE_INGOT.parseMaterial());
            recipe.setIngredient('C', XMaterial.matchXMaterial("CHAIN").map(XMaterial::parseMaterial).orElse(null));
        }

        Bukkit.addRecipe(recipe);
    }

    private void registerKeyRecipe() {
        ItemStack key = createKey();
        NamespacedKey keyKey = new NamespacedKey(plugin, "handcuff_key");

        ShapedRecipe recipe = new ShapedRecipe(keyKey, key);
        // Two iron ingots stacked above a gold nugget, all in the middle column.
        recipe.shape(" I ", " I ", " G ");
        recipe.setIngredient('I', XMaterial.IRON_INGOT.parseMaterial());
        recipe.setIngredient('G', XMaterial.GOLD_NUGGET.parseMaterial());

        Bukkit.addRecipe(recipe);
    }

    private void registerLockpickRecipe() {
        ItemStack lockpick = createLockpick();
        NamespacedKey lockpickKey = new NamespacedKey(plugin, "lockpick");

        ShapedRecipe recipe = new ShapedRecipe(lockpickKey, lockpick);
        // A diagonal from top right to bottom left: two iron nuggets, then a stick.
        recipe.shape("  I", " I ", "S  ");
        recipe.setIngredient('I', XMaterial.IRON_NUGGET.parseMaterial());
        recipe.setIngredient('S', XMaterial.STICK.parseMaterial());

        Bukkit.addRecipe(recipe);
    }

    public ItemStack createHandcuffs(String type) {
        // Capitalises only the first letter, so "netherite" becomes "Netherite Handcuffs"; type
        // must be non-empty for substring(0, 1).
        String displayName = type.substring(0, 1).toUpperCase() + type.substring(1) + " Handcuffs";
        
        // Falls back to stone when CHAIN is unknown; such stone cuffs fail isHandcuffs, which
        // compares against CHAIN.
        return new ItemBuilder(XMaterial.matchXMaterial("CHAIN").orElse(XMaterial.STONE))
                .setDisplayName("&6" + displayName)
                .addLoreLine("&7Right-click a player to restrain them")
                .addLoreLine("&7Right-click again to release")
                .addLoreLine("&7Right-click a fence while leading to attach")
                .addLoreLine("")
                .addLoreLine("&eType: &f" + type)
                .setCustomModelData(getCuffModelData(type))
                .build();
    }

    public ItemStack createKey() {
        // Model data 1001 is also used by gold cuffs, but the tripwire hook material keeps isKey
        // and isHandcuffs apart.
        return new ItemBuilder(XMaterial.TRIPWIRE_HOOK)
                .setDisplayName("&6Handcuff Key")
                .addLoreLine("&7Use this to unlock handcuffs")
                .addLoreLine("&7Right-click a restrained player")
                .setCustomModelData(1001)
                .build();
    }

    public ItemStack createLockpick() {
        // Shares 1002 with netherite cuffs; the stick material is what tells them apart.
        return new ItemBuilder(XMaterial.STICK)
                .setDisplayName("&6Lockpick")
                .addLoreLine("&7Takes 30 seconds to use")
                .addLoreLine("&7Right-click while restrained")
                .setCustomModelData(1002)
                .build();
    }

    /**
     * Any unlisted type, including "iron", maps to 1000.
     */
    private int getCuffModelData(String type) {
        switch (type) {
            case "gold":
                return 1001;
            case "netherite":
                return 1002;
            default:
                return 1000;
        }
    }

    public boolean isHandcuffs(ItemStack item) {
        if (item == null || !item.hasItemMeta()) {
            return false;
        }

        // Accepts any chain item with model data from 1000 to 1002, whatever its name or lore. If
        // CHAIN is unknown, the comparison is against null and returns false.
        return XMaterial.matchXMaterial(item).equals(XMaterial.matchXMaterial("CHAIN").orElse(null)) &&
               item.getItemMeta().hasCustomModelData() &&
               (item.getItemMeta().getCustomModelData() >= 1000 && item.getItemMeta().getCustomModelData() <= 1002);
    }

    public boolean isKey(ItemStack item) {
        if (item == null || !item.hasItemMeta()) {
            return false;
        }

        return XMaterial.matchXMaterial(item).equals(XMaterial.TRIPWIRE_HOOK) &&
               item.getItemMeta().hasCustomModelData() &&
               item.getItemMeta().getCustomModelData() == 1001;
    }

    public boolean isLockpick(ItemStack item) {
        if (item == null || !item.hasItemMeta()) {
            return false;
        }

        return XMaterial.matchXMaterial(item).equals(XMaterial.STICK) &&
               item.getItemMeta().hasCustomModelData() &&
               item.getItemMeta().getCustomModelData() == 1002;
    }

    public String getHandcuffType(ItemStack item) {
        if (!isHandcuffs(item)) {
            return null;
        }

        // The reverse of getCuffModelData: 1001 gives gold, 1002 gives netherite, and 1000 falls
        // to iron.
        switch (item.getItemMeta().getCustomModelData()) {
            case 1001:
                return "gold";
            case 1002:
                return "netherite";
            default:
                return "iron";
        }
    }
}
