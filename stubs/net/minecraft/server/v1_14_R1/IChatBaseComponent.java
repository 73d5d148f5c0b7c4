// Stand-in for the server internals of version 1_14_R1 (stubs/, see README): only what KiteBoard's adapter uses.
package net.minecraft.server.v1_14_R1;

import org.bukkit.craftbukkit.PacketLog;

/**
 * A chat component: here only the text of its JSON, which it shows as {"text":...}.
 */
public interface IChatBaseComponent {

    class ChatSerializer {

        public static IChatBaseComponent a(String json) {
            String shown = PacketLog.component(json);
            return new IChatBaseComponent() {
                @Override
                public String toString() {
                    return shown;
                }
            };
        }
    }
}
