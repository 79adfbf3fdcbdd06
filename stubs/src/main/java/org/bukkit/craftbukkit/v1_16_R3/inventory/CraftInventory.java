// Stand-in of a chest menu on the Minecraft server (CraftBukkit's CraftInventoryCustom): slots and a title.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class CraftInventory implements Inventory {
    private final ItemStack[] items;
    private final String title;

    public CraftInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        // Stores the given ItemStack object itself, so later changes to it show in the slot;
        // CraftBukkit stores a copy, and its getItem hands back a mirror of the server's own
        // stack.
        items[index] = item;
    }

    /** One line for each different item, after the slots that hold it: "[0-10, 12] ITEM "name" [lore]". */
    public List<String> describe() {
        Map<String, List<Integer>> slots = new LinkedHashMap<>();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                slots.computeIfAbsent(items[slot].toString(), item -> new ArrayList<>()).add(slot);
            }
        }
        List<String> lines = new ArrayList<>();
        slots.forEach((item, numbers) -> lines.add(ranges(numbers) + " " + item));
        return lines;
    }

    private static String ranges(List<Integer> numbers) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < numbers.size(); i++) {
            int first = numbers.get(i);
            while (i + 1 < numbers.size() && numbers.get(i + 1) == numbers.get(i) + 1) {
                i++;
            }
            parts.add(first == numbers.get(i) ? String.valueOf(first) : first + "-" + numbers.get(i));
        }
        return parts.toString();
    }
}
