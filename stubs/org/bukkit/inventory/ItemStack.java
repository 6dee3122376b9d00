// Stand-in for the Bukkit API (not part of the plug-in's jar): a stack of one item type.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount = 1;
    private ItemMeta meta;

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean hasItemMeta() { return meta != null; }

    /** A copy of the meta: changes show only once it is set back. */
    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : new ItemMeta(meta); }

    public void setItemMeta(ItemMeta itemMeta) { meta = itemMeta == null ? null : new ItemMeta(itemMeta); }

    /** Same type and meta, whatever the amount: such stacks join. */
    public boolean isSimilar(ItemStack other) { return other != null && type == other.type && Objects.equals(meta, other.meta); }

    @Override
    public boolean equals(Object o) { return o instanceof ItemStack other && isSimilar(other) && amount == other.amount; }

    @Override
    public int hashCode() { return Objects.hash(type, meta, amount); }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        copy.setItemMeta(meta);
        return copy;
    }
}
