// Stand-in of a firework rocket's meta on the Minecraft server (CraftBukkit's CraftMetaFirework).
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkMeta;

public final class CraftMetaFirework extends CraftMetaItem implements FireworkMeta {
    private List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    @Override
    public void addEffect(FireworkEffect effect) {
        // Takes null without a check; CraftBukkit throws IllegalArgumentException for a null
        // effect.
        effects.add(effect);
    }

    @Override
    public void addEffects(FireworkEffect... effects) {
        this.effects.addAll(Arrays.asList(effects));
    }

    @Override
    public List<FireworkEffect> getEffects() {
        return List.copyOf(effects);
    }

    @Override
    public int getPower() {
        return power;
    }

    /** Power is 0 to 127, as Bukkit takes it. */
    @Override
    public void setPower(int power) {
        if (power < 0 || power > 127) {
            throw new IllegalArgumentException("Power cannot be less than zero or greater than 127");
        }
        this.power = power;
    }

    @Override
    public CraftMetaFirework clone() {
        CraftMetaFirework copy = (CraftMetaFirework) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }
}
