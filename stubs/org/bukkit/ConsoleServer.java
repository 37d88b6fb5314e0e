// Stand-in for a Minecraft server: plays one player action a line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager {

	PrintStream out;
	JavaPlugin plugin;
	Map<?, ?> commands;
	List<Listener> listeners = new ArrayList<>();
	Map<String, ConsolePlayer> players = new HashMap<>();
	World world = new World() {
		public String toString() {
			return "world";
		}
	};

	public ConsoleServer(File folder, PrintStream out) throws Exception {
		this.out = out;
		Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		new ConsoleServer(new File("."), System.out).run(new InputStreamReader(System.in));
	}

	public void run(Reader in) throws Exception {
		BufferedReader lines = new BufferedReader(in);
		for (String line; (line = lines.readLine()) != null;)
			act(line.trim().split(" +"));
		plugin.onDisable();
	}

	void act(String[] words) throws Exception {
		if (words[0].equals("op")) {
			player(words[1]).op = true;
			return;
		}
		ConsolePlayer player = player(words[0]);
		String action = words[1];
		if (action.equals("sign"))
			call(new SignChangeEvent(block(words), player, Arrays.copyOfRange(words, 5, 9)));
		else if (action.equals("click"))
			call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(words)));
		else if (action.equals("break"))
			call(new BlockBreakEvent(block(words), player));
		else if (action.startsWith("/")) {
			String label = action.substring(1);
			Map<?, ?> command = (Map<?, ?>) commands.get(label);
			// A label missing from plugin.yml is ignored silently, where Bukkit answers with an
			// unknown-command message.
			if (command != null && !plugin.onCommand(player, new Command(label), label, Arrays.copyOfRange(words, 2, words.length)))
				player.sendMessage((String) command.get("usage"));
		}
	}

	ConsolePlayer player(String name) {
		return players.computeIfAbsent(name, ConsolePlayer::new);
	}

	Block block(String[] words) {
		int x = Integer.parseInt(words[2]), y = Integer.parseInt(words[3]), z = Integer.parseInt(words[4]);
		return new Block() {
			public World getWorld() {
				return world;
			}

			public int getX() {
				return x;
			}

			public int getY() {
				return y;
			}

			public int getZ() {
				return z;
			}

			public void setType(Material type) {
				out.println("Block " + x + " " + y + " " + z + " is now " + type);
			}
		};
	}

	// Hands the event to each @EventHandler method that takes its class
	void call(Object event) throws Exception {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					method.setAccessible(true);
					method.invoke(listener, event);
				}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	// Operators have every permission, other players none
	class ConsolePlayer implements Player {

		String name;
		boolean op;
		Location location = new Location(world, 0.5, 64, 0.5);

		ConsolePlayer(String name) {
			this.name = name;
		}

		public boolean hasPermission(String permission) {
			return op;
		}

		public void sendMessage(String message) {
			// Drops each § and the character after it, so the printed line carries none of the
			// colour codes a Bukkit client would render.
			out.println("[" + name + "] " + message.replaceAll("§.", ""));
		}

		/**
		 * Gives the stored Location itself, so changing it moves this player; Bukkit hands back a
		 * new copy on each call.
		 */
		public Location getLocation() {
			return location;
		}

		/**
		 * Always returns true; Bukkit returns false when a teleport is cancelled or fails.
		 */
		public boolean teleport(Location location) {
			this.location = location;
			out.println("[" + name + "] is now at " + location.x + " " + location.y + " " + location.z);
			return true;
		}

		public void playSound(Location location, Sound sound, float volume, float pitch) {
			out.println("[" + name + "] hears " + sound);
		}
	}
}
