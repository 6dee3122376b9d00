// Stand-in for a Minecraft server (not part of the plug-in's jar): it loads a plug-in the way a
// server does, with a Vault plug-in and an in-memory economy beside it. No world, network or
// game runs here.
package standin;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandMap;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {
    /** Plug-ins add their commands here by reflection, as on a server. */
    private final CommandMap commandMap = new CommandMap();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<UUID, Double> balances = new HashMap<>();

    /** With vault, a plug-in named Vault serves the in-memory economy, one balance per player. */
    public StandInServer(boolean vault) {
        Bukkit.setServer(this);
        if (!vault) return;
        pluginManager.enablePlugin(() -> "Vault");
        servicesManager.register(Economy.class, new Economy() {
            public double getBalance(Player player) { return StandInServer.this.getBalance(player); }
            public void withdrawPlayer(Player player, double amount) { balances.merge(player.getUniqueId(), -amount, Double::sum); }
            public void depositPlayer(Player player, double amount) { balances.merge(player.getUniqueId(), amount, Double::sum); }
        });
    }

    /**
     * Reads plugin.yml from the class path, creates its main class, gives it its description and
     * the data folder plugins/<name>, takes its permission defaults and enables it.
     */
    public JavaPlugin load(File pluginsFolder) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        description.getPermissions().forEach((name, settings) -> pluginManager.addPermission(name, String.valueOf(settings.get("default"))));
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    /** A player comes online with that balance, as an operator if op. */
    public Player join(String name, double balance, boolean op) {
        Player player = new Player(name, op);
        players.put(name.toLowerCase(Locale.ROOT), player);
        balances.put(player.getUniqueId(), balance);
        return player;
    }

    public double getBalance(Player player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }
    public CommandMap getCommandMap() { return commandMap; }

    @Override
    public PluginManager getPluginManager() { return pluginManager; }
    @Override
    public ServicesManager getServicesManager() { return servicesManager; }
    @Override
    public Player getPlayer(String name) { return players.get(name.toLowerCase(Locale.ROOT)); }
    @Override
    public Collection<Player> getOnlinePlayers() { return players.values(); }
    @Override
    public ConsoleCommandSender getConsoleSender() { return console; }
}
