/*
 * Builds and opens a fixed 27-slot main menu. Unlike the other menus, it reads the main config's
 * MainMenu section rather than the menus file. Entries named disable, sound and firework go to
 * slots 11, 13 and 15, over an optional filler.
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

public class MainMenu {

    private final GUIManager guiManager;
    private final CustomJoinEvents plugin;

    public MainMenu(CustomJoinEvents plugin){
        this.plugin = plugin;
        // Each MainMenu creates its own GUIManager, which builds every item below.
        this.guiManager = new GUIManager();
    }

    public void inventoryMain(Player player){

        FileConfiguration config = plugin.getConfig();
        // Missing keys return null here, and replaceAll then throws.
        String title = config.getString("MainMenu.TitleMenu").replaceAll("&", "§");
        Inventory main = Bukkit.createInventory(null, 27, title);



        ItemStack deco = new ItemStack(Material.valueOf(config.getString("MainMenu.Decoration.Item")), 1, (short) config.getInt("MainMenu.Decoration.data"));
        ItemMeta meta = deco.getItemMeta();
        meta.setDisplayName(config.getString("MainMenu.Decoration.Name").replaceAll("&", "§"));
        deco.setItemMeta(meta);


        for(int i = 0; i < 27; i++)
        {
            // The filler fills all 27 slots only when activated is true. Otherwise only the three
            // item slots are used.
            if(config.getBoolean("MainMenu.Decoration.activated"))
            {
                main.setItem(i,deco);
            }
        }

        // Item names and lore go to crearItemBase untranslated, unlike in FireworksMenu, where the
        // name is translated first.
        main.setItem(11,guiManager.crearItemBase(Material.valueOf(config.getString("MainMenu.Items.disable.Item")),config.getInt("MainMenu.Items.disable.data"),config.getString("MainMenu.Items.disable.Name"),config.getStringList("MainMenu.Items.disable.Lore")));
        main.setItem(13,guiManager.crearItemBase(Material.valueOf(config.getString("MainMenu.Items.sound.Item")),config.getInt("MainMenu.Items.sound.data"),config.getString("MainMenu.Items.sound.Name"),config.getStringList("MainMenu.Items.sound.Lore")));
        main.setItem(15,guiManager.crearItemBase(Material.valueOf(config.getString("MainMenu.Items.firework.Item")),config.getInt("MainMenu.Items.firework.data"),config.getString("MainMenu.Items.firework.Name"),config.getStringList("MainMenu.Items.firework.Lore")));




        player.openInventory(main);
    }

}
