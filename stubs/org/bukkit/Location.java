// Stand-in for the Bukkit API (not part of the plug-in's jar): a place in a world; the stand-in
// server has no world, so a location only marks where a sound would play.
package org.bukkit;

public final class Location {}
