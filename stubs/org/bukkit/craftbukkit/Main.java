// Stand-in server (stubs/, see README): does the Minecraft server's part for KiteBoard and nothing more.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The host: boots the stand-in server (arguments: version, default 1_8_R3, and server folder,
 * default target/server), ticks it 20 times a second and carries out each line typed on standard
 * input between ticks. "stop", or the end of input, disables the plug-in and exits.
 */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        String version = args.length > 0 ? args[0] : "1_8_R3";
        File folder = new File(args.length > 1 ? args[1] : "target/server");
        StandInServer server = StandInServer.boot(version, folder, System.out::println);

        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    input.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            input.add("stop");
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();

        while (true) {
            String line;
            while ((line = input.poll()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                server.run(line);
                if (line.trim().equals("stop")) {
                    // bStats keeps a thread of its own running: end the JVM as a server would.
                    System.exit(0);
                }
            }
            server.tickOnTime();
        }
    }
}
