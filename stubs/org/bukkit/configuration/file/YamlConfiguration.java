// Stand-in for the Bukkit API (stubs/, see README): only the members KiteBoard and bStats call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * A configuration read from and written to a YAML file, on SnakeYAML.
 */
public class YamlConfiguration extends MemorySection {

    private final MemorySection defaults = new MemorySection();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    /**
     * A missing, empty or unreadable file gives an empty configuration; an unreadable one is
     * reported on the error stream.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) {
            return config;
        }
        try (InputStream in = Files.newInputStream(file.toPath())) {
            Object root = new Yaml().load(in);
            if (root instanceof Map) {
                config.load((Map<?, ?>) root);
            }
        } catch (IOException | YAMLException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    public void addDefault(String path, Object value) {
        defaults.set(path, value);
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    /**
     * Writes the header as '#' lines, then the values; with copyDefaults the defaults not yet set
     * are written too. Missing parent folders are created.
     */
    public void save(File file) throws IOException {
        if (options.copyDefaults()) {
            for (String key : defaults.getKeys(false)) {
                if (!isSet(key)) {
                    set(key, defaults.get(key));
                }
            }
        }
        StringBuilder text = new StringBuilder();
        if (options.header() != null) {
            for (String line : options.header().split("\n")) {
                text.append("# ").append(line).append('\n');
            }
            text.append('\n');
        }
        Map<String, Object> values = toMap();
        if (!values.isEmpty()) {
            DumperOptions dumper = new DumperOptions();
            dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            text.append(new Yaml(dumper).dump(values));
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
