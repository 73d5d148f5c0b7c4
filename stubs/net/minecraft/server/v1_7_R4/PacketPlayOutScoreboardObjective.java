// Stand-in for the server internals of version 1_7_R4 (stubs/, see README): only what KiteBoard's adapter uses.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutScoreboardObjective implements Packet {

    private String a;
    private String b;
    private int c;
}
