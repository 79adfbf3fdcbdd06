// Stand-in of a player on the Minecraft server (CraftBukkit's CraftPlayer): prints what the player sees and hears.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.v1_16_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventoryView;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public final class CraftPlayer implements Player {
    private final CraftServer server;
    private final World world;
    private final String name;
    private final UUID uniqueId;
    private final boolean op;
    private final Set<String> permissions;
    private final EntityPlayer handle = new EntityPlayer();
    private final InventoryView craftingView = new CraftInventoryView(new CraftInventory(5, "Crafting"));
    private InventoryView openView;
    private final Spigot spigot = new Spigot() {
        @Override
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String text = BaseComponent.toLegacyText(components);
            server.print("[" + name + "] " + (position == ChatMessageType.ACTION_BAR ? "action bar: " : "chat: ") + text);
        }
    };

    /** The unique id is the one an offline-mode server gives that name. */
    public CraftPlayer(CraftServer server, World world, String name, boolean op, Set<String> permissions) {
        this.server = server;
        this.permissions = permissions;
        this.world = world;
        this.name = name;
        this.op = op;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void addPermission(String permission) {
        permissions.add(permission.toLowerCase(Locale.ROOT));
    }

    /** An operator holds every permission, as no plug-in here declares one with another default. */
    @Override
    public boolean hasPermission(String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("Permission name cannot be null");
        }
        return op || permissions.contains(permission.toLowerCase(Locale.ROOT));
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOnline() {
        return server.getOnlinePlayers().contains(this);
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        // Always the same spot here; a real player gives where its entity stands.
        return new Location(world, 0.5, 64, 0.5);
    }

    @Override
    public Location getEyeLocation() {
        return new Location(world, 0.5, 65.62, 0.5);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] chat: " + message);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // The location is ignored; only the sound, volume and pitch are printed.
        server.print("[" + name + "] sound: " + sound + " (volume " + volume + ", pitch " + pitch + ")");
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The fade-in, stay and fade-out times are ignored here; only the two texts are printed.
        server.print("[" + name + "] title: " + title + " | subtitle: " + subtitle);
    }

    @Override
    public InventoryView getOpenInventory() {
        return openView != null ? openView : craftingView;
    }

    /** Shows the menu: its title, then each filled slot with its item, name and lore. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        CraftInventory opened = (CraftInventory) inventory;
        // No InventoryOpenEvent is called here, unlike on the real server, where a listener can
        // cancel the opening.
        openView = new CraftInventoryView(opened);
        server.print("[" + name + "] menu: " + opened.getTitle() + " (" + opened.getSize() + " slots)");
        opened.describe().forEach(line -> server.print("    " + line));
        return openView;
    }

    @Override
    public void closeInventory() {
        if (openView != null) {
            // No InventoryCloseEvent is called here, unlike on the real server.
            openView = null;
            server.print("[" + name + "] menu closed");
        }
    }

    /** Clicks a slot of the open menu; unless a plug-in cancels the click, the player takes the item. */
    public void click(int slot) {
        if (openView == null || slot < 0 || slot >= openView.getTopInventory().getSize()) {
            server.print("[server] " + name + " has no menu slot " + slot + " open");
            return;
        }
        InventoryView view = openView;
        Inventory top = view.getTopInventory();
        InventoryClickEvent event = new InventoryClickEvent(view, this, top, InventoryType.SlotType.CONTAINER, slot);
        server.getPluginManager().callEvent(event);
        ItemStack item = top.getItem(slot);
        if (!event.isCancelled() && item != null) {
            top.setItem(slot, null);
            server.print("[" + name + "] took " + item + " from slot " + slot);
        }
    }
}
