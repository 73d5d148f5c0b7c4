// Stand-in for the server internals of version 1_14_R1 (stubs/, see README): only what KiteBoard's adapter uses.
package net.minecraft.server.v1_14_R1;

public class ScoreboardServer {

    public enum Action {
        CHANGE, REMOVE
    }
}
