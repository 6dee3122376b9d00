// Stand-in for the Bukkit API (not part of the plug-in's jar): the server console, which holds
// every permission.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender() { super("console"); }

    @Override
    public boolean hasPermission(String permission) { return true; }
}
