package com.almelio.customjoinevents.Utils.ManageUtils;

/**
 * One sound a player has unlocked, by its key in the menu file, and whether it is selected.
 */
public class Sounds {
    private final String name;
    private boolean selected;

    public Sounds(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
