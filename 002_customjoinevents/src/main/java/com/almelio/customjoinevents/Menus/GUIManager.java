/*
 * Builds one menu item: an ItemStack of the given material, with data as its damage value and a
 * display name and lore that have '&' colour codes translated.
 */
package com.almelio.customjoinevents.Menus;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the menu items. Name and lore take '&' colour codes.
 */
public class GUIManager {

    public ItemStack crearItemBase(Material material, int data, String name, List<String> lore) {
        // The cast to short keeps only the low 16 bits, so a data value outside -32768 to 32767
        // wraps.
        ItemStack item = new ItemStack(material, 1, (short) data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        List<String> lineas = new ArrayList<>();
        // Each lore line is translated on its own. An empty list gives empty lore.
        for (String linea : lore) {
            lineas.add(ChatColor.translateAlternateColorCodes('&', linea));
        }
        meta.setLore(lineas);
        // getItemMeta returns a copy, so the changes take effect only once the meta is set back.
        item.setItemMeta(meta);
        return item;
    }
}
