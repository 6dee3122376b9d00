// Stand-in for Vault's economy API (not part of the plug-in's jar): the balance of each player,
// kept by an economy plug-in.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
    double getBalance(Player player);
    void withdrawPlayer(Player player, double amount);
    void depositPlayer(Player player, double amount);
}
