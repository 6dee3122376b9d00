// Stand-in console (not part of the plug-in's jar): starts the stand-in server with UltimateCredit
// and plays it from lines typed on standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public final class Console {
    /**
     * Each usage row lists two line forms side by side; the text is printed whenever run rejects a
     * line.
     */
    private static final String USAGE = String.join("\n", "usage:",
            "  join <name> <balance> [op]          perm <name> <permission> <true|false>",
            "  <name>|console /<command line>      <name> tab /<command line>",
            "  <name> click|sneak|offhand|inv      <name> hold <slot>      <name> anvil <slot>");

    private Console() {}

    public static void main(String[] args) throws Exception {
        // Passing true registers the Vault plug-in and the in-memory economy before load, so the
        // plug-in's onEnable can already find the Economy service.
        StandInServer server = new StandInServer(true);
        // The path is relative to the working directory, so the plug-in's data folder becomes
        // target/server/plugins/<its name>.
        server.load(new File("target/server/plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Runs until standard input ends; blank lines are skipped without printing usage.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                // Leading spaces are stripped first because split(" +") on "  bob /x" would give
                // an empty first word.
                if (!run(server, line.stripLeading())) System.out.println(USAGE);
            } catch (RuntimeException e) {
                // A bad line, such as "join bob" with no balance or a balance that is not a
                // number, is reported here and the loop goes on.
                System.out.println("error: " + e);
            }
        }
    }

    /** Plays one line; false when it is not one the console knows. */
    private static boolean run(StandInServer server, String line) {
        String[] w = line.split(" +");
        // Only the word count below two is checked here; a missing later word throws and is caught
        // in main.
        if (w.length < 2) return false;
        if (w[0].equals("join")) server.join(w[1], Double.parseDouble(w[2]), w.length > 3 && w[3].equals("op"));
        else if (w[0].equals("perm")) server.getPlayer(w[1]).setPermission(w[2], Boolean.parseBoolean(w[3]));
        else {
            CommandSender sender = w[0].equals("console") ? server.getConsoleSender() : server.getPlayer(w[0]);
            // Everything after the first slash, so "bob tab /credit g" gives "credit g"; with no
            // slash at all, indexOf gives -1 and the whole line is kept.
            String commandLine = line.substring(line.indexOf('/') + 1);
            // An unknown player name gives a null sender, which is treated as an unknown line.
            if (sender == null) return false;
            if (w[1].startsWith("/")) {
                if (!server.getCommandMap().dispatch(sender, commandLine)) sender.sendMessage("Unknown command.");
                return true;
            }
            // Only players can tab-complete, interact, hold or open an anvil; the console sender
            // stops here.
            if (!(sender instanceof Player p)) return false;
            switch (w[1]) {
                case "tab" -> System.out.println(server.getCommandMap().tabComplete(p, commandLine));
                case "click", "sneak" -> {
                    // Sneaking is set only while the event is handled, then cleared, so a later
                    // click is not seen as sneaking.
                    p.setSneaking(w[1].equals("sneak"));
                    server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
                    p.setSneaking(false);
                }
                case "offhand" -> server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, EquipmentSlot.OFF_HAND));
                case "hold" -> p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
                case "anvil" -> {
                    ItemStack stack = p.getInventory().getItem(Integer.parseInt(w[2]));
                    // clone is called only when the slot holds an item; an empty slot passes null.
                    PrepareAnvilEvent event = new PrepareAnvilEvent(new AnvilInventory(stack, null), stack == null ? null : stack.clone());
                    server.getPluginManager().callEvent(event);
                    System.out.println(event.getResult() != null ? "anvil offers a result" : "anvil offers no result");
                }
                case "inv" -> printInventory(server, p);
                default -> { return false; }
            }
        }
        return true;
    }

    private static void printInventory(StandInServer server, Player p) {
        System.out.println(p.getName() + ": balance " + server.getBalance(p) + ", holding slot " + p.getInventory().getHeldItemSlot());
        ItemStack[] contents = p.getInventory().getContents();
        // Empty slots are skipped, and slot numbers are printed as array indexes starting at 0.
        for (int i = 0; i < contents.length; i++) if (contents[i] != null) System.out.println("  slot " + i + ": " + describe(contents[i]));
        for (ItemStack s : p.getWorld().getDropped()) System.out.println("  on the ground: " + describe(s));
    }

    private static String describe(ItemStack s) {
        // The name, lore and stored data are added only when the stack has item meta.
        String meta = s.hasItemMeta() ? " " + s.getItemMeta().getDisplayName() + " " + s.getItemMeta().getLore() + " " + s.getItemMeta().getPersistentDataContainer() : "";
        return s.getType() + " x" + s.getAmount() + meta;
    }
}
