/*
 * Tests the plugin end to end: before each test a fresh Main is enabled, and the test then drives
 * it as the player Steve with commands and events and compares the text the stubs print. A test
 * changes a setting by editing the written config file, and start enables again so the change is
 * read. The captured output is shared state, so said returns it and clears it. The config file is
 * shared too, and clean deletes it after each test.
 */
package rensabex.ccompass;

import static org.bukkit.Bukkit.*;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.junit.*;

public class MainTest {
	/**
	 * The stub JavaPlugin saves its config under plugins/, in a folder named by plugin.yml.
	 */
	static final Path CONFIG = Paths.get("plugins/CCompass/config.yml");
	/**
	 * What Player.openInventory prints for the default menu: the title, the size and each filled
	 * slot.
	 */
	static final String MENU = "§6Menu (27 slots)\n  11: GRASS:0 x1 §aHub [§7Hub]\n  15: WOOL:14 x1 §cVIP [§7VIP]\n";
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Player steve = new Player("Steve");

	@Before
	public void setUp() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Each new Main makes a new stub Server, so no listeners or channels are left from earlier
		// tests.
		new Main().onEnable();
	}

	@After
	public void clean() throws Exception {
		// Lets the next setUp write the defaults again; Files.delete throws if the file is
		// missing.
		Files.delete(CONFIG);
	}

	void write(String text, String replacement) throws IOException {
		// Replaces every literal match; text that is absent leaves the file unchanged.
		Files.write(CONFIG, new String(Files.readAllBytes(CONFIG)).replace(text, replacement).getBytes());
	}

	void start(String text, String replacement) throws IOException {
		write(text, replacement);
		new Main().onEnable();
	}

	String said() throws IOException {
		String text = out.toString("UTF-8");
		// Clearing keeps text that was already checked out of the next result.
		out.reset();
		return text;
	}

	<T> T call(T event) throws Exception {
		getServer().getPluginManager().callEvent(event);
		return event;
	}

	String run(String command) throws IOException {
		dispatchCommand(steve, command);
		return said();
	}

	String click(int slot) throws Exception {
		// The menu must be open first: slots below its 27 go to the menu, and higher ones go to
		// Steve's inventory at slot minus 27, so 36 is slot 9.
		run("opengui");
		assertTrue(call(new InventoryClickEvent(steve, slot)).isCancelled());
		return said();
	}

	@Test
	public void enableWritesTheConfigAndRegistersBungee() throws Exception {
		assertTrue(new String(Files.readAllBytes(CONFIG)).contains("title: '&6Menu'"));
		assertTrue(getMessenger().isRegistered("BungeeCord") && new Main().setupCompass());
		start("useBungee: true", "useBungee: false");
		// start built a fresh messenger, so the earlier registration is gone.
		assertFalse(getMessenger().isRegistered("BungeeCord"));
	}

	@Test
	public void joinAndRespawnGiveTheItem() throws Exception {
		String given = "Steve gets in slot 0: COMPASS:0 x1 §aMenu [§7Click me]\n";
		call(new PlayerJoinEvent(steve));
		assertEquals(given, said());
		call(new PlayerRespawnEvent(steve));
		assertEquals(given, said());
		start("enable: true", "enable: false");
		call(new PlayerJoinEvent(steve));
		assertEquals("", said());
	}

	@Test
	public void theItemOpensTheMenuAndAnotherItemDoesNot() throws Exception {
		call(new PlayerJoinEvent(steve));
		for (Action action : Action.values()) {
			call(new PlayerInteractEvent(steve, action, steve.getInventory().getItem(0)));
			assertTrue(said().endsWith(MENU));
		}
		call(new PlayerInteractEvent(steve, Action.LEFT_CLICK_AIR, steve.getOpenInventory().getItem(11)));
		assertEquals("", said());
	}

	@Test
	public void commandsRefuseTheConsoleAndOpenguiAsksThePermissionWhenSet() throws Exception {
		dispatchCommand(getConsoleSender(), "cmreload");
		assertEquals("[CONSOLE] §cOnly players can do this command!\n", said());
		assertTrue(run("opengui").endsWith(MENU));
		start("OpenGUIusePermission: false", "OpenGUIusePermission: true");
		assertEquals("[Steve] §cNo permission!\n", run("opengui"));
		steve.permissions.add("ccompass.open");
		assertTrue(run("opengui").startsWith("Steve sees"));
	}

	@Test
	public void cmreloadRereadsTheFileWithItsPermission() throws Exception {
		// The edit is not read until cmreload runs.
		write("&aHub", "&aLobby");
		assertEquals("[Steve] §cNo permission!\n", run("cmreload"));
		steve.permissions.add("heromenu.reload");
		assertEquals("[Steve] §aReloaded.\n", run("cmreload"));
		assertTrue(run("opengui").contains("11: GRASS:0 x1 §aLobby"));
	}

	@Test
	public void aClickRunsTheCommandsSwitchesServerAndCloses() throws Exception {
		// %sender% became Steve before the console ran the command.
		assertEquals("CONSOLE runs /tell Steve hi\nSteve -> BungeeCord Connect lobby\nSteve closes §6Menu\n", click(11));
		assertEquals("", click(0));
		steve.getInventory().setItem(9, steve.getOpenInventory().getItem(11));
		assertEquals("", click(36));
		steve.openInventory(createInventory(null, 27, "§6Menu"));
		// This inventory has the same title as the menu, yet its clicks are not cancelled.
		assertFalse(call(new InventoryClickEvent(steve, 0)).isCancelled());
		write("[tell %sender% hi]", "[]");
		start("useBungee: true", "useBungee: false");
		assertEquals("Steve closes §6Menu\n", click(11));
	}

	@Test
	public void aPermissionItemRunsEveryCommandOnlyWithItsPermission() throws Exception {
		assertEquals("[Steve] §cNot for you!\nSteve closes §6Menu\n", click(15));
		steve.permissions.add("ccompass.vip");
		assertEquals("CONSOLE runs /say Steve won\nCONSOLE runs /give Steve bread 1\nSteve -> BungeeCord Connect survival\nSteve closes §6Menu\n", click(15));
	}
}
