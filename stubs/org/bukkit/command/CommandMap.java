// Stand-in for the Bukkit API (not part of the plug-in's jar): the server's commands by name.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> known = new HashMap<>();

    /** Keeps the command under prefix:name, and under its name unless another holds it. */
    public boolean register(String fallbackPrefix, Command command) {
        known.put(fallbackPrefix + ":" + command.getName(), command);
        return known.putIfAbsent(command.getName(), command) == null;
    }

    public Command getCommand(String name) { return known.get(name.toLowerCase(Locale.ROOT)); }

    /** Runs a typed line without its '/'; false when no command has that name. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = getCommand(words[0]);
        if (command == null) return false;
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** The suggestions for the last argument, as a Tab press after the command name asks; else null. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        Command command = getCommand(words[0]);
        return command == null || words.length == 1 ? null : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
