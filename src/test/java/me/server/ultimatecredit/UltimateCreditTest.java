/*
 * Runs the plug-in end to end on a StandInServer. Each test calls start to load it from a new
 * temporary plugins folder and to join two players. It then types command lines through the
 * server's CommandMap, fires click and anvil events through the plugin manager, and checks
 * balances, notes and the last message each sender got. A note is any item carrying a DOUBLE under
 * the plug-in's key, so notes, value and values read every note amount from that key. config must
 * run before start, because the plug-in reads config.yml while it loads.
 */
package me.server.ultimatecredit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Drives UltimateCredit as the stand-in server loads it: typed commands, clicks and anvils. */
class UltimateCreditTest {
    /**
     * JUnit makes a new empty directory for each test and uses it as the server's plugins folder,
     * so no files carry over from one test to the next.
     */
    @TempDir
    File plugins;
    private StandInServer server;
    private UltimateCredit plugin;
    private Player steve;
    private Player admin;

    /** Enables the plug-in, then Steve and the operator Admin join with 1000 each. */
    private void start(boolean vault) throws Exception {
        // When vault is false, the server offers no economy, and
        // withoutVaultThePluginDisablesItselfUnregistered shows that the plug-in then turns itself
        // off.
        server = new StandInServer(vault);
        plugin = (UltimateCredit) server.load(plugins);
        // Steve is not an operator and Admin is, so permissions whose plugin.yml default is "op"
        // go only to Admin. Every balance assertion counts from the 1000 each player starts with.
        steve = server.join("Steve", 1000, false);
        admin = server.join("Admin", 1000, true);
    }

    private void config(String yaml) throws Exception {
        File folder = new File(plugins, "UltimateCredit");
        folder.mkdirs();
        Files.writeString(new File(folder, "config.yml").toPath(), yaml);
    }

    /**
     * Asserts only that a command with that name exists. Whether the command succeeded is checked
     * through messages, balances and notes.
     */
    private void type(CommandSender sender, String line) { assertTrue(server.getCommandMap().dispatch(sender, line)); }
    /**
     * The split keeps a trailing empty word, so "credit " asks for suggestions for an empty first
     * argument.
     */
    private List<String> tab(CommandSender sender, String line) { return server.getCommandMap().tabComplete(sender, line); }
    /**
     * Fails on a sender with no messages, so call it only after something has answered.
     */
    private String last(CommandSender sender) { return sender.getReceived().get(sender.getReceived().size() - 1); }

    /**
     * Scans all 41 slots. Plain paper also passes the null filter, because getItemMeta gives an
     * empty meta, but the key check then drops it.
     */
    private List<ItemStack> notes(Player p) {
        return Arrays.stream(p.getInventory().getContents()).filter(Objects::nonNull)
                .filter(s -> s.getItemMeta().getPersistentDataContainer().has(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE)).toList();
    }

    /**
     * Unboxes the stored amount, so call it only on a stack that notes would accept.
     */
    private double value(ItemStack note) { return note.getItemMeta().getPersistentDataContainer().get(plugin.getKrediAnahtari(), PersistentDataType.DOUBLE); }
    private List<Double> values(Player p) { return notes(p).stream().map(this::value).toList(); }
    private String lore(ItemStack note) { return String.join("\n", note.getItemMeta().getLore()); }

    private PlayerInteractEvent click(Player p, boolean sneak, EquipmentSlot hand) {
        // Set before the event fires, because a sneaking main-hand click pays every note and not
        // just the one held.
        p.setSneaking(sneak);
        PlayerInteractEvent event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, hand);
        server.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void enableWritesFilesKeepsExistingOnesAndRegistersCommand() throws Exception {
        // A user's existing config.yml must survive enable byte for byte, as the next assertions
        // check.
        config("settings:\n  cooldown-seconds: 0\n");
        start(true);
        File folder = new File(plugins, "UltimateCredit");
        assertEquals("settings:\n  cooldown-seconds: 0\n", Files.readString(new File(folder, "config.yml").toPath()));
        assertTrue(new File(folder, "messages_en.yml").isFile() && new File(folder, "messages_tr.yml").isFile());
        assertTrue(server.getPluginManager().isPluginEnabled(plugin));
        // The command answers both to its bare name and to the "ultimatecredit:" prefixed name,
        // and each bare help gives 3 lines, so the two calls make 6.
        type(steve, "credit");
        type(steve, "ultimatecredit:credit");
        assertEquals(6, steve.getReceived().size());
    }

    @Test
    void withoutVaultThePluginDisablesItselfUnregistered() throws Exception {
        start(false);
        assertFalse(server.getPluginManager().isPluginEnabled(plugin));
        assertNull(server.getCommandMap().getCommand("credit"));
    }

    @Test
    void helpShowsAdminLinesOnlyToAdmins() throws Exception {
        start(true);
        // Bare "credit", "help" and an unknown word each get the same 3-line player help, 9 in
        // all, with no "give" line.
        for (String line : List.of("credit", "credit help", "credit nonsense")) type(steve, line);
        assertEquals(9, steve.getReceived().size());
        assertTrue(steve.getReceived().get(0).contains("/credit withdraw"));
        assertTrue(steve.getReceived().stream().noneMatch(m -> m.contains("give")));
        type(admin, "credit help");
        // Admin's single help has 5 lines and ends with the remove line.
        assertEquals(5, admin.getReceived().size());
        assertTrue(last(admin).contains("/credit remove"));
    }

    @Test
    void withdrawGivesOneNotePerAmountAndChargesTheSum() throws Exception {
        start(true);
        // One note for each comma-separated amount, charged as a sum: 1000 - (100 + 250) = 650.
        type(steve, "credit withdraw 100,250");
        List<ItemStack> notes = notes(steve);
        assertEquals(List.of(100.0, 250.0), values(steve));
        assertEquals(Material.PAPER, notes.get(0).getType());
        String lore = lore(notes.get(0));
        assertTrue(lore.contains("100.0") && lore.contains("Steve") && lore.contains(new SimpleDateFormat("dd/MM/yyyy").format(new Date())), lore);
        assertEquals(650.0, server.getBalance(steve));
        assertTrue(last(steve).contains("Withdrew 2 note(s) worth 350.0"));
    }

    @Test
    void redeemPaysOneNoteOfTheHeldStack() throws Exception {
        start(true);
        // The two 100 notes have equal meta, so addItem joins them into one stack of 2 in slot 0.
        // Redeeming one gives 800 + 100 = 900 and leaves 1 note.
        type(steve, "credit withdraw 100,100");
        type(steve, "credit redeem");
        assertEquals(900.0, server.getBalance(steve));
        assertEquals(1, steve.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void redeemAllPaysEveryNoteAtItsStackSize() throws Exception {
        start(true);
        // The two 100s form one stack and the 50 another. The message counts items and not stacks
        // (3), and 750 + 250 gives back 1000.
        type(steve, "credit withdraw 100,100,50");
        type(steve, "credit redeem all");
        assertEquals(1000.0, server.getBalance(steve));
        assertTrue(notes(steve).isEmpty());
        assertTrue(last(steve).contains("Redeemed 3 note(s) for 250.0"));
    }

    @Test
    void redeemAnAmountLeavesAChangeNote() throws Exception {
        start(true);
        type(steve, "credit withdraw 100,100");
        // Taking 150 from 2 x 100 pays 150 (800 + 150 = 950) and leaves a 50 change note.
        type(steve, "credit redeem 150");
        assertEquals(950.0, server.getBalance(steve));
        assertEquals(List.of(50.0), values(steve));
        assertTrue(last(steve).contains("Redeemed notes for 150.0"));
        type(steve, "credit redeem all");
        type(admin, "credit give Steve 100,100");
        // Slot 0 holds the two given 100 notes and every other storage slot holds plain paper.
        // Redeeming 30 spends one 100 note and pays 30 (1000 + 30). The 70 change note cannot join
        // the different 100 note, so it drops at Steve's feet.
        for (int i = 1; i < 36; i++) steve.getInventory().setItem(i, new ItemStack(Material.PAPER));
        type(steve, "credit redeem 30");
        assertEquals(1030.0, server.getBalance(steve));
        assertEquals(List.of(100.0), values(steve));
        assertEquals(70.0, value(steve.getWorld().getDropped().get(0)));
    }

    @Test
    void giveMakesAdminNotesAndChargesNobody() throws Exception {
        start(true);
        // Given notes are signed "Admin (Admin)" in their lore, and no balance moves.
        type(admin, "credit give Steve 100,50");
        List<ItemStack> notes = notes(steve);
        assertEquals(List.of(100.0, 50.0), values(steve));
        assertTrue(lore(notes.get(0)).contains("Admin (Admin)"));
        assertEquals(1000.0, server.getBalance(steve));
        assertEquals(1000.0, server.getBalance(admin));
        assertTrue(last(admin).contains("Gave 100,50 in notes to Steve"));
    }

    @Test
    void removeTakesNotesWithoutPaying() throws Exception {
        start(true);
        type(admin, "credit give Steve 100,100");
        // Removing 150 from 2 x 100 leaves a 50 change note signed "System", and nothing is paid.
        type(admin, "credit remove Steve 150");
        List<ItemStack> notes = notes(steve);
        assertEquals(List.of(50.0), values(steve));
        assertTrue(lore(notes.get(0)).contains("System"));
        assertTrue(last(admin).contains("Removed 150.0 in notes from Steve"));
        // Steve pays 100 for this note, and "remove all" takes it with the 50 without refund, so
        // his balance stays 900.
        type(steve, "credit withdraw 100");
        type(admin, "credit remove Steve all");
        assertTrue(notes(steve).isEmpty());
        assertEquals(900.0, server.getBalance(steve));
        type(admin, "credit give Steve 100,100");
        // Same layout as in the redeem test: removing 30 from the 100 stack leaves one 100 note
        // and drops 70 as change.
        for (int i = 1; i < 36; i++) steve.getInventory().setItem(i, new ItemStack(Material.PAPER));
        type(admin, "credit remove Steve 30");
        assertEquals(List.of(100.0), values(steve));
        assertEquals(70.0, value(steve.getWorld().getDropped().get(0)));
    }

    @Test
    void tabCompletesByPermission() throws Exception {
        start(true);
        // Suggestions are sorted and filtered by permission, so Steve sees no admin subcommands.
        assertEquals(List.of("help", "redeem", "withdraw"), tab(steve, "credit "));
        // The "re" prefix matches redeem for everyone and remove only for Admin.
        assertEquals(List.of("redeem", "remove"), tab(admin, "credit re"));
        assertEquals(List.of("10", "100", "1000", "10000", "100000"), tab(steve, "credit withdraw 1"));
        assertEquals(List.of("all"), tab(steve, "credit redeem a"));
        assertEquals(List.of("Admin", "Steve"), tab(admin, "credit give "));
        // Without permission for remove, Steve gets an empty list and not the player names.
        assertEquals(List.of(), tab(steve, "credit remove "));
    }

    @Test
    void rightClickPaysTheHeldNoteAndSneakPaysAllButTheOffHandDoesNothing() throws Exception {
        start(true);
        // The notes land in slots 0, 1 and 2 (100, 250, 50), and the balance is 600.
        type(steve, "credit withdraw 100,250,50");
        // An off-hand click is left alone: not cancelled and nothing paid.
        assertFalse(click(steve, false, EquipmentSlot.OFF_HAND).isCancelled());
        assertEquals(600.0, server.getBalance(steve));
        // A main-hand click pays the held 100 note in slot 0 and cancels the click.
        assertTrue(click(steve, false, EquipmentSlot.HAND).isCancelled());
        assertEquals(700.0, server.getBalance(steve));
        steve.getInventory().setHeldItemSlot(1);
        // From slot 1, a sneaking click pays the 250 and the 50 together, 700 + 300 = 1000.
        click(steve, true, EquipmentSlot.HAND);
        assertEquals(1000.0, server.getBalance(steve));
        assertTrue(notes(steve).isEmpty());
    }

    @Test
    void anvilOffersNoResultWhenANoteIsIn() throws Exception {
        start(true);
        type(steve, "credit withdraw 100");
        ItemStack paper = new ItemStack(Material.PAPER);
        ItemMeta meta = paper.getItemMeta();
        meta.setDisplayName("Paper");
        paper.setItemMeta(meta);
        // The offered result is dropped when either anvil input is a note; paper alone keeps its
        // result.
        PrepareAnvilEvent withNote = new PrepareAnvilEvent(new AnvilInventory(paper, notes(steve).get(0)), paper.clone());
        PrepareAnvilEvent withoutNote = new PrepareAnvilEvent(new AnvilInventory(paper, null), paper.clone());
        server.getPluginManager().callEvent(withNote);
        server.getPluginManager().callEvent(withoutNote);
        assertNull(withNote.getResult());
        assertNotNull(withoutNote.getResult());
    }

    @Test
    void turkishNamesTheCommandsAndMessages() throws Exception {
        config("settings:\n  lang: tr\n");
        start(true);
        // With lang tr the command is registered as "kredi", and "credit" no longer exists.
        assertNull(server.getCommandMap().getCommand("credit"));
        type(steve, "kredi çek 100");
        assertTrue(last(steve).contains("Toplam 100.0 değerinde 1 kredi çekildi."));
        assertEquals(List.of("hepsi"), tab(steve, "kredi bozdur h"));
        type(steve, "kredi bozdur hepsi");
        assertTrue(last(steve).contains("1 kredi 100.0 karşılığında bozduruldu."));
        assertEquals(1000.0, server.getBalance(steve));
    }

    @Test
    void refusedWithdrawalsChangeNothing() throws Exception {
        start(true);
        // The console has every permission but is refused because it is not a player.
        type(server.getConsoleSender(), "credit withdraw 100");
        assertTrue(last(server.getConsoleSender()).contains("Only players"));
        // Each case pairs a line with a piece of the reply. A missing amount shows usage, 5 and
        // 1000001 fall outside 10 to 1000000, and NaN also gets the range reply. 600,600 needs
        // 1200, more than the 1000 held.
        String[][] cases = {{"credit withdraw", "/credit help"}, {"credit withdraw 5", "between 10.0 and 1000000.0"},
                {"credit withdraw 1000001", "between"}, {"credit withdraw NaN", "between"}, {"credit withdraw ten", "Invalid amount"},
                {"credit withdraw 600,600", "You need 1200.0"}};
        for (String[] c : cases) {
            type(steve, c[0]);
            assertTrue(last(steve).contains(c[1]), c[0] + " -> " + last(steve));
        }
        // Every storage slot is full, so the note has no room and the withdrawal is refused before
        // any charge.
        for (int i = 0; i < 36; i++) steve.getInventory().setItem(i, new ItemStack(Material.PAPER));
        type(steve, "credit withdraw 100");
        assertTrue(last(steve).contains("free inventory slot"));
        // An explicit false overrides the plugin.yml default for kredi.use.
        steve.setPermission("kredi.use", false);
        type(steve, "credit withdraw 100");
        assertTrue(last(steve).contains("permission"));
        assertEquals(1000.0, server.getBalance(steve));
        assertTrue(notes(steve).isEmpty());
    }

    @Test
    void cooldownStartsOnlyOnSuccessAndSparesAdmins() throws Exception {
        start(true);
        // The failed withdrawal of 5 must not start the cooldown, so the first 100 goes through
        // and only the second is held back: 1000 - 100 = 900.
        type(steve, "credit withdraw 5");
        type(steve, "credit withdraw 100");
        type(steve, "credit withdraw 100");
        assertTrue(last(steve).contains("Please wait"));
        assertEquals(900.0, server.getBalance(steve));
        // Admin is exempt from the cooldown, so both withdrawals succeed: 1000 - 200 = 800.
        type(admin, "credit withdraw 100");
        type(admin, "credit withdraw 100");
        assertEquals(800.0, server.getBalance(admin));
    }

    @Test
    void adminCommandsNeedPermissionAndAnOnlinePlayer() throws Exception {
        start(true);
        // Permission is checked before the target name is looked up. An unknown name is reported
        // as not found and gives no notes.
        type(steve, "credit give Steve 100");
        assertTrue(last(steve).contains("permission"));
        type(steve, "credit remove Steve all");
        assertTrue(last(steve).contains("permission"));
        type(admin, "credit give Nobody 100");
        assertTrue(last(admin).contains("Player not found"));
        type(admin, "credit remove Nobody all");
        assertTrue(last(admin).contains("Player not found"));
        assertTrue(notes(steve).isEmpty());
    }

    @Test
    void clickWithoutPermissionIsCancelledAndPaysNothing() throws Exception {
        start(true);
        type(steve, "credit withdraw 100");
        steve.setPermission("kredi.use", false);
        // Without permission the click is still cancelled, and the note stays unpaid in the
        // inventory.
        assertTrue(click(steve, false, EquipmentSlot.HAND).isCancelled());
        assertTrue(last(steve).contains("permission"));
        assertEquals(900.0, server.getBalance(steve));
        assertEquals(1, notes(steve).size());
    }
}
