// Stand-in of a player head's meta on the Minecraft server (CraftBukkit's CraftMetaSkull): holds the skin profile.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import com.mojang.authlib.GameProfile;

import org.bukkit.inventory.meta.SkullMeta;

public final class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    // Set by plug-ins through reflection to give the head a skin.
    private GameProfile profile;

    @Override
    public CraftMetaSkull clone() {
        return (CraftMetaSkull) super.clone();
    }

    @Override
    public String toString() {
        boolean textured = profile != null && profile.getProperties().containsKey("textures");
        return super.toString() + (textured ? " (skin texture)" : "");
    }
}
