/*
 * Checks the first boot in an empty folder: default files are written with every setting path
 * present, the default groups are loaded and the placeholder hooks and event triggers registered.
 * Later boots on the same folder show that edited files are kept and a deleted group folder is
 * filled again.
 */
package net.evririo.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import net.evririo.board.configuration.ConfigOption;
import net.evririo.board.configuration.settings.GlobalSettings;
import net.evririo.board.configuration.settings.LanguageSettings;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnableTest {

    @TempDir
    File folder;

    @Test
    void enableWritesEveryDefaultAndRegistersItsParts() throws Exception {
        Host host = new Host(folder);

        assertTrue(host.read("config.yml").startsWith("# KiteBoard 3\n# (C) ExampleAuthor 2015-2019\n"));
        assertAllSet(host, "config.yml", GlobalSettings.class);
        assertAllSet(host, "language.yml", LanguageSettings.class);
        for (String group : new String[]{"Scoreboard/main_board.yml", "Scoreboard/join_server.yml", "Scoreboard/combat_board.yml", "Tablist/main_tab.yml"}) {
            // Turns each path into its log line, so 'Scoreboard/main_board.yml' is expected as
            // 'Loading scoreboard group main_board.yml.'
            assertTrue(host.printed("Loading " + group.substring(0, group.indexOf('/')).toLowerCase() + " group " + group.substring(group.indexOf('/') + 1) + "."));
        }
        assertTrue(host.printed("Registering placeholder hook Player Placeholders."));
        assertTrue(host.printed("Registering placeholder hook Event Trigger."));
        assertTrue(host.printed("Registering placeholder hook Placeholder API."));
        assertTrue(host.printed("Registered event PlayerJoinEvent trigger for group join_server."));
        assertTrue(host.printed("Registered event EntityDamageByEntityEvent trigger for group combat_board."));
        assertTrue(host.say("/board").contains("-> CONSOLE: §d§lKite§e§lBoard §7v3.0"));

        // A second start keeps the files as they are.
        host.run("stop");
        String edited = host.read("Scoreboard/main_board.yml") + "# edited\n";
        Host.write(folder, "Scoreboard/main_board.yml", edited);
        Host again = new Host(folder);
        // With both group folders already there, no default groups are saved.
        assertFalse(again.printed("Saving default scoreboard groups"));
        assertEquals(edited, again.read("Scoreboard/main_board.yml"));

        // A deleted folder gets its defaults back, and the other folder's files stay as edited.
        again.run("stop");
        // Only the Tablist folder is removed; Scoreboard keeps the edited file.
        deleteFolder(new File(folder, "plugins/KiteBoard/Tablist"));
        Host third = new Host(folder);
        assertEquals(edited, third.read("Scoreboard/main_board.yml"));
        assertTrue(third.read("Tablist/main_tab.yml").contains("header:"));
    }

    /**
     * Removes the folder's direct files, then the folder; it does not descend into subfolders.
     */
    private static void deleteFolder(File folder) {
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
    }

    /**
     * Each public field of the settings class is expected to carry a ConfigOption whose path must
     * be set in the written file; the field name labels a failure.
     */
    private static void assertAllSet(Host host, String file, Class<?> settings) {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(host.folder, "plugins/KiteBoard/" + file));
        for (Field field : settings.getFields()) {
            assertTrue(config.isSet(field.getAnnotation(ConfigOption.class).path()), field.getName());
        }
    }

    @Test
    void existingValuesAreKeptAndTheirColourCodesTranslated() throws Exception {
        // language.yml holds only one key before the boot.
        Host.write(folder, "language.yml", "command:\n  no-permission: '&4Nope'\n");
        Host host = new Host(folder);

        // The written value is kept and the missing keys are added beside it.
        assertTrue(host.read("language.yml").contains("no-permission: '&4Nope'"));
        assertTrue(host.read("language.yml").contains("player-invalid:"));
        host.run("join Mia");
        // Mia is not op, so reload answers with the kept message, its &4 turned into §4.
        assertTrue(host.say("Mia: /kiteboard reload").contains("-> Mia: §4Nope"));
    }

    @Test
    void metricsStartWithTheirOwnConfig() throws Exception {
        new Host(folder);

        // bStats keeps its own config in plugins/bStats, written at start, turned on and holding a
        // server id.
        YamlConfiguration bStats = YamlConfiguration.loadConfiguration(new File(folder, "plugins/bStats/config.yml"));
        assertTrue(bStats.getBoolean("enabled"));
        assertTrue(bStats.isSet("serverUuid"));
    }
}
