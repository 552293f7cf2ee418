import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Inv extends MIDlet {

    /**
     * Fields initialise before the constructor body, so ma exists when MS and the instructions
     * screen receive it.
     */
    private Display mD = Display.getDisplay(this);
    private static MS ms;
    private Main ma = new Main(this);
    private InstructionsScreen mInstruction;
    

    public Inv() {
        ms = new MS(this, ma);
        mInstruction = new InstructionsScreen(this);
        mD.setCurrent(ma);
    }
    
    public void showMain() {
        mD.setCurrent(ma);
    }
    
    public void showMenu()  {
        // The menu layout follows Main.b[6]; 1 means a game is in progress and adds "Continue".
        ms.setList(Main.b[6]);
        mD.setCurrent(ms);
System.out.println("Menu call ");
    }
    
    public void showInstructionsScreen() {
        mD.setCurrent(mInstruction);   
    }
    
    protected void destroyApp(boolean param) throws MIDletStateChangeException {
    }

    protected void startApp() throws MIDletStateChangeException{
        // Resuming a paused game rebuilds the menu rather than dropping straight into play.
        if(ma.pause){
            ms = new MS(this, ma);
            ms.setList(Main.b[6]); 
            mD.setCurrent(ms);
        } else {
            Display.getDisplay(this).setCurrent(ma);
            ma.showNotify();
        }
    }
    
    protected void pauseApp() {
        ma.hideNotify();
        //for time attack mode
        if(Main.gaM == 1){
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
