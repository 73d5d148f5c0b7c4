// Stand-in for the server internals of version 1_8_R3 (stubs/, see README): only what KiteBoard's adapter uses.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.Collection;

public class PacketPlayOutScoreboardTeam implements Packet {

    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private int f;
    private Collection<String> g = new ArrayList<>();
    private int h;
    private int i;
}
