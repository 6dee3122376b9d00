// Stand-in for the Bukkit API (not part of the plug-in's jar): a command that a CommandMap runs.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
    private final String name;

    protected Command(String name) { this.name = name; }

    public String getName() { return name; }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    /** The suggestions for the last argument. */
    public abstract List<String> tabComplete(CommandSender sender, String alias, String[] args);
}
