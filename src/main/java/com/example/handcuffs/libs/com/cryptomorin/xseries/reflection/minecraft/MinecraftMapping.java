package com.example.handcuffs.libs.com.cryptomorin.xseries.reflection.minecraft;

/**
 * The naming schemes in which a Minecraft class or member name can be written.
 */
public enum MinecraftMapping {
    MOJANG,
    OBFUSCATED,
    SPIGOT
}
