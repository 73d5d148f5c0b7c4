/*
 * Boots the plugin in a test Host with update check, scoreboard and tablist all off in config.yml,
 * then checks that a joining player gets no packets, that no new version is printed, and that a
 * language.yml text reaches chat.
 */
package net.evririo.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {

    @TempDir
    File folder;

    @Test
    void disabledDisplaysSendNothingAndLanguageTextsAreSaid() throws Exception {
        Host.write(folder, "config.yml", "general:\n  enable-update-check: false\n  enable-scoreboard: false\n  enable-tablist: false\n");
        Host.write(folder, "language.yml", "command:\n  see-help: '&aHelp is at /{label} help'\n");
        Host host = new Host(folder);
        host.run("join Ola", "wait 12");

        List<String> packets = host.packets("Ola");
        assertTrue(packets.isEmpty(), packets.toString());
        // The reply is read at index 1 of what say returns; &a comes out as §a and {label} as the
        // typed command, board.
        assertEquals("-> Ola: §aHelp is at /board help", host.say("Ola: /board").get(1));
        assertFalse(host.printed("new version"));
    }
}
