import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Inv on MicroEmulator's headless phone, in this JVM, and works its keys and menu.
 */
class Phone {

	static void start() throws Exception {
		Headless.main(new String[] { "--usesystemclassloader", "Inv" });
		waitFor(() -> current() instanceof MS);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return MIDletBridge.getCurrentMIDlet() == null ? null : Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	/** Presses and releases a key on the canvas. */
	static void press(int key) {
		Game.main.keyPressed(key);
		Game.main.keyReleased(key);
	}

	/** Chooses a menu entry by its text with the menu's Select command. */
	static void choose(String entry) throws Exception {
		List ms = (List) current();
		for (int i = 0; i < ms.size(); i++)
			if (ms.getString(i).equals(entry)) {
				ms.setSelectedIndex(i, true);
				((MS) ms).commandAction(command(0), ms);
				return;
			}
		throw new AssertionError("no menu entry " + entry);
	}

	/** The menu's commands: 0 Select, 1 Back. */
	static Command command(int i) throws Exception {
		Field f = MS.class.getDeclaredField("cmd");
		f.setAccessible(true);
		return ((Command[]) f.get(null))[i];
	}

	interface Check {
		boolean ok() throws Exception;
	}

	static void waitFor(Check c) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!c.ok()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}
}
