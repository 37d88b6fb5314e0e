/*
 * Plays scripted player actions into the plugin through ConsoleServer and compares everything
 * printed. Each run call starts a new server on the same temporary folder, so signs saved in one
 * run are read back in the next, while op status must be given again.
 */
package dorlelor;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.ConsoleServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SignTPTest {

	/**
	 * Words 5 to 8 of a sign line become the four sign lines: the tag, then the target x y z.
	 */
	String[] signs = { "op al", "al sign 1 64 1 [SignTP] 10 64 10", "al sign 2 64 2 [SignTP] -5 70 3" };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// Starts the server on the same folder each time and gives what it printed
	String run(String... actions) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ConsoleServer(folder.getRoot(), new PrintStream(out)).run(new StringReader(String.join("\n", actions)));
		return out.toString();
	}

	@Test
	public void signsTeleportAfterRestart() throws Exception {
		String placed = " is now AIR\n[al] PLACE A NEW SIGN/BLOCK NOW !\n[al] hears NOTE_PIANO\n";
		assertEquals("Block 1 64 1" + placed + "Block 2 64 2" + placed, run(signs));
		// bo is not an operator in this run and the second sign lacks the brackets, so nothing
		// prints.
		assertEquals("", run("op al", "bo sign 3 64 3 [SignTP] 1 1 1", "al sign 4 64 4 SignTP 1 1 1"));
		// Each target gets 0.5 added per axis: -5 70 3 prints as -4.5 70.5 3.5.
		assertEquals("[al] is now at -4.5 70.5 3.5\n[al] hears NOTE_PIANO\n[al] is now at 10.5 64.5 10.5\n[al] hears NOTE_PIANO\n",
				run("al click 2 64 2", "al click 1 64 1", "al click 3 64 3", "al click 4 64 4"));
	}

	@Test
	public void listAndDelete() throws Exception {
		run(signs);
		String list = "[al] Teleportation Signs/Blocks:\n", usage = " /signtp list or /signtp del <number>\n";
		// After sign 1 is deleted, the former sign 2 is listed as sign 1.
		assertEquals(list + "[al] Sign 1: LOC=1|64|1 WARP=10|64|10\n[al] Sign 2: LOC=2|64|2 WARP=-5|70|3\n[al] Sign/Block 1 deleted !\n[al] hears NOTE_PIANO\n"
				+ list + "[al] Sign 1: LOC=2|64|2 WARP=-5|70|3\n[al] There is no Sign/Block Number 2\n[bo]" + usage + "[al]" + usage,
				run("op al", "al /signtp list", "al /signtp del 1", "al /signtp list", "al /signtp del 2", "bo /signtp del 1", "al /signtp del"));
	}

	@Test
	public void breakDeletes() throws Exception {
		run(signs);
		assertEquals("[al] Sign 1 deleted !\n[al] hears NOTE_PIANO\n[al] Teleportation Signs/Blocks:\n[al] Sign 1: LOC=2|64|2 WARP=-5|70|3\n",
				run("op al", "bo break 1 64 1", "al break 1 64 1", "al /signtp list"));
	}
}
