// Stand-in of an open inventory on the Minecraft server (CraftBukkit's CraftInventoryView).
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public final class CraftInventoryView extends InventoryView {
    private final CraftInventory top;

    public CraftInventoryView(CraftInventory top) {
        this.top = top;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }

    @Override
    public String getTitle() {
        return top.getTitle();
    }
}
