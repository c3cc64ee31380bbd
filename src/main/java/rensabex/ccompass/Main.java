/*
 * Builds a configurable menu plugin: settings are read from the plugin config, a shared chest
 * inventory is filled with configured items and opened for players, and clicks on it run console
 * commands or send BungeeCord server-switch messages. Most flags are read into fields when the
 * plugin object is constructed, while item details are re-read from the config on each use.
 * onEnable registers this class as the listener and opens the outgoing BungeeCord channel that
 * changeToServer relies on. A join item, optionally given again on respawn, opens the menu when a
 * player clicks while holding an item of its material.
 */
package rensabex.ccompass;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	/**
	 * Registering listeners first lets the join, interact, respawn and click handlers fire; the
	 * channel is registered only when useBungee is set, and changeToServer sends on that channel.
	 */
	public void onEnable(){
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		getConfig().options().copyDefaults(true);
		saveConfig();
		if(useBungee == true){
			Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");	
		}
	}
	
    /**
     * Encodes a BungeeCord plugin message as two UTF strings, "Connect" followed by the target
     * server name, and sends it through the player's connection.
     */
    public void changeToServer(Player player, String server) {
    	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    	DataOutputStream output = new DataOutputStream(bytes);
    	try {
            output.writeUTF("Connect");
            output.writeUTF(server);
        } catch (IOException ignored) { }
        player.sendPluginMessage(this, "BungeeCord", bytes.toByteArray());
    }
	
	/**
	 * Field initializers run once when the plugin object is created, so reloadConfig does not
	 * change this flag or the other Boolean fields below.
	 */
	Boolean useBungee = getConfig().getBoolean("Bungee.useBungee");
	
	public void setItem(int slot, ItemStack item, Inventory inventory){
		 inventory.setItem(slot, item);
	}
	
	/**
	 * One inventory shared by every player; its size is nine slots per configured row (rows 3
	 * gives 27 slots), and "&" in the title becomes the "§" color prefix.
	 */
	Inventory inv = Bukkit.createInventory(null, 9 * getConfig().getInt("Menu.rows"), getConfig().getString("Menu.title").replaceAll("&", "§"));
	
	/**
	 * Each top-level key under Items yields one stack placed at that key's Slot, so two keys with
	 * the same Slot leave only the later one; the shared inv is then shown to the player.
	 */
	public void openGUI(Player player){
	for (String items : getConfig().getConfigurationSection("Items").getKeys(false)) {
			
			// The item is built from a numeric material ID, an amount and a damage/data value cast
			// to short.
			ItemStack menuItem = new ItemStack(getConfig().getInt("Items." + items + ".ID"), getConfig().getInt("Items." + items + ".Amount"), (short)getConfig().getInt("Items." + items + ".Data"));
			ItemMeta menuItemMeta = menuItem.getItemMeta();
			menuItemMeta.setDisplayName(getConfig().getString("Items." + items + ".Name").replaceAll("&", "§"));
			ArrayList<String> menuItemLore = new ArrayList<>();
			for(String s : getConfig().getStringList("Items." + items + ".Lores")){
			menuItemLore.add(ChatColor.translateAlternateColorCodes('&', s));
			}
			menuItemMeta.setLore(menuItemLore);
			menuItem.setItemMeta(menuItemMeta);
			// Slots are written into the shared inventory, so every viewer sees the same contents.
			setItem(getConfig().getInt("Items." + items + ".Slot"), menuItem, inv);
			player.openInventory(inv);
		}	
	}
	
	Boolean useItem = getConfig().getBoolean("OnJoin.enable");
	ItemStack item;
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player player = e.getPlayer();
		if (useItem==true){
			 // Rebuilt on every join and shared across players.
			 item = new ItemStack(getConfig().getInt("OnJoin.ID"),1 ,(short)getConfig().getInt("OnJoin.Data"));
			ItemMeta itemMeta =item.getItemMeta();
			itemMeta.setDisplayName(getConfig().getString("OnJoin.Name").replaceAll("&", "§"));
			ArrayList<String> lore = new ArrayList<>();
			for(String s1 : getConfig().getStringList("OnJoin.Lores")){
				lore.add(ChatColor.translateAlternateColorCodes('&', s1));
			}
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);
			player.getInventory().setItem(getConfig().getInt("OnJoin.Slot"), item);
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e){
	      Player player = e.getPlayer();
	      if (useItem==true){
	    	  // Only the material is compared, so any held item of the join item's type opens the
	    	  // menu, whatever its name or lore.
	    	  if (e.getItem() != null && e.getItem().getType()==Material.getMaterial(getConfig().getInt("OnJoin.ID"))){
	   	      // Each of the four click actions opens the same menu; other actions, such as
	   	      // physical presses, do nothing.
	   	      if (e.getAction() == Action.RIGHT_CLICK_AIR && e.getItem() != null && e.getItem().getType() != Material.AIR){
		        	openGUI(player);
		        }
		        if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getItem()!=null && e.getItem().getType()!=Material.AIR){
		        	openGUI(player);
		        }
		        if (e.getAction() == Action.LEFT_CLICK_AIR && e.getItem() != null && e.getItem().getType() != Material.AIR){
		        	openGUI(player);
		        }
		        if(e.getAction() == Action.LEFT_CLICK_BLOCK && e.getItem()!=null && e.getItem().getType()!=Material.AIR){
		        	openGUI(player);  
		        }
	      }
	      }
	}
	
	/**
	 * Respawn gives the item only when both this flag and OnJoin.enable are true.
	 */
	Boolean giveItemOnRespawn = getConfig().getBoolean("OnJoin.giveItemOnRespawn");
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e){
		Player player = e.getPlayer();
		if (useItem==true){
			if (giveItemOnRespawn==true){
				item = new ItemStack(getConfig().getInt("OnJoin.ID"),1 ,(short)getConfig().getInt("OnJoin.Data"));
				ItemMeta itemMeta =item.getItemMeta();
				itemMeta.setDisplayName(getConfig().getString("OnJoin.Name").replaceAll("&", "§"));
				ArrayList<String> lore = new ArrayList<>();
				for(String s1 : getConfig().getStringList("OnJoin.Lores")){
					lore.add(ChatColor.translateAlternateColorCodes('&', s1));
				}
				itemMeta.setLore(lore);
				item.setItemMeta(itemMeta);
				player.getInventory().setItem(getConfig().getInt("OnJoin.Slot"), item);
			}
		}
	}
	
	/**
	 * Console senders get a red message on the server console; every path returns true, so no
	 * usage text is shown.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Only players can do this command!");
			return true;
		}
		
		Boolean usePermissionOfCommands = getConfig().getBoolean("Command.OpenGUIusePermission");
		String permission = getConfig().getString("Command.permission");
		Player player = (Player) sender; 
		// If the permission check fails, no return follows, so control goes on to the cmreload
		// check, which cannot match because the names differ.
		if (command.getName().equals("opengui")) {
			if (usePermissionOfCommands == true) {
				if (player.hasPermission(permission)) {
					openGUI(player);
					return true;
				}else {
					player.sendMessage(getConfig().getString("Command.no-permission").replaceAll("&", "§"));
				}
			}else {
				openGUI(player);
			}
		}
			if (command.getName().equals("cmreload")) {
				// The reload permission is fixed in code, while opengui's permission comes from
				// the config.
				if (player.hasPermission("heromenu.reload")) {
					this.reloadConfig();
					player.sendMessage(getConfig().getString("Command.reload-message").replaceAll("&", "§"));
				}else {
					player.sendMessage(getConfig().getString("Command.no-permission").replaceAll("&", "§"));
				}
			}
		return true;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		// The cast assumes the clicker is a player.
		Player player = (Player) e.getWhoClicked();
		ItemStack currentItem = e.getCurrentItem();
		
		Inventory inventory = e.getInventory();				
		// Identity with the shared menu inventory is what marks the click as a menu click.
		if (inventory.equals(inv)) {
			
			ConfigurationSection configsec = getConfig().getConfigurationSection("Items");
			for (String items : getConfig().getConfigurationSection("Items").getKeys(false)) {
				
		
				// Cancelling sits inside the key loop, so with no keys under Items the click is
				// not cancelled.
				e.setCancelled(true);
				
				if (e.getCurrentItem() == null) return;
				if (e.getCurrentItem().getType() == Material.AIR) return;
				
			
				// Matching uses contains on the colored display name, so a configured name "§aHub"
				// also matches an item named "§aHub Lobby".
				String name = configsec.getString(items + ".Name").replaceAll("&", "§");
				String permission = getConfig().getString("Items." + items + ".Permission");
				String server = getConfig().getString("Items." + items + ".server");
				Boolean usePermission = getConfig().getBoolean("Items." + items + ".usePermission");
				Boolean closeInventory = getConfig().getBoolean("Items." + items + ".CloseInventoryOnClick");
				
				// A key whose name appears in the clicked item's display name triggers its action,
				// with %sender% in each command replaced by the player's name and the command run
				// as console.
				if (inv.equals(e.getClickedInventory()) && currentItem.getItemMeta().hasDisplayName() && currentItem.getItemMeta().getDisplayName().contains(name)) {
						
						if(usePermission) {
							if (player.hasPermission(permission)) {	
								for(String command : getConfig().getStringList("Items." + items + ".Commands")) {
									String replacedCommand = command.replaceAll("%sender%", player.getName());
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), replacedCommand);
								}
								if(useBungee == true){
									changeToServer(player, server);
								}
								if(closeInventory == true) {
									player.closeInventory();
								}
								// Returning ends the loop after the first permitted match, so
								// later keys are not checked.
								return;
							}else {
								// When permission is denied the loop continues, and a later key
								// with a matching name can still act.
								player.sendMessage(getConfig().getString("GUI.no-permission").replaceAll("&", "§"));
								if(closeInventory) {player.closeInventory();}
								
							}
						}else {
							for(String command : getConfig().getStringList("Items." + items + ".Commands")) {
								String replacedCommand = command.replaceAll("%sender%", player.getName());
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), replacedCommand);
							}
							
							if(useBungee == true){
								changeToServer(player, server);
								
							}
							if(closeInventory == true) {
								player.closeInventory();}
							
						}
					
					
				}
				
			
		
			}
	
			
				
		}
		
	}
	
	/**
	 * Reports whether the config holds a value at the path "Items.".
	 */
	public boolean setupCompass(){
		if (getConfig().contains("Items.")) {
			return true;
		}
		return false;
	}

	
}
