/*
 * Builds and opens the firework-selection inventory entirely from the menus file's FireWorks
 * section. Size, title, an optional filler and one item per key under FireWorks.Items all come
 * from config. Each item goes to its own configured Slot. Nothing here reads player data or
 * records a choice.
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

public class FireworksMenu {

    private final CustomJoinEvents plugin;
    private final GUIManager guiManager = new GUIManager();



    public FireworksMenu(CustomJoinEvents plugin) {
        this.plugin = plugin;
    }

    public void FireworkMenu(Player player){
        FileConfiguration menus = plugin.getMenus();
        // A missing Size reads as 0, which is not a valid multiple of 9.
        int size = menus.getInt("FireWorks.Size");
        String title = menus.getString("FireWorks.TitleMenu").replaceAll("&", "§");

        // Bukkit requires size to be a multiple of 9, no more than 54.
        Inventory inv = Bukkit.createInventory(null, size, title);

        // Decorations
       ItemStack deco = new ItemStack(Material.valueOf(menus.getString("FireWorks.Decorations.Item")),1 , (short) menus.getInt("FireWorks.Decorations.data"));
       ItemMeta meta = deco.getItemMeta();
       meta.setDisplayName(menus.getString("FireWorks.Decorations.Name").replaceAll("&", "§"));
       deco.setItemMeta(meta);

       // The filler covers every slot, from 0 to size-1, whenever activated is true.
       for(int i = 0; i < size; i++)
       {
           if(menus.getBoolean("FireWorks.Decorations.activated"))
           {
               inv.setItem(i, deco);
           }
       }
        // Items are placed after the filler so they overwrite it. Each Slot must lie within 0 to
        // size-1, and when two keys share a slot the later one stays.
        for(String key : menus.getConfigurationSection("FireWorks.Items").getKeys(false))
        {
            // Each key under FireWorks.Items needs Item, data, Name, Lore and Slot. A missing Name
            // makes replaceAll throw.
            String material = menus.getString("FireWorks.Items." + key + ".Item");
            int data = menus.getInt("FireWorks.Items." + key + ".data");
            String name = menus.getString("FireWorks.Items." + key + ".Name").replaceAll("&","§");
            List<String> lore = menus.getStringList("FireWorks.Items." + key + ".Lore");
            // The name has already had its colour codes translated before crearItemBase receives
            // it.
            inv.setItem(menus.getInt("FireWorks.Items."+ key  +".Slot"), guiManager.crearItemBase(Material.valueOf(material),data,name, lore));

        }



        player.openInventory(inv);
    }
}
