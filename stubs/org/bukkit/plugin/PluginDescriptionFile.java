// Stand-in for the Bukkit API (not part of the plug-in's jar): what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> data;

    public PluginDescriptionFile(InputStream plugin) { data = new Yaml().load(plugin); }

    public String getName() { return String.valueOf(data.get("name")); }
    public String getVersion() { return String.valueOf(data.get("version")); }
    public String getMain() { return String.valueOf(data.get("main")); }

    /** Each permission that plugin.yml declares, with its settings. */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getPermissions() {
        return (Map<String, Map<String, Object>>) data.getOrDefault("permissions", Map.of());
    }
}
