// Stand-in for the Bukkit API (not part of the plug-in's jar): what an item's tooltip hides.
package org.bukkit.inventory;

public enum ItemFlag { HIDE_ENCHANTS }
