// Stand-in of the Minecraft server's packet type: an empty shell that XSeries looks up when it loads.
package net.minecraft.server.v1_16_R3;

public interface Packet<T> {
}
