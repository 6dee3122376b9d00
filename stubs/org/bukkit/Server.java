// Stand-in for the Bukkit API (not part of the plug-in's jar): what a server offers its plug-ins.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {
    PluginManager getPluginManager();
    ServicesManager getServicesManager();
    /** The online player of that name, ignoring case, or null. */
    Player getPlayer(String name);
    Collection<? extends Player> getOnlinePlayers();
    ConsoleCommandSender getConsoleSender();
}
