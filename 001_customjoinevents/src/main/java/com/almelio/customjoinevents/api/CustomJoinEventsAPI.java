/*
 * Exposes static, read-only queries over a player's stored join-event data, which covers
 * fireworks, sounds and deactivators. Each method looks up the player's PlayerData record by name
 * through the configs manager and hands the question to that record. When no record exists, it
 * returns a neutral default: false, a new empty list, zero, or the configured Messages.None text
 * after colour processing. No state is held here, so every call repeats the lookup and reflects
 * whatever the manager currently stores.
 */
package com.almelio.customjoinevents.api;

import com.almelio.customjoinevents.Configs.PlayerConfigs.PlayerData;
import com.almelio.customjoinevents.CustomJoinEvents;
import com.almelio.customjoinevents.Utils.ManageUtils.Deactivators;
import com.almelio.customjoinevents.Utils.ManageUtils.FireWorks;
import com.almelio.customjoinevents.Utils.ManageUtils.Sounds;
import com.almelio.customjoinevents.Utils.UtilsPlugin;

import java.util.ArrayList;

import org.bukkit.entity.Player;

/**
 * All members are static and the class is used without instances. The placeholder expansion maps
 * identifiers such as has_Firework_<name> straight onto these calls.
 */
public class CustomJoinEventsAPI {

    /**
     * The search string is passed through untouched, so how names are matched is decided by
     * PlayerData.hasFirework. A player without a record owns nothing and gets false.
     */
    public static boolean hasFireWork(Player player, String fireWorkSearch) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            return playerData.hasFirework(fireWorkSearch);
        }
        return false;
    }

    /**
     * Tests the player's current selection rather than ownership, so a firework can be owned yet
     * return false here.
     */
    public static boolean hasFireWorkSelected(Player player, String fireWorkSearch) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            return playerData.hasFireworkSelected(fireWorkSearch);
        }
        return false;
    }

    /**
     * Both a missing record and a record with no list yield a fresh empty list, so callers can
     * iterate without null checks. Otherwise the list is returned as PlayerData provides it.
     */
    public static ArrayList<FireWorks> getFireworks(Player player) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            if (playerData.getFireWorks() != null) {
                return playerData.getFireWorks();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns 0 both when the record is missing and when its stored count is null, so callers
     * cannot tell those two cases apart.
     */
    public static Integer getFireworkInteger(Player player) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            if (playerData.getFireworksInteger() != null) {
                return playerData.getFireworksInteger();
            }
        }
        return 0;
    }

    /**
     * Only the no-record case uses the Messages.None fallback. A record's own selection is
     * returned as is, even if PlayerData yields null.
     */
    public static String getFireworkSelected(Player player) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());

        if (playerData != null) {
            return playerData.getFireworkSelected();
        }
        return UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.None"));
    }

    //SONIDOS

    public static boolean hasSound(Player player, String soundSearch) {
        // Same lookup-and-delegate pattern as the firework methods, applied to the player's
        // sounds.
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            return playerData.hasSound(soundSearch);
        }
        return false;
    }


    public static boolean hasSoundSelected(Player player, String soundSearch) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            return playerData.hasSoundSelected(soundSearch);
        }
        return false;
    }

    /**
     * The empty-list fallback covers a missing record or an unset sound list, as with fireworks.
     */
    public static ArrayList<Sounds> getSounds(Player player) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            if (playerData.getSounds() != null) {
                return playerData.getSounds();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Backs the get_SoundsInteger placeholder. It gives 0 when the record or its count is missing.
     */
    public static Integer getSoundsInteger(Player player) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            if (playerData.getSoundsInteger() != null) {
                return playerData.getSoundsInteger();
            }
        }
        return 0;
    }

    public static String getSoundSelected(Player player) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            return playerData.getSoundSelected();
        }
        // The fallback text is read from the plugin config on each call, so edits to Messages.None
        // show up without caching.
        return UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.None"));
    }


    /**
     * Ownership check for deactivators, delegating to PlayerData.hasDeactivators.
     */
    public static boolean hasDeactivador(Player player, String deactivatorSearch) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            return playerData.hasDeactivators(deactivatorSearch);
        }
        return false;
    }

    /**
     * The placeholder has_EventActivated_<name> routes here, so a selected deactivator is what
     * gets reported as an activated event.
     */
    public static boolean hasDeactivatorSelected(Player player, String deactivatorSearch) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            return playerData.hasDeactivatorsSelected(deactivatorSearch);
        }
        return false;
    }

    public static ArrayList<Deactivators> getDeactivators(Player player) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            if (playerData.getDeactivators() != null) {
                return playerData.getDeactivators();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Backs the get_ActiveEventsInteger placeholder and falls back to 0 like the other counts.
     */
    public static Integer getDeactivatorsInteger(Player player) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            if (playerData.getDeactivatorsInteger() != null) {
                return playerData.getDeactivatorsInteger();
            }
        }
        return 0;
    }

    /**
     * Delegates to getDeactivatorsSelected and uses the same Messages.None fallback when no record
     * exists.
     */
    public static String getDeactivatorSelected(Player player) {
        PlayerData playerData = CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().getPlayer(player.getName());
        if (playerData != null) {
            return playerData.getDeactivatorsSelected();
        }
        return UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.None"));
    }

}
