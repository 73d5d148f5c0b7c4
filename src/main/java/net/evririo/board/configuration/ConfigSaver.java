/*
 * Holds the same reflective settings routine as ConfigManager. It maps an annotated settings class
 * to a YAML file in the plugin data folder and fills the class's static option fields from that
 * file. It saves the file back only when defaults had to be added, setting the class's header
 * lines at that point.
 */
package net.evririo.board.configuration;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import net.evririo.board.KiteBoardPlugin;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

final class ConfigSaver {
    /**
     * Returns without effect when the class lacks the file annotation. Otherwise a missing file is
     * created empty; a creation failure is logged and loading continues.
     */
    private static void loadConfig(Object settings, KiteBoardPlugin plugin) {
        if (!settings.getClass().isAnnotationPresent(ConfigFile.class)) return;

        ConfigFile fileData = settings.getClass().getAnnotation(ConfigFile.class);

        File file = new File(plugin.getDataFolder(), fileData.fileName());

        if (!file.exists()) {
            try {
                if (!file.createNewFile())
                    throw new IOException();
            } catch (IOException e) {
                plugin.getLogger().severe("Failed to create file " + file.getName());
                e.printStackTrace();
            }
        }

        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(file);
        boolean changed = false;

        for (Field field : settings.getClass().getFields()) {
            if (!field.isAnnotationPresent(ConfigOption.class)) continue;

            ConfigOption configOption = field.getAnnotation(ConfigOption.class);

            try {
                // A missing path takes the field's current static value as its default. An
                // existing value in the file wins over the field.
                if (!yamlConfiguration.isSet(configOption.path())) {
                    yamlConfiguration.set(configOption.path(), field.get(null));
                    changed = true;
                }

                Object object;

                // For color-flagged options, '&' codes in strings are translated before the field
                // is set. For example, "&aOn" becomes the section-sign colour form.
                if ((object = yamlConfiguration.get(configOption.path())) instanceof String && configOption.color())
                    object = ChatColor.translateAlternateColorCodes('&', (String) object);

                field.set(null, object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // No save happens when every path was already present, so the user's edits and formatting
        // stay untouched.
        if (changed) {
            saveConfig(settings, yamlConfiguration, file, plugin);
        }
    }

    private static void saveConfig(Object settings, YamlConfiguration yamlConfiguration, File file, KiteBoardPlugin plugin) {
        // The header is only set on this save path, with the annotation's lines joined by "\n".
        if (settings.getClass().isAnnotationPresent(ConfigHeader.class)) {
            ConfigHeader header = settings.getClass().getAnnotation(ConfigHeader.class);

            yamlConfiguration.options().header(String.join("\n", header.lines()));
        }

        try {
            yamlConfiguration.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save file " + file.getName());
            e.printStackTrace();
        }
    }
}
