// Stand-in of the Bukkit API (org.bukkit.event.inventory.InventoryType): kinds of inventory and of slot.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST;

    public enum SlotType {
        CONTAINER
    }
}
