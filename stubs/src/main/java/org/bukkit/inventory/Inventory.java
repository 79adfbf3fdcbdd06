// Stand-in of the Bukkit API (org.bukkit.inventory.Inventory): numbered slots of items.
package org.bukkit.inventory;

public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
