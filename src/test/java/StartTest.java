/*
 * Starts the phone and checks the first menu offers the five entries shown when no game is
 * running.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsTheMenu() throws Exception {
		Phone.start();
		assertArrayEquals(new String[] { "New game", "Time attack", "Settings", "Instructions", "About" }, Phone.entries());
	}
}
