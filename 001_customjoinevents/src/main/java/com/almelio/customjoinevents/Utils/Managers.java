/*
 * Builds in-game effects from config.yml entries: sounds, menu items, player heads with textures,
 * and fireworks. Every method takes a FileConfiguration and a path and reads fixed sub-keys under
 * that path. Sound and material names are resolved through XSound and XMaterial, so a name works
 * across server versions. Invalid names are reported to the console and fall back to a barrier
 * item or skip the sound, while malformed numbers or firework types throw.
 */
package com.almelio.customjoinevents.Utils;

import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Managers {
    /**
     * Expects the value at path to be "name;volume;pitch". For example,
     * "ENTITY_PLAYER_LEVELUP;1;0.5" gives volume 1 (parsed as an int) and pitch 0.5. Fewer than
     * three parts throw ArrayIndexOutOfBoundsException, and a non-numeric volume or pitch throws
     * NumberFormatException.
     */
    public static void playerSound(Player p, FileConfiguration config, String path) {
        String soundData = config.getString(path);
        assert soundData != null;
        String[] soundParts = soundData.split(";");
        String sound = soundParts[0];
        int volume = Integer.parseInt(soundParts[1]);
        float pitch = Float.parseFloat(soundParts[2]);
        // The name is matched again for each check and for the play call. An unknown name and a
        // name not supported on this server version each get their own console message and play
        // nothing.
        if (XSound.matchXSound(sound).isPresent()) {
            if (XSound.matchXSound(sound).get().isSupported()) {
                p.playSound(p.getLocation(), Objects.requireNonNull(XSound.matchXSound(sound).get().parseSound()), volume, pitch);
            } else UtilsPlugin.consoleSender("&cThe sound &e" + sound + " &cis not supported on this version, fix the sound in your config.yml.");
        } else UtilsPlugin.consoleSender("&cThe sound &e" + sound + " &cis not a sound, fix the sound in your config.yml.");
    }

    /**
     * Same format and handling as playerSound, but read from the ".Sound" sub-key of path instead
     * of path itself.
     */
    public static void playerXSound(Player p, FileConfiguration config, String path) {
        String soundData = config.getString(path + ".Sound");
        assert soundData != null;
        String[] soundParts = soundData.split(";");
        int volume = Integer.parseInt(soundParts[1]);
        float pitch = Float.parseFloat(soundParts[2]);
        String sound = soundParts[0];
        if (XSound.matchXSound(sound).isPresent()) {
            if (XSound.matchXSound(sound).get().isSupported())
                p.playSound(p.getLocation(), Objects.requireNonNull(XSound.matchXSound(sound).get().parseSound()), volume, pitch);
            else
                UtilsPlugin.consoleSender("&cThe sound &e" + sound + " &cis not supported on this version, fix the sound in your config.yml.");
        } else
            UtilsPlugin.consoleSender("&cThe sound &e" + sound + " &cis not a sound, fix the sound in your config.yml.");
    }

    /**
     * Never returns a missing item for a bad name; unknown or unsupported materials log a message
     * and become a barrier, so the menu slot stays visibly filled.
     */
    private static ItemStack checkItem(String item) {
        if (XMaterial.matchXMaterial(item).isPresent()) {
            if (XMaterial.matchXMaterial(item).get().isSupported())
                return XMaterial.matchXMaterial(item).get().parseItem();
            else {
                UtilsPlugin.consoleSender("&cThe item &a" + item + " &cis not supported on your server version, this needs to be fixed.");
                return XMaterial.BARRIER.parseItem();
            }
        } else {
            UtilsPlugin.consoleSender("&cThe item &a" + item + " &cis not a item in Minecraft, this needs to be fixed.");
            return XMaterial.BARRIER.parseItem();
        }
    }

    /**
     * When ".SkullData" is present it wins over ".Item". Name and each lore line are
     * color-translated, and an item whose meta is null keeps no name or lore.
     */
    public static ItemStack createItemBase(FileConfiguration config, String path) {
        ItemStack item;
        if (config.contains(path + ".SkullData")) item = itemSkull(config, path);
        else item = checkItem(config.getString(path + ".Item"));
        ItemMeta meta = item.getItemMeta();
        if (config.contains(path + ".Name") && meta != null)
            meta.setDisplayName(UtilsPlugin.fixColorMessages(config.getString(path + ".Name")));
        if (config.contains(path + ".Lore")) {
            List<String> lore = config.getStringList(path + ".Lore");
            // Lines are rewritten in place in the list returned by getStringList before it is set
            // as the lore.
            for (int index = 0; index < lore.size(); index++)
                lore.set(index, UtilsPlugin.fixColorMessages(lore.get(index)));
            if (meta != null) {
                meta.setLore(lore);
            }
        }
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Builds a player head whose texture comes from the ".SkullData" string. An empty string
     * returns a plain head with no texture applied.
     */
    private static ItemStack itemSkull(FileConfiguration config, String path) {
        ItemStack item = XMaterial.PLAYER_HEAD.parseItem();
        String texture = config.getString(path + ".SkullData");
        if (texture != null && texture.isEmpty()) return item;
        SkullMeta skullMeta = null;
        if (item != null) {
            skullMeta = (SkullMeta) item.getItemMeta();
        }
        // A random UUID gives every created head a fresh profile; only the "textures" property
        // carries the skin.
        GameProfile profile = new GameProfile(UUID.randomUUID(), null);
        profile.getProperties().put("textures", new Property("textures", texture));
        try {
            // SkullMeta has no public setter for a GameProfile here, so the private "profile"
            // field is set by reflection; if that fails, the stack trace is printed and the head
            // is returned without the texture.
            Field profileField = Objects.requireNonNull(skullMeta).getClass().getDeclaredField("profile");
            profileField.setAccessible(true);
            profileField.set(skullMeta, profile);
        } catch (IllegalArgumentException | NoSuchFieldException | SecurityException | IllegalAccessException error) {
            error.printStackTrace();
        }
        if (item != null) {
            item.setItemMeta(skullMeta);
        }
        return item;
    }

    /**
     * Spawns ".Amount" fireworks at the player's eye location. Each one has flicker and trail, the
     * ".Type" shape, and the ".Color" and ".Fade" lists.
     */
    public static void launchFirework(Player player, FileConfiguration config, String path) {
        int amount = config.getInt(path + ".Amount");
        int power = config.getInt(path + ".Power");
        String type = config.getString(path + ".Type");

        // A missing ".Amount" reads as 0, so no firework is spawned.
        for (int i = 0; i < amount; i++) {
            ArrayList<Color> colors = new ArrayList<>();
            ArrayList<Color> fades = new ArrayList<>();
            // The color lists are re-read and rebuilt on every pass, so each firework gets its own
            // lists with the same contents.
            List<String> color = config.getStringList(path + ".Color");
            List<String> fade = config.getStringList(path + ".Fade");
            for (String colorname : color) {colors.add(getColorFromRGB(colorname));}
            for (String colorname : fade) {fades.add(getColorFromRGB(colorname));}
            Firework fire = (Firework) player.getWorld().spawnEntity(player.getEyeLocation(), EntityType.FIREWORK);
            FireworkMeta meta = fire.getFireworkMeta();
            // A missing ".Power" would read as 0; the contains check makes the default 1 instead.
            if (config.contains(path + ".Power"))
                meta.setPower(power);
            else
                meta.setPower(1);
            // The type name must exactly match a FireworkEffect.Type constant such as BALL or
            // STAR; an unknown name throws IllegalArgumentException after the firework entity has
            // already spawned.
            meta.addEffect(FireworkEffect.builder().flicker(true).trail(true).with(FireworkEffect.Type.valueOf(type))
                    .withColor(colors).withFade(fades).build());
            fire.setFireworkMeta(meta);
        }
    }

    /**
     * Accepts one of the listed Bukkit color names, otherwise a decimal RGB integer. For example,
     * "16711680" is 0xFF0000, which gives pure red through fromRGB. A non-number throws
     * NumberFormatException, and a value outside 0 to 0xFFFFFF is rejected by fromRGB.
     */
    private static Color getColorFromRGB(String name) {
        if (name.equals("RED")) return Color.RED;
        if (name.equals("GREEN")) return Color.GREEN;
        if (name.equals("AQUA")) return Color.AQUA;
        if (name.equals("BLACK")) return Color.BLACK;
        if (name.equals("BLUE")) return Color.BLUE;
        if (name.equals("FUCHSIA")) return Color.FUCHSIA;
        if (name.equals("GRAY")) return Color.GRAY;
        if (name.equals("LIME")) return Color.LIME;
        if (name.equals("MAROON")) return Color.MAROON;
        if (name.equals("WHITE")) return Color.WHITE;
        if (name.equals("SILVER")) return Color.SILVER;
        if (name.equals("YELLOW")) return Color.YELLOW;
        if (name.equals("OLIVE")) return Color.OLIVE;
        if (name.equals("TEAL")) return Color.TEAL;
        if (name.equals("NAVY")) return Color.NAVY;
        if (name.equals("PURPLE")) return Color.PURPLE;
        if (name.equals("ORANGE")) return Color.ORANGE;
        else return Color.fromRGB(Integer.parseInt(name));
    }
}
