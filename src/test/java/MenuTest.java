/*
 * Menu and settings behaviour is checked on one phone started once for the class, so each test
 * opens the menu itself and copes with whatever game the previous test left. The bot ticks the
 * game itself after a test sets Main.play to false. Settings are changed with keys on the settings
 * screen and read back from Main's sel fields, and records are checked by building a new Game,
 * which reads the record store again.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
	private final Bot bot = new Bot(false);

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	/** Ends any game on the title, where the menu offers Settings, and opens them. */
	private static void toSettings() throws Exception {
		// Main.vars[6] equal to 1 is taken to mean a game is running; its menu lacks Settings, so
		// the game is continued and ended with the right soft key first.
		if (Main.vars[6] == 1) {
			Phone.menu();
			Phone.choose("Continue");
			Phone.press(-7);
		}
		Phone.menu();
		Phone.choose("Settings");
	}

	@Test(timeout = 30000)
	public void pauseAndContinue() throws Exception {
		Phone.menu();
		Phone.choose("Time attack");
		Phone.waitFor(() -> Game.timer_cnt2 > 20);
		Phone.press(-6);
		assertFalse(Main.play);
		assertEquals("Continue", Phone.entries()[0]);
		// While the menu is up, 300 ms passes; on Continue both start times must move forward by
		// exactly releaseTime, so time spent in the menu is not counted.
		long start = Game.old_time, start1 = Game.old_time1;
		Thread.sleep(300);
		Phone.choose("Continue");
		assertTrue(Main.play);
		assertTrue(Phone.current() instanceof Main);
		assertTrue(Main.releaseTime >= 300);
		assertEquals(start + Main.releaseTime, Game.old_time);
		assertEquals(start1 + Main.releaseTime, Game.old_time1);
	}

	@Test(timeout = 30000)
	public void settingsHoldForTheNextGame() throws Exception {
		toSettings();
		assertEquals(5, Main.states[0]);
		// one press on each of the first two rows: the next number of lives (6 wraps to 3), the
		// other extra life score
		int lives = 3 + (Main.selst - 24 + 1) % 4, extra = Main.selex == 33 ? 1000 : 1500;
		// As the wrap test shows, 56 steps down a row and 50 up, each wrapping, while 53 changes
		// the value on the current row.
		Phone.press(56);
		Phone.press(53);
		Phone.press(50);
		Phone.press(53);
		Phone.press(-7);
		assertTrue(Phone.current() instanceof MenuScreen);
		Phone.choose("New game");
		assertEquals(lives, Game.vars[6]);
		assertEquals(extra, Bot.num("inv_extend"));
	}

	@Test(timeout = 30000)
	public void starSwitchesTheShotTone() throws Exception {
		Phone.menu();
		Phone.choose("New game");
		Main.play = false;
		// Sound.play prints "Sound play", so whether a shot's tone plays is read from what is
		// printed while one shot is made.
		boolean on = Main.selso == 36;
		assertEquals(on, shotPlays());
		// 42 is the star key; each press flips the tone, so two presses restore the starting
		// setting.
		Phone.press(42);
		assertEquals(!on, shotPlays());
		Phone.press(42);
		assertEquals(on, shotPlays());
	}

	private boolean shotPlays() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured only for one shot and restored in finally, so a failing shot does not
		// leave System.out redirected.
		System.setOut(new PrintStream(printed, true));
		try {
			bot.shoot(false);
		} finally {
			System.setOut(out);
		}
		return printed.toString().contains("Sound play");
	}

	@Test(timeout = 30000)
	public void selectKeyChoosesTheEntry() throws Exception {
		Phone.menu();
		List menu = (List) Phone.current();
		menu.setSelectedIndex(Arrays.asList(Phone.entries()).indexOf("Instructions"), true);
		// The select key goes through the display rather than the canvas, as a real keypad press
		// on the list would.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-5);
		Phone.settle();
		assertTrue(Phone.current() instanceof Form);
		Phone.command("Back");
	}

	@Test(timeout = 30000)
	public void hostPauseAndResume() throws Exception {
		Phone.menu();
		Phone.choose("New game");
		MIDletBridge.getMIDletAccess().pauseApp();
		Phone.settle();
		// While the host has paused the MIDlet, the tick counter in Game.vars[4] must not move.
		int tick = Game.vars[4];
		Thread.sleep(200);
		assertEquals(tick, Game.vars[4]);
		MIDletBridge.getMIDletAccess().startApp();
		Phone.settle();
		assertEquals("Continue", Phone.entries()[0]);
	}

	@Test(timeout = 60000)
	public void recordsAreReadBack() throws Exception {
		toSettings();
		Phone.press(53);
		int lives = Main.selst;
		Phone.press(-7);
		Phone.choose("Time attack");
		Phone.waitFor(() -> Main.times[1] > 1000);
		Main.play = false;
		// Shoots only aliens that count for nokLeft; while the game is between phases, none are
		// left, or no target exists, it just ticks, until the clear is shown with none left.
		while (!Game.rdisp_flg || Game.nokLeft > 0)
			if (Game.mode != 0 || Game.nokLeft == 0 || bot.shoot(true) < 0)
				bot.step();
		// Waits for the stage's end state 7 and for its time to be stored as the best.
		Phone.waitFor(() -> Main.states[0] == 7 && Game.bestTime1[0] == Game.stageTime1[0]);
		long best = Game.bestTime1[0];
		Phone.menu();
		Phone.choose("New game");
		Main.play = false;
		while (Game.score == 0)
			bot.shoot(false);
		bot.loseAllLives();
		int hi = Game.hi_score;
		Phone.menu();

		// the next start
		Game.hi_score = 0;
		new Game(Game.main, Main.vars[4], Main.vars[3]);
		assertEquals(hi, Game.hi_score);
		assertEquals(best, Game.bestTime1[0]);
		assertEquals(lives, Main.selst);
	}

	@Test(timeout = 60000)
	public void menuLayoutsFollowTheGame() throws Exception {
		Phone.menu();
		Phone.choose("New game");
		Phone.press(-6);
		assertArrayEquals(new String[] { "Continue", "New game", "Time attack", "Instructions", "About" }, Phone.entries());
		Phone.choose("Continue");
		Main.play = false;
		bot.loseAllLives();
		Phone.press(-7);
		Phone.menu();
		assertArrayEquals(new String[] { "New game", "Time attack", "Settings", "Instructions", "About" }, Phone.entries());
	}

	@Test(timeout = 30000)
	public void settingsWrapAtTheirEnds() throws Exception {
		toSettings();
		int[] first = { Main.selst, Main.selex, Main.selso };
		Phone.press(50);
		assertEquals(3, selnum());
		Phone.press(56);
		assertEquals(1, selnum());
		// Row 0 has four values and rows 1 and 2 two each, so that many presses brings each row
		// back to where it started.
		for (int row = 0; row < 3; row++) {
			for (int i = 0; i < (row == 0 ? 4 : 2); i++)
				Phone.press(53);
			assertArrayEquals(first, new int[] { Main.selst, Main.selex, Main.selso });
			Phone.press(56);
		}
		Phone.press(-7);
	}

	private static int selnum() throws Exception {
		java.lang.reflect.Field f = Main.class.getDeclaredField("selnum");
		f.setAccessible(true);
		return f.getInt(null);
	}

	@Test(timeout = 30000)
	public void shortRecordKeepsTheRestAtDefaults() throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bo);
		// Only three pairs of longs are written, one pair per stage, far short of a full record.
		for (int i = 0; i < 3; i++) {
			dos.writeLong(1000 + i);
			dos.writeLong(2000 + i);
		}
		byte[] data = bo.toByteArray();
		RecordStore.openRecordStore("SIRS", false).setRecord(1, data, 0, data.length);
		// selst is set away from 24 so that its reset shows the short record leaves that setting
		// at its default.
		Main.selst = 27;
		new Game(Game.main, Main.vars[4], Main.vars[3]);
		assertEquals(1002, Game.bestTime[2]);
		assertEquals(2002, Game.bestTime1[2]);
		// Stage 3 and later are missing from the record, so they keep the defaults 59999 and
		// 599999.
		assertEquals(59999, Game.bestTime[3]);
		assertEquals(599999, Game.bestTime1[3]);
		assertEquals(24, Main.selst);
	}
}
