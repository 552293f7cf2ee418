/*
 * Leaves the menu for the title and presses the right soft key until Inv is no longer the current
 * MIDlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test(timeout = 30000)
	public void titleRightSoftKeyEndsTheMidlet() throws Exception {
		Phone.start();
		Phone.command("Back");
		Phone.waitFor(() -> {
			Phone.press(-7);
			return !(MIDletBridge.getCurrentMIDlet() instanceof Inv);
		});
	}
}
