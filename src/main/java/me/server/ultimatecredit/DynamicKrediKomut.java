package me.server.ultimatecredit;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * The main command, registered at runtime under the name from the language file. One KrediKomut
 * serves it for its whole life, so the withdraw cooldowns it keeps are not lost.
 */
public class DynamicKrediKomut extends Command {
    private final KrediKomut komut;

    public DynamicKrediKomut(String name, UltimateCredit plugin) {
        super(name);
        this.komut = new KrediKomut(plugin);
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) { return komut.onCommand(sender, this, label, args); }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) { return komut.onTabComplete(sender, this, alias, args); }
}
