/*
 * Builds and opens a 27-slot inventory showing one player's four join-effect toggles: sound,
 * titles, fireworks and join message, in slots 11 to 14. A slot whose toggle is false shows that
 * entry's own configured item. A slot whose toggle is true shows the shared
 * DisabledMenu.ActivatedItem, but keeps the entry's name and lore. The menus file and the player
 * data are read again on each call, so the menu reflects the latest stored toggles. An optional
 * filler item is placed first across all slots, and the toggle items overwrite it.
 */
package com.almelio.customjoinevents.Menus;

import com.almelio.customjoinevents.CustomJoinEvents;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DisabledMenu {


    private CustomJoinEvents plugin;
    private GUIManager guiManager = new GUIManager();

    public DisabledMenu(CustomJoinEvents plugin) {
        this.plugin = plugin;
    }


    public void DisabledMenuP(Player player){

        FileConfiguration menus = plugin.getMenus();
        FileConfiguration juga = plugin.getPlayerData();
        // getString returns null when the key is missing, and replaceAll then throws. Every '&'
        // becomes '§', the legacy colour-code prefix.
        String title = menus.getString("DisabledMenu.TitleMenu").replaceAll("&", "§");

        Inventory inv = Bukkit.createInventory(null,27,title);

        //Decoration
        ItemStack deco = new ItemStack(Material.valueOf(menus.getString("DisabledMenu.Decorations.Item")),1,(short)menus.getInt("DisabledMenu.Decorations.data"));
        // The short passed to the ItemStack constructor is the legacy data (damage) value, used
        // for item variants such as coloured glass.
        ItemMeta meta = deco.getItemMeta();
        meta.setDisplayName(menus.getString("DisabledMenu.Decorations.Name").replaceAll("&","§"));
        deco.setItemMeta(meta);

        // The activated flag is read for each slot. When it is false, all 27 slots start empty.
        for(int i = 0; i < 27; i++)
        {
            if(menus.getBoolean("DisabledMenu.Decorations.activated"))
            {
                inv.setItem(i,deco);
            }
        }



        //Items
        String path = "PlayerData." + player.getUniqueId();

        // getBoolean gives false for a missing key, so a player with no data sees the false item
        // in all four slots.
        boolean sound = juga.getBoolean(path + ".SoundJoin");
        boolean titles = juga.getBoolean(path + ".JoinTitle");
        boolean fireworks = juga.getBoolean(path + ".FireWorksJoin");
        boolean messages = juga.getBoolean(path + ".JoinMessage");


        //sounds
        if(!sound)
        {
            // Material.valueOf needs an exact Material constant name and throws
            // IllegalArgumentException otherwise. This applies to every item lookup below.
            inv.setItem(11, guiManager.crearItemBase(Material.valueOf(menus.getString("DisabledMenu.Items.Sound.Item")),menus.getInt("DisabledMenu.Items.Sound.data"),menus.getString("DisabledMenu.Items.Sound.Name"),menus.getStringList("DisabledMenu.Items.Sound.Lore")));
        }else
        {
            // The true state reads its data value from DisabledMenu.data, not from the entry's own
            // data key.
            inv.setItem(11, guiManager.crearItemBase(Material.valueOf(menus.getString("DisabledMenu.ActivatedItem")),menus.getInt("DisabledMenu.data"),menus.getString("DisabledMenu.Items.Sound.Name"),menus.getStringList("DisabledMenu.Items.Sound.Lore")));
        }

        //titles
        if(!titles)
        {
            inv.setItem(12, guiManager.crearItemBase(Material.valueOf(menus.getString("DisabledMenu.Items.Titles.Item")),menus.getInt("DisabledMenu.Items.Titles.data"),menus.getString("DisabledMenu.Items.Titles.Name"),menus.getStringList("DisabledMenu.Items.Titles.Lore")));
        }else
        {
            inv.setItem(12, guiManager.crearItemBase(Material.valueOf(menus.getString("DisabledMenu.ActivatedItem")),menus.getInt("DisabledMenu.data"),menus.getString("DisabledMenu.Items.Titles.Name"),menus.getStringList("DisabledMenu.Items.Titles.Lore")));
        }

        //fireworks
        if(!fireworks)
        {
            inv.setItem(13, guiManager.crearItemBase(Material.valueOf(menus.getString("DisabledMenu.Items.Fireworks.Item")),menus.getInt("DisabledMenu.Items.Fireworks.data"),menus.getString("DisabledMenu.Items.Fireworks.Name"),menus.getStringList("DisabledMenu.Items.Fireworks.Lore")));
        }else
        {
            inv.setItem(13, guiManager.crearItemBase(Material.valueOf(menus.getString("DisabledMenu.ActivatedItem")),menus.getInt("DisabledMenu.data"),menus.getString("DisabledMenu.Items.Fireworks.Name"),menus.getStringList("DisabledMenu.Items.Fireworks.Lore")));
        }

        //messages
        if(!messages)
        {
            inv.setItem(14, guiManager.crearItemBase(Material.valueOf(menus.getString("DisabledMenu.Items.JoinMessage.Item")),menus.getInt("DisabledMenu.Items.JoinMessage.data"),menus.getString("DisabledMenu.Items.JoinMessage.Name"),menus.getStringList("DisabledMenu.Items.JoinMessage.Lore")));
        }else
        {
            inv.setItem(14, guiManager.crearItemBase(Material.valueOf(menus.getString("DisabledMenu.ActivatedItem")),menus.getInt("DisabledMenu.data"),menus.getString("DisabledMenu.Items.JoinMessage.Name"),menus.getStringList("DisabledMenu.Items.JoinMessage.Lore")));
        }

        // Opening replaces any inventory view the player already has open.
        player.openInventory(inv);
    }
}
