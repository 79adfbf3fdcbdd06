// Stand-in of the Bukkit API (org.bukkit.inventory.InventoryView): the inventory a player has open, with its title.
package org.bukkit.inventory;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract String getTitle();
}
