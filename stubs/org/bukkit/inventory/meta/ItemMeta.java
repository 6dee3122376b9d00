// Stand-in for the Bukkit API (not part of the plug-in's jar): an item's name, lore, enchantments
// and stored data.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * In Bukkit, ItemMeta is an interface that the server implements; here it is a plain class with
 * public constructors.
 */
public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private final PersistentDataContainer data;

    public ItemMeta() { data = new PersistentDataContainer(); }

    /** A deep copy, as ItemStack hands out. */
    public ItemMeta(ItemMeta other) {
        displayName = other.displayName;
        setLore(other.lore);
        enchants.putAll(other.enchants);
        flags.addAll(other.flags);
        data = new PersistentDataContainer(other.data);
    }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    /**
     * Hands out the stored list itself, so changing it changes this meta; Bukkit returns a fresh
     * copy.
     */
    public List<String> getLore() { return lore; }
    public void setLore(List<String> lines) { lore = lines == null ? null : new ArrayList<>(lines); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(List.of(itemFlags)); }

    /** Adds the enchantment at that level; the stand-in takes any level. */
    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) { enchants.put(enchantment, level); }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore)
                && enchants.equals(m.enchants) && flags.equals(m.flags) && data.equals(m.data);
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore, enchants, flags, data); }
}
