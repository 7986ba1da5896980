package com.example.handcuffs.util;

import com.example.handcuffs.libs.com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item step by step. Names and lore take '&' colour codes, which are translated.
 */
public class ItemBuilder {

    private final ItemStack item;
    private final ItemMeta meta;
    private final List<String> lore;

    public ItemBuilder(XMaterial material) {
        this.item = material.parseItem();
        this.meta = item.getItemMeta();
        this.lore = new ArrayList<>();
    }

    public ItemBuilder setDisplayName(String name) {
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        return this;
    }

    public ItemBuilder addLoreLine(String line) {
        lore.add(ChatColor.translateAlternateColorCodes('&', line));
        return this;
    }

    public ItemBuilder setCustomModelData(int data) {
        meta.setCustomModelData(data);
        return this;
    }

    /**
     * The meta is a copy until it is set back on the item, so this is where it takes effect.
     */
    public ItemStack build() {
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
