/*
 * Plays all five time attack stages with a live bot, checking each stage's starting alien count,
 * that a bonus stage occurs, and that each stage time is stored as the best. The total must then
 * show, and a run pushed past its limit must stop and restart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeAttackTest {

	@Test(timeout = 150000)
	public void timeAttack() throws Exception {
		Phone.start();
		Phone.choose("Time attack");
		Bot bot = new Bot(true);
		// nokLeft at the start of each of the five stages.
		int[] layouts = { 38, 30, 40, 24, 24 };
		long total = 0;
		for (int stage = 0; stage < 5; stage++) {
			assertEquals(stage, Game.stage);
			Phone.waitFor(() -> Game.mode == 0 && Game.vars[4] > 0);
			assertEquals(layouts[stage], Game.nokLeft);
			boolean bonus = false;
			while (Main.states[0] == 1) {
				bonus |= Game.bonus_flg;
				// The bot shoots only while targets remain and, in the bonus stage, after disp_cnt
				// passes 200; otherwise the live loops run while the test sleeps.
				if (Game.mode == 0 && Game.nokLeft > 0 && (Game.bonus_flg ? Main.disp_cnt > 200 : Game.timer_cnt2 > 20))
					bot.shoot(true);
				else
					Thread.sleep(5);
			}
			assertTrue(bonus);
			assertEquals(7, Main.states[0]);
			assertEquals(Main.times[1], Game.stageTime1[stage]);
			int s = stage;
			Phone.waitFor(() -> Game.bestTime1[s] == Game.stageTime1[s]);
			total += Game.stageTime1[stage];
			Phone.press(-6);
		}
		assertEquals(8, Main.states[0]);
		long sum = total;
		Phone.waitFor(() -> Main.times[2] == sum);

		// the time limit ends the run; the left soft key starts it again
		Phone.press(-7);
		Phone.menu();
		Phone.choose("Time attack");
		Phone.waitFor(() -> Game.timer_cnt2 > 20);
		// Moving the start time back 90 seconds puts the run past its limit without playing it
		// out.
		Game.old_time1 -= 90000;
		// long before the wave could land
		Thread.sleep(500);
		assertFalse(Main.play);
		assertEquals(2, Game.mode);
		Phone.press(-6);
		assertTrue(Main.play);
		assertEquals(0, Game.mode);
		assertEquals(38, Game.nokLeft);
	}
}
