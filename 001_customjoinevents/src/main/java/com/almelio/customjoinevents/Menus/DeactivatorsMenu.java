/*
 * Shows a chest menu where a player turns each join event on or off, and handles clicks on it.
 * deactivationMenu builds the inventory from the deactivators config and the player's current
 * selections; clickDeactivationMenu recognises the menu only by its coloured title, flips the
 * clicked entry in the player's PlayerData, then reopens the menu a few ticks later so the status
 * lore is rebuilt. The two are tied by slots: a click is matched to an entry by comparing the slot
 * with each configured Slot.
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

import lombok.RequiredArgsConstructor;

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

@RequiredArgsConstructor
public class DeactivatorsMenu implements Listener {
    /**
     * Owner plugin, used to schedule the reopen task and to build new PlayerData.
     */
    private final CustomJoinEvents plugin;

    /**
     * Fills the inventory in three layers, each later write replacing earlier ones at the same
     * slot: the optional background item in every slot, one item per DeactivatorsMenu.Items key,
     * then every activated DecorationMenu entry at its Slot.
     */
    public static void deactivationMenu(Player player) {
        FileConfiguration deactivators = CustomJoinEvents.getConfigsManager().getDeactivatorsConfigs().getDeactivators();
        FileConfiguration config = CustomJoinEvents.getInstance().getConfig();
        String title = UtilsPlugin.fixColorMessages(deactivators.getString("DeactivatorsMenu.TitleMenu"));
        // Bukkit accepts only chest sizes that are multiples of 9 up to 54, so this value must
        // follow that rule or createInventory throws.
        int size = deactivators.getInt("DeactivatorsMenu.Size");
        Inventory inventory = Bukkit.createInventory(null, size, title);

        ItemStack decoration = Managers.createItemBase(deactivators, "DeactivatorsMenu.DecorationMenu.Decoration");
        // The Activated flag is the same on every pass, so either every slot gets the background
        // item or none does.
        for (int i = 0; i < size; i++)
            if (deactivators.getBoolean("DeactivatorsMenu.DecorationMenu.Decoration.Activated"))
                inventory.setItem(i, decoration);

        for (String key : Objects.requireNonNull(deactivators.getConfigurationSection("DeactivatorsMenu.Items")).getKeys(false)) {
            ItemStack item = Managers.createItemBase(deactivators, "DeactivatorsMenu.Items." + key);

            ItemMeta meta = item.getItemMeta();

            List<String> lore = Objects.requireNonNull(meta).getLore();

            String status;
            // A selected entry is shown as ActivatedItem, but the meta written onto it below is
            // the one read from the key's own item, so it carries that item's lore with the status
            // filled in.
            if (CustomJoinEventsAPI.hasDeactivatorSelected(player, key)) {
                status = config.getString("Messages.Status.Activated");
                item = Managers.createItemBase(deactivators, "DeactivatorsMenu.ActivatedItem");
            } else status = config.getString("Messages.Status.Disabled");

            // %status% has no regex metacharacters, so replaceAll matches it literally; a null
            // lore skips both loops, and a missing status message throws only when there are lore
            // lines.
            for (int i = 0; i < (lore != null ? lore.size() : 0); i++) {
                lore.set(i, UtilsPlugin.fixColorMessages(lore.get(i).replaceAll("%status%", Objects.requireNonNull(status))));
            }

            // Placeholder expansion runs only when PlaceholderAPI is loaded, and colours are
            // applied again to the expanded text.
            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                for (int i = 0; i < (lore != null ? lore.size() : 0); i++) {
                    String linea = PlaceholderAPI.setPlaceholders(player, lore.get(i));
                    lore.set(i, UtilsPlugin.fixColorMessages(linea));
                }
            }

            meta.setLore(lore);

            item.setItemMeta(meta);

            int slot = deactivators.getInt("DeactivatorsMenu.Items." + key + ".Slot");
            inventory.setItem(slot, item);
        }

        // This loop also visits the Decoration background key itself; BackButton and CloseMenu get
        // their behaviour in the click handler.
        for (String key : Objects.requireNonNull(deactivators.getConfigurationSection("DeactivatorsMenu.DecorationMenu")).getKeys(false)) {
            if (deactivators.getBoolean("DeactivatorsMenu.DecorationMenu." + key + ".Activated")) {
                ItemStack item = Managers.createItemBase(deactivators, "DeactivatorsMenu.DecorationMenu." + key);
                int slots = deactivators.getInt("DeactivatorsMenu.DecorationMenu." + key + ".Slot");
                inventory.setItem(slots, item);
            }
        }

        player.openInventory(inventory);
    }

    /**
     * Any view whose title equals the configured coloured title is treated as this menu, and every
     * click in it is cancelled so no item can be moved.
     */
    @EventHandler
    public void clickDeactivationMenu(InventoryClickEvent event) {
        FileConfiguration deactivators = CustomJoinEvents.getConfigsManager().getDeactivatorsConfigs().getDeactivators();

        String title = UtilsPlugin.fixColorMessages(deactivators.getString("DeactivatorsMenu.TitleMenu"));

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

            // Clicks in the player's own inventory end after cancellation; only top-inventory
            // slots are matched against the config.
            if (Objects.requireNonNull(event.getClickedInventory()).equals(player.getOpenInventory().getTopInventory())) {
                int slot = event.getSlot();
                for (String key : Objects.requireNonNull(deactivators.getConfigurationSection("DeactivatorsMenu.Items")).getKeys(false)) {
                    if (slot == deactivators.getInt("DeactivatorsMenu.Items." + key + ".Slot")) {
                        // A key without a Permission entry makes requireNonNull throw.
                        if (player.hasPermission(Objects.requireNonNull(deactivators.getString("DeactivatorsMenu.Items." + key + ".Permission")))) {
                            // Selected entry, so this click turns it off. The player file is
                            // registered and an empty PlayerData is created when none exists under
                            // this name, so the lookup below finds one.
                            if (CustomJoinEventsAPI.hasDeactivatorSelected(player, key)) {
                                CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().registerPlayer(player.getUniqueId() + ".yml");
                                if (CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName()) == null) {
                                    CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().addPlayerData(new PlayerData(plugin, player.getName(), player.getUniqueId().toString(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
                                }
                                PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
                                // setDeactivators first adds an entry the player never had; both
                                // branches then deselect it and send the same message and sound.
                                if (!playerData.hasDeactivators(key)) {
                                    playerData.setDeactivators(key);
                                    playerData.deselectDeactivators(key);
                                    UtilsPlugin.sendMessages(player, Messages.EVENT_DEACTIVATED.replace("%eventName%", Objects.requireNonNull(CustomJoinEvents.getInstance().getConfig().getString("Messages.EventsName." + key))));
                                    Managers.playerSound(player, CustomJoinEvents.getInstance().getConfig(), "Sounds.EventDeselected");
                                } else {
                                    Managers.playerSound(player, CustomJoinEvents.getInstance().getConfig(), "Sounds.EventDeselected");
                                    UtilsPlugin.sendMessages(player, Messages.EVENT_DEACTIVATED.replace("%eventName%", Objects.requireNonNull(CustomJoinEvents.getInstance().getConfig().getString("Messages.EventsName." + key))));
                                    playerData.deselectDeactivators(key);
                                }
                                // Reopening is deferred by 5 ticks, a quarter second at 20 ticks
                                // per second, instead of opening an inventory while the click
                                // event is still being handled.
                                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> deactivationMenu(player), 5L);
                            } else {
                                CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().registerPlayer(player.getUniqueId() + ".yml");
                                if (CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName()) == null) {
                                    CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().addPlayerData(new PlayerData(plugin, player.getName(), player.getUniqueId().toString(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
                                }
                                PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
                                if (!playerData.hasDeactivators(key)) {
                                    playerData.setDeactivators(key);
                                    playerData.selectedDeactivators(key);
                                    Managers.playerSound(player, CustomJoinEvents.getInstance().getConfig(), "Sounds.EventSelected");
                                    UtilsPlugin.sendMessages(player, Messages.EVENT_ACTIVATED.replace("%eventName%",
                                            Objects.requireNonNull(plugin.getConfig().getString("Messages.EventsName." + key))));
                                } else {
                                    Managers.playerSound(player, CustomJoinEvents.getInstance().getConfig(), "Sounds.EventSelected");
                                    UtilsPlugin.sendMessages(player, Messages.EVENT_ACTIVATED.replace("%eventName%",
                                            Objects.requireNonNull(plugin.getConfig().getString("Messages.EventsName." + key))));
                                    playerData.selectedDeactivators(key);
                                }
                                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> deactivationMenu(player), 5L);
                            }
                        } else {
                            event.setCancelled(true);
                            Managers.playerSound(player, CustomJoinEvents.getInstance().getConfig(), "Sounds.NoPermissions");
                            UtilsPlugin.sendMessages(player, Messages.NO_PERMISSION_DEACTIVATOR);
                        }
                    }
                }

                // Decoration slots are checked after item slots; only BackButton and CloseMenu
                // act, other decoration keys just absorb the cancelled click.
                for (String key : Objects.requireNonNull(deactivators.getConfigurationSection("DeactivatorsMenu.DecorationMenu")).getKeys(false)) {
                    if (slot == deactivators.getInt("DeactivatorsMenu.DecorationMenu." + key + ".Slot")) {
                        if (key.equals("BackButton")) {
                            MainMenu.mainMenuPlayer(player);
                        } else if (key.equals("CloseMenu")) {
                            player.closeInventory();
                        }
                    }
                }
            }

        }
    }
}
