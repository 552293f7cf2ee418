/*
 * Shows the game's main menu as an implicit list whose entries depend on whether a game is in
 * progress. Inv calls setList before showing the menu. commandAction then matches the selected
 * entry's label and resets shared static fields in Main and Game. It hands control back through
 * Inv, and the labels it compares must match the strings setList appends.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class MenuScreen extends List implements CommandListener{ 

	private Main main;
    private Inv inv;
    private Game game;
    /**
     * Static, so each new MenuScreen overwrites the commands that commandAction compares against.
     */
    private static Command[] cmd = new Command[2];

    public MenuScreen(Inv inv,Main main){
    	super("Space Invaders",List.IMPLICIT);
    	this.inv = inv;
    	this.main = main;
    	cmd[0] = new Command("Select",Command.SCREEN ,1); 
    	cmd[1] = new Command("Back",Command.CANCEL, 1); 
    	this.addCommand(cmd[0]);
    	this.addCommand(cmd[1]);	
    	this.setCommandListener(this); 
    } 
    
    /**
     * play is Main.vars[6]; 1 replaces Settings with Continue at the top.
     */
    public void setList(int play) 
    {
    	// Each layout has 5 entries, so 6 deletions empty the list. The caught exception absorbs
    	// the extra tries.
    	for (int j = 0; j < 6; j++)
    	{
    	    try
    	    {
    	        this.delete(0);
    	    }
    	    catch (IndexOutOfBoundsException ex)
    	    {
    	    }
    	}
    	
       	if(play==1){
        	this.append("Continue",null);
        	this.append("New game",null);
        	this.append("Time attack",null);
        	this.append("Instructions",null);
        	this.append("About",null);
       	} else {
       		this.append("New game",null);
       		this.append("Time attack",null);
       		this.append("Settings",null);
       		this.append("Instructions",null);
       		this.append("About",null);    		   		
       	}
       	
    }
    
	public void commandAction(Command c, Displayable d) {
		String name = this.getString(this.getSelectedIndex());
		// Back resumes the game when one is in progress, and otherwise goes to the main screen
		// with init(0).
		if(c==cmd[1]){
			if(Main.vars[6]==1){
    			main.init(1);
    			Main.play = true;
    			// time attack mode
    			if(Main.gameMode == 1){
    			    // stopTime is recorded in Inv.pauseApp. Shifting both reference times forward
    			    // by the paused span keeps the pause out of the countdown. For example, a
    			    // pause at 10000 ms and a resume at 13000 ms move old_time ahead by 3000.
    			    Main.releaseTime = System.currentTimeMillis() - Main.stopTime;
    			    Game.old_time += Main.releaseTime;
    			    Game.old_time1 += Main.releaseTime;
    			}
    		} else {
    			main.init(0);
    		}
    		inv.showMain();
    	} else if (c==cmd[0] || c==List.SELECT_COMMAND){
    		if(name.equals("Continue")){
    			if(Main.vars[6]==1){
        			main.init(1);
        			// time attack mode
        			if(Main.gameMode == 1){
        			    Main.releaseTime = System.currentTimeMillis() - Main.stopTime;
        			    Game.old_time += Main.releaseTime;
        			    Game.old_time1 += Main.releaseTime;
        			}
        			Main.play = true;
        		} else {
        			main.init(0);
        		}
        		inv.showMain();
    		} else if(name.equals("New game")){
    			// Resets score, counters, timers and flags, sets gameMode 0 and calls Game.init.
    			// Setting vars[6] to 1 makes the next menu offer Continue.
    			Game.rdisp_flg = false;
    			Game.timer_cnt2 = 0;
    			Main.states[1] = 50;
    			Game.bonus_flg = false;
    			Main.times[2] = 0;
    			Main.disp_cnt = 0;
    			Game.down6dot = 0;
    			Main.gameMode = 0;
    			Game.score = 0;
    			Main.times[1] = 0;
    			Main.times[0] = 0;
    			Main.states[0] = 1;
    			Game.init();
    			Main.play = true;
    			Main.vars[6] = 1;
    			Main.newGame = false;
    			inv.showMain();
    		} else if(name.equals("Time attack")) {
    			// Same reset path as New game, but with gameMode 1, which enables the time
    			// adjustments above.
    			Game.rdisp_flg = false;
    			Game.timer_cnt2 = 0;
    			Main.gameMode = 1;
    			Main.play = true;
    			Main.states[0] = 1;
    			Game.bonus_flg = false;
    			Game.init();
    			Main.vars[6] = 1;
    			Main.newGame = false;    		
    			Main.times[2] = 0;
    	    	Main.disp_cnt = 0;
    			Main.times[1] = 0;
    			Main.times[0] = 0;
    			inv.showMain();
    		} else if(name.equals("Settings")){
    			// Settings are shown on the Main screen after init(5).
    			main.init(5);
        		inv.showMain();    			
    		} else if(name.equals("Instructions")){
               	inv.showInstructionsScreen();
    		} else if(name.equals("About")){
    			// The About flag is set before init(0) and the switch to the Main screen.
    			Main.About = true;
    			main.init(0);
    			inv.showMain();
    		}
    	}
	}
}
