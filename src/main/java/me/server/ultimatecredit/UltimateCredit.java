/*
 * Entry point for the credit plugin. On enable it copies the default config and both message files
 * into the data folder and creates the key that marks credit items. It then hooks a Vault Economy
 * provider and disables itself if none is found. Next it loads the language file chosen in config,
 * registers the main command under the name that file gives, and registers KrediListener. The
 * getters expose the economy, key, language config and subcommand names to the listener and
 * command. loadLang must have run before any of these names are read.
 */
package me.server.ultimatecredit;

import java.io.File;
import java.lang.reflect.Field;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandMap;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class UltimateCredit extends JavaPlugin {

    /**
     * Set only by setupEconomy and stays null when no provider is registered.
     */
    private static Economy econ = null;
    private NamespacedKey krediAnahtari;
    private FileConfiguration langConfig;

    private String cmdWithdraw;
    private String cmdRedeem;
    private String cmdGive;
    private String cmdRemove;
    private String cmdHelp;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        saveLangFiles();
        
        // Items tagged with a DOUBLE under this plugin-namespaced key are what KrediListener
        // treats as credit, so changing "kredi_degeri" stops existing items from being recognised.
        this.krediAnahtari = new NamespacedKey(this, "kredi_degeri");
        
        // Returning here skips language loading, command registration and the listener once the
        // plugin is disabled.
        if (!setupEconomy()) {
            getLogger().severe("Vault veya uyumlu bir ekonomi plugini bulunamadi! Plugin kapatiliyor.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // Must precede registerDynamicCommand, because the main command's name is read from
        // langConfig.
        loadLang();
        
        registerDynamicCommand();
        
        getServer().getPluginManager().registerEvents(new KrediListener(this), this);
        
        sendFancyEnableMessage();
    }

    private void registerDynamicCommand() {
        // Defaults to "credit" and is lowercased, so the language file controls the command
        // players type.
        String anaKomut = langConfig.getString("commands.main", "credit").toLowerCase();
        
        try {
            // The command map is not exposed through the plugin API, so the server class's
            // "commandMap" field is read by reflection. Any failure is only logged, leaving the
            // plugin running without its main command.
            Field commandMapField = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            commandMapField.setAccessible(true);
            CommandMap commandMap = (CommandMap) commandMapField.get(Bukkit.getServer());

            DynamicKrediKomut dynamicCommand = new DynamicKrediKomut(anaKomut, this);
            // The lowercased plugin name serves as the fallback prefix, so the command is also
            // reachable as "prefix:name".
            commandMap.register(getDescription().getName().toLowerCase(), dynamicCommand);
        } catch (Exception e) {
            getLogger().severe("Ana komut dinamik olarak kayit edilemedi: " + e.getMessage());
        }
    }

    private void saveLangFiles() {
        File enFile = new File(getDataFolder(), "messages_en.yml");
        // Files are saved only when absent, so edited message files survive restarts.
        if (!enFile.exists()) saveResource("messages_en.yml", false);
        
        File trFile = new File(getDataFolder(), "messages_tr.yml");
        if (!trFile.exists()) saveResource("messages_tr.yml", false);
    }

    public void loadLang() {
        // For example, "tr" loads messages_tr.yml, while a language with no matching file falls
        // back to messages_en.yml.
        String lang = getConfig().getString("settings.lang", "en");
        File langFile = new File(getDataFolder(), "messages_" + lang + ".yml");
        
        if (!langFile.exists()) {
            langFile = new File(getDataFolder(), "messages_en.yml");
        }
        
        langConfig = YamlConfiguration.loadConfiguration(langFile);

        // Subcommand names come from the language file, default to English words and are
        // lowercased for matching.
        cmdWithdraw = langConfig.getString("commands.withdraw", "withdraw").toLowerCase();
        cmdRedeem = langConfig.getString("commands.redeem", "redeem").toLowerCase();
        cmdGive = langConfig.getString("commands.give", "give").toLowerCase();
        cmdRemove = langConfig.getString("commands.remove", "remove").toLowerCase();
        cmdHelp = langConfig.getString("commands.help", "help").toLowerCase();
    }

    private void sendFancyEnableMessage() {
        // Reads the version from the plugin description and translates '&' colour codes before
        // sending the banner to the console.
        String version = getDescription().getVersion();
        String msg = "\n&e=======================================" +
                     "\n  &e&lUltimateCredit &aSuccessfully Enabled!" +
                     "\n  &7» &fVersion: &b" + version +
                     "\n  &7» &fDeveloper: &dSampleDev" +
                     "\n&e=======================================";
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
    }

    private boolean setupEconomy() {
        // Needs both the Vault plugin and a registered Economy service; if either is missing it
        // returns false.
        if (getServer().getPluginManager().getPlugin("Vault") == null) return false;
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) return false;
        econ = rsp.getProvider();
        return econ != null;
    }

    public Economy getEconomy() { return econ; }
    public NamespacedKey getKrediAnahtari() { return krediAnahtari; }
    public FileConfiguration getLang() { return langConfig; }

    public String getCmdWithdraw() { return cmdWithdraw; }
    public String getCmdRedeem() { return cmdRedeem; }
    public String getCmdGive() { return cmdGive; }
    public String getCmdRemove() { return cmdRemove; }
    public String getCmdHelp() { return cmdHelp; }
}
