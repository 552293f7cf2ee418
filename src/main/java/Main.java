/*
 * Full-screen canvas that runs every screen of the game, with the static `Game` fields it shares.
 * A static block loads 85 images from one resource stream. The constructor records the screen
 * size, builds the `Game` and the shot sound, then calls `init(0)`. A thread started in
 * `showNotify` runs `update` and `repaint` every 20 ms. `states[0]` picks the current screen, and
 * `init`, `update`, `paint` and `keyPressed` all switch on it: `keyPressed` changes screens
 * through `init`, while `paint` draws them and on screens 7 to 9 also updates records and calls
 * `saveData`.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Main extends FullCanvas implements Runnable, SoundListener {
	/**
	 * Set by the constructor and used only for `showMenu` and `exit` calls.
	 */
	private static Inv inv;
	public static Game game;
	/**
	 * `paint` reads entries by fixed index. If the resource stream fails partway, the remaining
	 * entries stay null because the loader swallows the exception.
	 */
	public static Image[] images = new Image[85];
	/**
	 * Shared static loop counter, reused by the digit loops in `paint` and the clearing loop in
	 * `keyPressed`.
	 */
	private static int i;
	/**
	 * Index 5 counts splash frames. Index 6 is 1 while a game is in progress: `init(1)` sets it
	 * and `init(0)` clears it.
	 */
	public static int[] vars = new int[8];
	/**
	 * Selected row on screen 5, kept within 1 to 3 by wrapping in both directions.
	 */
	private static int selnum = 1;
	/**
	 * Image indices for the three option rows: `selst` cycles 24 to 27, `selex` 32 to 33 and
	 * `selso` 36 to 37. Screen 5 draws each row at index plus an offset, then redraws the selected
	 * row at its base index; for example `selst` 25 gives image 29 normally and image 25 when row
	 * 1 is selected.
	 */
	public static int selst = 24, selex = 33, selso = 36;
	/**
	 * Index 0 is ms since `Game.old_time`, 1 is ms since `Game.old_time1`, 2 is the sum of the
	 * stage minutes times, and 3 is the time after a bonus delay.
	 */
	public static long[] times = new long[4];
	/**
	 * Starts at 60000000 ms, so the first finished total is at most this and becomes a new best;
	 * the value is held only in memory here.
	 */
	private static long bestTotal = 60000000;
	public static Sound shotSound;
	/**
	 * Sound data passed to the `Sound` constructor with type 1.
	 */
	private final static byte[] SHOT = { 2, 74, 58, 85, -51, -95, -67, -67,
			-48, 4, 0, 29, 62, -60, 26, 65, -70, 17, -94, -56, -48, -83, 18,
			106, 8, 57, 66, -76, 0 };
	/**
	 * Index 0 is the current screen; index 1 is set to 50 by `init(0)` or to the argument of
	 * `inv`, which also clears index 2.
	 */
	public static int[] states = new int[10];
	/**
	 * `play` gates timer updates in `update`. `newGame` decides whether `init(1)` calls
	 * `Game.init`.
	 */
	public static boolean play, newGame = true;
	/**
	 * 0 or 1; only mode 1 updates the `times` values in `update` and clears the score on leaving
	 * play.
	 */
	public static int gameMode;
	/**
	 * `oddFrame` flips on each animated draw, so paired images 61 and 62 (or their `inv_type`
	 * offsets) alternate every frame.
	 */
	private static boolean splashDone, oddFrame;
	public static int gameOverX = 90;
	private static boolean newBest;
	public static boolean About;
	// Thread
	public Thread mainThread = null;
	/**
	 * Each extra thread runs the same `run` loop as `mainThread`.
	 */
	public Thread gameThread = null;
	public Thread gameThread2 = null;
	public Thread gameThread3 = null;
	// State
	public boolean pause;
	public static long stopTime = 0L;
	public static long releaseTime = 0L;
	/**
	 * Frame counter shared by several screens; most screen changes reset it to 0.
	 */
	public static int disp_cnt;
	static {
		// Each record is a two-byte big-endian signed length followed by that many bytes of image
		// data. A length above 32767 reads as negative, and the array allocation then throws into
		// the empty catch.
		try {
			DataInputStream dataInputStream = new DataInputStream(Class
					.forName("Inv").getResourceAsStream("/i"));
			for (int i = 0; i < 85; i++) {
				short len = dataInputStream.readShort();
				byte[] image = new byte[len];
				dataInputStream.readFully(image);
				images[i] = Image.createImage(image, 0, len);
			}
			dataInputStream.close();
		} catch (Exception e) {
		}
	}

	/**
	 * `vars` 3 and 4 must be set before `Game` is built, because `Game` receives the width and
	 * height. `init(0)` runs last, after `shotSound` exists.
	 */
	public Main(Inv inv_p) {
		inv = inv_p;
		// vars[3] holds the height and vars[4] the width. paint uses both to clear the screen and to
		// anchor the soft-key images in the corners.
		vars[3] = getHeight();
		vars[4] = getWidth();
		game = new Game(this, vars[4], vars[3]);
		try {
			// Sound setup failures are ignored and shotSound stays null, so any caller must handle a null
			// shotSound.
			shotSound = new Sound(SHOT, 1);
			shotSound.setSoundListener(this);
		} catch (Exception e) {
		}
		init(0);
	}

	/**
	 * Never returns; the 20 ms sleep plus the work time sets the frame rate, near 50 frames a
	 * second.
	 */
	public void run() {
		while (true) {
			sleep(20);
			update();
			repaint();
		}
	}

	public static void sleep(int t) {
		try {
			Thread.sleep(t);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Required by `SoundListener`; sound state events are ignored.
	 */
	public void soundStateChanged(Sound sound, int event) {
	}

	/**
	 * Acts only while `states[0]` is 1; every other screen advances only through `paint` and key
	 * input.
	 */
	private void update() {
		switch (states[0]) {
		case 1:
			// Once `Game.nokLeft` is 0 and `rdisp_flg` is set, waits until `disp_cnt` exceeds 180
			// (about 3.6 s at 20 ms a frame), then moves to screen 7.
			if (Game.nokLeft == 0 && states[0] != 7) {
				disp_cnt++;
				if (Game.rdisp_flg) {
					if (disp_cnt > 180) {
						init(7);
						Game.bonus_flg = false;
						disp_cnt = Game.timer_cnt2 = 0;
					}
				}
			}
			if (play) {
				// While `bonus_flg` is set, `Game.timer` is held for 200 frames. Clamping
				// `disp_cnt` at 201 keeps it above 200, so the timer then runs every frame without
				// the counter growing.
				if (!Game.bonus_flg)
					Game.timer();
				else {
					disp_cnt++;
					if (disp_cnt > 200) {
						disp_cnt = 201;
						Game.timer();
					}
				}
				if (gameMode == 1) {
					if (play) {
						if (!Game.bonus_flg && Game.nokLeft != 0) {
							times[0] = System.currentTimeMillis() - Game.old_time;
							times[1] = System.currentTimeMillis() - Game.old_time1;
						} else if (disp_cnt > 200)
							times[3] = System.currentTimeMillis() - Game.old_time;
						// times[0] is the elapsed time since old_time. Resetting old_time once it
						// reaches 60000 ms keeps times[0] within one minute.
						if (times[0] > 59999)
							Game.old_time = System.currentTimeMillis();
					}
				}
			}
		}
	}

	public void paint(Graphics g) {
		// `scoreDiv` steps 1000, 100, 10, 1 to give four digits; for example, a score of 4321
		// prints 4, 3, 2, 1. Higher digits are dropped.
		int scoreDiv = 1000;
		int timeDiv = 10;
		g.setColor(0x000000);
		g.fillRect(0, 0, vars[4], vars[3]);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		g.setColor(0xFEFEFE);
		switch (states[0]) {
		case 0:
			// Shows the centred splash image for 101 painted frames; key input is ignored until
			// then.
			if (!splashDone) {
				vars[5]++;
				g.drawImage(images[9], (vars[4] - images[9].getWidth()) / 2,
						(vars[3] - images[9].getHeight()) / 2, Graphics.TOP
								| Graphics.LEFT);
				if (vars[5] > 100) {
					splashDone = true;
					vars[5] = 0;
				}
				break;
			}
			g.drawImage(images[0], 2, 4, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[83], 29, 88, Graphics.TOP | Graphics.LEFT);
			if (!About) {
				g.drawImage(images[1], 25, 54, Graphics.TOP | Graphics.LEFT);
				for (i = 0; i < 4; i++) {
					g.drawString("" + Game.hi_score / scoreDiv % 10, 79 + i * 6,
							54, Graphics.TOP | Graphics.LEFT);
					g.drawString("" + Game.score / scoreDiv % 10, 79 + i * 6, 65,
							Graphics.TOP | Graphics.LEFT);
					scoreDiv /= 10;
				}
				g.drawImage(images[2], 25, 65, Graphics.TOP | Graphics.LEFT);
				g.drawImage(images[3], vars[4] - images[3].getWidth(), vars[3]
						- images[3].getHeight(), Graphics.TOP | Graphics.LEFT);
				g.drawImage(images[7], 0, vars[3] - images[7].getHeight(),
						Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawString("Version 1.3", 38, 59, Graphics.TOP
						| Graphics.LEFT);
				g.drawString("", 38, 75, Graphics.TOP | Graphics.LEFT);
				g.drawImage(images[44], vars[4] - images[44].getWidth(), vars[3]
						- images[44].getHeight(), Graphics.TOP | Graphics.LEFT);
			}
			break;
		case 1:
			game.paint(g);
			break;
		case 2:
			g.drawImage(images[40], 32, 8, Graphics.TOP | Graphics.LEFT);
			drawInvaders(g);
			g.drawImage(images[41], 28, 25, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[42], 28, 42, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[43], 0, vars[3] - images[43].getHeight(), Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(images[44], vars[4] - images[44].getWidth(), vars[3]
					- images[44].getHeight(), Graphics.TOP | Graphics.LEFT);
			break;
		case 3:
			g.drawImage(images[45], 32, 8, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[8], 22, 10, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[8], 96, 10, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[46], 28, 25, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[47], 28, 38, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[48], 28, 51, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[49], 28, 64, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[43], 0, vars[3] - images[43].getHeight(), Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(images[44], vars[4] - images[44].getWidth(), vars[3]
					- images[44].getHeight(), Graphics.TOP | Graphics.LEFT);
			break;
		case 5:
			g.drawImage(images[18], 37, 8, Graphics.TOP | Graphics.LEFT);
			drawInvaders(g);
			g.drawImage(images[4], 0, vars[3] - images[4].getHeight(),
					Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[44], vars[4] - images[44].getWidth(), vars[3]
					- images[44].getHeight(), Graphics.TOP | Graphics.LEFT);
			// Unselected rows use the offset images; the selected row is then redrawn on top with
			// its base image.
			g.drawImage(images[selst + 4], 24, 25, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[selex + 2], 24, 38, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[selso + 2], 24, 51, Graphics.TOP | Graphics.LEFT);
			if (selnum == 1)
				g.drawImage(images[selst], 24, 25, Graphics.TOP | Graphics.LEFT);
			else if (selnum == 2)
				g.drawImage(images[selex], 24, 38, Graphics.TOP | Graphics.LEFT);
			else if (selnum == 3)
				g.drawImage(images[selso], 24, 51, Graphics.TOP | Graphics.LEFT);
			break;
		case 7:
			g.drawImage(images[77 + Game.stage], 32, 8, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(images[43], 0, vars[3] - images[43].getHeight(), Graphics.TOP
					| Graphics.LEFT);
			// RECORD
			if (Game.stageTime[Game.stage] <= Game.bestTime[Game.stage]) {
				if (Game.stageTime1[Game.stage] <= Game.bestTime1[Game.stage]) {
					Game.bestTime[Game.stage] = Game.stageTime[Game.stage];
					Game.bestTime1[Game.stage] = Game.stageTime1[Game.stage];
				}
			} else if (Game.stageTime[Game.stage] > Game.bestTime[Game.stage]) {
				if (Game.stageTime1[Game.stage] < Game.bestTime1[Game.stage]) {
					Game.bestTime[Game.stage] = Game.stageTime[Game.stage];
					Game.bestTime1[Game.stage] = Game.stageTime1[Game.stage];
				}
			}
			drawInvaders(g);
			g.drawImage(images[22], 10, 25, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[50], 10, 42, Graphics.TOP | Graphics.LEFT);
			// Two-digit fields. timeDiv is 10 on the first pass and 1 on the second, giving tens then
			// units. bestTime1 and stageTime1 are shown as minutes, the others as seconds and hundredths.
			for (i = 0; i < 2; i++) {
				g.drawString("" + Game.bestTime1[Game.stage] / 60000 / timeDiv % 10,
						70 + i * 6, 25, Graphics.TOP | Graphics.LEFT);
				g.drawString("" + Game.bestTime[Game.stage] / 1000 / timeDiv % 10,
						88 + i * 6, 25, Graphics.TOP | Graphics.LEFT);
				g.drawString("" + Game.bestTime[Game.stage] / 10 / timeDiv % 10,
						106 + i * 6, 25, Graphics.TOP | Graphics.LEFT);
				g.drawString("" + Game.stageTime1[Game.stage] / 60000 / timeDiv % 10,
						70 + i * 6, 42, Graphics.TOP | Graphics.LEFT);
				g.drawString("" + Game.stageTime[Game.stage] / 1000 / timeDiv % 10,
						88 + i * 6, 42, Graphics.TOP | Graphics.LEFT);
				g.drawString("" + Game.stageTime[Game.stage] / 10 / timeDiv % 10,
						106 + i * 6, 42, Graphics.TOP | Graphics.LEFT);
				g.drawImage(images[21], 82 + i * 18, 25, Graphics.TOP
						| Graphics.LEFT);
				g.drawImage(images[21], 82 + i * 18, 42, Graphics.TOP
						| Graphics.LEFT);
				timeDiv /= 10;
			}
			// `saveData` runs on every frame this screen is painted.
			game.saveData();
			break;
		case 8:
			g.drawImage(images[82], 24, 8, Graphics.TOP | Graphics.LEFT);
			if (newBest) {
				disp_cnt++;
				// After 100 frames the new total is committed as the best total.
				if (disp_cnt > 100) {
					bestTotal = times[2];
					disp_cnt = 0;
					newBest = false;
				}
			}
			if (oddFrame) {
				g.drawImage(images[61], 14, 10, Graphics.TOP | Graphics.LEFT);
				g.drawImage(images[61], 104, 10, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(images[62], 14, 10, Graphics.TOP | Graphics.LEFT);
				g.drawImage(images[62], 104, 10, Graphics.TOP | Graphics.LEFT);
			}
			oddFrame = !oddFrame;
			g.drawImage(images[22], 10, 25, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[23], 10, 42, Graphics.TOP | Graphics.LEFT);
			// times[2] sums stageTime1 over stages 0 to 4. Screen 8 is reached from screen 7 when stage
			// equals 4.
			times[2] = Game.stageTime1[0] + Game.stageTime1[1] + Game.stageTime1[2] + Game.stageTime1[3]
					+ Game.stageTime1[4];
			// A total at or under `bestTotal` sets `newBest`; either 100 frames later or key -7
			// writes it to `bestTotal`.
			if (times[2] <= bestTotal)
				newBest = true;
			for (i = 0; i < 2; i++) {
				g.drawString("" + bestTotal / 60000 / timeDiv % 10, 70 + i * 6, 25,
						Graphics.TOP | Graphics.LEFT);
				// Taking the remainder modulo 60000 first gives seconds within the minute. For
				// example, 83450 ms shows 01 minutes, 23 seconds and 45 hundredths (8345 / 10 % 10
				// is 4, then 8345 % 10 is 5).
				g.drawString("" + bestTotal % 60000 / 1000 / timeDiv % 10, 88 + i * 6,
						25, Graphics.TOP | Graphics.LEFT);
				g.drawString("" + bestTotal / 10 / timeDiv % 10, 106 + i * 6,
						25, Graphics.TOP | Graphics.LEFT);
				g.drawString("" + times[2] / 60000 / timeDiv % 10, 70 + i * 6, 42,
						Graphics.TOP | Graphics.LEFT);
				g.drawString("" + times[2] % 60000 / 1000 / timeDiv % 10, 88 + i * 6,
						42, Graphics.TOP | Graphics.LEFT);
				g.drawString("" + times[2] / 10 / timeDiv % 10, 106 + i * 6, 42,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(images[21], 82 + i * 18, 25, Graphics.TOP
						| Graphics.LEFT);
				g.drawImage(images[21], 82 + i * 18, 42, Graphics.TOP
						| Graphics.LEFT);
				timeDiv /= 10;
			}
			g.drawImage(images[3], vars[4] - images[3].getWidth(),
					vars[3] - images[3].getHeight(), Graphics.TOP | Graphics.LEFT);
			game.saveData();
			break;
		case 9:
			g.drawImage(images[1], 25, 25, Graphics.TOP | Graphics.LEFT);
			game.saveData();
			for (i = 0; i < 4; i++) {
				g.drawString("" + Game.hi_score / scoreDiv % 10, 94 + i * 6, 25,
						Graphics.TOP | Graphics.LEFT);
				g.drawString("" + Game.score / scoreDiv % 10, 94 + i * 6, 38,
						Graphics.TOP | Graphics.LEFT);
				scoreDiv /= 10;
			}
			g.drawImage(images[2], 25, 38, Graphics.TOP | Graphics.LEFT);
			// gameOverX starts at 90 and moves left 1 px per frame down to 32. It is never reset here,
			// so later game-over screens start at 32.
			g.drawImage(images[6], gameOverX, 8, Graphics.TOP | Graphics.LEFT);
			if (oddFrame) {
				// The creature pair depends on `Game.inv_type`: images 61 and 62 plus twice the
				// type.
				g.drawImage(images[61 + Game.inv_type * 2], gameOverX - 11, 10,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(images[61 + Game.inv_type * 2], gameOverX + 65, 10,
						Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(images[62 + Game.inv_type * 2], gameOverX - 11, 10,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(images[62 + Game.inv_type * 2], gameOverX + 65, 10,
						Graphics.TOP | Graphics.LEFT);
			}
			oddFrame = !oddFrame;
			// The label slides left 1 px per frame from its current `gameOverX` until it reaches
			// 32.
			if (gameOverX > 32)
				gameOverX--;
			g.drawImage(images[5], 0, vars[3] - images[5].getHeight(), Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(images[3], vars[4] - images[3].getWidth(),
					vars[3] - images[3].getHeight(), Graphics.TOP | Graphics.LEFT);
			break;
		}
	}

	/**
	 * Key -6 and key -7 drive most screen changes. Every other key on screen 1 only reaches
	 * `game.keyPressed`.
	 */
	public void keyPressed(int key) {
		// The * key toggles selso between 36 and 37 on every screen, before state handling.
		if (key == KEY_STAR) {
			if (selso == 37) {
				selso = 36;
			} else {
				selso = 37;
			}
		}
		switch (states[0]) {
		case 0:
			if (!splashDone)
				break;
			if (key == -6) {
				if (!About) {
					inv.showMenu();
					disp_cnt = 0;
				}
			} else if (key == -7) {
				if (About) {
					About = false;
					inv.showMenu();
					disp_cnt = 0;
				} else
					inv.exit();
			}
			break;
		case 1:
			if (key == -6) {
				if (gameMode == 0) {
					play = false;
					inv.showMenu();
				} else if (gameMode == 1 && Game.mode == 2) {
					Game.rdisp_flg = false;
					Game.timer_cnt2 = 0;
					gameMode = 1;
					play = true;
					states[0] = 1;
					Game.bonus_flg = false;
					Game.init();
					vars[6] = 1;
					newGame = false;
					times[2] = 0;
					disp_cnt = 0;
					times[1] = times[0] = 0;
				} else if (gameMode == 1) {
					// `stopTime` records when timed play was left for the menu.
					stopTime = System.currentTimeMillis();
					play = false;
					inv.showMenu();
				}
			} else if (key == -7) {
				if (gameMode == 1)
					Game.score = 0;
				// Key -7 returns to screen 0; the key is still passed to `game.keyPressed` below,
				// after `init(0)` has run.
				Game.down6dot = 0;
				init(0);
			}
			game.keyPressed(key);
			break;
		case 2:
			if (key == -7) {
				inv.showMenu();
				disp_cnt = 0;
			}else if (key == -6)
				init(3);
			break;
		case 3:
			if (key == -7) {
				inv.showMenu();
				disp_cnt = 0;
			}else if (key == -6)
				init(2);
			break;
		case 5:
			switch (key) {
			case -1:
			case KEY_NUM2:
				selnum--;
				if (selnum < 1) {
					selnum = 3;
				}
				break;
			case -2:
			case KEY_NUM8:
				selnum++;
				if (selnum > 3) {
					selnum = 1;
				}
				break;
			case -3:
			case -4:
			// These keys advance the value of the selected row, wrapping within that row's image
			// range.
			case -6:
			case KEY_NUM5:
				switch (selnum) {
				case 1:
					selst++;
					if (selst >= 28) {
						selst = 24;
					}
					break;
				case 2:
					selex++;
					if (selex >= 34) {
						selex = 32;
					}
					break;
				case 3:
					selso++;
					if (selso >= 38) {
						selso = 36;
					}
					break;
				}
				break;
			default:
				if (key == -7) {
					inv.showMenu();
					disp_cnt = 0;
				}
			}
			break;
		case 7:
			// After stage 4, key -6 leads to the total screen; otherwise it resumes play on the
			// next stage.
			if (Game.stage == 4) {
				if (key == -6)
					init(8);
			} else if (key == -6) {
				init(1);
				if (vars[6] == 1) {
					play = true;
					// Carries vars[7] into vars[4] on top of a base of 21, then clears vars[7], when
					// moving to the next stage.
					Game.vars[4] = 21 + Game.vars[7];
					Game.vars[7] = 0;
				}
				if (vars[6] == 0)
					play = false;
				// Both timing baselines restart, so the new stage is timed from zero.
				Game.old_time = System.currentTimeMillis();
				Game.old_time1 = System.currentTimeMillis();
				Game.stage++;
				disp_cnt = 0;
			}
			break;
		case 8:
			if (key == -7) {
				if (newBest)
					bestTotal = times[2];
				newBest = false;
				Game.score = 0;
				init(0);
				// Clears six slots of stageTime and stageTime1. Index 5 is never summed into times[2].
				for (i = 0; i < 6; i++)
					Game.stageTime[i] = Game.stageTime1[i] = 0;
			}
			break;
		case 9:
			switch (key) {
			case -6:
				Game.timer_cnt2 = 0;
				Game.down6dot = 0;
				// Setting `newGame` makes `init(1)` call `Game.init`, so play restarts from a
				// fresh game.
				newGame = true;
				times[1] = times[0] = 0L;
				init(1);
				break;
			default:
				if (key == -7)
					init(0);
			}
			break;
		}
	}

	/**
	 * Key releases matter only during play and are forwarded to `Game`.
	 */
	public void keyReleased(int key) {
		switch (states[0]) {
		case 1:
			game.keyReleased(key);
			break;
		}
	}

	/**
	 * Only up and down navigation repeat on screen 5; holding a value key does not cycle the
	 * value.
	 */
	public void keyRepeated(int key) {
		switch (states[0]) {
		case 5:
			switch (key) {
			case -1:
			case KEY_NUM2:
				selnum--;
				if (selnum < 1) {
					selnum = 3;
				}
				break;
			case -2:
			case KEY_NUM8:
				selnum++;
				if (selnum > 3) {
					selnum = 1;
				}
				break;
			}
			break;
		}
	}

	public void showNotify() {
		// The loop thread is created once; later calls only resume play and repaint.
		if (mainThread == null) {
			mainThread = new Thread(this);
			mainThread.start();
		}
		pause = false;
		play = true;
		repaint();
	}

	/**
	 * Play stops and `stopTime` is recorded. Data is saved before the menu is shown.
	 */
	public void hideNotify() {
		play = false;
		pause = true;
		stopTime = System.currentTimeMillis();
		game.saveData();
		inv.showMenu();
	}

	public void init(int S) {
		// `states[0]` is set before any checks, so the early return for About still switches the
		// screen to 0.
		states[0] = S;
		switch (S) {
		case 0:
			// While About is shown during an active game (vars[6] == 1), states[0] becomes 0 but game
			// state is kept.
			if (About) {
				if (vars[6] == 1)
					return;
			}
			Game.rdisp_flg = false;
			Game.timer_cnt2 = 0;
			states[1] = 50;
			vars[6] = 0;
			newGame = true;
			Game.bonus_flg = false;
			gameMode = 0;
			times[2] = 0;
			disp_cnt = 0;
			break;
		case 1:
			// Game.init runs only when newGame is set. Entering from screen 7 keeps the current game
			// instead of resetting it.
			if (newGame)
				Game.init();
			vars[6] = 1;
			newGame = false;
			break;
		case 5:
			// Screen 5 always opens with the first row selected.
			selnum = 1;
			break;
		case 9:
			newGame = true;
			break;
		}
	}

	/**
	 * Sets `states[1]` to `rev` and clears `states[2]`.
	 */
	public static void inv(int rev) {
		states[2] = 0;
		states[1] = rev;
	}

	/**
	 * Flips `oddFrame` on each call. Each screen calls this once per frame, so the pair alternates
	 * every frame.
	 */
	private static void drawInvaders(Graphics g) {
		if (oddFrame) {
			g.drawImage(images[61], 22, 10, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[61], 96, 10, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(images[62], 22, 10, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[62], 96, 10, Graphics.TOP | Graphics.LEFT);
		}
		oddFrame = !oddFrame;
	}

	/**
	 * Each thread runs `run`, adding another `update` and `repaint` every 20 ms alongside
	 * `mainThread`.
	 */
	public void startGameThreads() {
		gameThread = new Thread(this);
		gameThread.start();
		gameThread2 = new Thread(this);
		gameThread2.start();
		gameThread3 = new Thread(this);
		gameThread3.start();
	}
}
