// Stand-in for the Bukkit API (not part of the plug-in's jar): the server's plug-ins, their
// listeners and the permission defaults they declare.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Set<Plugin> enabled = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();

    /** Holds the plug-in and calls its onEnable; one that disables itself there stays disabled. */
    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        enabled.add(plugin);
        plugin.onEnable();
    }

    public Plugin getPlugin(String name) { return plugins.get(name); }
    public boolean isPluginEnabled(Plugin plugin) { return enabled.contains(plugin); }
    public void disablePlugin(Plugin plugin) { enabled.remove(plugin); }
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    /** Hands the event to each @EventHandler method whose parameter type takes it. */
    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method handler : listener.getClass().getMethods()) {
                if (!handler.isAnnotationPresent(EventHandler.class) || handler.getParameterCount() != 1
                        || !handler.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    handler.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not pass event to " + listener, e.getCause());
                }
            }
        }
    }

    /** Sets a permission's default: true, false or op. */
    public void addPermission(String name, String def) { permissionDefaults.put(name, def); }

    /** A permission no plug-in declares is for operators, as on a server. */
    public String getPermissionDefault(String name) { return permissionDefaults.getOrDefault(name, "op"); }
}
