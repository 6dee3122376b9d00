// Stand-in for the Bukkit API (not part of the plug-in's jar): the kinds of click the plug-in handles.
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK }
