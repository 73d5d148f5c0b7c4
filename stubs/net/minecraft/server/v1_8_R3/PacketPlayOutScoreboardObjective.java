// Stand-in for the server internals of version 1_8_R3 (stubs/, see README): only what KiteBoard's adapter uses.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardObjective implements Packet {

    private String a;
    private String b;
    private IScoreboardCriteria.EnumScoreboardHealthDisplay c;
    private int d;
}
