/*
 * Builds and opens the sound-selection inventory from the menus file's Sounds section, in the same
 * way as the firework menu. Size and title are read first, an optional filler covers every slot,
 * then each key under Sounds.Items is placed at its own Slot. No player data is read or written
 * here.
 */
package com.almelio.customjoinevents.Menus;

import com.almelio.customjoinevents.CustomJoinEvents;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SoundsMenu {


    private final CustomJoinEvents plugin;
    private final GUIManager guiManager = new GUIManager();

    public SoundsMenu(CustomJoinEvents plugin) {
        this.plugin = plugin;
    }


    public void SoundsMenus(Player player){

        FileConfiguration menus = plugin.getMenus();

        // A missing Size reads as 0.
        int size = menus.getInt("Sounds.Size");
        String title = menus.getString("Sounds.TitleMenu").replaceAll("&","§");

        // size must be a multiple of 9, no more than 54, for createInventory.
        Inventory inv = Bukkit.createInventory(null,size,title);

        //Decoration

        ItemStack deco = new ItemStack(Material.valueOf(menus.getString("Sounds.Decorations.Item")),1,(short)menus.getInt("Sounds.Decorations.data"));
        ItemMeta meta = deco.getItemMeta();

        meta.setDisplayName(menus.getString("Sounds.Decorations.Name").replaceAll("&","§"));
        deco.setItemMeta(meta);


        // The filler is placed in every slot, from 0 to size-1, whenever activated is true.
        for(int i =0; i < size; i++)
        {
            if(menus.getBoolean("Sounds.Decorations.activated"))
            {
                inv.setItem(i,deco);
            }
        }

        //items
        for(String key : menus.getConfigurationSection("Sounds.Items").getKeys(false))
        {
            // Each key under Sounds.Items needs Item, data, Name, Lore and Slot. An unknown Item
            // name makes Material.valueOf throw before the menu opens.
            String material = menus.getString("Sounds.Items." + key + ".Item");
            int data = menus.getInt("Sounds.Items." + key + ".data");
            String name = menus.getString("Sounds.Items." + key + ".Name").replaceAll("&","§");
            List<String> lore = menus.getStringList("Sounds.Items." + key + ".Lore");
            // Each Slot must be below size. Items overwrite the filler placed above, and a later
            // key replaces an earlier one in the same slot.
            inv.setItem(menus.getInt("Sounds.Items."+ key  +".Slot"), guiManager.crearItemBase(Material.valueOf(material),data,name, lore));

        }


        // Opens the finished inventory for the player.
        player.openInventory(inv);
    }

}
