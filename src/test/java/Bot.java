import java.lang.reflect.Field;

/**
 * Plays the field as a player would: moves the ship under an alien, leads it, fires and waits for
 * the shot. Live, the game's own loops tick; otherwise the bot ticks Game.timer itself.
 */
class Bot {
	private final boolean live;

	Bot(boolean live) {
		this.live = live;
	}

	static Object get(String name) throws Exception {
		Field f = Game.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	static int num(String name) throws Exception {
		return (Integer) get(name);
	}

	/**
	 * Returns the array object itself, so a caller's reference sees the game's later writes for as
	 * long as Game keeps that array.
	 */
	static int[] ints(String name) throws Exception {
		return (int[]) get(name);
	}

	static void set(String name, int value) throws Exception {
		Field f = Game.class.getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(null, value);
	}

	void step() throws Exception {
		// When live, the game's own threads tick and the bot only yields. Otherwise each call is
		// exactly one tick.
		if (live)
			Thread.sleep(1);
		else
			Game.timer();
	}

	void steps(int n) throws Exception {
		for (int i = 0; i < n; i++)
			step();
	}

	/**
	 * Aims at the lowest alien of the nearest column that holds one the player must clear (any
	 * alien, or with kindZero only those that count for nokLeft), or in the bonus stage at the left
	 * half of the nearest target; fires and waits until the shot is gone. Returns the slot aimed at,
	 * or -1 when there is none.
	 */
	int shoot(boolean kindZero) throws Exception {
		int[] x = ints("inv_x"), y = ints("inv_y"), st = ints("inv_state"), kind = ints("inv_kind"), kas = ints("inv_kaseki");
		boolean bonus = Game.stage == 10;
		int ship = Game.vars[10], target = -1;
		for (int c = 0; c < (bonus ? 7 : 10); c++) {
			// In the bonus stage, slots 0 to 6 are the targets themselves. Each one counts only
			// while alive and with x between -4 and 112.
			int low = bonus && st[c] >= 0 && x[c] > -4 && x[c] < 112 ? c : -1;
			boolean wanted = low >= 0;
			for (int r = 0; r < 5 && !bonus; r++) {
				// Wave slots are row*10+column for rows 0 to 4. The last match in r order is the
				// lowest alien, e.g. slot 43 for column 3, row 4.
				int j = r * 10 + c;
				if (st[j] >= 0 && kas[j] == 0) {
					low = j;
					// With kindZero, a kind-0 alien makes the column wanted, but the aim still
					// goes to its lowest live alien.
					wanted |= !kindZero || kind[j] == 0;
				}
			}
			if (wanted && (target < 0 || Math.abs(x[low] - ship) < Math.abs(x[target] - ship)))
				target = low;
		}
		if (target < 0)
			return -1;
		// One 5 s deadline covers both the wait below and the shot's flight.
		long end = System.currentTimeMillis() + 5000;
		while (Game.vars[11] != 0 && System.currentTimeMillis() < end)
			step();
		for (int i = 0; i < 400 && Game.mode == 0 && st[target] >= 0; i++) {
			// The aim point is clamped to 2..119. For example, an alien at x 118 with a lead of 4
			// is aimed at 119.
			int d = Math.max(2, Math.min(119, x[target] + lead(target, y[target]))) - Game.vars[10];
			if (Math.abs(d) <= 1 && dodge() == 0) {
				move(0);
				Game.main.keyPressed(53);
				// Holds 53 until m_x leaves -999, meaning a shot exists, for at most 50 ticks.
				for (int k = 0; k < 50 && num("m_x") == -999; k++)
					step();
				Game.main.keyReleased(53);
				while (num("m_x") != -999 && System.currentTimeMillis() < end) {
					move(dodge());
					step();
				}
				move(0);
				return target;
			}
			// Escaping a bullet always comes before closing in on the target.
			move(dodge() != 0 ? dodge() : d);
			step();
		}
		move(0);
		return target;
	}

	/** Holds 6 (right) for d above 0, 4 (left) below it, neither for 0. */
	private static void move(int d) {
		// Releases both directions first, so at most one is held afterwards.
		Game.main.keyReleased(d > 0 ? 52 : 54);
		Game.main.keyReleased(d > 0 ? 54 : 52);
		if (d != 0)
			Game.main.keyPressed(d > 0 ? 54 : 52);
	}

	/** The way out from under a bullet about to reach the ship (-1 left, 1 right), or 0. */
	private static int dodge() throws Exception {
		int[] x = ints("e_x"), y = ints("e_y");
		int ship = Game.vars[10];
		for (int i = 0; i < 3; i++)
			if (x[i] != -999 && y[i] >= 76 && x[i] >= ship - 4 && x[i] <= ship + 3)
				return x[i] - 4 >= 2 && (ship - x[i] + 4 <= x[i] + 3 - ship || x[i] + 3 > 119) ? -1 : 1;
		return 0;
	}

	/** Steers the ship under the lowest falling bullet until it is hit. */
	void meetBullet() throws Exception {
		int[] x = ints("e_x"), y = ints("e_y");
		while (Game.vars[11] == 0 && Game.mode == 0) {
			int b = -1;
			for (int i = 0; i < 3; i++)
				if (x[i] != -999 && (b < 0 || y[i] > y[b]))
					b = i;
			move(b < 0 ? 0 : x[b] - Game.vars[10]);
			step();
		}
		move(0);
	}

	/** Meets bullets until the game is over and its screen shows. */
	void loseAllLives() throws Exception {
		while (Main.states[0] == 1) {
			meetBullet();
			step();
		}
	}

	/** How far the alien in slot j, at height y, drifts while a shot climbs to it. */
	private static int lead(int j, int y) throws Exception {
		// For example, y 48 gives (88-48)/2+1 = 21 ticks.
		int ticks = (88 - y) / 2 + 1;
		if (Game.stage == 10)
			return (j == 0 || j == 3 || j == 4 ? 1 : -1) * ticks / 2 + 1;
		int dir = num("inv_dir");
		if ((dir & 1) != 0)
			return 0;
		int per = Game.vars[20] * (Game.vars[21] < 5 ? 1 : Game.vars[21] + 1);
		// For example, dir 2, 21 ticks and per 4 give a lead of 21/4 = 5 to the right. dir 0 gives
		// -5.
		return (dir - 1) * ticks / per;
	}
}
