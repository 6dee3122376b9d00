// Stand-in for the Bukkit API (not part of the plug-in's jar): marks a class with event handlers.
package org.bukkit.event;

public interface Listener {}
