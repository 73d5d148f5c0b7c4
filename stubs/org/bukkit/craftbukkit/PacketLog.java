// Stand-in server (stubs/, see README): does the Minecraft server's part for KiteBoard and nothing more.
package org.bukkit.craftbukkit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * Keeps every packet a player's connection was sent, so the host and the tests can read them.
 */
public class PacketLog {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final List<Object> packets = new ArrayList<>();

    protected final synchronized void keep(Object packet) {
        packets.add(packet);
    }

    /**
     * The packets kept since the last call.
     */
    public final synchronized List<Object> drain() {
        List<Object> drained = new ArrayList<>(packets);
        packets.clear();
        return drained;
    }

    /**
     * One line: the packet's class, then each field as name=value, texts in JSON quotes.
     */
    public static String describe(Object packet) {
        StringBuilder line = new StringBuilder(packet.getClass().getSimpleName());
        for (Field field : packet.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(packet);
            } catch (IllegalAccessException e) {
                value = e;
            }
            line.append(' ').append(field.getName()).append('=').append(value instanceof String ? quote((String) value) : value);
        }
        return line.toString();
    }

    private static String quote(String text) {
        return GSON.toJson(text);
    }

    /**
     * A chat component's JSON as IChatBaseComponent.ChatSerializer.a parses it, shown by its text.
     */
    public static String component(String json) {
        return "{\"text\":" + quote(new JsonParser().parse(json).getAsJsonObject().get("text").getAsString()) + "}";
    }
}
