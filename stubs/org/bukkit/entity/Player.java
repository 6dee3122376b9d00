// Stand-in for the Bukkit API (not part of the plug-in's jar): an online player of the stand-in server.
// Each player has a World of its own, so what a player drops lies at that player's feet.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final UUID uniqueId;
    private final boolean op;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Location location = new Location();
    private final World world = new World();
    private boolean sneaking;

    public Player(String name, boolean op) {
        super(name);
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.op = op;
    }

    public UUID getUniqueId() { return uniqueId; }
    public PlayerInventory getInventory() { return inventory; }
    public Location getLocation() { return location; }
    public World getWorld() { return world; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneak) { sneaking = sneak; }
    public void setPermission(String permission, boolean value) { permissions.put(permission, value); }

    /** What was set for this player, else the default that a loaded plugin.yml gives. */
    @Override
    public boolean hasPermission(String permission) {
        Boolean set = permissions.get(permission);
        if (set != null) return set;
        return switch (Bukkit.getServer().getPluginManager().getPermissionDefault(permission)) {
            case "true" -> true;
            case "op" -> op;
            default -> false;
        };
    }

    /** Nothing to hear: the stand-in server has no client. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {}

    /** Nothing to resend: the inventory is read where it lives. */
    public void updateInventory() {}
}
