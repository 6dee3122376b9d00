// Stand-in for the Bukkit API (not part of the plug-in's jar): the sounds the plug-in plays.
package org.bukkit;

public enum Sound { ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO }
