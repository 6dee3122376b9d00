// Stand-in for the Bukkit API (not part of the plug-in's jar): who types a command and reads messages.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandSender {
    private final String name;
    private final List<String> received = new ArrayList<>();

    protected CommandSender(String name) { this.name = name; }

    public String getName() { return name; }

    /** Keeps the message and prints it as "[name] text". */
    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + name + "] " + message);
    }

    /** Every message this sender was sent, oldest first. */
    public List<String> getReceived() { return received; }

    public abstract boolean hasPermission(String permission);
}
