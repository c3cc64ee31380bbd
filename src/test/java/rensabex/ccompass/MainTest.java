package rensabex.ccompass;

import static org.bukkit.Bukkit.*;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.junit.*;

public class MainTest {
	static final Path CONFIG = Paths.get("plugins/CCompass/config.yml");
	static final String MENU = "§6Menu (27 slots)\n  11: GRASS:0 x1 §aHub [§7Hub]\n  15: WOOL:14 x1 §cVIP [§7VIP only]";
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Player steve = new Player("Steve");
	Main main;

	@Before
	public void setUp() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		start();
	}

	/** The shipped config.yml with each pair of texts replaced, as the plugin's file. */
	void write(String... edits) throws IOException {
		String config = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), "UTF-8");
		for (int i = 0; i < edits.length; i += 2) config = config.replace(edits[i], edits[i + 1]);
		Files.createDirectories(CONFIG.getParent());
		Files.write(CONFIG, config.getBytes("UTF-8"));
	}

	void start(String... edits) throws IOException {
		write(edits);
		main = new Main();
		main.onEnable();
	}

	String said() throws IOException {
		String text = out.toString("UTF-8");
		out.reset();
		return text;
	}

	void call(Object event) throws Exception {
		getServer().getPluginManager().callEvent(event);
	}

	String run(String command) throws IOException {
		dispatchCommand(steve, command);
		return said();
	}

	String click(int slot) throws Exception {
		run("opengui");
		InventoryClickEvent click = new InventoryClickEvent(steve, slot);
		call(click);
		assertTrue(click.isCancelled());
		return said();
	}

	@Test
	public void enableWritesTheConfigAndRegistersBungee() throws Exception {
		Files.delete(CONFIG);
		new Main().onEnable();
		assertTrue(new String(Files.readAllBytes(CONFIG), "UTF-8").contains("title: '&6Menu'"));
		assertTrue(getMessenger().isRegistered("BungeeCord") && main.setupCompass());
		start("useBungee: true", "useBungee: false");
		assertFalse(getMessenger().isRegistered("BungeeCord"));
	}

	@Test
	public void joinAndRespawnGiveTheItemWhenEnabled() throws Exception {
		call(new PlayerJoinEvent(steve));
		assertEquals("COMPASS:0 x1 §aMenu [§7Click me]", steve.getInventory().getItem(0).toString());
		steve.getInventory().setItem(0, null);
		call(new PlayerRespawnEvent(steve));
		assertNotNull(steve.getInventory().getItem(0));
		start("enable: true", "enable: false");
		steve.getInventory().setItem(0, null);
		call(new PlayerJoinEvent(steve));
		call(new PlayerRespawnEvent(steve));
		assertNull(steve.getInventory().getItem(0));
	}

	@Test
	public void anyClickWithTheItemOpensTheMenuAndAnotherItemDoesNot() throws Exception {
		call(new PlayerJoinEvent(steve));
		for (Action action : Action.values()) {
			steve.closeInventory();
			call(new PlayerInteractEvent(steve, action, steve.getInventory().getItem(0)));
			assertEquals(MENU, steve.getOpenInventory().toString());
		}
		steve.closeInventory();
		call(new PlayerInteractEvent(steve, Action.LEFT_CLICK_AIR, new ItemStack(2, 1, (short) 0)));
		assertNull(steve.getOpenInventory());
	}

	@Test
	public void openguiNeedsThePermissionOnlyWhenSetAndCommandsRefuseTheConsole() throws Exception {
		dispatchCommand(getConsoleSender(), "opengui");
		dispatchCommand(getConsoleSender(), "cmreload");
		assertEquals("[CONSOLE] §cOnly players can do this command!\n[CONSOLE] §cOnly players can do this command!\n", said());
		run("opengui");
		assertEquals(MENU, steve.getOpenInventory().toString());
		start("OpenGUIusePermission: false", "OpenGUIusePermission: true");
		said();
		assertEquals("[Steve] §cNo permission!\n", run("opengui"));
		steve.permissions.add("ccompass.open");
		assertTrue(run("opengui").startsWith("Steve sees"));
	}

	@Test
	public void cmreloadRereadsTheFileOnlyWithItsPermission() throws Exception {
		write("&aHub", "&aLobby");
		assertEquals("[Steve] §cNo permission!\n", run("cmreload"));
		steve.permissions.add("heromenu.reload");
		assertEquals("[Steve] §aReloaded.\n", run("cmreload"));
		run("opengui");
		assertEquals("§aLobby", steve.getOpenInventory().getItem(11).getItemMeta().getDisplayName());
	}

	@Test
	public void aClickRunsTheCommandsSwitchesServerAndCloses() throws Exception {
		assertEquals("CONSOLE runs /tell Steve hi\nSteve -> BungeeCord Connect lobby\nSteve closes §6Menu\n", click(11));
		assertEquals("", click(0));
		start("useBungee: true", "useBungee: false");
		assertEquals("CONSOLE runs /tell Steve hi\nSteve closes §6Menu\n", click(11));
	}

	@Test
	public void aPermissionItemRunsEveryCommandOnlyWithItsPermission() throws Exception {
		assertEquals("[Steve] §cNot for you!\nSteve closes §6Menu\n", click(15));
		steve.permissions.add("ccompass.vip");
		assertEquals("CONSOLE runs /say Steve won\nSteve -> BungeeCord Connect survival\nSteve closes §6Menu\n"
				+ "CONSOLE runs /give Steve bread 1\nSteve -> BungeeCord Connect survival\n", click(15));
	}
}
