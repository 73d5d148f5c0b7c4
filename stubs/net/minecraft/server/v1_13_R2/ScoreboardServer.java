// Stand-in for the server internals of version 1_13_R2 (stubs/, see README): only what KiteBoard's adapter uses.
package net.minecraft.server.v1_13_R2;

public class ScoreboardServer {

    public enum Action {
        CHANGE, REMOVE
    }
}
