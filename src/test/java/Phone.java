import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Inv on MicroEmulator's headless phone, in this JVM, and works its keys and menu.
 */
class Phone {

	static void start() throws Exception {
		// Uses a 128x128 resizable device. The system class loader lets the test share Game's and
		// Main's statics with the MIDlet.
		Headless.main(new String[] { "--resizableDevice", "128", "128", "--usesystemclassloader", "Inv" });
		waitFor(() -> current() instanceof MenuScreen);
		settle();
	}

	static Displayable current() {
		return MIDletBridge.getCurrentMIDlet() == null ? null : Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	/** Presses and releases a key on the canvas. */
	static void press(int key) throws Exception {
		Game.main.keyPressed(key);
		// Calls the canvas handlers directly on the test thread, bypassing the key queue, then
		// settles.
		Game.main.keyReleased(key);
		settle();
	}

	/** Waits until the phone has shown and hidden what the last action asked for. */
	static void settle() throws Exception {
		// Makes two callSerially round trips, so work queued by the first batch of events has also
		// run.
		for (int i = 0; i < 2; i++) {
			boolean[] done = new boolean[1];
			Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(() -> done[0] = true);
			waitFor(() -> done[0]);
		}
	}

	/** Opens the menu, as the game does when it pauses. */
	static void menu() throws Exception {
		((Inv) MIDletBridge.getCurrentMIDlet()).showMenu();
		settle();
	}

	/** The shown menu's entries. */
	static String[] entries() {
		List menu = (List) current();
		String[] entries = new String[menu.size()];
		for (int i = 0; i < entries.length; i++)
			entries[i] = menu.getString(i);
		return entries;
	}

	/** Chooses a menu entry by its text with the menu's Select command. */
	static void choose(String entry) throws Exception {
		List ms = (List) current();
		for (int i = 0; i < ms.size(); i++)
			if (ms.getString(i).equals(entry)) {
				// Selects first, because commandAction reads getSelectedIndex.
				ms.setSelectedIndex(i, true);
				command("Select");
				return;
			}
		throw new AssertionError("no menu entry " + entry);
	}

	/** Gives the shown screen's own command of that label, as its soft key does. */
	static void command(String label) throws Exception {
		Displayable d = current();
		// getCommands is not in the MIDP API. This reflection needs the Displayable on the
		// classpath to declare it.
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		for (Object c : (Vector<?>) m.invoke(d))
			if (((Command) c).getLabel().equals(label)) {
				((CommandListener) d).commandAction((Command) c, d);
				settle();
				return;
			}
		throw new AssertionError("no command " + label);
	}

	interface Check {
		boolean ok() throws Exception;
	}

	static void waitFor(Check c) throws Exception {
		// Polls every 10 ms for up to 10 s. An exception from the check propagates at once.
		long end = System.currentTimeMillis() + 10000;
		while (!c.ok()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}
}
