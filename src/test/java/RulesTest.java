import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules play rests on, tried with shots and bullets placed where the case needs them and ticks
 * driven by the test.
 */
public class RulesTest {
	private final Bot bot = new Bot(false);

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	/** Starts a game from the menu and takes over its ticks; in time attack, after a second. */
	private void begin(String entry) throws Exception {
		Phone.menu();
		Phone.choose(entry);
		if (Main.gameMode == 1)
			Phone.waitFor(() -> Main.times[1] > 1000);
		Main.play = false;
	}

	/** Puts the shot where it will be, after its next climb, dy under slot j's top and dx right of its left edge. */
	private void shotAt(int j, int dx, int dy) throws Exception {
		Bot.set("m_x", Bot.ints("inv_x")[j] + dx);
		// Adds 2 for the climb the shot makes on the next tick before it is tested.
		Bot.set("m_y", Bot.ints("inv_y")[j] + dy + 2);
	}

	/** Ticks until the next tick is one on which the wave (or the bonus targets) moves, or not. */
	private void toTick(boolean moving) throws Exception {
		// For example, with vars[20] 4 and vars[4] 6, the next tick is 7, which does not move.
		while (((Game.vars[4] + 1) % Game.vars[20] == 0) != moving)
			bot.step();
	}

	@Test(timeout = 30000)
	public void hitBoxesByRow() throws Exception {
		begin("New game");
		int[] state = Bot.ints("inv_state");
		int[] edges = { 0, 1, 7, 8 };
		for (int row = 0; row < 5; row++)
			for (int c = 0; c < 4; c++) {
				int j = row * 10 + c;
				// A still wave keeps the slot's x from shifting under the placed shot.
				toTick(false);
				shotAt(j, edges[c], 2);
				bot.step();
				// Removes the shot so a miss cannot hit something on later ticks.
				Bot.set("m_x", -999);
				// rows 0 and 1 from x+1, rows 2 to 4 from x, all to x+7
				boolean hit = edges[c] == 1 || edges[c] == 7 || edges[c] == 0 && row >= 2;
				assertEquals("row " + row + " at +" + edges[c], hit, state[j] < 0);
			}
	}

	@Test(timeout = 30000)
	public void bonusHalves() throws Exception {
		begin("Time attack");
		while (Game.nokLeft > 0)
			bot.shoot(true);
		while (!Game.bonus_flg)
			bot.step();
		long time = Main.times[1];
		toTick(true);
		shotAt(0, 5, 2);
		bot.step();
		// dx 5 lies in the half of target 0 that takes 1000 ms off. dx 14 on target 1 changes
		// nothing.
		assertEquals(time - 1000, Main.times[1]);
		toTick(true);
		shotAt(1, 14, 2);
		bot.step();
		assertEquals(time, Main.times[1]);
	}

	@Test(timeout = 30000)
	public void shipHitCostsFiveSeconds() throws Exception {
		begin("Time attack");
		while (Game.vars[11] != 0)
			bot.step();
		long start = Game.old_time1;
		int lives = Game.vars[6];
		Bot.ints("e_x")[0] = Game.vars[10];
		// A bullet at the ship's x and y 92 hits on the next tick. In time attack this takes 5000
		// ms instead of a life.
		Bot.ints("e_y")[0] = 92;
		bot.step();
		assertEquals(start - 5000, Game.old_time1);
		assertEquals(lives, Game.vars[6]);
	}
}
