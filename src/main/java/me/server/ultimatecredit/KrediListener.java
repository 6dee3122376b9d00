/*
 * Turns items tagged with a double value under the plugin's key into economy money when a player
 * right-clicks. It also stops anvils from producing a result from such items. onInteract reads the
 * key and economy from UltimateCredit and cancels the interaction. It then checks "kredi.use" and
 * either redeems one item from the main hand or, while sneaking, clears every tagged stack in the
 * inventory and deposits their summed value in one call. Messages come from the plugin's language
 * config.
 */
package me.server.ultimatecredit;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class KrediListener implements Listener {

    private final UltimateCredit plugin;

    public KrediListener(UltimateCredit plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // PlayerInteractEvent fires once per hand, so returning on the off hand keeps a single
        // right-click from being handled twice.
        if (e.getHand() == EquipmentSlot.OFF_HAND) return;

        Player p = e.getPlayer();
        Action action = e.getAction();

        if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) return;

        ItemStack el = p.getInventory().getItemInMainHand();
        // Only items with meta can carry the persistent tag, so others are dropped before the
        // container is read.
        if (el == null || el.getType() == Material.AIR || !el.hasItemMeta()) return;

        PersistentDataContainer container = el.getItemMeta().getPersistentDataContainer();
        
        if (!container.has(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE)) return;

        // Cancelling before the permission check means a tagged item is never used normally, even
        // by players who may not redeem it.
        e.setCancelled(true);

        if (!p.hasPermission("kredi.use")) {
            p.sendMessage(color(plugin.getLang().getString("messages.prefix")) + color(plugin.getLang().getString("messages.no-permission")));
            return;
        }

        String prefix = color(plugin.getLang().getString("messages.prefix"));

        if (p.isSneaking()) {
            // Sneaking redeems every tagged stack, weighted by stack size; e.g. 3 items worth 100
            // plus 2 worth 50 gives count 5 and total 400.
            int toplamAdet = 0;
            double toplamKazanc = 0.0;

            for (int i = 0; i < p.getInventory().getContents().length; i++) {
                ItemStack item = p.getInventory().getContents()[i];
                if (item != null && item.hasItemMeta()) {
                    PersistentDataContainer itemContainer = item.getItemMeta().getPersistentDataContainer();
                    if (itemContainer.has(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE)) {
                        double v = itemContainer.get(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE);
                        toplamAdet += item.getAmount();
                        toplamKazanc += (v * item.getAmount());
                        // The slot index matches the getContents order, so this clears exactly the
                        // stack just counted.
                        p.getInventory().setItem(i, null);
                    }
                }
            }

            // The deposit and message happen only when at least one stack was cleared.
            if (toplamAdet > 0) {
                p.updateInventory();
                plugin.getEconomy().depositPlayer(p, toplamKazanc);
                // The Turkish-named key is tried first, with the English key as fallback, and both
                // placeholder spellings are replaced so either language file works.
                p.sendMessage(prefix + color(plugin.getLang().getString("messages.toplu-bozduruldu", plugin.getLang().getString("messages.bulk-redeemed")))
                        .replace("%adet%", String.valueOf(toplamAdet)).replace("%count%", String.valueOf(toplamAdet))
                        .replace("%toplam%", String.valueOf(toplamKazanc)).replace("%total%", String.valueOf(toplamKazanc)));
                p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
            }
        } else {
            double tekilDeger = el.getItemMeta().getPersistentDataContainer().get(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE);
            plugin.getEconomy().depositPlayer(p, tekilDeger);

            // Exactly one item is consumed: a stack of 4 becomes 3, and the last one empties the
            // hand.
            if (el.getAmount() > 1) {
                el.setAmount(el.getAmount() - 1);
            } else {
                p.getInventory().setItemInMainHand(null);
            }
            
            p.updateInventory();
            p.sendMessage(prefix + color(plugin.getLang().getString("messages.kredi-bozduruldu", plugin.getLang().getString("messages.redeemed")))
                    .replace("%miktar%", String.valueOf(tekilDeger)).replace("%amount%", String.valueOf(tekilDeger)));
            p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
        }
    }

    @EventHandler
    public void onAnvilPrepare(PrepareAnvilEvent e) {
        // Any tagged item in any anvil slot clears the result, so credit items cannot be renamed
        // or combined; one match is enough.
        for (ItemStack item : e.getInventory().getContents()) {
            if (item != null && item.hasItemMeta()) {
                if (item.getItemMeta().getPersistentDataContainer().has(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE)) {
                    e.setResult(null);
                    break;
                }
            }
        }
    }

    /**
     * Translates '&' colour codes in language strings into chat colours.
     */
    private String color(String s) { return ChatColor.translateAlternateColorCodes('&', s); }
}
