// Stand-in for the Bukkit API (not part of the plug-in's jar): the stacks put into an anvil.
package org.bukkit.inventory;

public class AnvilInventory {
    private final ItemStack[] contents;

    public AnvilInventory(ItemStack... contents) { this.contents = contents; }

    public ItemStack[] getContents() { return contents.clone(); }
}
