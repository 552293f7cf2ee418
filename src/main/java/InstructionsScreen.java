/*
 * Builds a help form that explains the game's goals, key controls and a points table with icons,
 * and returns to the menu on any command. The constructor loads four icon images into a shared
 * array and then calls setList, which clears the form and appends the text and images in display
 * order. commandAction has one path: it hands control back to Inv.showMenu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

class InstructionsScreen extends Form implements CommandListener{
    private final Inv mMidlet;
    /**
     * Static, so each new instance replaces the array that every instance's setList reads.
     */
    private static Image[] images;

    public InstructionsScreen(Inv midlet) {
        super("Instructions");
		
        mMidlet = midlet;
        images = new Image[4];
        // Index order matches the points table rows: 0 is the mystery ship, then 30, 20 and 10
        // points.
        try {
            images[0] = Image.createImage("/ufo20.png");
            images[1] = Image.createImage("/30pinv20.png");
            images[2] = Image.createImage("/20pinv20.png");
            images[3] = Image.createImage("/10pinv20.png");
            
        } catch (IOException ex) {
            System.out.println("Cannot read png");
        }
        setList();
        this.addCommand(new Command("Back", Command.BACK, 1));
        this.setCommandListener(this);
    }

    public void commandAction(Command command,  Displayable screen) 
    {
        // Only the Back command is added, so any command returns to the menu.
        mMidlet.showMenu();
    }
    
    public void setList() {
    	
    	// setList appends 14 items: 5 texts, 4 image and label pairs, and the closing text.
    	// Deleting index 0 that many times empties a filled form, and the swallowed exception
    	// covers a form with fewer items, as on the first call.
    	for (int i = 0; i < 14; i++)
    	{
    	    try
    	    {
    	        this.delete(0);
    	    }
    	    catch (IndexOutOfBoundsException ex)
    	    {
    	    }
    	}
    	
        this.append("-General purpose-\n" +
        		"Get on the Laser base and conquer the invaders to save the Earth!\n\n");
        this.append("Fortresses are gradually destroyed by the attack of invaders. " +
        		"They are also destroyed by laser. The stage clears when all invaders are defeated.\n\n");
        this.append("-Purpose of\n           Time Attack-\n" +
        		"Within 1 minute and 30 seconds, defeat the invaders lined up in a letter of " +
        		"\"N\", \"O\", \"K\", \"I\", and \"A\". Rescue cows captured by UFO.\n\n");
        this.append("-Key Controls-\n4: Move to the left\n6: Move to the right\n5: Fire" +
        		"\n*: Sound on/off\n\n");
        this.append("-Points table-\n");
        this.append(images[0]);
        this.append("Mystery points\n");
        this.append(images[1]);
        this.append("30 points\n");
        this.append(images[2]);
        this.append("20 points\n");
        this.append(images[3]);
        this.append("10 points\n\n");
        this.append("When the score reaches 1,500 points, an extra life is given." +
        		" It is adjustable to 1,000 points at the 'Extra' setting in the 'Settings' section.");
    }
}
