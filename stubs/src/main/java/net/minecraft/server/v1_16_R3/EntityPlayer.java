// Stand-in of the Minecraft server's own player class: an empty shell that XSeries looks up when it loads.
package net.minecraft.server.v1_16_R3;

public class EntityPlayer {
    public PlayerConnection playerConnection = new PlayerConnection();
}
