/*
 * Builds a per-player join-sound selection inventory from the sounds configuration and handles
 * clicks in it, in the same way as the fireworks menu. soundMenu lays down the filler, then each
 * configured sound with lore showing its sound and its locked and selected state, then the
 * decoration entries. clickEventMenu identifies the view by its colored title and cancels all
 * clicks in it. A click on a sound's slot checks access, stores ownership and selection in
 * PlayerData and reopens the menu after a short delay so the lore updates.
 */
package com.almelio.customjoinevents.Menus;

import com.almelio.customjoinevents.Configs.PlayerConfigs.PlayerData;
import com.almelio.customjoinevents.CustomJoinEvents;
import com.almelio.customjoinevents.Utils.Managers;
import com.almelio.customjoinevents.Utils.Messages;
import com.almelio.customjoinevents.Utils.UtilsPlugin;
import com.almelio.customjoinevents.api.CustomJoinEventsAPI;

import java.util.ArrayList;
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

public class SoundsMenu implements Listener {

    /**
     * Used as the owner of the scheduled reopen task and in each new PlayerData; soundMenu itself
     * is static and does not need it.
     */
    private final CustomJoinEvents plugin;

    public SoundsMenu(CustomJoinEvents plugin) {
        this.plugin = plugin;
    }

    public static void soundMenu(Player player) {
        FileConfiguration sounds = CustomJoinEvents.getConfigsManager().getSoundsConfigs().getSound();

        String title = UtilsPlugin.fixColorMessages(sounds.getString("SoundsMenu.TitleMenu"));

        int size = sounds.getInt("SoundsMenu.Size");
        Inventory inventory = Bukkit.createInventory(null, size, title);

        ItemStack decoration = Managers.createItemBase(sounds, "SoundsMenu.DecorationMenu.Decoration");

        // The Activated flag is checked inside the loop. When true, every slot from 0 to size
        // minus one gets the same filler before items are placed; when false, empty slots stay
        // empty.
        for (int i = 0; i < size; i++) {
            if (sounds.getBoolean("SoundsMenu.DecorationMenu.Decoration.Activated")) {
                inventory.setItem(i, decoration);
            }
        }

        // A missing Items section makes requireNonNull throw. Each key is both the slot-lookup
        // path and the sound id passed to CustomJoinEventsAPI.
        for (String key : Objects.requireNonNull(sounds.getConfigurationSection("SoundsMenu.Items")).getKeys(false)) {
            ItemStack item = Managers.createItemBase(sounds, "SoundsMenu.Items." + key);
            ItemMeta meta = item.getItemMeta();
            List<String> lore = meta != null ? meta.getLore() : null;

            String statusLocked;
            // A sound shows as unlocked if the API reports it owned or the player has its
            // Permission node, which is the same test the click handler uses to allow selection.
            if (CustomJoinEventsAPI.hasSound(player, key) || player.hasPermission(sounds.getString("SoundsMenu.Items." + key + ".Permission"))) {
                statusLocked = CustomJoinEvents.getInstance().getConfig().getString("Messages.Status.Unlocked");
            } else {
                statusLocked = CustomJoinEvents.getInstance().getConfig().getString("Messages.Status.Locked");
            }

            String statusSelected;
            if (CustomJoinEventsAPI.hasSoundSelected(player, key)) {
                statusSelected = CustomJoinEvents.getInstance().getConfig().getString("Messages.Status.Selected");
            } else {
                statusSelected = CustomJoinEvents.getInstance().getConfig().getString("Messages.Status.NotSelected");
            }

            // Each lore line has %sound% and the two status texts substituted. A line "Plays
            // %sound%" with Sound set to a sound name shows that name. %statusSelected% is
            // replaced after fixColorMessages returns, outside it.
            for (int i = 0; i < (lore != null ? lore.size() : 0); i++) {
                lore.set(i, UtilsPlugin.fixColorMessages(lore.get(i)
                        .replace("%sound%", sounds.getString("SoundsMenu.Items." + key + ".Sound"))
                        .replace("%statusLocked%", statusLocked))
                        .replace("%statusSelected%", statusSelected));
            }

            // When PlaceholderAPI is loaded, its placeholders are resolved per player and
            // fixColorMessages runs again on every line.
            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                for (int i = 0; i < (lore != null ? lore.size() : 0); i++) {
                    String linea = lore.get(i);
                    linea = PlaceholderAPI.setPlaceholders(player, linea);
                    lore.set(i, UtilsPlugin.fixColorMessages(linea));
                }
            }

            // The lore is written back because the meta is a copy; without these two calls, the
            // substitutions would not appear on the item.
            meta.setLore(lore);
            item.setItemMeta(meta);

            int slot = sounds.getInt("SoundsMenu.Items." + key + ".Slot");
            inventory.setItem(slot, item);
        }

        // Decoration entries are placed after the sounds, so an activated entry overrides a sound
        // sharing its slot. The filler Decoration key is also placed here at its own Slot if
        // activated.
        for (String key : Objects.requireNonNull(sounds.getConfigurationSection("SoundsMenu.DecorationMenu")).getKeys(false)) {
            if (sounds.getBoolean("SoundsMenu.DecorationMenu." + key + ".Activated")) {
                ItemStack item = Managers.createItemBase(sounds, "SoundsMenu.DecorationMenu." + key);
                int slots = sounds.getInt("SoundsMenu.DecorationMenu." + key + ".Slot");
                inventory.setItem(slots, item);
            }
        }

        player.openInventory(inventory);
    }

    /**
     * Receives every inventory click and acts only when the view title equals the colored
     * SoundsMenu title; any other menu with that same title would be treated as this one.
     */
    @EventHandler
    public void clickEventMenu(InventoryClickEvent event) {
        FileConfiguration sounds = CustomJoinEvents.getConfigsManager().getSoundsConfigs().getSound();
        FileConfiguration config = CustomJoinEvents.getInstance().getConfig();

        String title = UtilsPlugin.fixColorMessages(sounds.getString("SoundsMenu.TitleMenu"));

        if (event.getView().getTitle().equals(title)) {
            // Clicks on empty slots are cancelled and stop here, before the clicker is cast to
            // Player.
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

            // Everything below needs the click to be in the menu itself. Clicks in the player's
            // own inventory are already cancelled and go no further.
            if (event.getClickedInventory().equals(player.getOpenInventory().getTopInventory())) {
                int slot = event.getSlot();

                // All keys whose Slot matches are handled, one after another; the continue
                // statements move on to the next key instead of leaving the handler.
                for (String key : sounds.getConfigurationSection("SoundsMenu.Items").getKeys(false)) {
                    if (slot == sounds.getInt("SoundsMenu.Items." + key + ".Slot")) {
                        // Selection is denied only when the sound is neither owned nor permitted;
                        // the player then gets the no-permission message and sound.
                        if (!CustomJoinEventsAPI.hasSound(player, key) && !player.hasPermission(sounds.getString("SoundsMenu.Items." + key + ".Permission"))) {
                            UtilsPlugin.sendMessages(player, Messages.NO_PERMISSION_SOUND);
                            Managers.playerSound(player, CustomJoinEvents.getInstance().getConfig(), "Sounds.NoPermissions");
                            continue;
                        }

                        // Selecting the current choice again only sends the already-selected
                        // message and sound; nothing is stored.
                        if (CustomJoinEventsAPI.hasSoundSelected(player, key)) {
                            UtilsPlugin.sendMessages(player, Messages.ALREADY_SELECTED);
                            Managers.playerSound(player, config, "Sounds.AreadySelected");
                            continue;
                        }

                        // Ensures the UUID-named player file is registered and that PlayerData
                        // exists under the player's name, creating one with three empty lists if
                        // missing, so the lookup below is not null.
                        CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().registerPlayer(player.getUniqueId() + ".yml");

                        if (CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName()) == null) {
                            CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().addPlayerData(new PlayerData(plugin, player.getName(),
                                    player.getUniqueId().toString(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
                        }

                        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());

                        // A sound that was unlocked only by permission is added to the owned list
                        // on its first selection. Either branch then marks it selected and sends
                        // the message with the item Name and the sound event name.
                        if (!playerData.hasSound(key)) {
                            playerData.setSounds(key);
                            playerData.selectedSound(key);
                            UtilsPlugin.sendMessages(player, Messages.SELECT_EVENT
                                    .replace("%selectedName%", sounds.getString("SoundsMenu.Items." + key + ".Name"))
                                    .replace("%eventName%", config.getString("Messages.EventsName.Sound")));
                            Managers.playerSound(player, CustomJoinEvents.getInstance().getConfig(), "Sounds.EventSelected");
                        } else {
                            playerData.selectedSound(key);
                            Managers.playerSound(player, CustomJoinEvents.getInstance().getConfig(), "Sounds.EventSelected");
                            UtilsPlugin.sendMessages(player, Messages.SELECT_EVENT
                                    .replace("%selectedName%", sounds.getString("SoundsMenu.Items." + key + ".Name"))
                                    .replace("%eventName%", config.getString("Messages.EventsName.Sound")));
                        }
                        // The menu is rebuilt 5 server ticks later on the main thread, after this
                        // click event has finished, so its lore shows the new selection.
                        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                            soundMenu(player);
                        }, 5L);
                    }
                }

                for (String key : Objects.requireNonNull(sounds.getConfigurationSection("SoundsMenu.DecorationMenu")).getKeys(false)) {
                    if (slot == sounds.getInt("SoundsMenu.DecorationMenu." + key + ".Slot")) {
                        // BackButton reopens the main menu and CloseMenu closes the view. The slot
                        // comparison reads only Slot, so an entry acts even when it is not
                        // activated.
                        if (key.equals("BackButton")) {
                            MainMenu.mainMenuPlayer(player);
                            continue;
                        } else if (key.equals("CloseMenu")) {
                            player.closeInventory();
                        }
                    }
                }
            }
        }
    }
}
