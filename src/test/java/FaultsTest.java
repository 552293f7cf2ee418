/*
 * Faults seen in play are replayed on one phone started once for the class. The tests share its
 * state and depend on one another: the splash test counts paints from where start-up left them,
 * and the thread tests compare the number of stack frames running Main.run before and after menu
 * visits and a host pause and resume.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Faults seen in play. Run by name: the splash must be painted before play shows the canvas.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FaultsTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Test
	public void seedRecordHoldsNoBestYet() throws Exception {
		// Opening with false fails unless SIRS already exists, so this also checks that start-up
		// made it; the first Game after the delete starts without a store and the second reads
		// back what the first left.
		RecordStore.openRecordStore("SIRS", false).closeRecordStore();
		RecordStore.deleteRecordStore("SIRS");
		new Game(Game.main, Main.vars[4], Main.vars[3]);
		new Game(Game.main, Main.vars[4], Main.vars[3]);
		assertEquals(599999L, Game.bestTime1[0]);
	}

	@Test
	public void splashLasts101Paints() {
		Image screen = Image.createImage(Main.vars[4], Main.vars[3]);
		int[] px = new int[Main.vars[4] * Main.vars[3]];
		// the phone painted the canvas before the menu covered it; vars[5] counts those paints
		int paints = Main.vars[5];
		// Paints until any pixel has a nonzero RGB value; the alpha byte is masked off so an
		// opaque black pixel still counts as blank.
		for (boolean title = false; !title;) {
			Game.main.paint(screen.getGraphics());
			paints++;
			screen.getRGB(px, 0, Main.vars[4], 0, 0, Main.vars[4], Main.vars[3]);
			for (int i = 0; i < px.length && !title; i++)
				title = (px[i] & 0xffffff) != 0;
		}
		// the splash is blank; the title, which prints the scores, first shows on paint 102
		assertEquals(102, paints);
	}

	@Test
	public void threadsStayTheSameAcrossMenuVisits() throws Exception {
		Phone.choose("New game");
		Phone.waitFor(() -> !Game.main.pause);
		int loops = loops();
		for (int i = 0; i < 3; i++) {
			// Each visit pauses with the left soft key and resumes from the menu; a visit that
			// started a new game loop would raise the count.
			Phone.press(-6);
			Phone.waitFor(() -> Game.main.pause);
			Phone.choose("Continue");
			Phone.waitFor(() -> !Game.main.pause);
		}
		assertEquals(loops, loops());
	}

	@Test
	public void threadsStayTheSameAfterHostPause() throws Exception {
		int loops = loops();
		// Host pause and start put the game on the menu, which is why Continue is chosen before
		// play resumes.
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		Phone.settle();
		Phone.choose("Continue");
		Phone.waitFor(() -> !Game.main.pause);
		Phone.press(-6);
		Phone.choose("New game");
		Phone.waitFor(() -> !Game.main.pause);
		assertEquals(loops, loops());
	}

	/**
	 * Counts Main.run frames on the stacks of all live threads, one per frame, so the count is
	 * only compared, never taken as a number of loops.
	 */
	private static int loops() {
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement e : stack)
				if (e.getClassName().equals("Main") && e.getMethodName().equals("run"))
					n++;
		return n;
	}
}
