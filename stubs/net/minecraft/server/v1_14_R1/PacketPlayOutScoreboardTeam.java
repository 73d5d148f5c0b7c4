// Stand-in for the server internals of version 1_14_R1 (stubs/, see README): only what KiteBoard's adapter uses.
package net.minecraft.server.v1_14_R1;

import java.util.ArrayList;
import java.util.Collection;

public class PacketPlayOutScoreboardTeam implements Packet {

    private String a;
    private IChatBaseComponent b;
    private IChatBaseComponent c;
    private IChatBaseComponent d;
    private String e;
    private EnumChatFormat g;
    private Collection<String> h = new ArrayList<>();
    private int i;
    private int j;
}
