/*
 * Builds what players see and hear when someone joins or quits, using three YAML sources the
 * plugin supplies: the main config (Events sections and permission names), per-player data under
 * PlayerData.<uuid>, and the menus file. The menus file's FireWorks.Items and Sounds.Items
 * sections act only as switches for the firework and sound effects. On join, the handler runs in
 * order through the message, fireworks, sound, titles and action bar. Each step checks a config
 * permission and usually a per-player boolean toggle. The constructor must run before any event
 * arrives, because both handlers and broadcastSound reach the plugin through a static field.
 */
package com.almelio.customjoinevents.Events;

import com.almelio.customjoinevents.CustomJoinEvents;
import com.cryptomorin.xseries.messages.ActionBar;
import com.cryptomorin.xseries.messages.Titles;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.meta.FireworkMeta;

public class JoinEvent implements Listener {


    /**
     * Static, so every instance shares it. Each constructor call overwrites it, and the last
     * plugin passed in is the one all instances use.
     */
    private static CustomJoinEvents plugin;


    public JoinEvent(CustomJoinEvents plugin) {
        JoinEvent.plugin = plugin;
    }

    /**
     * Only the message step edits the event itself. Fireworks, sound, titles and the action bar
     * act on the world or on players straight away.
     */
    @EventHandler
    public void PlayerJoinMessage(PlayerJoinEvent event) {

        FileConfiguration config = plugin.getConfig();
        // Per-player settings, keyed as PlayerData.<uuid>.<setting>. Missing booleans read as
        // false and missing ints as 0, unless a default is given.
        FileConfiguration juga = plugin.getPlayerData();
        FileConfiguration menus = plugin.getMenus();
        Player jugador = event.getPlayer();
        //mensajes de join
        if (config.contains("Events")) {


            // Every key the player holds writes the join message in turn, so the last of them
            // decides what players see.
            boolean permitido = false;
            // Example, with keys default, vip and admin, where the player holds only vip's
            // permission. Default lacks it, so permitido is still false and the default message is
            // set. Vip matches, so its message is set and permitido becomes true. Admin is
            // skipped. The result is vip's message.
            for(String key : config.getConfigurationSection("Events").getKeys(false)) {

                // A key whose permission the player lacks falls back to the "default" entry,
                // unless a key the player holds has already set the message.
                if (config.contains("Events." + key + ".PermissionJoinMessage") && jugador.hasPermission(config.getString("Events." + key + ".PermissionJoinMessage"))) {
                    permitido = true;
                    // No default here, so a player with no JoinMessage entry gets a blank message
                    // on this branch.
                    if (juga.getBoolean("PlayerData." + jugador.getUniqueId() + ".JoinMessage")) {
                        String message = config.getString("Events." + key + ".JoinMessage");
                        String variable = PlaceholderAPI.setPlaceholders(jugador, message);
                        event.setJoinMessage(plugin.colorCorregir(variable));
                    } else {
                        event.setJoinMessage("");
                    }
                }else if (!permitido) {
                    // Blank as well when the player turned join messages off.
                    String message = config.getString("Events.default.JoinMessage");
                    String variable = PlaceholderAPI.setPlaceholders(jugador, message);
                    // Here a missing JoinMessage entry defaults to true, so players without data
                    // still see the default message.
                    event.setJoinMessage(juga.getBoolean("PlayerData." + jugador.getUniqueId() + ".JoinMessage", true) ? plugin.colorCorregir(variable) : "");
                }



            }
        }


        //Fireworks
        if(menus.contains("FireWorks.Items"))
        {
            // Fireworks need a stored Fireworks section, the permission named by
            // Permissions.PermissionFireworks, and the FireWorksJoin toggle set to true.
            if(juga.contains("PlayerData." + jugador.getUniqueId() + ".Fireworks"))
            {
                if(jugador.hasPermission(plugin.getConfig().getString("Permissions.PermissionFireworks")))
                {
                    if(juga.getBoolean("PlayerData." + jugador.getUniqueId() + ".FireWorksJoin"))
                    {
                        String path = "PlayerData." + jugador.getUniqueId() + ".Fireworks";

                        // Amount, Power and Type come from the player's own data. A missing Amount
                        // reads as 0 and launches nothing.
                        lanzarFirework(jugador,juga,juga.getInt(path + ".Amount"),juga.getInt(path + ".Power"), juga.getString(path + ".Type"));
                    }
                }
            }

        }


        //Sounds
        if(menus.contains("Sounds.Items"))
        {
            // The sound must be stored as enabled, and the player must hold
            // Permissions.PermissionSound.
            if(juga.contains("PlayerData." + jugador.getUniqueId() + ".SoundJoin"))
            {
                if(juga.getBoolean("PlayerData." + jugador.getUniqueId() + ".SoundJoin"))
                {
                    if(jugador.hasPermission(config.getString("Permissions.PermissionSound")))
                    {
                        // Sound.valueOf needs the exact enum constant name and throws
                        // IllegalArgumentException for any other text. The sound is played to
                        // every online player, not just the one who joined.
                        broadcastSound(Sound.valueOf(juga.getString("PlayerData." + jugador.getUniqueId() + ".SoundType")));
                    }
                }
            }

        }





        if (config.contains("Events")) {

            // Every key that has both Title and Subtitle and whose PermissionTitle the player
            // holds sends its title to all online players. With several matches the titles are
            // sent in key order, and each later one replaces the one on screen.
            for(String key : config.getConfigurationSection("Events").getKeys(false))
           {
                //Titulos
                if (config.contains("Events." + key + ".Title") && config.contains("Events." + key + ".Subtitle")) {


                // The JoinTitle entry must both exist and be true. A player with no data gets no
                // title.
                if (juga.contains("PlayerData." + jugador.getUniqueId() + ".JoinTitle")) {
                    if (juga.getBoolean("PlayerData." + jugador.getUniqueId() + ".JoinTitle")) {

                        if (config.contains("Events." + key + ".PermissionTitle") && jugador.hasPermission(config.getString("Events." + key + ".PermissionTitle"))) {

                            String title = config.getString("Events." + key + ".Title");
                            String subtitle = config.getString("Events." + key + ".Subtitle");

                            String finalTitle = PlaceholderAPI.setPlaceholders(jugador, title);
                            String finalSubtitle = PlaceholderAPI.setPlaceholders(jugador, subtitle);

                            TitulosAll(finalTitle,finalSubtitle);
                        }
                    }
                }


            }
            }
        }



        //Actionbar
        if (config.contains("Events")) {

            // Unlike titles, the action bar goes only to the joining player. With several matching
            // keys, the last one sent is what stays visible. Placeholders are filled, but
            // colorCorregir is not applied.
            for(String key : config.getConfigurationSection("Events").getKeys(false))
            {
                if(config.contains("Events." + key + ".Actionbar"))
            {
                if (config.contains("Events." + key + ".PermissionActionBar")) {
                    if (jugador.hasPermission(config.getString("Events." + key + ".PermissionActionBar"))) {
                        String variable = config.getString("Events." + key+ ".Actionbar");
                        String corregir = PlaceholderAPI.setPlaceholders(jugador, variable);

                        ActionBar.sendActionBar(jugador,corregir);
                    }
                }
            }
        }
        }




    }


    /**
     * Picks the quit message using the same last-matching-key rule as joins, with the default
     * entry as fallback.
     */
    @EventHandler
    public void PlayerLeaveMessage(PlayerQuitEvent event){
        FileConfiguration config = plugin.getConfig();
        FileConfiguration juga = plugin.getPlayerData();
        Player jugador = event.getPlayer();

        if (config.contains("Events")) {

            // As with join messages, the last key the player holds sets the final quit message.
            boolean permitido = false;
            for(String key : config.getConfigurationSection("Events").getKeys(false)){

                // This gate checks only that a JoinMessage entry exists, not its value. A player
                // with no entry gets a blank quit message on every key.
                if (juga.contains("PlayerData." + jugador.getUniqueId() + ".JoinMessage")) {
                    if (config.contains("Events." + key + ".PermissionQuitMessage") && jugador.hasPermission(config.getString("Events." + key + ".PermissionQuitMessage"))) {
                        permitido = true;
                        String corregir = config.getString("Events." + key + ".QuitMessage");
                        String variable = PlaceholderAPI.setPlaceholders(jugador, corregir);

                        event.setQuitMessage(plugin.colorCorregir(variable));
                    }else if (!permitido) {

                        String corregir = config.getString("Events.default.QuitMessage");
                        String variable = PlaceholderAPI.setPlaceholders(jugador, corregir);

                        event.setQuitMessage(plugin.colorCorregir(variable));
                    }
                } else {
                    event.setQuitMessage("");
                }


            }



        }

    }


    /**
     * runTask runs the lambda on the main server thread on a later tick. The online list is copied
     * when the task runs, and isOnline skips anyone who left in between. Volume and pitch are 1.0
     * at each listener's own location, so everyone hears it at full strength.
     */
    public void broadcastSound (Sound s){
        Bukkit.getScheduler().runTask(plugin, () -> {
            List<Player> online = new ArrayList<Player>(Bukkit.getOnlinePlayers());

            for (Player p : online) {
                if (p.isOnline()) {
                    p.playSound(p.getLocation(), s, 1.0f, 1.0f);
                }
            }
        });
    }


    /**
     * Spawns one firework at the player with a single colour, where color is a packed RGB int
     * (0xRRGGBB). type must name a FireworkEffect.Type constant, or valueOf throws.
     */
    public void obtenerFirework(String type,Player player,int color,int power)
    {

        Firework firework = (Firework) player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
        FireworkMeta meta = firework.getFireworkMeta();
        meta.setPower(power);
        meta.addEffects(FireworkEffect.builder().flicker(true).trail(true)
                .with(FireworkEffect.Type.valueOf(type)).withColor(Color.fromRGB(color))
                .build());
        firework.setFireworkMeta(meta);
    }

    /**
     * Launches amount fireworks at the player's position, all with the same power and type. The
     * colour and fade lists are read again from the player's data on each pass. An empty Color
     * list leaves the builder without a colour, and build throws.
     */
    public static void lanzarFirework(Player player, FileConfiguration juga, int amount, int power,String type){

        for(int i = 0; i < amount; i++)
        {
            ArrayList<Color> colors = new ArrayList<Color>();
            ArrayList<Color> fade = new ArrayList<Color>();
            List<String> colorList =juga.getStringList("PlayerData." + player.getUniqueId() + ".Fireworks.Color");
            List<String> fadeList = juga.getStringList("PlayerData." + player.getUniqueId() + ".Fireworks.Fade");

            for(String l : colorList)
            {
                colors.add(getColor(l));
            }
            for(String l : fadeList)
            {
                fade.add(getColor(l));
            }


            Firework firework = (Firework) player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
            FireworkMeta meta = firework.getFireworkMeta();
            meta.setPower(power);
            meta.addEffects(FireworkEffect.builder().flicker(true).trail(true)
                    .with(FireworkEffect.Type.valueOf(type)).withColor(colors).withFade(fade)
                    .build());
            firework.setFireworkMeta(meta);
        }

    }


    /**
     * Parses a decimal string as a packed RGB value. For example, "16711680" is 0xFF0000, which is
     * pure red. Hex text such as "FF0000" throws NumberFormatException.
     */
    public static Color getColor(String value) { return Color.fromRGB(Integer.parseInt(value)); }


    /**
     * Fade-in, stay and fade-out are each 10 ticks, which is half a second at 20 ticks per second.
     * Title text is sent to every online player without colorCorregir.
     */
    public void TitulosAll(String titulo, String subtitulo) {

        for(Player all : Bukkit.getOnlinePlayers()) {
            Titles.sendTitle(all, 10, 10, 10, titulo, subtitulo);
        }
    }




}
