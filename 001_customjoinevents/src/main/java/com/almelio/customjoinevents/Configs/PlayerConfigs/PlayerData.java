/*
 * Holds one player's name, UUID and three lists of owned entries: fireworks, sounds and
 * deactivators, each entry carrying a selected flag. Fireworks and sounds are single-choice, since
 * selecting one clears every other flag in that list. Deactivators are toggled one by one, so
 * several can be selected at once. The selected-name lookups resolve display names from
 * Fireworks.yml or Sounds.yml through the static config manager. When nothing is selected they
 * fall back to the color-fixed Messages.None text from config.yml. The lists are stored as passed
 * in, so anyone else holding them sees every change.
 */
package com.almelio.customjoinevents.Configs.PlayerConfigs;

import com.almelio.customjoinevents.CustomJoinEvents;
import com.almelio.customjoinevents.Utils.ManageUtils.Deactivators;
import com.almelio.customjoinevents.Utils.ManageUtils.FireWorks;
import com.almelio.customjoinevents.Utils.ManageUtils.Sounds;
import com.almelio.customjoinevents.Utils.UtilsPlugin;

import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;

public class PlayerData {
    private final CustomJoinEvents plugin;
    private final String name;
    private final String uuid;
    private final ArrayList<FireWorks> fireWorks;
    private final ArrayList<Sounds> sounds;
    private final ArrayList<Deactivators> deactivators;

    public PlayerData(CustomJoinEvents plugin, String name, String uuid, ArrayList<FireWorks> fireWorks, ArrayList<Sounds> sounds, ArrayList<Deactivators> deactivators) {
        this.name = name;
        this.uuid = uuid;
        this.fireWorks = fireWorks;
        this.sounds = sounds;
        this.deactivators = deactivators;
        this.plugin = plugin;
    }

    public ArrayList<FireWorks> getFireWorks() {
        return fireWorks;
    }

    /**
     * Counts owned entries, selected or not.
     */
    public Integer getFireworksInteger() {
        return fireWorks.size();
    }

    /**
     * Appends a new unselected entry rather than replacing anything. There is no duplicate check,
     * so two calls with the same name give two entries.
     */
    public void setFireWorks(String fireWorks) {
        this.fireWorks.add(new FireWorks(fireWorks, false));
    }

    public boolean hasFirework(String firework){
        for(FireWorks fireWork : fireWorks){
            if(fireWork.getName().equals(firework)){
                return true;
            }
        }
        return false;
    }

    /**
     * Both the name and the flag must match; a firework that is owned but not selected returns
     * false.
     */
    public boolean hasFireworkSelected(String firework){
        for(FireWorks fireWork : fireWorks){
            if(fireWork.getName().equals(firework) && fireWork.isSelected()){
                return true;
            }
        }
        return false;
    }

    /**
     * With every flag cleared, getFireworkSelected falls back to Messages.None.
     */
    public void deselectFirework(){
        for(FireWorks fireWork : fireWorks){
            fireWork.setSelected(false);
        }
    }

    /**
     * Returns the display name at FireWorksMenu.Items.<name>.Name for the first selected entry in
     * list order. For example, a selected "Red" reads FireWorksMenu.Items.Red.Name. That value is
     * returned without color fixing, while the fallback message is color-fixed.
     */
    public String getFireworkSelected() {
        FileConfiguration config = this.plugin.getConfig();

        for (FireWorks fireWork : fireWorks) {
            if (fireWork.isSelected()) {
                return CustomJoinEvents.getConfigsManager().getFireworksConfigs().getFirework().getString("FireWorksMenu.Items." + fireWork.getName() + ".Name");
            }
        }

        return UtilsPlugin.fixColorMessages(config.getString("Messages.None"));
    }

    /**
     * Each flag is cleared before its name is tested, so only matching entries end up selected.
     * For example, [A selected, B] with "B" gives [A, B selected]. An unknown name leaves every
     * entry deselected.
     */
    public void selectedFirework(String firework) {
        for (FireWorks fireWork : this.fireWorks) {
            fireWork.setSelected(false);
            if (fireWork.getName().equals(firework)) {
                fireWork.setSelected(true);
            }
        }
    }

    
    
    public ArrayList<Sounds> getSounds() {
        return sounds;
    }

    public Integer getSoundsInteger() {
        return sounds.size();
    }

    /**
     * Adds an unselected entry without checking for duplicates, the same as setFireWorks.
     */
    public void setSounds(String sounds) {
        this.sounds.add(new Sounds(sounds, false));
    }

    public boolean hasSound(String sounds) {
        for (Sounds sound : this.sounds) {
            if (sound.getName().equals(sounds)) {
                return true;
            }
        }
        return false;
    }

    /**
     * getSounds() returns this same list, so both reads in the condition refer to the same element
     * i.
     */
    public boolean hasSoundSelected(String sound) {
        for (int i = 0; i < this.sounds.size(); i++) {
            if (this.sounds.get(i).getName().equals(sound) && this.getSounds().get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    public void deselectSound() {
        for (int i = 0; i < this.sounds.size(); i++) {
            this.sounds.get(i).setSelected(false);
        }
    }

    /**
     * Single-choice like selectedFirework: every other sound is cleared, even when the name
     * matches nothing.
     */
    public void selectedSound(String sound) {
        for (int i = 0; i < this.sounds.size(); i++) {
            this.sounds.get(i).setSelected(false);
            if (this.sounds.get(i).getName().equals(sound)) {
                this.sounds.get(i).setSelected(true);
            }
        }
    }

    /**
     * Looks up SoundsMenu.Items.<name>.Name for the first selected sound, falling back to
     * Messages.None.
     */
    public String getSoundSelected() {
        FileConfiguration config = this.plugin.getConfig();

        for (Sounds sound : this.sounds) {
            if (sound.isSelected()) {
                return CustomJoinEvents.getConfigsManager().getSoundsConfigs().getSound().getString("SoundsMenu.Items." + sound.getName() + ".Name");
            }
        }

        return UtilsPlugin.fixColorMessages(config.getString("Messages.None"));
    }

    public ArrayList<Deactivators> getDeactivators() {
        return deactivators;
    }

    public Integer getDeactivatorsInteger() {
        return deactivators.size();
    }

    /**
     * Appends an unselected deactivator without checking for duplicates.
     */
    public void setDeactivators(String type) {
        this.deactivators.add(new Deactivators(type, false));
    }

    public boolean hasDeactivators(String type) {
        for (int i = 0; i < this.deactivators.size(); i++) {
            if (this.deactivators.get(i).getName().equals(type)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDeactivatorsSelected(String type) {
        for (int i = 0; i < this.deactivators.size(); i++) {
            if (this.deactivators.get(i).getName().equals(type) && this.getDeactivators().get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    public void deselectAllDeactivators() {
        for (int i = 0; i < this.deactivators.size(); i++) {
            this.deactivators.get(i).setSelected(false);
        }
    }

    /**
     * Unlike the firework and sound selectors, this leaves other entries untouched, so several
     * deactivators can be active together. An entry that is already selected is left as is.
     */
    public void selectedDeactivators(String type) {
        for (int i = 0; i < this.deactivators.size(); i++) {
            if (this.deactivators.get(i).getName().equals(type) && !this.deactivators.get(i).isSelected()) {
                this.deactivators.get(i).setSelected(true);
            }
        }
    }

    /**
     * Clears only the entries whose name matches, so the other active deactivators stay selected.
     */
    public void deselectDeactivators(String type) {
        for (int i = 0; i < this.deactivators.size(); i++) {
            if (this.deactivators.get(i).getName().equals(type) && this.deactivators.get(i).isSelected()) {
                this.deactivators.get(i).setSelected(false);
            }
        }
    }

    /**
     * Returns the raw name, not a configured display name. With several selected, only the first
     * in list order is reported.
     */
    public String getDeactivatorsSelected() {
        FileConfiguration config = this.plugin.getConfig();

        for (int i = 0; i < this.deactivators.size(); i++) {
            if (this.deactivators.get(i).isSelected()) {
                return this.deactivators.get(i).getName();
            }
        }

        return UtilsPlugin.fixColorMessages(config.getString("Messages.None"));
    }

    public String getUUID() {
        return uuid;
    }

    public String getName() {
        return name;
    }
}
