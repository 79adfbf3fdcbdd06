// Stand-in of item meta on the Minecraft server (CraftBukkit's CraftMetaItem): a display name and lore.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;

    /** The meta an item of that type starts with; air has none. */
    public static ItemMeta forType(Material type) {
        return switch (type) {
            case AIR -> null;
            case PLAYER_HEAD -> new CraftMetaSkull();
            case FIREWORK_ROCKET -> new CraftMetaFirework();
            default -> new CraftMetaItem();
        };
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    /** A copy of the lore, or null when there is none. */
    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.lore = getLore();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return (displayName != null ? " \"" + displayName + "\"" : "") + (lore != null ? " [" + String.join(" | ", lore) + "]" : "");
    }
}
