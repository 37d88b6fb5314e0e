/*
 * Listens for sign edits, right-clicks and block breaks, keeping the teleport list in the plugin's
 * shared config. A sign whose first line is [SignTP], written by an admin, is stored with its own
 * block position and the target from its other three lines, then the block is cleared so a new
 * sign or block can be placed there as the trigger. Right-clicking a stored position teleports the
 * player, and an admin breaking it removes the entry. Every method scans s0 upward until the first
 * missing loc.x, so entries must stay gapless, which deleteSign keeps. Changes are saved at once.
 */
package dorlelor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

class EventsHandler implements Listener {

	/**
	 * Owns the config that this class and the command handler both read and write.
	 */
	DorleLor plugin;

	public EventsHandler(DorleLor plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		if (event.getPlayer().hasPermission("signtp.admin")) {
			if (event.getLine(0).equals("[SignTP]")) {
				// Lines two to four of the sign hold the target x, y and z as whole numbers.
				int x = Integer.parseInt(event.getLine(1));
				int y = Integer.parseInt(event.getLine(2));
				int z = Integer.parseInt(event.getLine(3));

				// Finds the first free index; with s0 and s1 stored, number ends at 2.
				int number = 0;
				while (plugin.getConfig().contains("s" + number + ".loc.x")) {
					number++;
				}
				// The world is kept as its toString() text, the same form the other handlers
				// compare against.
				plugin.getConfig().set("s" + number + ".loc.world", event.getBlock().getWorld().toString());
				plugin.getConfig().set("s" + number + ".loc.x", event.getBlock().getX());
				plugin.getConfig().set("s" + number + ".loc.y", event.getBlock().getY());
				plugin.getConfig().set("s" + number + ".loc.z", event.getBlock().getZ());
				plugin.getConfig().set("s" + number + ".warpLoc.x", x);
				plugin.getConfig().set("s" + number + ".warpLoc.y", y);
				plugin.getConfig().set("s" + number + ".warpLoc.z", z);
				plugin.saveConfig();
				// Set after the save, so it affects only later saves.
				plugin.getConfig().options().copyDefaults(true);
				// Clears the sign just written; whatever is placed at this position next acts as
				// the trigger.
				event.getBlock().setType(Material.AIR);

				event.getPlayer().sendMessage("§bPLACE A NEW SIGN/BLOCK NOW !");
				event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.NOTE_PIANO, 1, 1);
			}

		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			int number = 0;
			// The scan does not stop at a match, so every entry stored at the clicked block is
			// acted on.
			while (plugin.getConfig().contains("s" + number + ".loc.x")) {
				if (plugin.getConfig().getString("s" + number + ".loc.world").equals(event.getClickedBlock().getWorld().toString())) {
					if (plugin.getConfig().getInt("s" + number + ".loc.x") == event.getClickedBlock().getX() && plugin.getConfig().getInt("s" + number + ".loc.y") == event.getClickedBlock().getY()
							&& plugin.getConfig().getInt("s" + number + ".loc.z") == event.getClickedBlock().getZ()) {
						int x = plugin.getConfig().getInt("s" + number + ".warpLoc.x");
						int y = plugin.getConfig().getInt("s" + number + ".warpLoc.y");
						int z = plugin.getConfig().getInt("s" + number + ".warpLoc.z");

						// Starting from the player's own location keeps their current world and
						// facing; only x, y and z change.
						Location loc = event.getPlayer().getLocation();
						// Lands in the middle of the target block. For example, a target of 10, 64,
						// 10 lands at 10.5, 64.5, 10.5.
						loc.setX(x+0.5);
						loc.setY(y+0.5);
						loc.setZ(z+0.5);
						event.getPlayer().teleport(loc);
						event.getPlayer().playSound(loc, Sound.NOTE_PIANO, 1, 1);
					}
				}
				number++;
			}
		}
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		if (event.getPlayer().hasPermission("signtp.admin")) {
			int number = 0;
			while (plugin.getConfig().contains("s" + number + ".loc.x")) {
				if (plugin.getConfig().getString("s" + number + ".loc.world").equals(event.getBlock().getWorld().toString())
						&& plugin.getConfig().getInt("s" + number + ".loc.x") == event.getBlock().getX() && plugin.getConfig().getInt("s" + number + ".loc.y") == event.getBlock().getY()
						&& plugin.getConfig().getInt("s" + number + ".loc.z") == event.getBlock().getZ()) {
					// The 1-based number in the message matches what the list command shows for
					// the entry.
					deleteSign(number);

					event.getPlayer().sendMessage("§cSign §2" + (number + 1) + " deleted !");
					event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.NOTE_PIANO, 1, 1);

				}
				number++;
			}
		}
	}

	// Shifts every following entry down by one and removes the last one
	public void deleteSign(int number) {
		// For example, deleting 0 from s0, s1, s2 copies s1 into s0 and s2 into s1, then removes
		// s2.
		while (plugin.getConfig().contains("s" + number + ".loc.x")) {
			if (plugin.getConfig().contains("s" + (number + 1) + ".loc.x")) {
				plugin.getConfig().set("s" + number + ".loc.world", plugin.getConfig().getString("s" + (number + 1) + ".loc.world"));
				plugin.getConfig().set("s" + number + ".loc.x", plugin.getConfig().getInt("s" + (number + 1) + ".loc.x"));
				plugin.getConfig().set("s" + number + ".loc.y", plugin.getConfig().getInt("s" + (number + 1) + ".loc.y"));
				plugin.getConfig().set("s" + number + ".loc.z", plugin.getConfig().getInt("s" + (number + 1) + ".loc.z"));
				plugin.getConfig().set("s" + number + ".warpLoc.x", plugin.getConfig().getInt("s" + (number + 1) + ".warpLoc.x"));
				plugin.getConfig().set("s" + number + ".warpLoc.y", plugin.getConfig().getInt("s" + (number + 1) + ".warpLoc.y"));
				plugin.getConfig().set("s" + number + ".warpLoc.z", plugin.getConfig().getInt("s" + (number + 1) + ".warpLoc.z"));

				// Saved after each shifted entry, so the file on disk follows every step.
				plugin.saveConfig();
				plugin.getConfig().options().copyDefaults(true);
				number++;
			} else {
				// Dropping the whole last section removes its loc.x, which ends the loop.
				plugin.getConfig().set("s" + number, null);
				plugin.saveConfig();
				plugin.getConfig().options().copyDefaults(true);
			}
		}
	}
}
