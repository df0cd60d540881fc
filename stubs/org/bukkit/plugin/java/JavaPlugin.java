// Bukkit API stand-in; enable() loads the plugin as a server does.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private File dataFolder;
    private YamlConfiguration config;

    public void onEnable() { }
    public void onDisable() { }
    public File getDataFolder() { return dataFolder; }
    public void saveDefaultConfig() { saveResource("config.yml", false); }
    public void saveResource(String name, boolean replace) {
        File out = new File(dataFolder, name);
        if (out.exists() && !replace) return;
        // A missing resource gives a NullPointerException here, while Bukkit throws
        // IllegalArgumentException.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    public YamlConfiguration getConfig() {
        // No bundled defaults are attached, unlike Bukkit's config loading.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    // Host side: creates plugin.yml's main class, with its data folder in pluginsFolder, and enables it.
    public static JavaPlugin enable(File pluginsFolder) {
        try (InputStream in = JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            Map<String, Object> description = new Yaml().load(in);
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
            plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
            plugin.onEnable();
            return plugin;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
