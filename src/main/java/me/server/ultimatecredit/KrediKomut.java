/*
 * Turns economy balance into paper credit notes and back, and lets admins create or remove notes.
 * onCommand compares the lowercased first argument with subcommand names from the plugin
 * (withdraw, redeem, give, remove, help), and onTabComplete suggests the same names. Each note
 * stores its value as a DOUBLE in the item's persistent data container under the plugin's key.
 * createKrediItem writes that value and every redeem or remove path reads it back, so the stored
 * number decides the worth, not the lore text. Withdrawal cooldowns live only in this object's
 * map. Messages come from the plugin's language config, with Turkish and English placeholders both
 * replaced.
 */
package me.server.ultimatecredit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.StringUtil;

/**
 * A single instance must serve all calls, because the cooldown map is instance state and a new
 * instance would start with no cooldowns.
 */
public class KrediKomut {
    private final UltimateCredit plugin;
    /**
     * Maps a player UUID to the System.currentTimeMillis() value of their last successful
     * withdrawal. It is read before the next withdrawal and overwritten after each success.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Fixed amounts offered by tab completion for withdraw, redeem, give and remove. The commands
     * themselves accept any number.
     */
    private final List<String> onerilenMiktarlar = Arrays.asList("10", "100", "1000", "10000", "100000");

    public KrediKomut(UltimateCredit plugin) { this.plugin = plugin; }

    /**
     * Every path returns true, so Bukkit never prints the command's usage text; an unknown
     * subcommand shows the help lines instead. Since sub is lowercased before the equals checks, a
     * subcommand name containing capitals in the config could never match.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String prefix = color(plugin.getLang().getString("messages.prefix"));

        if (args.length == 0) { sendHelp(sender); return true; }
        String sub = args[0].toLowerCase();

        if (sub.equals(plugin.getCmdHelp())) { sendHelp(sender); return true; }

        // --- ÇEKME ---
        if (sub.equals(plugin.getCmdWithdraw())) {
            // The pattern-matching instanceof binds p only for players, so the console gets the
            // player-only message.
            if (!(sender instanceof Player p)) { sender.sendMessage(prefix + color(plugin.getLang().getString("messages.player-only"))); return true; }
            if (!p.hasPermission("kredi.use")) { p.sendMessage(prefix + color(plugin.getLang().getString("messages.no-permission"))); return true; }
            if (args.length < 2) { sendHelp(p); return true; }

            // Players with kredi.admin skip the cooldown check entirely.
            int cdSec = plugin.getConfig().getInt("settings.cooldown-seconds", 5);
            if (cooldowns.containsKey(p.getUniqueId()) && !p.hasPermission("kredi.admin")) {
                // Remaining wait is last stamp + cdSec*1000 - now; the 1000L literal makes the
                // product a long. Example: cdSec 5, last withdrawal 3200 ms ago, left = 1800, and
                // the message shows 1800/1000+1 = 2 seconds.
                long left = (cooldowns.get(p.getUniqueId()) + cdSec * 1000L) - System.currentTimeMillis();
                if (left > 0) {
                    // Hem %time% hem %sure% destekleniyor
                    p.sendMessage(prefix + color(plugin.getLang().getString("messages.cooldown")).replace("%sure%", String.valueOf(left / 1000 + 1)).replace("%time%", String.valueOf(left / 1000 + 1)));
                    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                    return true;
                }
            }

            // Comma-separated amounts make one note each, so "100,50" gives two notes and a total
            // of 150. Min and max apply to each amount on its own, not to the total.
            String[] miktarlarStr = args[1].split(",");
            List<Double> cekilecekler = new ArrayList<>();
            double toplamGereken = 0.0;
            double min = plugin.getConfig().getDouble("settings.minimum-withdrawal", 10.0);
            double max = plugin.getConfig().getDouble("settings.maximum-withdrawal", 1000000.0);

            for (String s : miktarlarStr) {
                try {
                    double miktar = Double.parseDouble(s);
                    // NaN fails every comparison, so without the isNaN test the input "NaN" would
                    // slip past both limits. Infinity is caught by the max test.
                    if (Double.isNaN(miktar) || miktar < min || miktar > max) {
                        p.sendMessage(prefix + color(plugin.getLang().getString("messages.limit-error")).replace("%min%", String.valueOf(min)).replace("%max%", String.valueOf(max)));
                        p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                        return true;
                    }
                    cekilecekler.add(miktar);
                    toplamGereken += miktar;
                } catch (NumberFormatException e) { p.sendMessage(prefix + color(plugin.getLang().getString("messages.invalid-number"))); p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f); return true; }
            }

            // The balance is checked against the sum before anything changes, so either the whole
            // list is issued or none of it is.
            if (plugin.getEconomy().getBalance(p) < toplamGereken) {
                p.sendMessage(prefix + color(plugin.getLang().getString("messages.insufficient-balance")).replace("%miktar%", String.valueOf(toplamGereken)).replace("%amount%", String.valueOf(toplamGereken)));
                p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                return true;
            }

            // Requires one empty storage slot per note, so the addItem calls below have room for
            // every note.
            if (getEmptySlots(p) < cekilecekler.size()) {
                p.sendMessage(prefix + color(plugin.getLang().getString("messages.inventory-full")));
                p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                return true;
            }

            // The total is taken in one withdrawal, then one note is created per amount in the
            // order typed.
            plugin.getEconomy().withdrawPlayer(p, toplamGereken);
            for (double miktar : cekilecekler) p.getInventory().addItem(createKrediItem(p.getName(), miktar));

            // Hem TR hem EN placeholder desteği
            p.sendMessage(prefix + color(plugin.getLang().getString("messages.kredi-cekildi", plugin.getLang().getString("messages.withdrawn")))
                    .replace("%adet%", String.valueOf(cekilecekler.size())).replace("%count%", String.valueOf(cekilecekler.size()))
                    .replace("%toplam%", String.valueOf(toplamGereken)).replace("%total%", String.valueOf(toplamGereken)));

            // The lang key messages.kredi-cekildi is used first, with messages.withdrawn as its
            // default.
            p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
            // The stamp is set only here, so a failed attempt neither starts nor restarts the
            // cooldown.
            cooldowns.put(p.getUniqueId(), System.currentTimeMillis());
            return true;
        }

        // --- BOZDURMA ---
        if (sub.equals(plugin.getCmdRedeem())) {
            if (!(sender instanceof Player p)) { sender.sendMessage(prefix + color(plugin.getLang().getString("messages.player-only"))); return true; }
            if (!p.hasPermission("kredi.use")) { p.sendMessage(prefix + color(plugin.getLang().getString("messages.no-permission"))); return true; }

            // 1. Komut: /kredi bozdur (Elindeki)
            if (args.length < 2) {
                ItemStack el = p.getInventory().getItemInMainHand();
                // Only paper carrying the credit key counts. Any other held item falls through to
                // the help text.
                if (el != null && el.getType() == Material.PAPER && el.hasItemMeta() && el.getItemMeta().getPersistentDataContainer().has(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE)) {
                    double degeri = el.getItemMeta().getPersistentDataContainer().get(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE);
                    // Pays for one note. The stack shrinks by one, or the hand is emptied when it
                    // held the last note.
                    plugin.getEconomy().depositPlayer(p, degeri);
                    if (el.getAmount() > 1) el.setAmount(el.getAmount() - 1);
                    else p.getInventory().setItemInMainHand(null);
                    p.updateInventory();

                    p.sendMessage(prefix + color(plugin.getLang().getString("messages.kredi-bozduruldu", plugin.getLang().getString("messages.redeemed")))
                            .replace("%miktar%", String.valueOf(degeri)).replace("%amount%", String.valueOf(degeri)));
                    p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1f);
                    return true;
                } else { sendHelp(p); return true; }
            }

            // HEPSİNİ BOZDUR
            if (args[1].equalsIgnoreCase("all") || args[1].equalsIgnoreCase("hepsi")) {
                int toplamAdet = 0; double toplamKazanc = 0.0;
                ItemStack[] contents = p.getInventory().getContents();
                for (int i = 0; i < contents.length; i++) {
                    ItemStack item = contents[i];
                    if (item != null && item.getType() == Material.PAPER && item.hasItemMeta() && item.getItemMeta().getPersistentDataContainer().has(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE)) {
                        double deger = item.getItemMeta().getPersistentDataContainer().get(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE);
                        toplamAdet += item.getAmount(); toplamKazanc += (deger * item.getAmount());
                        p.getInventory().setItem(i, null);
                    }
                }
                // When no notes were found, the player gets the help text and no deposit is made.
                if (toplamAdet > 0) {
                    p.updateInventory(); plugin.getEconomy().depositPlayer(p, toplamKazanc);
                    // Hem %adet% hem %count% destekliyoruz
                    p.sendMessage(prefix + color(plugin.getLang().getString("messages.toplu-bozduruldu", plugin.getLang().getString("messages.bulk-redeemed")))
                            .replace("%adet%", String.valueOf(toplamAdet)).replace("%count%", String.valueOf(toplamAdet))
                            .replace("%toplam%", String.valueOf(toplamKazanc)).replace("%total%", String.valueOf(toplamKazanc)));
                    p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1f);
                } else sendHelp(p);
                return true;
            }

            try {
                double hedefMiktar = Double.parseDouble(args[1]);
                // The !(x > 0) form rejects zero, negatives and NaN in a single test.
                if (!(hedefMiktar > 0)) { p.sendMessage(prefix + color(plugin.getLang().getString("messages.invalid-number"))); return true; }

                // sayac is the part of the target still unpaid. Slots are walked in inventory
                // order, and whole notes are used while their value fits the remainder.
                double sayac = hedefMiktar; double toplamBozdurulan = 0.0;
                ItemStack[] contents = p.getInventory().getContents();

                for (int i = 0; i < contents.length; i++) {
                    ItemStack item = contents[i];
                    if (item != null && item.getType() == Material.PAPER && item.hasItemMeta() && item.getItemMeta().getPersistentDataContainer().has(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE)) {
                        double itemDeger = item.getItemMeta().getPersistentDataContainer().get(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE);
                        int adet = item.getAmount();

                        // Iterates at most the stack's starting size, and stops early once the
                        // target is met.
                        for (int j = 0; j < adet; j++) {
                            if (sayac <= 0) break;
                            if (itemDeger <= sayac) {
                                sayac -= itemDeger; toplamBozdurulan += itemDeger;
                                // When the last note of a stack is used, the slot is cleared and
                                // the inner loop ends, since the stack is gone.
                                if (item.getAmount() > 1) item.setAmount(item.getAmount() - 1);
                                else { p.getInventory().setItem(i, null); item = null; break; }
                            } else {
                                // A note worth more than the remainder is split. Example: target
                                // 150 with two notes of 100. The first note is used whole, leaving
                                // 50. The second pays 50 and is replaced by a change note worth
                                // 50, for 150 paid in total.
                                double kalanKredi = itemDeger - sayac; toplamBozdurulan += sayac; sayac = 0;
                                // From a stack, one note is removed and the change note goes
                                // wherever addItem puts it, or at the player's feet when there is
                                // no room. A single note is replaced in place by the change note.
                                if (item.getAmount() > 1) {
                                    item.setAmount(item.getAmount() - 1);
                                    p.getInventory().addItem(createKrediItem(p.getName(), kalanKredi)).values().forEach(kalan -> p.getWorld().dropItemNaturally(p.getLocation(), kalan));
                                } else p.getInventory().setItem(i, createKrediItem(p.getName(), kalanKredi));
                                break;
                            }
                        }
                    }
                    // Stops scanning slots once the target is met. If the notes run out first,
                    // only the smaller amount actually found is paid.
                    if (sayac <= 0) break;
                }

                // The deposit uses the amount gathered, not the amount requested. Nothing gathered
                // gives the invalid-number message.
                if (toplamBozdurulan > 0) {
                    p.updateInventory(); plugin.getEconomy().depositPlayer(p, toplamBozdurulan);
                    p.sendMessage(prefix + color(plugin.getLang().getString("messages.kredi-bozduruldu", plugin.getLang().getString("messages.redeemed")))
                            .replace("%miktar%", String.valueOf(toplamBozdurulan)).replace("%amount%", String.valueOf(toplamBozdurulan)));
                    p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1f);
                } else p.sendMessage(prefix + color(plugin.getLang().getString("messages.invalid-number")));
            } catch (NumberFormatException e) { p.sendMessage(prefix + color(plugin.getLang().getString("messages.invalid-number"))); }
            return true;
        }

        // --- ADMIN: EKLE (GIVE) ---
        if (sub.equals(plugin.getCmdGive())) {
            // Give and remove check kredi.admin on the sender, so the console may use them too.
            if (!sender.hasPermission("kredi.admin")) { sender.sendMessage(prefix + color(plugin.getLang().getString("messages.no-permission"))); return true; }
            if (args.length < 3) { sendHelp(sender); return true; }
            // Only online players are found; anyone else gives the player-not-found message.
            Player hedef = Bukkit.getPlayer(args[1]);
            if (hedef == null) { sender.sendMessage(prefix + color(plugin.getLang().getString("messages.player-not-found"))); return true; }

            String[] miktarlarStr = args[2].split(",");
            List<Double> verilecekler = new ArrayList<>();
            // Amounts are only parsed here. There is no min/max check, no NaN check, and no
            // balance is charged to anyone.
            for (String s : miktarlarStr) { try { verilecekler.add(Double.parseDouble(s)); } catch (NumberFormatException e) { sender.sendMessage(prefix + color(plugin.getLang().getString("messages.invalid-number"))); return true; } }

            if (getEmptySlots(hedef) < verilecekler.size()) { sender.sendMessage(ChatColor.RED + "Target inventory full!"); return true; }

            // Lore names the issuing sender with an " (Admin)" suffix instead of a player who
            // paid.
            for (double miktar : verilecekler) hedef.getInventory().addItem(createKrediItem(sender.getName() + " (Admin)", miktar));

            // Hem %target% hem %hedef% destekleniyor
            sender.sendMessage(prefix + color(plugin.getLang().getString("messages.admin-given")).replace("%target%", hedef.getName()).replace("%hedef%", hedef.getName()).replace("%amount%", args[2]).replace("%miktar%", args[2]));
            return true;
        }

        // --- ADMIN: AL (REMOVE) ---
        if (sub.equals(plugin.getCmdRemove())) {
            if (!sender.hasPermission("kredi.admin")) { sender.sendMessage(prefix + color(plugin.getLang().getString("messages.no-permission"))); return true; }
            if (args.length < 3) { sendHelp(sender); return true; }
            Player hedef = Bukkit.getPlayer(args[1]);
            if (hedef == null) { sender.sendMessage(prefix + color(plugin.getLang().getString("messages.player-not-found"))); return true; }

            // Every credit note stack in the target's inventory is removed. No money is involved
            // in either direction.
            if (args[2].equalsIgnoreCase("all") || args[2].equalsIgnoreCase("hepsi")) {
                for (ItemStack item : hedef.getInventory().getContents()) {
                    if (item != null && item.getType() == Material.PAPER && item.hasItemMeta() && item.getItemMeta().getPersistentDataContainer().has(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE)) hedef.getInventory().remove(item);
                }
                sender.sendMessage(prefix + color(plugin.getLang().getString("messages.admin-all-removed")).replace("%target%", hedef.getName()).replace("%hedef%", hedef.getName()));
                return true;
            }

            // Uses the same greedy walk and splitting as partial redeem, but deposits nothing, and
            // change notes name "System". The reported amount is requested minus unfilled. A
            // request of 500 against 300 in notes reports 300, and a zero or negative request
            // removes nothing and reports 0.
            try {
                double silinecekMiktar = Double.parseDouble(args[2]);
                double sayac = silinecekMiktar;
                ItemStack[] contents = hedef.getInventory().getContents();

                for (int i = 0; i < contents.length; i++) {
                    ItemStack item = contents[i];
                    if (item != null && item.getType() == Material.PAPER && item.hasItemMeta() && item.getItemMeta().getPersistentDataContainer().has(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE)) {
                        double itemDeger = item.getItemMeta().getPersistentDataContainer().get(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE);
                        int adet = item.getAmount();
                        for (int j = 0; j < adet; j++) {
                            if (sayac <= 0) break;
                            if (itemDeger <= sayac) {
                                sayac -= itemDeger;
                                if (item.getAmount() > 1) item.setAmount(item.getAmount() - 1);
                                else { hedef.getInventory().setItem(i, null); item = null; break; }
                            } else {
                                double kalanKredi = itemDeger - sayac; sayac = 0;
                                if (item.getAmount() > 1) {
                                    item.setAmount(item.getAmount() - 1);
                                    hedef.getInventory().addItem(createKrediItem("System", kalanKredi)).values().forEach(kalan -> hedef.getWorld().dropItemNaturally(hedef.getLocation(), kalan));
                                } else hedef.getInventory().setItem(i, createKrediItem("System", kalanKredi));
                                break;
                            }
                        }
                    }
                    if (sayac <= 0) break;
                }
                sender.sendMessage(prefix + color(plugin.getLang().getString("messages.admin-removed")).replace("%target%", hedef.getName()).replace("%hedef%", hedef.getName()).replace("%amount%", String.valueOf(silinecekMiktar - sayac)).replace("%miktar%", String.valueOf(silinecekMiktar - sayac)));
            } catch (NumberFormatException e) { sender.sendMessage(prefix + color(plugin.getLang().getString("messages.invalid-number"))); }
            return true;
        }

        // Any unmatched subcommand falls back to the help lines.
        sendHelp(sender); return true;
    }

    // --- TAB COMPLETE ---
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        // Suggestions depend on the argument position and on the subcommand already typed. Only
        // subcommand and player name lists are sorted; amount lists keep their fixed order.
        List<String> completions = new ArrayList<>();

        // 1. ARGÜMAN: Alt komutları öner
        if (args.length == 1) {
            List<String> subs = new ArrayList<>();
            // Subcommands are offered only when the sender holds the matching permission.
            // kredi.use unlocks withdraw, redeem and help, and kredi.admin unlocks give and
            // remove.
            if (sender.hasPermission("kredi.use")) {
                subs.add(plugin.getCmdWithdraw());
                subs.add(plugin.getCmdRedeem());
                subs.add(plugin.getCmdHelp());
            }
            if (sender.hasPermission("kredi.admin")) {
                subs.add(plugin.getCmdGive());
                subs.add(plugin.getCmdRemove());
            }
            // Yazdıkça filtrele (örn: "al" yazınca "al" komutlarını öner)
            StringUtil.copyPartialMatches(args[0], subs, completions);
            Collections.sort(completions);
            return completions;
        }

        // Seçilen komutu al
        String sub = args[0].toLowerCase();

        // 2. ARGÜMAN ÖNERİLERİ
        if (args.length == 2) {
            // A) /kredi çek <miktar>
            if (sub.equals(plugin.getCmdWithdraw())) {
                // Hazır sayı önerileri
                StringUtil.copyPartialMatches(args[1], onerilenMiktarlar, completions);
                return completions;
            }

            // B) /kredi bozdur <miktar/all>
            if (sub.equals(plugin.getCmdRedeem())) {
                List<String> options = new ArrayList<>();

                // Dile göre "all" veya "hepsi" önerisi
                String lang = plugin.getConfig().getString("settings.lang", "en");
                if (lang.equalsIgnoreCase("tr")) options.add("hepsi");
                else options.add("all");

                options.addAll(onerilenMiktarlar); // Önerilenler yine popüler miktarlar

                StringUtil.copyPartialMatches(args[1], options, completions);
                return completions;
            }

            // C) /kredi ver <oyuncu> | kredi al <oyuncu> (Admin)
            if (sub.equals(plugin.getCmdGive()) || sub.equals(plugin.getCmdRemove())) {
                // Without kredi.admin this block falls through and the method returns an empty
                // list, so no names are offered.
                if (sender.hasPermission("kredi.admin")) {
                    List<String> playerNames = new ArrayList<>();
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        playerNames.add(p.getName());
                    }
                    StringUtil.copyPartialMatches(args[1], playerNames, completions);
                    Collections.sort(completions);
                    return completions;
                }
            }
        }

        // 3. ARGÜMAN ÖNERİLERİ (Admin için)
        if (args.length == 3) {
            if (sender.hasPermission("kredi.admin")) {
                // D) /kredi ver <oyuncu> <miktar>
                if (sub.equals(plugin.getCmdGive())) {
                    StringUtil.copyPartialMatches(args[2], onerilenMiktarlar, completions);
                    return completions;
                }

                // E) /kredi al <oyuncu> <miktar/all>
                if (sub.equals(plugin.getCmdRemove())) {
                    List<String> options = new ArrayList<>();
                    String lang = plugin.getConfig().getString("settings.lang", "en");
                    if (lang.equalsIgnoreCase("tr")) options.add("hepsi");
                    else options.add("all");

                    options.addAll(onerilenMiktarlar);
                    StringUtil.copyPartialMatches(args[2], options, completions);
                    return completions;
                }
            }
        }

        // Any other position or subcommand gets an empty list, which shows no suggestions.
        return completions;
    }

    /**
     * ceken fills the %player%/%oyuncu% lore placeholders. The date placeholders use the creation
     * day in dd/MM/yyyy form. Only the persistent data value is read back later, so changing the
     * lore template does not change what a note is worth.
     */
    public ItemStack createKrediItem(String ceken, double miktar) {
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(color(plugin.getLang().getString("item.name")));
        // When item.glow is true (the default), a hidden enchantment gives the paper its glint.
        // The true argument allows the level regardless of item type.
        if (plugin.getConfig().getBoolean("item.glow", true)) {
            meta.addEnchant(Enchantment.DURABILITY, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        String tarih = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        List<String> lore = new ArrayList<>();
        for (String s : plugin.getLang().getStringList("item.lore")) {
            lore.add(color(s
                    .replace("%amount%", String.valueOf(miktar)).replace("%miktar%", String.valueOf(miktar))
                    .replace("%player%", ceken).replace("%oyuncu%", ceken)
                    .replace("%date%", tarih).replace("%tarih%", tarih)
            ));
        }
        meta.setLore(lore);
        meta.getPersistentDataContainer().set(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE, miktar);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Counts null or AIR entries in storage contents only, so armor and off-hand slots are never
     * counted as free.
     */
    private int getEmptySlots(Player p) {
        int empty = 0;
        for (ItemStack item : p.getInventory().getStorageContents()) if (item == null || item.getType() == Material.AIR) empty++;
        return empty;
    }

    /**
     * %cmd% becomes commands.main, defaulting to "credit". The admin help lines are added only for
     * senders with kredi.admin.
     */
    private void sendHelp(CommandSender sender) {
        String mainCmd = plugin.getLang().getString("commands.main", "credit");
        for (String s : plugin.getLang().getStringList("help.player")) sender.sendMessage(color(s.replace("%cmd%", mainCmd)));
        if (sender.hasPermission("kredi.admin")) for (String s : plugin.getLang().getStringList("help.admin")) sender.sendMessage(color(s.replace("%cmd%", mainCmd)));
    }
    /**
     * Turns '&' colour codes from config text into Minecraft's formatting codes.
     */
    private String color(String s) { return ChatColor.translateAlternateColorCodes('&', s); }
}
