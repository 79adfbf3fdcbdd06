// Stand-in of the Minecraft server's player connection: an empty shell that XSeries looks up when it loads.
package net.minecraft.server.v1_16_R3;

public class PlayerConnection {
    /** Never reached on 1.16, where XSeries goes through the Bukkit API instead. */
    public void sendPacket(Packet<?> packet) {
        throw new UnsupportedOperationException("The stand-in server sends no packets");
    }
}
