// Stand-in for the server internals of version 1_7_R4 (stubs/, see README): only what KiteBoard's adapter uses.
package net.minecraft.server.v1_7_R4;

import java.util.ArrayList;
import java.util.Collection;

public class PacketPlayOutScoreboardTeam implements Packet {

    private String a;
    private String b;
    private String c;
    private String d;
    private Collection<String> e = new ArrayList<>();
    private int f;
    private int g;
}
