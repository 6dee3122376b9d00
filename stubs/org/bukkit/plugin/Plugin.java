// Stand-in for the Bukkit API (not part of the plug-in's jar): a plug-in that a server holds.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    /** Called by the PluginManager when the plug-in is enabled. */
    default void onEnable() {}
}
