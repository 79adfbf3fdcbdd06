/*
 * Builds the top-level menu from the main plugin config and routes its clicks to the deactivators,
 * fireworks and sounds menus, or closes it. mainMenuPlayer lays down the filler, the configured
 * items with PlaceholderAPI-resolved lore, and an optional close button. clickInventoryMain finds
 * the menu by its colored title, cancels every click in it and acts only on top-inventory slots.
 */
package com.almelio.customjoinevents.Menus;

import com.almelio.customjoinevents.CustomJoinEvents;
import com.almelio.customjoinevents.Utils.Managers;
import com.almelio.customjoinevents.Utils.UtilsPlugin;

import java.util.List;
import java.util.Objects;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainMenu implements Listener {

    public static void mainMenuPlayer(Player player) {
        FileConfiguration config = CustomJoinEvents.getInstance().getConfig();

        String title = UtilsPlugin.fixColorMessages(config.getString("MainMenu.TitleMenu"));
        int size = config.getInt("MainMenu.Size");
        Inventory inventory = Bukkit.createInventory(null, size, title);

        ItemStack decoration = Managers.createItemBase(config, "MainMenu.DecorationMenu.Decoration");

        // Filler goes into all size slots only while Decoration.Activated is true; items and the
        // close button then overwrite their own slots.
        for (int i = 0; i < size; i++) {
            if (config.getBoolean("MainMenu.DecorationMenu.Decoration.Activated")) {
                inventory.setItem(i, decoration);
            }
        }
        
        for (String key : Objects.requireNonNull(config.getConfigurationSection("MainMenu.Items")).getKeys(false)) {
            ItemStack item = Managers.createItemBase(config, "MainMenu.Items." + key);
            int slot = config.getInt("MainMenu.Items." + key + ".Slot");
            ItemMeta meta = item.getItemMeta();
            // Each item must have meta, and must have lore when PlaceholderAPI is loaded;
            // otherwise requireNonNull throws NullPointerException while the menu is built.
            List<String> lore = Objects.requireNonNull(meta).getLore();

            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                for (int i = 0; i < Objects.requireNonNull(lore).size(); i++) {
                    String linea = lore.get(i);
                    linea = PlaceholderAPI.setPlaceholders(player, linea);
                    lore.set(i, UtilsPlugin.fixColorMessages(linea));
                }
            }

            // The edited lore is written back because getItemMeta returns a copy of the item's
            // meta.
            meta.setLore(lore);
            item.setItemMeta(meta);

            inventory.setItem(slot, item);
        }

        // The close button is placed only when activated, but the click handler closes the menu on
        // its slot either way.
        if (config.getBoolean("MainMenu.DecorationMenu.CloseMenu.Activated")) {
            ItemStack item = Managers.createItemBase(config, "MainMenu.DecorationMenu.CloseMenu");
            int slots = config.getInt("MainMenu.DecorationMenu.CloseMenu.Slot");
            inventory.setItem(slots, item);
        }

        player.openInventory(inventory);
    }

    /**
     * Every click in a view with this title is cancelled, so players can neither take items from
     * the menu nor place items into it.
     */
    @EventHandler
    public void clickInventoryMain(InventoryClickEvent event) {
        FileConfiguration config = CustomJoinEvents.getInstance().getConfig();

        String title = UtilsPlugin.fixColorMessages(config.getString("MainMenu.TitleMenu"));

        if (event.getView().getTitle().equals(title)) {
            if (event.getCurrentItem() == null) {
                event.setCancelled(true);
                return;
            }
            if (event.getSlotType() == null) {
                event.setCancelled(true);
                return;
            }

            Player player = (Player) event.getWhoClicked();
            event.setCancelled(true);

            if (event.getClickedInventory().equals(player.getOpenInventory().getTopInventory())) {
                int slot = event.getSlot();

                // Only the keys Deactivators, FireWorks and Sounds open a submenu; any other item
                // key matched by slot does nothing. Opening a submenu replaces this view.
                for (String key : config.getConfigurationSection("MainMenu.Items").getKeys(false)) {
                    if (slot == config.getInt("MainMenu.Items." + key + ".Slot")) {
                        if (key.equals("Deactivators")) {
                            DeactivatorsMenu.deactivationMenu(player);
                        } else if (key.equals("FireWorks")) {
                            FireworksMenu.fireworksMenu(player);
                        } else if (key.equals("Sounds")) {
                            SoundsMenu.soundMenu(player);
                        }
                    }
                }
                // This check runs after the item loop, so an item that shares the close slot would
                // open its submenu and then be closed at once.
                if (slot == config.getInt("MainMenu.DecorationMenu.CloseMenu.Slot")) {
                    player.closeInventory();
                }
            }
        }
    }
}
