import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsTheMenu() throws Exception {
		Phone.start();
		List menu = (List) Phone.current();
		String[] entries = new String[menu.size()];
		for (int i = 0; i < entries.length; i++)
			entries[i] = menu.getString(i);
		assertArrayEquals(new String[] { "New game", "Time attack", "Settings", "Instructions", "About" }, entries);
	}
}
