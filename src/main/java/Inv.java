import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Inv extends MIDlet {

    /**
     * Fields initialise before the constructor body, so mMain exists when the menu and the
     * instructions screen receive it.
     */
    private Display mDisplay = Display.getDisplay(this);
    private static MenuScreen mMenu;
    private Main mMain = new Main(this);
    private InstructionsScreen mInstruction;
    

    public Inv() {
        mMenu = new MenuScreen(this, mMain);
        mInstruction = new InstructionsScreen(this);
        mDisplay.setCurrent(mMain);
    }
    
    public void showMain() {
        mDisplay.setCurrent(mMain);
    }
    
    public void showMenu()  {
        // The menu layout follows Main.vars[6]; 1 means a game is in progress and adds "Continue".
        mMenu.setList(Main.vars[6]);
        mDisplay.setCurrent(mMenu);
System.out.println("Menu call ");
    }
    
    public void showInstructionsScreen() {
        mDisplay.setCurrent(mInstruction);   
    }
    
    protected void destroyApp(boolean param) throws MIDletStateChangeException {
    }

    protected void startApp() throws MIDletStateChangeException{
        // Resuming a paused game rebuilds the menu rather than dropping straight into play.
        if(mMain.pause){
            mMenu = new MenuScreen(this, mMain);
            mMenu.setList(Main.vars[6]); 
            mDisplay.setCurrent(mMenu);
        } else {
            Display.getDisplay(this).setCurrent(mMain);
            mMain.showNotify();
        }
    }
    
    protected void pauseApp() {
        mMain.hideNotify();
        //for time attack mode
        if(Main.gameMode == 1){
            if(Main.play == true){
                // Records the pause moment so the menu can later push the time attack clock
                // forward by the time spent away.
                Main.stopTime = System.currentTimeMillis();
            }
        }
        Main.play = false;
    }
    
    public void exit() {
        try {
            destroyApp(false);
            notifyDestroyed();
        } catch (MIDletStateChangeException ex) {
        }
    }
}
