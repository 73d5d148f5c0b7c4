// Stand-in for the server internals of version 1_12_R1 (stubs/, see README): only what KiteBoard's adapter uses.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutScoreboardDisplayObjective implements Packet {

    private int a;
    private String b;
}
