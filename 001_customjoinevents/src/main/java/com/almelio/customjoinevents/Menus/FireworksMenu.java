/*
 * Builds a per-player firework selection inventory from the fireworks configuration and handles
 * clicks in it. fireworksMenu fills the slots with a filler item, lays each configured firework
 * over it with lore showing its locked and selected state, then places the decoration entries
 * last. clickEventMenu recognises the menu only by comparing the view title with the same colored
 * configured title and cancels every click there. For a top-inventory click on a firework slot it
 * checks access, records ownership and selection in the player's PlayerData, and reopens the menu
 * a few ticks later so the lore shows the new state.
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

public class FireworksMenu implements Listener {

    /**
     * Owns the delayed reopen task and is passed into each PlayerData created on a click; the
     * static builder does not use it.
     */
    private final CustomJoinEvents plugin;

    public FireworksMenu(CustomJoinEvents plugin) {
        this.plugin = plugin;
    }

    /**
     * Called by the main menu and again by the click handler after each change; opening the new
     * inventory replaces whatever view the player has open.
     */
    public static void fireworksMenu(Player player) {
        FileConfiguration fireworks = CustomJoinEvents.getConfigsManager().getFireworksConfigs().getFirework();
        FileConfiguration config = CustomJoinEvents.getInstance().getConfig();

        String title = UtilsPlugin.fixColorMessages(fireworks.getString("FireWorksMenu.TitleMenu"));

        int size = fireworks.getInt("FireWorksMenu.Size");

        Inventory inventory = Bukkit.createInventory(null, size, title);

        ItemStack decoration = Managers.createItemBase(fireworks, "FireWorksMenu.DecorationMenu.Decoration");

        // The Activated flag is read on every pass. When it is false, no slot gets filler. When it
        // is true, all size slots get the same decoration item before items overwrite some of
        // them.
        for (int i = 0; i < size; i++) {
            if (fireworks.getBoolean("FireWorksMenu.DecorationMenu.Decoration.Activated")) {
                inventory.setItem(i, decoration);
            }
        }

        // Throws NullPointerException when the Items section is absent. Each child key is one
        // firework and is also the id checked through CustomJoinEventsAPI.
        for (String key : Objects.requireNonNull(fireworks.getConfigurationSection("FireWorksMenu.Items")).getKeys(false)) {
            ItemStack item = Managers.createItemBase(fireworks, "FireWorksMenu.Items." + key);

            ItemMeta meta = item.getItemMeta();
            List<String> lore = meta != null ? meta.getLore() : null;

            String statusLocked;
            // A firework counts as unlocked if it is owned through the API or granted by its
            // Permission node. The click handler applies the same rule, so the lore matches what a
            // click allows.
            if (CustomJoinEventsAPI.hasFireWork(player, key) || player.hasPermission(fireworks.getString("FireWorksMenu.Items." + key + ".Permission"))) {
                statusLocked = config.getString("Messages.Status.Unlocked");
            } else {
                statusLocked = config.getString("Messages.Status.Locked");
            }

            String statusSelected;
            if (CustomJoinEventsAPI.hasFireWorkSelected(player, key)) {
                statusSelected = config.getString("Messages.Status.Selected");
            } else {
                statusSelected = config.getString("Messages.Status.NotSelected");
            }

            // Config values are substituted into each lore line; for example, "%type% x%amount%"
            // with Type BALL and Amount 2 becomes "BALL x2". %statusSelected% is replaced after
            // the fixColorMessages call, outside it.
            for (int i = 0; i < (lore != null ? lore.size() : 0); i++) {
                lore.set(i, UtilsPlugin.fixColorMessages(lore.get(i)
                        .replace("%type%", fireworks.getString("FireWorksMenu.Items." + key + ".Type"))
                        .replace("%amount%", fireworks.getString("FireWorksMenu.Items." + key + ".Amount"))
                        .replace("%power%", fireworks.getString("FireWorksMenu.Items." + key + ".Power"))
                        .replace("%statusLocked%", statusLocked))
                        .replace("%statusSelected%", statusSelected));
            }

            // Only when PlaceholderAPI is loaded, a second pass resolves its placeholders for this
            // player and runs fixColorMessages again on the result.
            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                for (int i = 0; i < (lore != null ? lore.size() : 0); i++) {
                    String linea = lore.get(i);
                    linea = PlaceholderAPI.setPlaceholders(player, linea);
                    lore.set(i, UtilsPlugin.fixColorMessages(linea));
                }
            }

            // The edited lore is written back through setLore and setItemMeta, because Bukkit's
            // getItemMeta hands out a copy.
            meta.setLore(lore);
            item.setItemMeta(meta);

            int slot = fireworks.getInt("FireWorksMenu.Items." + key + ".Slot");
            inventory.setItem(slot, item);
        }

        // Decoration entries go in last, so an activated back or close button replaces any
        // firework or filler in its slot. The Decoration key itself is also placed here at its own
        // Slot when activated.
        for (String key : Objects.requireNonNull(fireworks.getConfigurationSection("FireWorksMenu.DecorationMenu")).getKeys(false)) {
            if (fireworks.getBoolean("FireWorksMenu.DecorationMenu." + key + ".Activated")) {
                ItemStack item = Managers.createItemBase(fireworks, "FireWorksMenu.DecorationMenu." + key);
                int slots = fireworks.getInt("FireWorksMenu.DecorationMenu." + key + ".Slot");
                inventory.setItem(slots, item);
            }
        }

        player.openInventory(inventory);
    }

    /**
     * Runs for every inventory click on the server and filters by title first, so any other view
     * with an identical colored title is handled here too.
     */
    @EventHandler
    public void clickEventMenu(InventoryClickEvent event) {
        FileConfiguration fireworks = CustomJoinEvents.getConfigsManager().getFireworksConfigs().getFirework();
        FileConfiguration config = CustomJoinEvents.getInstance().getConfig();

        String title = UtilsPlugin.fixColorMessages(fireworks.getString("FireWorksMenu.TitleMenu"));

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
            // Every remaining click in this view is cancelled, including clicks in the player's
            // own lower inventory, so no item can be moved. Only top-inventory clicks go on to
            // act.
            event.setCancelled(true);

            if (event.getClickedInventory().equals(player.getOpenInventory().getTopInventory())) {
                int slot = event.getSlot();

                // Every key whose Slot equals the clicked slot is processed, so two keys sharing a
                // slot would both be selected in turn; continue only skips to the next key.
                for (String key : Objects.requireNonNull(fireworks.getConfigurationSection("FireWorksMenu.Items")).getKeys(false)) {
                    if (slot == fireworks.getInt("FireWorksMenu.Items." + key + ".Slot")) {
                        // Access is refused only when the player neither owns the firework nor
                        // holds its Permission node. The permission string must be present here,
                        // or requireNonNull throws.
                        if (!CustomJoinEventsAPI.hasFireWork(player, key)
                            && !player.hasPermission(Objects.requireNonNull(fireworks.getString("FireWorksMenu.Items." + key + ".Permission")))) {
                            Managers.playerSound(player, CustomJoinEvents.getInstance().getConfig(), "Sounds.NoPermissions");
                            UtilsPlugin.sendMessages(player, Messages.NO_PERMISSION_FIREWORK);
                            continue;
                        }

                        if (CustomJoinEventsAPI.hasFireWorkSelected(player, key)) {
                            UtilsPlugin.sendMessages(player, Messages.ALREADY_SELECTED);
                            Managers.playerSound(player, config, "Sounds.AreadySelected");
                            continue;
                        }

                        // Registers the player's file, named by UUID, then looks the data up by
                        // name. If nothing is found, a fresh PlayerData with three empty lists is
                        // added, so the lookup below returns a value.
                        CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().registerPlayer(player.getUniqueId() + ".yml");

                        if (CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName()) == null) {
                            CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().addPlayerData(new PlayerData(plugin, player.getName(),
                                    player.getUniqueId().toString(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
                        }

                        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());

                        // A firework unlocked by permission alone is recorded as owned on its
                        // first selection, so later API checks see it without the permission. Both
                        // branches then select it and send the same message with the item Name and
                        // the firework event name.
                        if (!playerData.hasFirework(key)) {
                            playerData.setFireWorks(key);
                            playerData.selectedFirework(key);
                            UtilsPlugin.sendMessages(player, Messages.SELECT_EVENT
                                    .replace("%selectedName%", fireworks.getString("FireWorksMenu.Items." + key + ".Name"))
                                    .replace("%eventName%", config.getString("Messages.EventsName.Firework")));
                            Managers.playerSound(player, CustomJoinEvents.getInstance().getConfig(), "Sounds.EventSelected");
                        } else {
                            playerData.selectedFirework(key);
                            Managers.playerSound(player, CustomJoinEvents.getInstance().getConfig(), "Sounds.EventSelected");
                            UtilsPlugin.sendMessages(player, Messages.SELECT_EVENT
                                    .replace("%selectedName%", fireworks.getString("FireWorksMenu.Items." + key + ".Name"))
                                    .replace("%eventName%", config.getString("Messages.EventsName.Firework")));
                        }

                        // After 5 server ticks, once this click event is done, the menu is rebuilt
                        // and reopened on the main thread so its lore reflects the new selection.
                        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                                fireworksMenu(player);
                        }, 5L);
                    }
                }

                // Only Slot is read here, so BackButton and CloseMenu act on their slot even when
                // the entry is not activated and was never placed.
                for (String key : Objects.requireNonNull(fireworks.getConfigurationSection("FireWorksMenu.DecorationMenu")).getKeys(false)) {
                    if (slot == fireworks.getInt("FireWorksMenu.DecorationMenu." + key + ".Slot")) {
                        if (key.equals("BackButton")) {
                            MainMenu.mainMenuPlayer(player);
                            continue;
                        }

                        if (key.equals("CloseMenu")) {
                            player.closeInventory();
                        }
                    }
                }
            }
        }
    }
}
