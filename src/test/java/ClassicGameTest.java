import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClassicGameTest {

	@Test(timeout = 60000)
	public void classicGame() throws Exception {
		Phone.start();
		Phone.choose("New game");
		// Stops the game's own ticking so the bot's ticks are the only ones.
		Main.play = false;
		Bot bot = new Bot(false);
		int[] y = Bot.ints("inv_y");
		int top = y[0], x = Game.vars[10];
		Game.main.keyPressed(54);
		bot.steps(10);
		Game.main.keyReleased(54);
		Game.main.keyPressed(52);
		bot.steps(4);
		Game.main.keyReleased(52);
		// 10 ticks right and 4 left net 6 pixels, so the ship moves one pixel per tick held.
		assertEquals(x + 6, Game.vars[10]);

		// before the saucer may come, each hit adds its row's points
		int[] state = Bot.ints("inv_state"), points = { 30, 20, 20, 10, 10 };
		boolean[] rows = new boolean[5];
		while (Game.vars[4] < 600) {
			int score = Game.score, j = bot.shoot(false);
			// A miss leaves the slot alive, so only kills are checked. The row is j/10, e.g. slot
			// 23 is row 2, worth 20 points.
			if (state[j] < 0) {
				assertEquals(score + points[j / 10], Game.score);
				rows[j / 10] = true;
			}
		}
		assertTrue(rows[0] && rows[1] && rows[2] && rows[3] && rows[4]);

		// a cleared wave is followed by a new one, one step lower
		while (Game.down6dot == 0)
			bot.shoot(false);
		bot.steps(100);
		assertEquals(50, Game.inv_left);
		// The new wave starts 4 pixels lower than the first.
		assertEquals(top + 4, y[0]);

		// one extra life, when the score first reaches 1500
		int extras = 0;
		while (Game.score < 1700) {
			int score = Game.score, lives = Game.vars[6];
			bot.shoot(false);
			if (Game.vars[6] > lives) {
				extras++;
				assertTrue(score < 1500 && Game.score >= 1500);
			}
		}
		assertEquals(1, extras);
	}
}
