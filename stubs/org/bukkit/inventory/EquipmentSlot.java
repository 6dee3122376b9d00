// Stand-in for the Bukkit API (not part of the plug-in's jar): the hands that fire a click.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND }
