// Stand-in for the Bukkit API (not part of the plug-in's jar): the ground a player stands on. It
// only keeps the stacks dropped onto it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
    private final List<ItemStack> dropped = new ArrayList<>();

    /** Lays a copy of the stack on the ground. */
    public void dropItemNaturally(Location location, ItemStack item) { dropped.add(item.clone()); }
    /** The stacks lying on the ground, in the order they were dropped. */
    public List<ItemStack> getDropped() { return dropped; }
}
