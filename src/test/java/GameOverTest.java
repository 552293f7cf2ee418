/*
 * Scores at least once, loses all lives, then checks the game-over state 9 and the high score, and
 * that the left soft key starts a fresh game with three lives.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameOverTest {

	@Test(timeout = 60000)
	public void gameOver() throws Exception {
		Phone.start();
		Phone.choose("New game");
		Main.play = false;
		Bot bot = new Bot(false);
		while (Game.score == 0)
			bot.shoot(false);
		int score = Game.score;
		bot.loseAllLives();
		assertEquals(9, Main.states[0]);
		assertEquals(0, Game.vars[6]);
		assertEquals(score, Game.hi_score);

		Phone.press(-6);
		assertEquals(1, Main.states[0]);
		assertEquals(0, Game.score);
		assertEquals(3, Game.vars[6]);
		bot.loseAllLives();
		assertEquals(9, Main.states[0]);
		assertEquals(score, Game.hi_score);

		Phone.press(-7);
		assertEquals(0, Main.states[0]);
	}
}
