/*
 * Checks the title, About and Instructions screens on one shared phone. The About screen is
 * compared pixel for pixel with an image drawn here, and the Instructions form is walked item by
 * item. Each test returns to the menu so the next can start from it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreensTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Test(timeout = 30000)
	public void titleLeftSoftKeyOpensTheMenu() throws Exception {
		Phone.menu();
		// Back on the menu returns to the title, state 0, on the game's canvas.
		Phone.command("Back");
		assertEquals(0, Main.states[0]);
		assertTrue(Phone.current() instanceof Main);
		// the key does nothing until the splash is over
		Phone.waitFor(() -> {
			Phone.press(-6);
			return Phone.current() instanceof MenuScreen;
		});
	}

	@Test(timeout = 30000)
	public void about() throws Exception {
		Phone.menu();
		Phone.choose("About");
		assertTrue(Phone.current() instanceof Main);
		// Builds the expected About screen: all black, with one version line in the small system
		// font at 38, 59.
		Image about = Image.createImage(128, 128);
		Graphics g = about.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 128, 128);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.setColor(0xFEFEFE);
		g.drawString("Version 1.3", 38, 59, Graphics.TOP | Graphics.LEFT);
		// Polls, since the game's paint may not match until its own loop has drawn the About
		// screen.
		Phone.waitFor(() -> Arrays.equals(pixels(about), paint()));
		Phone.press(-7);
		assertTrue(Phone.current() instanceof MenuScreen);
		assertFalse(Main.About);
	}

	@Test(timeout = 30000)
	public void instructions() throws Exception {
		Phone.menu();
		Phone.choose("Instructions");
		Form form = (Form) Phone.current();
		StringBuilder text = new StringBuilder();
		int images = 0;
		// Items that are not images are taken to be StringItems, and their text is joined so
		// phrases can be searched across items.
		for (int i = 0; i < form.size(); i++)
			if (form.get(i) instanceof ImageItem) {
				assertNotNull(((ImageItem) form.get(i)).getImage());
				images++;
			} else
				text.append(((StringItem) form.get(i)).getText());
		assertEquals(4, images);
		assertTrue(text.toString().contains("defeat the invaders"));
		assertTrue(text.toString().contains("30 points"));
		Phone.command("Back");
		assertTrue(Phone.current() instanceof MenuScreen);
	}

	/**
	 * Paints the game's canvas into an offscreen image of the device's 128 by 128 size.
	 */
	private static int[] paint() {
		Image screen = Image.createImage(128, 128);
		Game.main.paint(screen.getGraphics());
		return pixels(screen);
	}

	private static int[] pixels(Image image) {
		int[] px = new int[128 * 128];
		image.getRGB(px, 0, 128, 0, 0, 128, 128);
		return px;
	}
}
