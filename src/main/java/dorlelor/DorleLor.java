/*
 * Sets up the event listener at startup and answers the signtp command, which lets a player with
 * the signtp.admin permission list teleport entries or delete one by its 1-based number. Entries
 * live in the plugin config under keys s0, s1, s2 and so on, each with loc and warpLoc
 * coordinates. Both subcommands walk upward from s0 until the first index without loc.x. Deletion
 * is handed to EventsHandler.deleteSign, which keeps the numbering gapless.
 */
package dorlelor;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class DorleLor extends JavaPlugin {

	EventsHandler events;

	@Override
	public void onEnable() {
		// Constructing the handler also registers it with the plugin manager.
		events = new EventsHandler(this);
		reloadConfig();
	}

	@Override
	public void onDisable() {

	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
			// Config is reread from disk only for commands sent by a player.
			reloadConfig();
		}
		if (cmd.getName().equalsIgnoreCase("signtp")) {
			if (player != null && player.hasPermission("signtp.admin")) {
				if (args.length == 1 && args[0].equals("list")) {
					player.sendMessage("§3Teleportation Signs/Blocks:");
					int number = 0;
					// Stops at the first gap, so with s0 and s1 stored the list prints Sign 1 and
					// Sign 2.
					while (getConfig().contains("s" + number + ".loc.x")) {
						int x = getConfig().getInt("s" + number + ".loc.x");
						int y = getConfig().getInt("s" + number + ".loc.y");
						int z = getConfig().getInt("s" + number + ".loc.z");
						int toX = getConfig().getInt("s" + number + ".warpLoc.x");
						int toY = getConfig().getInt("s" + number + ".warpLoc.y");
						int toZ = getConfig().getInt("s" + number + ".warpLoc.z");
						player.sendMessage("§bSign " + (number + 1) + ": §2LOC=§e" + x + "§c|§e" + y + "§c|§e" + z + " §2WARP=§e" + toX + "§c|§e" + toY + "§c|§e" + toZ);
						number++;
					}
					return true;

				} else if (args.length == 2 && args[0].equals("del")) {
					// Converts the 1-based number the user typed to a config index. Text that is
					// not a number shows the usage.
					int number;
					try {
						number = Integer.parseInt(args[1]) - 1;
					} catch (NumberFormatException e) {
						return false;
					}
					// For example, "del 3" checks s2, while "del 0" checks s-1, which never
					// exists.
					if (getConfig().contains("s" + number + ".loc.x")) {
						events.deleteSign(number);

						player.sendMessage("§cSign/Block §2" + (number + 1) + " deleted !");
						player.playSound(player.getLocation(), Sound.NOTE_PIANO, 1, 1);
					} else
						player.sendMessage("§cThere is no Sign/Block Number §e" + args[1]);

					return true;
				}
			}
		}
		// Reached by a non-player sender, a missing permission or any other argument shape.
		return false;
	}
}
