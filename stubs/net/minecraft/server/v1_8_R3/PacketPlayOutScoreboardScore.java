// Stand-in for the server internals of version 1_8_R3 (stubs/, see README): only what KiteBoard's adapter uses.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutScoreboardScore implements Packet {

    private String a;
    private String b;
    private int c;
    private EnumScoreboardAction d;

    public enum EnumScoreboardAction {
        CHANGE, REMOVE
    }
}
