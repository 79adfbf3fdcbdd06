/*
 * Routes clicks in the plugin's four chest menus (the main menu, the fireworks picker, the
 * join-event toggle menu and the sound picker) and turns them into per-player settings. Each
 * handler receives every inventory click. It acts only when the open view's title equals its
 * menu's configured title after & is replaced by §, so titles must differ between menus. Every
 * click inside a matched menu is cancelled so items cannot be taken or moved, and empty-slot
 * clicks stop there. Selections are written under PlayerData.<uuid> in the player data and saved
 * with savePlayerData before the inventory closes; the main menu instead opens one of three
 * sub-menus.
 */
package com.almelio.customjoinevents.Events;

import com.almelio.customjoinevents.CustomJoinEvents;
import com.almelio.customjoinevents.Menus.DisabledMenu;
import com.almelio.customjoinevents.Menus.FireworksMenu;
import com.almelio.customjoinevents.Menus.SoundsMenu;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Holds the plugin and one instance of each sub-menu builder, created once per listener and reused
 * for every click it handles.
 */
public class InventoryClick implements Listener {

    /**
     * Source of the three configurations (main config, menus file, player data), of the save call
     * and of colorCorregir, which every handler uses.
     */
    private final CustomJoinEvents plugin;
    /**
     * Menu builders opened by MainClickEvent from slots 15, 11 and 13 of the main menu; all three
     * are built with the same plugin reference.
     */
    private final FireworksMenu fireworksMenu;
    private final DisabledMenu disabledMenu;
    private final SoundsMenu soundsMenu;


    /**
     * Builds each sub-menu once here, so every main-menu click reuses the same builder objects
     * instead of creating new ones.
     */
    public InventoryClick(CustomJoinEvents plugin) {
        this.plugin = plugin;
        this.fireworksMenu = new FireworksMenu(plugin);
        this.disabledMenu = new DisabledMenu(plugin);
        this.soundsMenu = new SoundsMenu(plugin);
    }

    /**
     * Handles the main menu: slots 11, 13 and 15 of the top inventory open the toggle menu, the
     * sound menu and the fireworks menu; any other click is only cancelled. Its title comes from
     * the main config, while the sub-menu titles are read from the menus file.
     */
    @EventHandler
    public void MainClickEvent(InventoryClickEvent event){

        FileConfiguration config = plugin.getConfig();
        Player p = (Player)event.getWhoClicked();

        // The configured title uses & colour codes; converting them to § makes it comparable with
        // the title the view actually shows, e.g. &6Menu becomes §6Menu.
        String title = config.getString("MainMenu.TitleMenu").replaceAll("&","§");

        if(event.getView().getTitle().equals(title)){

            // Clicks on empty slots are cancelled and ignored, so nothing placed from the cursor
            // can land in the menu.
            if((event.getCurrentItem() == null)
                 || (event.getCurrentItem().getType() == Material.AIR)){
                event.setCancelled(true);
                return;
            }

            Inventory inventory = event.getClickedInventory();

            int slot = event.getSlot();


            // Cancelled before the top-inventory check, so clicks in the player's own inventory
            // below the menu are blocked too, which stops shift-click moves into or out of the
            // menu while it is open.
            event.setCancelled(true);

            // getSlot is the index within the clicked inventory, so without this check slot 11 of
            // the player's own inventory would open a sub-menu as well.
            if(inventory.equals(p.getOpenInventory().getTopInventory())){
                // Only the presence of the MainMenu.Items section is checked; the slot numbers
                // below are fixed and are not read from it.
                if(config.contains("MainMenu.Items")){

                    if(slot == 11){
                        // The current view is closed before the sub-menu is opened for the same
                        // player; the sub-menu's own title is what its handler matches on next.
                        p.closeInventory();
                        event.setCancelled(true);
                        disabledMenu.DisabledMenuP(p);
                    }else if(slot == 13){
                        p.closeInventory();
                        event.setCancelled(true);
                        soundsMenu.SoundsMenus(p);
                    }else if(slot == 15){
                        p.closeInventory();
                        event.setCancelled(true);
                        fireworksMenu.FireworkMenu(p);
                    }
                    event.setCancelled(true);
                }
            }

        }
    }


    /**
     * Handles the fireworks picker: each key under FireWorks.Items whose Slot equals the clicked
     * slot is applied by copying its Type, Color, Fade, Amount and Power into the player's
     * Fireworks data. A Permission key on the item makes the choice conditional; without one,
     * anyone may pick it.
     */
    @EventHandler
    public void FireWorksMenuClickEvent(InventoryClickEvent event){
        FileConfiguration config = plugin.getConfig();
        // juga is the player-data file; values set on it reach disk only when savePlayerData is
        // called.
        FileConfiguration juga = plugin.getPlayerData();
        FileConfiguration menus = plugin.getMenus();
        Player p = (Player)event.getWhoClicked();

        // These lookups run on every click in any inventory, before the title filter, so
        // Messages.Prefix, FireworkSelected and NoFireworkPermission are expected to be present in
        // the config.
        String Prefix = config.getString("Messages.Prefix").replaceAll("&","§");
        // %prefix% is replaced with the already §-converted prefix; the message goes through
        // colorCorregir when sent, and %firework% is filled in per item.
        String FireWorkSelected = config.getString("Messages.FireworkSelected").replaceAll("%prefix%", Prefix);
        String NoPermission = config.getString("Messages.NoFireworkPermission").replaceAll("%prefix%",Prefix);
        // The fireworks title is read from the menus file, not the main config, and converted the
        // same way as the main title.
        String title = menus.getString("FireWorks.TitleMenu").replaceAll("&","§");

        if(event.getView().getTitle().equals(title)){

            if((event.getCurrentItem() == null)
                    || (event.getCurrentItem().getType() == Material.AIR)){
                event.setCancelled(true);
                return;
            }

            Inventory inventory = event.getClickedInventory();

            int slot = event.getSlot();


            // Cancelled before the top-inventory check so the player's own inventory is locked too
            // while this menu is open.
            event.setCancelled(true);

            if(inventory.equals(p.getOpenInventory().getTopInventory())){

                if(menus.contains("FireWorks.Items")){

                    // Keys are iterated without stopping at a match, so if two items share a slot,
                    // each sends its message and the last one's values overwrite the earlier ones
                    // in the player data. Items without a Slot can never be chosen.
                    for(String nom : menus.getConfigurationSection("FireWorks.Items").getKeys(false)) {
                        if(menus.contains("FireWorks.Items." + nom + ".Slot")){

                            // Example: an item Red with Slot 10 and no Permission; a click on slot
                            // 10 sends the selected message with %firework% replaced by Red and
                            // stores Red's Type, Color, Fade, Amount and Power.
                            if(slot == menus.getInt("FireWorks.Items." + nom + ".Slot")){

                                if(menus.contains("FireWorks.Items." + nom + ".Permission")){

                                   // A player without the permission gets the menu closed and the
                                   // refusal message, and the stored firework is left unchanged.
                                   if(p.hasPermission(menus.getString("FireWorks.Items." + nom + ".Permission"))){
                                        p.sendMessage(plugin.colorCorregir(FireWorkSelected).replaceAll("%firework%", nom));
                                        // The five values are stored under
                                        // PlayerData.<uuid>.Fireworks; a missing Color or Fade
                                        // reads as an empty list and a missing Amount or Power as
                                        // 0, per Bukkit's getter defaults.
                                        juga.set("PlayerData." + p.getUniqueId() + ".Fireworks" + ".Type", menus.getString("FireWorks.Items."+nom+".Type"));
                                        juga.set("PlayerData." + p.getUniqueId() + ".Fireworks" + ".Color", menus.getIntegerList("FireWorks.Items." + nom + ".Color"));
                                        juga.set("PlayerData." + p.getUniqueId() + ".Fireworks" + ".Fade", menus.getIntegerList("FireWorks.Items." + nom + ".Fade"));
                                        juga.set("PlayerData." + p.getUniqueId() + ".Fireworks" + ".Amount", menus.getInt("FireWorks.Items." + nom + ".Amount"));
                                        juga.set("PlayerData." + p.getUniqueId() + ".Fireworks" + ".Power", menus.getInt("FireWorks.Items." + nom + ".Power"));
                                        // Saved immediately after the five writes so the choice is
                                        // on disk before the menu closes; the same sequence
                                        // repeats in the branch for items with no Permission key.
                                        plugin.savePlayerData();
                                        event.setCancelled(true);
                                        p.closeInventory();
                                    }else{
                                       event.setCancelled(true);
                                       p.closeInventory();
                                       p.sendMessage(plugin.colorCorregir(NoPermission));
                                   }

                                }else{
                                    // Same message and writes as the permitted branch, used when
                                    // the item declares no Permission.
                                    p.sendMessage(plugin.colorCorregir(FireWorkSelected).replaceAll("%firework%", nom));
                                    juga.set("PlayerData." + p.getUniqueId() + ".Fireworks" + ".Type", menus.getString("FireWorks.Items."+nom+".Type"));
                                    juga.set("PlayerData." + p.getUniqueId() + ".Fireworks" + ".Color", menus.getIntegerList("FireWorks.Items." + nom + ".Color"));
                                    juga.set("PlayerData." + p.getUniqueId() + ".Fireworks" + ".Fade", menus.getIntegerList("FireWorks.Items." + nom + ".Fade"));
                                    juga.set("PlayerData." + p.getUniqueId() + ".Fireworks" + ".Amount", menus.getInt("FireWorks.Items." + nom + ".Amount"));
                                    juga.set("PlayerData." + p.getUniqueId() + ".Fireworks" + ".Power", menus.getInt("FireWorks.Items." + nom + ".Power"));
                                    plugin.savePlayerData();
                                    event.setCancelled(true);
                                    p.closeInventory();

                                }
                            }

                        }
                    }

                }
            }

        }
    }

    /**
     * Handles the join-event toggle menu: slots 11, 12, 13 and 14 flip the player's SoundJoin,
     * JoinTitle, FireWorksJoin and JoinMessage flags. Each slot may be guarded by a Permission key
     * under DisabledMenu.Items.Sound, Titles, Fireworks or JoinMessage; the menu key differs from
     * the stored flag name for titles and fireworks.
     */
    @EventHandler
    public void DisabledMenuEvent(InventoryClickEvent event){
        FileConfiguration config = plugin.getConfig();
        FileConfiguration juga = plugin.getPlayerData();
        FileConfiguration menus = plugin.getMenus();

        // Like the other handlers, these message lookups run for every inventory click before the
        // title check, so all four message keys are expected in the config.
        String Prefix = config.getString("Messages.Prefix").replaceAll("&","§");
        String Activated = config.getString("Messages.ActivatedEvent").replaceAll("%prefix%",Prefix);
        String Disabled = config.getString("Messages.DesactivatedEvent").replaceAll("%prefix%",Prefix);
        String NoPermission = config.getString("Messages.NoDisabledPermission").replaceAll("%prefix%",Prefix);

        Player p = (Player)event.getWhoClicked();
        // The four current flags are read up front; a flag never set reads as false, so the first
        // click on a slot turns that event on.
        boolean Sound = juga.getBoolean("PlayerData." + p.getUniqueId() + ".SoundJoin");
        boolean Title = juga.getBoolean("PlayerData." + p.getUniqueId() + ".JoinTitle");
        boolean Fire = juga.getBoolean("PlayerData." + p.getUniqueId() + ".FireWorksJoin");
        boolean Mensaje = juga.getBoolean("PlayerData." + p.getUniqueId() + ".JoinMessage");



        // Title from the menus file; only a view with exactly this converted title reaches the
        // toggle logic.
        String title = menus.getString("DisabledMenu.TitleMenu").replaceAll("&","§");

        if(event.getView().getTitle().equals(title)){

            if((event.getCurrentItem() == null)
                    || (event.getCurrentItem().getType() == Material.AIR)){
                event.setCancelled(true);
                return;
            }

            Inventory inventory = event.getClickedInventory();

            int slot = event.getSlot();

            event.setCancelled(true);

            // Restricts the toggles to the menu itself; the slot numbers 11 to 14 would otherwise
            // also match the player's own inventory.
            if(inventory.equals(p.getOpenInventory().getTopInventory())){

                if(menus.contains("DisabledMenu.Items")){

                    // Only items with item meta respond; an item without meta in these slots does
                    // nothing beyond the cancel.
                    if(event.getCurrentItem().hasItemMeta()){
                        event.setCancelled(true);
                        // Example for slot 11: with SoundJoin false the player gets ActivatedEvent
                        // with %event% set to Messages.EventsName.Sound and SoundJoin becomes
                        // true; a second click sends DesactivatedEvent and sets it back to false.
                        if(slot == 11){

                            // When a permission is configured and the player lacks it, the flag
                            // stays unchanged and NoDisabledPermission is sent after the menu
                            // closes.
                            if(menus.contains("DisabledMenu.Items.Sound.Permission")){

                                if(p.hasPermission(menus.getString("DisabledMenu.Items.Sound.Permission"))){

                                    if(Sound == false){
                                        p.sendMessage(plugin.colorCorregir(Activated).replaceAll("%event%",config.getString("Messages.EventsName.Sound")));
                                        juga.set("PlayerData." + p.getUniqueId() + ".SoundJoin", true);
                                        plugin.savePlayerData();
                                        event.setCancelled(true);
                                        p.closeInventory();
                                    }else{
                                        p.sendMessage(plugin.colorCorregir(Disabled).replaceAll("%event%",config.getString("Messages.EventsName.Sound")));
                                        juga.set("PlayerData." + p.getUniqueId() + ".SoundJoin", false);
                                        plugin.savePlayerData();
                                        event.setCancelled(true);
                                        p.closeInventory();
                                    }

                                }else{
                                    //aqui basicamente el jugador no tiene permission
                                    event.setCancelled(true);
                                    p.closeInventory();
                                    p.sendMessage(plugin.colorCorregir(NoPermission));
                                }
                            }else{
                                // With no Permission key the toggle is open to everyone and
                                // performs the same flip as the guarded branch.
                                if(Sound== false ){
                                    p.sendMessage(plugin.colorCorregir(Activated).replaceAll("%event%",config.getString("Messages.EventsName.Sound")));
                                    juga.set("PlayerData." + p.getUniqueId() + ".SoundJoin", true);
                                    plugin.savePlayerData();
                                    event.setCancelled(true);
                                    p.closeInventory();

                                }else{
                                    p.sendMessage(plugin.colorCorregir(Disabled).replaceAll("%event%",config.getString("Messages.EventsName.Sound")));
                                    juga.set("PlayerData." + p.getUniqueId() + ".SoundJoin", false);
                                    plugin.savePlayerData();
                                    event.setCancelled(true);
                                    p.closeInventory();
                                }

                            }

                        }else if(slot == 12){

                            // Titles slot: the permission lives under Items.Titles but the flag
                            // written is JoinTitle, with the display name from
                            // Messages.EventsName.Titles.
                            if(menus.contains("DisabledMenu.Items.Titles.Permission")){

                                if(p.hasPermission(menus.getString("DisabledMenu.Items.Titles.Permission"))){

                                    if(Title == false){
                                        p.sendMessage(plugin.colorCorregir(Activated).replaceAll("%event%",config.getString("Messages.EventsName.Titles")));
                                        juga.set("PlayerData." + p.getUniqueId() + ".JoinTitle", true);
                                        plugin.savePlayerData();
                                        event.setCancelled(true);
                                        p.closeInventory();
                                    }else{
                                        p.sendMessage(plugin.colorCorregir(Disabled).replaceAll("%event%",config.getString("Messages.EventsName.Titles")));
                                        juga.set("PlayerData." + p.getUniqueId() + ".JoinTitle", false);
                                        plugin.savePlayerData();
                                        event.setCancelled(true);
                                        p.closeInventory();
                                    }

                                }else{
                                    //aqui basicamente el jugador no tiene permission
                                    event.setCancelled(true);
                                    p.closeInventory();
                                    p.sendMessage(plugin.colorCorregir(NoPermission));
                                }
                            }else{
                                if(Title == false ){
                                    p.sendMessage(plugin.colorCorregir(Activated).replaceAll("%event%",config.getString("Messages.EventsName.Titles")));
                                    juga.set("PlayerData." + p.getUniqueId() + ".JoinTitle", true);
                                    plugin.savePlayerData();
                                    event.setCancelled(true);
                                    p.closeInventory();

                                }else{
                                    p.sendMessage(plugin.colorCorregir(Disabled).replaceAll("%event%",config.getString("Messages.EventsName.Titles")));
                                    juga.set("PlayerData." + p.getUniqueId() + ".JoinTitle", false);
                                    plugin.savePlayerData();
                                    event.setCancelled(true);
                                    p.closeInventory();
                                }
                            }




                        }else if(slot == 13){

                            // Fireworks slot: the permission lives under Items.Fireworks, the flag
                            // written is FireWorksJoin and the display name comes from
                            // Messages.EventsName.Firework.
                            if(menus.contains("DisabledMenu.Items.Fireworks.Permission")){

                                if(p.hasPermission(menus.getString("DisabledMenu.Items.Fireworks.Permission"))){

                                    if(Fire == false){
                                        p.sendMessage(plugin.colorCorregir(Activated).replaceAll("%event%",config.getString("Messages.EventsName.Firework")));
                                        juga.set("PlayerData." + p.getUniqueId() + ".FireWorksJoin", true);
                                        plugin.savePlayerData();
                                        event.setCancelled(true);
                                        p.closeInventory();
                                    }else{
                                        p.sendMessage(plugin.colorCorregir(Disabled).replaceAll("%event%",config.getString("Messages.EventsName.Firework")));
                                        juga.set("PlayerData." + p.getUniqueId() + ".FireWorksJoin", false);
                                        plugin.savePlayerData();
                                        event.setCancelled(true);
                                        p.closeInventory();
                                    }

                                }else{
                                    //aqui basicamente el jugador no tiene permission
                                    event.setCancelled(true);
                                    p.closeInventory();
                                    p.sendMessage(plugin.colorCorregir(NoPermission));
                                }
                            }else{
                                if(Fire == false ){
                                    p.sendMessage(plugin.colorCorregir(Activated).replaceAll("%event%",config.getString("Messages.EventsName.Firework")));
                                    juga.set("PlayerData." + p.getUniqueId() + ".FireWorksJoin", true);
                                    plugin.savePlayerData();
                                    event.setCancelled(true);
                                    p.closeInventory();

                                }else{
                                    p.sendMessage(plugin.colorCorregir(Disabled).replaceAll("%event%",config.getString("Messages.EventsName.Firework")));
                                    juga.set("PlayerData." + p.getUniqueId() + ".FireWorksJoin", false);
                                    plugin.savePlayerData();
                                    event.setCancelled(true);
                                    p.closeInventory();
                                }
                            }

                        }else if(slot == 14){
                            // JoinMessage slot: the permission key and the flag share the
                            // JoinMessage name; the display name comes from
                            // Messages.EventsName.Messages.
                            if(menus.contains("DisabledMenu.Items.JoinMessage.Permission")){

                                if(p.hasPermission(menus.getString("DisabledMenu.Items.JoinMessage.Permission"))){

                                    if(Mensaje == false){
                                        p.sendMessage(plugin.colorCorregir(Activated).replaceAll("%event%",config.getString("Messages.EventsName.Messages")));
                                        juga.set("PlayerData." + p.getUniqueId() + ".JoinMessage", true);
                                        plugin.savePlayerData();
                                        event.setCancelled(true);
                                        p.closeInventory();
                                    }else{
                                        p.sendMessage(plugin.colorCorregir(Disabled).replaceAll("%event%",config.getString("Messages.EventsName.Messages")));
                                        juga.set("PlayerData." + p.getUniqueId() + ".JoinMessage", false);
                                        plugin.savePlayerData();
                                        event.setCancelled(true);
                                        p.closeInventory();
                                    }

                                }else{
                                    //aqui basicamente el jugador no tiene permission
                                    event.setCancelled(true);
                                    p.closeInventory();
                                    p.sendMessage(plugin.colorCorregir(NoPermission));
                                }
                            }else{

                                if(Mensaje == false){
                                    p.sendMessage(plugin.colorCorregir(Activated).replaceAll("%event%",config.getString("Messages.EventsName.Messages")));
                                    juga.set("PlayerData." + p.getUniqueId() + ".JoinMessage", true);
                                    plugin.savePlayerData();
                                    event.setCancelled(true);
                                    p.closeInventory();
                                }else{
                                    p.sendMessage(plugin.colorCorregir(Disabled).replaceAll("%event%",config.getString("Messages.EventsName.Messages")));
                                    juga.set("PlayerData." + p.getUniqueId() + ".JoinMessage", false);
                                    plugin.savePlayerData();
                                    event.setCancelled(true);
                                    p.closeInventory();
                                }
                            }

                        }

                        event.setCancelled(true);
                    }

                    event.setCancelled(true);

                }
            }

        }
    }

    /**
     * Handles the sound picker: each key under Sounds.Items whose Slot matches the clicked slot
     * stores its Sound string as the player's SoundType. Unlike the fireworks items the guarding
     * key is PermissionSound, and %sound% in the message shows the Sound value rather than the
     * item key.
     */
    @EventHandler
    public void SoundEventClickInventory(InventoryClickEvent event){
        FileConfiguration config = plugin.getConfig();
        FileConfiguration juga = plugin.getPlayerData();
        FileConfiguration menus = plugin.getMenus();
        Player p = (Player)event.getWhoClicked();

        String Prefix = config.getString("Messages.Prefix").replaceAll("&","§");
        // SoundSelected and NoSoundPermission are resolved on every click in any inventory, so
        // both keys are expected to be present along with the prefix.
        String SoundSelected = config.getString("Messages.SoundSelected").replaceAll("%prefix%", Prefix);
        String NoPermission = config.getString("Messages.NoSoundPermission").replaceAll("%prefix%", Prefix);
        // Title from the menus file; it must differ from the other menu titles, since each handler
        // matches by title alone.
        String title = menus.getString("Sounds.TitleMenu").replaceAll("&","§");

        if(event.getView().getTitle().equals(title)){

            if((event.getCurrentItem() == null)
                    || (event.getCurrentItem().getType() == Material.AIR)){
                event.setCancelled(true);
                return;
            }

            Inventory inventory = event.getClickedInventory();

            int slot = event.getSlot();

            event.setCancelled(true);

            // Only clicks in the menu's own inventory select a sound; clicks below it were already
            // cancelled.
            if(inventory.equals(p.getOpenInventory().getTopInventory())) {

                if(menus.contains("Sounds.Items")){

                    // As in the fireworks menu, every matching key is processed, so with duplicate
                    // slots the last one's Sound is what stays saved.
                    for(String nom : menus.getConfigurationSection("Sounds.Items").getKeys(false)){

                        if(menus.contains("Sounds.Items." + nom + ".Slot")){

                            if(slot == menus.getInt("Sounds.Items." + nom + ".Slot")){

                                if(menus.contains("Sounds.Items." + nom + ".PermissionSound")){

                                    // Example: key Pling with Slot 12, a Sound value and a
                                    // PermissionSound; a permitted click on 12 stores that Sound
                                    // value at PlayerData.<uuid>.SoundType and echoes it in
                                    // %sound%.
                                    if(p.hasPermission(menus.getString("Sounds.Items." + nom +".PermissionSound"))){
                                        p.sendMessage(plugin.colorCorregir(SoundSelected).replaceAll("%sound%",menus.getString("Sounds.Items." + nom + ".Sound")));
                                        juga.set("PlayerData." + p.getUniqueId() + ".SoundType", menus.getString("Sounds.Items." + nom + ".Sound"));
                                        plugin.savePlayerData();
                                        event.setCancelled(true);
                                        p.closeInventory();
                                    }else{

                                        // Without the permission the menu closes and the refusal
                                        // is sent; the stored SoundType is left unchanged.
                                        event.setCancelled(true);
                                        p.closeInventory();
                                        p.sendMessage(plugin.colorCorregir(NoPermission));

                                    }
                                }else{
                                    // Used when the item declares no PermissionSound: the same
                                    // message, write and save happen for every player.
                                    p.sendMessage(plugin.colorCorregir(SoundSelected).replaceAll("%sound%",menus.getString("Sounds.Items." + nom + ".Sound")));
                                    juga.set("PlayerData." + p.getUniqueId() + ".SoundType", menus.getString("Sounds.Items." + nom + ".Sound"));
                                    plugin.savePlayerData();
                                    event.setCancelled(true);
                                    p.closeInventory();
                                }
                            }

                        }
                    }
                }
            }
        }
    }
}
