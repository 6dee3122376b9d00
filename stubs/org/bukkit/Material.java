// Stand-in for the Bukkit API (not part of the plug-in's jar): the item types the plug-in names.
package org.bukkit;

public enum Material { AIR, PAPER }
