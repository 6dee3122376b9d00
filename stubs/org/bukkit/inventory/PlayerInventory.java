// Stand-in for the Bukkit API (not part of the plug-in's jar): a player's 41 slots: 0-35 main
// storage (0-8 the hotbar), 36-39 armour, 40 the off hand. Empty slots hold null.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class PlayerInventory {
    private static final int STORAGE = 36;
    private final ItemStack[] slots = new ItemStack[41];
    private int heldSlot;

    /** Every slot, holding the live stacks. */
    public ItemStack[] getContents() { return slots.clone(); }
    public ItemStack[] getStorageContents() { return Arrays.copyOf(slots, STORAGE); }
    public ItemStack getItem(int index) { return slots[index]; }
    public void setItem(int index, ItemStack item) { slots[index] = item; }
    public int getHeldItemSlot() { return heldSlot; }
    public void setHeldItemSlot(int slot) { heldSlot = slot; }
    public ItemStack getItemInMainHand() { return slots[heldSlot]; }
    public void setItemInMainHand(ItemStack item) { slots[heldSlot] = item; }

    /** Fills similar stacks up to 64, then the first empty main slots; returns what finds no room, under 0. */
    public HashMap<Integer, ItemStack> addItem(ItemStack item) {
        int left = item.getAmount();
        for (int i = 0; i < STORAGE && left > 0; i++) {
            if (!item.isSimilar(slots[i])) continue;
            int moved = Math.min(left, 64 - slots[i].getAmount());
            slots[i].setAmount(slots[i].getAmount() + moved);
            left -= moved;
        }
        for (int i = 0; i < STORAGE && left > 0; i++) {
            if (slots[i] != null) continue;
            slots[i] = item.clone();
            slots[i].setAmount(Math.min(left, 64));
            left -= slots[i].getAmount();
        }
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        if (left == 0) return leftover;
        leftover.put(0, item.clone());
        leftover.get(0).setAmount(left);
        return leftover;
    }

    /** Empties every slot whose stack equals the given one, amount included. */
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) if (item.equals(slots[i])) slots[i] = null;
    }
}
