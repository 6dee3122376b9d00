// Stand-in for the Bukkit API (not part of the plug-in's jar): the enchantment the plug-in adds.
package org.bukkit.enchantments;

public enum Enchantment { DURABILITY }
