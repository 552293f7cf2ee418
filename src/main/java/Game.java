/*
 * Simulates and draws a grid shooting game on a 128 by 119 field centred on the screen. Up to 50
 * grid entries step sideways and down, the player moves a cannon and fires one shot at a time, up
 * to three enemy bullets fall, four shields erode, and an object crosses the top. Almost all state
 * is static and shared with Main: init and newStage build a stage, timer advances one tick and
 * switches mode, and paint draws the frame while also stepping some animation states that timer
 * reads back. Main.gameMode picks a scored mode 0 or a timed mode 1 with fixed layouts and a bonus
 * stage. Best times, the high score and three settings persist in record 1 of a record store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Instances hold the record store and receive the paint and key calls, while the simulation
 * methods are static and work on static fields, so every instance shares one game state.
 */
public class Game
{
    /**
     * Owner used by init to start the game threads and by timer to switch screens with
     * main.init(9) after a mode 0 game over.
     */
    static Main main;
    /**
     * Shared counters by index: 0 and 1 screen size, 2 and 3 the offsets that centre the field, 4
     * the tick count, 5 held-key bits (1 right, 2 fire, 4 left), 6 lives, 7 the tick of the last
     * mode change, 10 the cannon x, 11 the cannon hit state, 12 the tick of the last hit, 15 the
     * index into u_scores, 20 the move period in ticks and 21 the row stagger count.
     */
    public static int vars[] = new int[22];
    /**
     * init takes lives from stock[Main.selst - 24] and the extra-life score from extend[Main.selex
     * - 32], so Main.selst must be 24..27 and Main.selex 32 or 33, or init throws
     * ArrayIndexOutOfBoundsException. Example: selst 25 gives 4 lives and selex 33 an extra life
     * at 1500 points.
     */
    private static final int[] stock = {
        3, 4, 5, 6
    }
    , extend = {
        1000, 1500
    };
    /**
     * Counts ticks. While it is 20 or less, timer keeps the timing bases on the current clock,
     * timed-mode play input is not handled, and the timed display shows zeros.
     */
    public static int timer_cnt2;
    /**
     * Play phase that timer switches on: 0 while playing, 1 after a wave or stage is cleared until
     * newStage runs, 2 after game over.
     */
    public static int mode;
    /**
     * In the timed mode, 0..4 picks one of place1..place5 and 10 picks the seven-entry bonus
     * layout; the regular stage waits in preStage during the bonus.
     */
    public static int stage;
    /**
     * Kept below 10000 by subtracting 10000 whenever a gain reaches it, so the four-digit display
     * fits. Example: 9980 plus 30 gives 10010, stored as 10.
     */
    public static int score;
    /**
     * Raised to score on game over when score is at least as high, and written to the record by
     * saveData.
     */
    public static int hi_score;
    /**
     * Player shot position. m_x -999 means no shot, and the movement and drawing code also treat
     * -1 as no moving shot. A shot starts at y 93 and climbs 2 per tick until it passes y 15.
     */
    private static int m_x;
    private static int m_y;
    /**
     * u_x is the crossing object's x, -999 when absent. u_state is -1 moving left, 1 moving right,
     * 2..4 hit frames and 5 score shown; u_time is the tick of its last change, used for the 10
     * and 50 tick delays and for the spawn chance.
     */
    private static int u_x;
    private static int u_state;
    private static int u_time;
    /**
     * u_score comes from u_scores when the object is hit and is added to score when its display
     * ends; u_score_p shifts the score text inward by 12 near either edge.
     */
    private static int u_score;
    private static int u_score_p;
    /**
     * Set in mode 2 from entry 0: 0 for row 0, 1 for rows 1 and 2, 2 for rows 3 and 4, and 0 when
     * that entry is dead.
     */
    public static int inv_type;
    /**
     * Extra downward start offset for the mode 0 grid. Each cleared wave adds 4 and values of 13
     * or more fall back to 4, giving 0, 4, 8, 12, 4, 8 and so on; mode 2 sets it back to 0.
     */
    public static int down6dot;
    /**
     * Cleared when the regular entries of a timed stage are all shot, which makes mode 1 enter the
     * bonus stage; set when the bonus ends so the next mode 1 pass skips the bonus.
     */
    public static boolean rdisp_flg;
    /**
     * Once set, movement, hit tests and drawing follow the bonus rules, and newStage sets the
     * stagger count to 3 so every row moves on each step.
     */
    public static boolean bonus_flg;
    /**
     * 10 after a bonus hit on the left half of an entry and 0 otherwise; paint uses it to pick
     * which hit images to show.
     */
    private static int add_x;
    public static int preStage;
    /**
     * True once the extra life has been granted. newStage clears it only while score is below
     * inv_extend, so crossing the threshold grants one life until the score drops below it again.
     */
    private static boolean isGet;
    private static int b_time;
    /**
     * Timing bases for the timed mode. They follow the clock during the first 20 ticks, and hits
     * on the crossing object or the cannon shift them by 5000 ms, or by 55000 ms in the other
     * direction when the seconds value wraps.
     */
    public static long old_time;
    public static long old_time1;
    public static long old_time2;
    /**
     * Main.times[1] when the regular stage was cleared; a right-half bonus hit adds a second only
     * while times[1] is at least 1000 below this, so bonus hits cannot lift times[1] above it.
     */
    private static long clear_time;
    /**
     * Parallel arrays with one slot per grid entry. Both grid builders fill slot row*10+column, so
     * slots 40..44 hold row 4, columns 0..4; the bonus layout uses slots 0..6.
     */
    private static int inv_x[] = new int[50];
    private static int inv_y[] = new int[50];
    private static int inv_row[] = new int[50];
    /**
     * A value of 0 or more is alive and selects image 61+state; its low bit flips on each step for
     * two-frame animation (0/1, 2/3, 4/5). Negative values mark a hit: -1 just hit, -2 and -3 set
     * by paint, -4 in the bonus after 30 ticks, -999 removed.
     */
    private static int inv_state[] = new int[50];
    private static int inv_time[] = new int[50];
    /**
     * Points for each entry, set by row to 30, 20 or 10 in mode 0.
     */
    private static int inv_score[] = new int[50];
    /**
     * One flag per row telling whether that row moves on the current step.
     */
    private static int inv_move[] = new int[5];
    /**
     * 1 while an entry may fire; cleared when the entry is shot.
     */
    private static int inv_shot[] = new int[50];
    /**
     * 0 for regular entries, which count in nokLeft, and 1 for mystery entries.
     */
    private static int inv_kind[] = new int[50];
    /**
     * Ring buffer of the last 128 x positions of the final live entry while it moves right; -999
     * marks empty slots and is drawn off the field.
     */
    private static int inv_trail[] = new int[128];
    /**
     * 1 marks an entry frozen at vars[16], vars[17]: it no longer moves or fires and has already
     * been taken out of inv_left.
     */
    private static int inv_kaseki[] = new int[50];
    /**
     * kaseki_num is the slot of the frozen entry, and kaseki_flg becomes 1 once one has been
     * frozen this stage; both gate the freeze so it happens at most once per stage.
     */
    private static int kaseki_num;
    private static int kaseki_flg;
    /**
     * Four shields of 8 rows by 10 columns. Cell values: 1 solid, 2 hit during this tick and still
     * counted as empty by the hit tests, 0 gone.
     */
    private static int shield[][][] = new int[4][8][10];
    /**
     * Number of slots the grid loops scan: 50 in both builders of regular stages, and 0 for the
     * bonus stage.
     */
    private static int inv_num;
    private static int inv_extend;
    private static int trailIndex;
    /**
     * Grid direction: 0 left, 2 right, 1 and 3 one step down. Example cycle: moving right with 2,
     * an entry at x 118 sets 3, one step down then gives (3+1)&3 = 0, reaching x 0 sets 1, and one
     * step down gives 2 again.
     */
    private static int inv_dir;
    /**
     * Countdown that picks which row moves on a step; it runs from vars[21] down to 0 and then
     * restarts.
     */
    private static int inv_cnt;
    /**
     * Live entries in the current wave; in mode 0 the value 0 clears the wave and 1 and 3 speed
     * the grid up.
     */
    public static int inv_left;
    /**
     * Regular entries left in a timed stage, or targets left in the bonus; 0 ends that stage.
     */
    public static int nokLeft;
    /**
     * Up to three enemy bullets; e_x -999 marks a free slot.
     */
    private static int e_x[] = new int[3];
    private static int e_y[] = new int[3];
    /**
     * Main.times[0] and Main.times[1] recorded by stage when a bonus stage ends.
     */
    public static long stageTime[] = new long[6];
    public static long stageTime1[] = new long[6];
    /**
     * Persisted best times per stage, set to 59999 and 599999 until a record supplies others.
     */
    public static long bestTime[] = new long[6];
    public static long bestTime1[] = new long[6];
    /**
     * Score for hitting the crossing object, picked by vars[15], which counts player shots modulo
     * 15. Example: when vars[15] is 7, a hit scores 300.
     */
    private static final int u_scores[] = {
        50, 50, 100, 150, 100, 100, 50, 300, 100, 100, 
        100, 50, 150, 100, 100
    };
    /**
     * Per-row start and exclusive end x offsets used when a low entry grinds away shield cells;
     * row 0 covers offsets 4..7, rows 3 and 4 cover 2..8.
     */
    private static final int inv_l[] = {
        4, 2, 2, 2, 2
    };
    private static final int inv_r[] = {
        8, 8, 8, 9, 9
    };
    /**
     * Row masks for a shield, top row first. Example: 28 is binary 11100, so the mirroring in
     * newStage fills columns 0..2 and 7..9 and leaves columns 3..6 open.
     */
    private static final int shield_shape[] = {
        7, 15, 31, 30, 28, 28, 28, 28
    };
    /**
     * Null when the store could not be opened; saveData and loadData then leave it alone.
     */
    private RecordStore rStore = null;
    /**
     * Timed-stage layouts, one per stage 0..4, five rows by ten columns: 1 adds a regular entry
     * through addAlien, 0 a mystery entry through addMystery.
     */
    private static final int[][] place1 = {
        {
            1, 1, 1, 1, 0, 0, 0, 1, 1, 1
        }, {
            1, 1, 1, 1, 1, 0, 0, 1, 1, 1
        }, {
            1, 1, 1, 0, 1, 1, 0, 1, 1, 1
        }, {
            1, 1, 1, 0, 0, 1, 1, 1, 1, 1
        }, {
            1, 1, 1, 0, 0, 0, 1, 1, 1, 1 
        }
    };
    private static final int[][] place2 = {
        {
            0, 0, 1, 1, 1, 1, 1, 1, 0, 0
        }, {
            0, 1, 1, 1, 0, 0, 1, 1, 1, 0
        }, {
            0, 1, 1, 1, 0, 0, 1, 1, 1, 0
        }, {
            0, 1, 1, 1, 0, 0, 1, 1, 1, 0
        }, {
            0, 0, 1, 1, 1, 1, 1, 1, 0, 0 
        }
    };
    private static final int[][] place3 = {
        {
            1, 1, 1, 0, 0, 1, 1, 1, 1, 1
        }, {
            1, 1, 1, 0, 1, 1, 1, 1, 1, 1
        }, {
            1, 1, 1, 1, 1, 1, 0, 0, 0, 0
        }, {
            1, 1, 1, 0, 1, 1, 1, 1, 1, 1
        }, {
            1, 1, 1, 0, 0, 1, 1, 1, 1, 1 
        }
    };
    private static final int[][] place4 = {
        {
            0, 0, 1, 1, 1, 1, 1, 1, 0, 0
        }, {
            0, 0, 0, 1, 1, 1, 1, 0, 0, 0
        }, {
            0, 0, 0, 1, 1, 1, 1, 0, 0, 0
        }, {
            0, 0, 0, 1, 1, 1, 1, 0, 0, 0
        }, {
            0, 0, 1, 1, 1, 1, 1, 1, 0, 0 
        }
    };
    private static final int[][] place5 = {
        {
            0, 0, 0, 0, 1, 1, 0, 0, 0, 0
        }, {
            0, 0, 0, 1, 1, 1, 1, 0, 0, 0
        }, {
            0, 0, 1, 1, 0, 0, 1, 1, 0, 0
        }, {
            0, 1, 1, 1, 1, 1, 1, 1, 1, 0
        }, {
            1, 1, 1, 0, 0, 0, 0, 1, 1, 1 
        }
    };

    /**
     * vars[2] and vars[3] centre the 128 by 119 field on the screen. Example: a 240 by 320 screen
     * gives offsets 56 and 100. The store is created if absent, and any failure leaves rStore null
     * so loadData only sets defaults.
     */
    public Game(Main m, int w, int h)
    {
        main = m;
        vars[0] = w;
        vars[1] = h;
        vars[2] = (vars[0] - 128) / 2;
        vars[3] = (vars[1] - 119) / 2;
        try
        {
            rStore = RecordStore.openRecordStore("SIRS", true);
        }
        catch(Exception e) { }
        // Runs after the open so that the defaults or the stored settings are in place before init
        // reads Main.selst and Main.selex.
        loadData();
    }

    /**
     * Starts a new game: starts the game threads if none exist, sets lives and the extra-life
     * threshold from the settings, resets stage and score and builds the first stage. It shares
     * the class lock with timer, so a tick cannot run while the stage is half built.
     */
    public static synchronized void init()
    {
        if(main.gameThread == null)
            main.startGameThreads();
        Main.gameOverX = 90;
        vars[6] = stock[Main.selst - 24];
        inv_extend = extend[Main.selex - 32];
        stage = 0;
        score = 0;
        // With score already 0, newStage also clears isGet here.
        newStage();
        old_time = System.currentTimeMillis();
        old_time1 = System.currentTimeMillis();
    }

    /**
     * Resets per-stage state and builds the grid for the current mode and stage; called by init
     * and by timer in mode 1.
     */
    private static void newStage()
    {
        // vars[4] restarts at 0, and u_time is set to 0 below, so the tick differences used by
        // timer are measured from the start of this stage.
        vars[4] = 0;
        vars[7] = 0;
        mode = 0;
        vars[5] = 0;
        if(score < inv_extend)
            isGet = false;
        // Cannon back at x 10 and not hit.
        vars[10] = 10;
        vars[11] = 0;
        m_x = -999;
        m_y = 0;
        u_x = -999;
        u_state = 0;
        u_time = 0;
        int i;
        for(i = 0; i < 128; i++)
            inv_trail[i] = -999;

        i = 0;
        // Clears the fire and frozen flags for all 50 slots, five rows of ten.
        for(int j = 0; j < 5; j++)
        {
            for(int k = 0; k < 10; k++)
            {
                inv_shot[i] = 0;
                inv_kaseki[i] = 0;
                i++;
            }

        }

        kaseki_flg = 0;
        vars[18] = 0;
        nokLeft = 0;
        i = 0;
        // Mode 0 places all 50 entries. Example: row 2, column 3 with down6dot 4 gets x 33 and y
        // 34 - 2 + 4 + 18 = 54; rows sit 8 apart rather than 9 because of the minus row term.
        if(Main.gameMode == 0)
        {
            for(int row = 0; row < 5; row++)
            {
                for(int col = 0; col < 10; col++)
                {
                    inv_x[i] = 11 * col;
                    inv_y[i] = 34 - row + down6dot + 9 * row;
                    inv_time[i] = 0;
                    inv_row[i] = row;
                    inv_kaseki[i] = 0;
                    inv_shot[i] = 1;
                    // The starting state picks the sprite pair for the row: 0 for row 0, 2 for
                    // rows 1 and 2, 4 for rows 3 and 4.
                    if(row == 0)
                        inv_state[i] = 0;
                    else
                    if(row == 1 || row == 2)
                        inv_state[i] = 2;
                    else
                        inv_state[i] = 4;
                    if(row == 0)
                        inv_score[i] = 30;
                    else
                    if(row == 1 || row == 2)
                        inv_score[i] = 20;
                    else
                        inv_score[i] = 10;
                    i++;
                }

            }

        } else
        {
            // Every grid cell gets a slot, either a regular alien or a mystery one, so slot index
            // = row*10+column. The bullet spawner relies on this layout when it indexes row*10+col.
            for(int row = 0; row < 5; row++)
            {
                for(int col = 0; col < 10; col++)
                    switch(stage)
                    {
                    case 0:
                        if(place1[row][col] == 1)
                            i = addAlien(row, col, i);
                        else
                            i = addMystery(row, col, i);
                        break;

                    case 1:
                        if(place2[row][col] == 1)
                            i = addAlien(row, col, i);
                        else
                            i = addMystery(row, col, i);
                        break;

                    case 2:
                        if(place3[row][col] == 1)
                            i = addAlien(row, col, i);
                        else
                            i = addMystery(row, col, i);
                        break;

                    case 3:
                        if(place4[row][col] == 1)
                            i = addAlien(row, col, i);
                        else
                            i = addMystery(row, col, i);
                        break;

                    case 4:
                        if(place5[row][col] == 1)
                            i = addAlien(row, col, i);
                        else
                            i = addMystery(row, col, i);
                        break;

                    // The bonus layout writes the same seven slots on each of the 50 cell passes
                    // and leaves i at 0, so inv_num and inv_left end up 0 and only the bonus code,
                    // which loops over slots 0..6, handles these entries.
                    case 10:
                        nokLeft = 7;
                        inv_num = 7;
                        inv_x[0] = 0;
                        inv_y[0] = 19;
                        inv_state[0] = 15;
                        inv_kind[0] = 0;
                        inv_x[1] = 100;
                        inv_y[1] = 31;
                        inv_state[1] = 15;
                        inv_kind[1] = 0;
                        inv_x[2] = 40;
                        inv_y[2] = 31;
                        inv_state[2] = 15;
                        inv_kind[2] = 0;
                        inv_x[3] = 70;
                        inv_y[3] = 49;
                        inv_state[3] = 15;
                        inv_kind[3] = 0;
                        inv_x[4] = 0;
                        inv_y[4] = 49;
                        inv_state[4] = 15;
                        inv_kind[4] = 0;
                        inv_x[5] = 20;
                        inv_y[5] = 67;
                        inv_state[5] = 15;
                        inv_kind[5] = 0;
                        inv_x[6] = 90;
                        inv_y[6] = 67;
                        inv_state[6] = 15;
                        inv_kind[6] = 0;
                        break;
                    }

            }

        }
        // Every stage starts with the grid moving right.
        inv_dir = 2;
        inv_left = i;
        inv_num = i;
        // The grid steps every 2 ticks, and a stagger count of 6 moves one row per step; in the
        // bonus, 3 is below 5, so all rows move together.
        vars[20] = 2;
        vars[21] = 6;
        if(bonus_flg)
            vars[21] = 3;
        inv_cnt = vars[21];
        // All three enemy bullet slots start free.
        for(int j = 0; j < 3; j++)
            e_x[j] = -999;

        // Rebuilds the shields from shield_shape. Each row value's low five bits are mirrored around
        // the centre into 10 columns. Example: 7 (binary 00111) fills columns 2..7.
        for(int s = 0; s < 4; s++)
        {
            for(int row = 0; row < 8; row++)
            {
                int bits = shield_shape[row];
                for(int col = 0; col < 5; col++)
                {
                    shield[s][row][4 - col] = bits & 1;
                    shield[s][row][5 + col] = bits & 1;
                    bits >>= 1;
                }

            }

        }

    }

    /**
     * Advances the game one tick. In mode 1 it waits and then builds the next stage or the bonus,
     * in mode 2 it handles game over, and otherwise it moves the cannon, shot, grid, crossing
     * object and bullets and resolves every collision. Several branches return early so later
     * steps are skipped for that tick.
     */
    public static synchronized void timer()
    {
        vars[4]++;
        timer_cnt2++;
        // During the first 20 ticks the timing bases follow the clock, so elapsed time counted
        // from them starts after this lead-in.
        if(timer_cnt2 <= 20)
        {
            old_time = System.currentTimeMillis();
            old_time1 = System.currentTimeMillis();
        }
        switch(mode)
        {
        // After a clear, 90 ticks pass before newStage. In the timed mode, after 80 ticks a
        // regular clear (rdisp_flg false) saves the stage and switches to the bonus layout, and
        // with nokLeft 0 and stage not 5 the stage is rebuilt at once with fresh timing bases.
        case 1:
            if(vars[4] - vars[7] > 90)
                newStage();
            if(Main.gameMode == 1 && vars[4] - vars[7] > 80)
            {
                if(!rdisp_flg && Main.gameMode == 1)
                {
                    preStage = stage;
                    bonus_flg = true;
                    stage = 10;
                }
                if(nokLeft == 0 && stage != 5)
                {
                    old_time = System.currentTimeMillis();
                    old_time1 = System.currentTimeMillis();
                    newStage();
                }
            }
            break;

        case 2:
            {
                int i = 0;
                if(i < inv_num)
                {
                    if(inv_state[i] >= 0 && inv_row[i] == 0)
                        inv_type = 0;
                    else
                    if(inv_state[i] >= 0 && (inv_row[i] == 1 || inv_row[i] == 2))
                        inv_type = 1;
                    else
                    if(inv_state[i] >= 0 && (inv_row[i] == 3 || inv_row[i] == 4))
                        inv_type = 2;
                    else
                        inv_type = 0;
                }

                // A timed game over zeroes the score; a mode 0 game over leaves the screen after
                // 80 ticks.
                if(Main.gameMode == 1)
                    score = 0;
                down6dot = 0;
                if(vars[4] - vars[7] > 80 && Main.gameMode == 0)
                    main.init(9);
                break;
            }

        default:
            // The timed mode ignores play until the 20-tick lead-in has passed.
            if(timer_cnt2 > 20 || Main.gameMode == 0)
            {
                if(vars[11] == 0)
                {
                    // Left wins when both direction bits are held; the cannon x stays within
                    // 2..119, since it only moves left above 2 and right below 119.
                    if((vars[5] & 4) != 0 && vars[10] > 2)
                        vars[10]--;
                    else
                    if((vars[5] & 1) != 0 && vars[10] < 119)
                        vars[10]++;
                    // A shot fires only while no player shot exists. The fire bit is cleared so
                    // that holding the key does not auto-fire. vars[15] cycles 0..14 as the index
                    // into the saucer score table u_scores.
                    if((vars[5] & 2) != 0 && m_x == -999)
                    {
                        // The shot sound plays only when Main.selso is 36; stopping first restarts
                        // it for each shot.
                        if(Main.selso == 36)
                        {
                            Main.shotSound.stop();
                            Main.shotSound.play(1);
                        }
                        vars[5] &= ~2;
                        vars[15]++;
                        if(vars[15] >= 15)
                            vars[15] = 0;
                        // The shot leaves 4 pixels right of the cannon x, just above the cannon
                        // row at 94.
                        m_x = vars[10] + 4;
                        m_y = 93;
                    }
                } else
                if(vars[4] - vars[12] > 15)
                {
                    vars[11] = 0;
                    vars[10] = 10;
                    if(Main.gameMode == 0)
                        vars[6]--;
                    if(vars[6] <= 0)
                    {
                        mode = 2;
                        vars[7] = vars[4];
                        if(hi_score <= score)
                            hi_score = score;
                        trailIndex = 0;
                        for(int j = 0; j < 128; j++)
                            inv_trail[j] = -999;

                        return;
                    }
                }
                if(m_x != -999 && m_x != -1)
                {
                    if(mode != 2)
                        m_y -= 2;
                    if(m_y < 15)
                        m_x = -999;
                }
                // Bonus movement every vars[20] ticks: slots 0, 3 and 4 step right and 1, 2, 5 and
                // 6 step left, wrapping between -20 and 130. Slots in state -3 stop wrapping and
                // become -4 once 30 ticks have passed since the last hit.
                if(stage == 10 && bonus_flg && vars[4] % vars[20] == 0)
                {
                    inv_x[0]++;
                    inv_x[1]--;
                    inv_x[2]--;
                    inv_x[3]++;
                    inv_x[4]++;
                    inv_x[5]--;
                    inv_x[6]--;
                    for(int k = 0; k < 7; k++)
                        if(inv_state[k] == -3)
                        {
                            if(vars[4] - vars[12] > 30)
                                inv_state[k] = -4;
                        } else
                        if(inv_x[k] > 130)
                            inv_x[k] = -20;
                        else
                        if(inv_x[k] < -20)
                            inv_x[k] = 130;

                    // A hit on the left half (offset 1..10) takes one second off the timer, and
                    // the right half adds one. Each branch adjusts the seconds field (times[0],
                    // wrapping at 60) together with the other timer fields.
                    if(m_x != -999 && m_x != -1)
                    {
                        // A hit needs the shot within the entry's 6-pixel height, inside one of
                        // the four fixed bands of y 19..24, 31..36, 49..54 or 67..72, and between
                        // 1 and 17 pixels right of the entry's x.
                        for(int t = 0; t < 7; t++)
                            if(inv_state[t] >= 0 && m_y >= inv_y[t] && m_y <= inv_y[t] + 5 && (m_x >= inv_x[t] + 1 && m_x <= inv_x[t] + 17 && m_y >= 19 && m_y <= 24 || m_x >= inv_x[t] + 1 && m_x <= inv_x[t] + 17 && m_y >= 31 && m_y <= 36 || m_x >= inv_x[t] + 1 && m_x <= inv_x[t] + 17 && m_y >= 49 && m_y <= 54 || m_x >= inv_x[t] + 1 && m_x <= inv_x[t] + 17 && m_y >= 67 && m_y <= 72))
                            {
                                if(m_x >= inv_x[t] + 1 && m_x <= inv_x[t] + 10)
                                {
                                    if(Main.times[0] / 1000L >= 0L && Main.times[0] / 1000L < 1L)
                                    {
                                        // Example: times[0] at 500 ms is in second 0, so it
                                        // becomes 59500 and times[1] loses 1000.
                                        Main.times[0] = Main.times[0] + 59000L;
                                        Main.times[1] = Main.times[1] - 1000L;
                                    } else
                                    {
                                        Main.times[0] = Main.times[0] - 1000L;
                                        Main.times[1] = Main.times[1] - 1000L;
                                        Main.times[2] = Main.times[2] - 1000L;
                                    }
                                    add_x = 10;
                                } else
                                {
                                    // Right-half hits add time only while times[1] is at least
                                    // 1000 below clear_time. Example: seconds at 59 wrap down by
                                    // 59000 and times[1] gains 1000.
                                    if(clear_time - 1000L >= Main.times[1])
                                        if(Main.times[0] / 1000L >= 59L && Main.times[0] / 1000L < 60L)
                                        {
                                            Main.times[0] = Main.times[0] - 59000L;
                                            Main.times[1] = Main.times[1] + 1000L;
                                        } else
                                        {
                                            Main.times[0] = Main.times[0] + 1000L;
                                            Main.times[1] = Main.times[1] + 1000L;
                                            Main.times[2] = Main.times[2] + 1000L;
                                        }
                                    add_x = 0;
                                }
                                // vars[12] starts the 30-tick wait before state -4, and vars[8],
                                // vars[9] give paint the spot for the hit images.
                                vars[12] = vars[4];
                                vars[8] = inv_x[t];
                                vars[9] = inv_y[t] + 5;
                                inv_state[t] = -1;
                                m_x = -999;
                                nokLeft--;
                                // Clearing all bonus targets restores the saved stage and records
                                // this stage's time into stageTime and stageTime1.
                                switch(nokLeft)
                                {
                                case 0:
                                    stage = preStage;
                                    mode = 1;
                                    vars[7] = vars[4];
                                    rdisp_flg = true;
                                    Main.play = false;
                                    stageTime[stage] = Main.times[0];
                                    stageTime1[stage] = Main.times[1];
                                    Main.times[3] = 0L;
                                    return;

                                default:
                                    break;
                                }
                            }

                    }
                    // Bonus ticks that move the targets end here, so the grid, crossing object,
                    // bullets and shields are not processed on them.
                    return;
                } else
                {
                    if(vars[11] == 0)
                    {
                        // Every vars[20] ticks inv_cnt counts down and wraps to vars[21]. With
                        // vars[21] at 6 it runs 5, 4, 3, 2, 1, 0, 6: rows 4 to 0 move one after
                        // another and the values 5 and 6 are idle steps. Below 5 every row moves
                        // on each step.
                        if(vars[4] % vars[20] == 0)
                        {
                            inv_cnt--;
                            if(inv_cnt < 0)
                                inv_cnt = vars[21];
                            for(int r = 0; r < 5; r++)
                                inv_move[r] = 0;

                            if(vars[21] < 5)
                            {
                                for(int r = 0; r < 5; r++)
                                    inv_move[r] = 1;

                            } else
                            if(inv_cnt < 5)
                                inv_move[inv_cnt] = 1;
                            for(int i = 0; i < inv_num; i++)
                                if(inv_state[i] >= 0)
                                {
                                    // Holds the frozen entry at its recorded spot on every step.
                                    if(inv_kaseki[kaseki_num] == 1)
                                    {
                                        inv_x[kaseki_num] = vars[16];
                                        inv_y[kaseki_num] = vars[17];
                                    }
                                    // On odd directions the row drops 4 pixels; otherwise x
                                    // changes by inv_dir - 1, that is -1 for left and +1 for
                                    // right. Outside the bonus the animation bit flips with each
                                    // move.
                                    if(inv_move[inv_row[i]] != 0 && inv_kaseki[i] == 0)
                                    {
                                        if((inv_dir & 1) != 0)
                                            inv_y[i] += 4;
                                        else
                                            inv_x[i] += inv_dir - 1;
                                        if(!bonus_flg)
                                            inv_state[i] ^= 1;
                                    }
                                } else
                                if(inv_state[i] == -1 && vars[4] - inv_time[i] > 5)
                                    inv_state[i] = -999;

                            // The direction is checked only on steps where row 0 moves, which ends
                            // a stagger cycle, so all rows have taken the same number of steps
                            // before the grid turns.
                            if(inv_move[0] != 0)
                                switch(inv_dir)
                                {
                                case 0:
                                    for(int i = 0; i < inv_num; i++)
                                        if(inv_state[i] >= 0 && inv_x[i] == 0)
                                        {
                                            inv_dir = 1;
                                            break;
                                        }

                                    break;

                                // After a downward step, any live entry whose bottom passes y 94
                                // ends the game at once: mode 2, cannon marked hit and the high
                                // score recorded.
                                case 1:
                                case 3:
                                    for(int i = 0; i < inv_num; i++)
                                        if(inv_state[i] >= 0 && inv_y[i] + 4 > 94)
                                        {
                                            if(hi_score <= score)
                                                hi_score = score;
                                            vars[11] = 2;
                                            mode = 2;
                                            vars[7] = vars[4];
                                            return;
                                        }

                                    inv_dir = inv_dir + 1 & 3;
                                    break;

                                case 2:
                                    for(int i = 0; i < inv_num; i++)
                                        if(inv_state[i] >= 0 && inv_x[i] == 118)
                                        {
                                            inv_dir = 3;
                                            break;
                                        }

                                    break;
                                }
                        }
                        // With one entry left, vars[19] is the last slot in state 4. While it
                        // moves right in that state each step records its x in the ring buffer;
                        // any other direction clears the buffer.
                        if(inv_left == 1)
                        {
                            for(int i = 0; i < inv_num; i++)
                                if(inv_state[i] == 4)
                                    vars[19] = i;

                            if(inv_state[vars[19]] == 4)
                                if(inv_dir == 2)
                                {
                                    inv_trail[trailIndex] = inv_x[vars[19]];
                                    trailIndex++;
                                    if(trailIndex >= 128)
                                        trailIndex = 0;
                                } else
                                {
                                    trailIndex = 0;
                                    for(int i = 0; i < 128; i++)
                                        inv_trail[i] = -999;

                                }
                        }
                    }
                    // The crossing object moves 1 pixel per tick and leaves past x -10 or 128. Hit
                    // frames last 10 ticks and the score display 50 ticks; at the end the score is
                    // added, the extra life checked and the 10000 wrap applied.
                    if(u_x != -999)
                    {
                        if(mode != 2)
                            switch(u_state)
                            {
                            case -1: 
                                u_x--;
                                if(u_x <= -10)
                                {
                                    u_x = -999;
                                    u_time = vars[4];
                                }
                                break;

                            case 1:
                                u_x++;
                                if(u_x >= 128)
                                {
                                    u_x = -999;
                                    u_time = vars[4];
                                }
                                break;

                            case 2:
                            case 3:
                            case 4:
                                if(vars[4] - u_time > 10)
                                    u_state = 5;
                                break;

                            default:
                                if(vars[4] - u_time > 50)
                                {
                                    u_time = vars[4];
                                    u_x = -999;
                                    score += u_score;
                                    if(score >= inv_extend && vars[6] != 6 && !isGet)
                                    {
                                        isGet = true;
                                        vars[6]++;
                                    }
                                    if(score >= 10000)
                                        score -= 10000;
                                }
                                break;
                            }
                    } else
                    {
                        // The object never appears within 600 ticks of u_time; after that the
                        // chance per tick grows. Example: 700 ticks after u_time, chance is 100,
                        // so randomInt(1000) falls below it on about one tick in ten.
                        int chance = (vars[4] - u_time) - 600;
                        if(randomInt(1000) < chance)
                        {
                            if((randomInt(2) & 1) == 0)
                            {
                                u_x = -10;
                                u_state = 1;
                            } else
                            {
                                u_x = 128;
                                u_state = -1;
                            }
                            u_time = vars[4];
                        }
                    }
                    // Every 4 ticks live bullets fall 2 pixels and free their slot at y 119; a
                    // free slot may fire only while the cannon is not hit.
                    if(vars[4] % 4 == 0)
                    {
                        for(int b = 0; b < 3; b++)
                        {
                            if(e_x[b] != -999)
                            {
                                e_y[b] += 2;
                                if(e_y[b] >= 119)
                                    e_x[b] = -999;
                            } else
                            if(vars[11] == 0)
                            {
                                // A draw below 10 out of 160 picks a column, about one try in
                                // sixteen. The scan runs from row 4 up and fires from the lowest
                                // live, unfrozen entry still allowed to fire, 10 pixels below its
                                // top.
                                int col = randomInt(160);
                                if(col < 10)
                                {
                                    for(int row = 4; row >= 0; row--)
                                        if(inv_kaseki[row * 10 + col] != 0 || inv_shot[row * 10 + col] != 1 || inv_state[row * 10 + col] < 0)
                                            continue;
                                        else
                                        {
                                            e_x[b] = inv_x[row * 10 + col];
                                            e_y[b] = inv_y[row * 10 + col] + 10;
                                            break;
                                        }

                                }
                            }
                        }

                    }
                }
            }
            // A bonus stage ends once Main.times[3] passes 15000, with the same restore and time
            // recording as clearing all targets.
            if(Main.times[3] > 15000L && bonus_flg)
            {
                vars[7] = vars[4];
                stage = preStage;
                mode = 1;
                nokLeft = 0;
                rdisp_flg = true;
                stageTime[stage] = Main.times[0];
                stageTime1[stage] = Main.times[1];
                Main.play = false;
                Main.times[3] = 0L;
            }
            if(m_x != -999)
            {
                // The shot hits an entry within 2 pixels above its top to 4 below, and across an
                // 8-pixel window whose left edge is 1 pixel in for rows 0 and 1. Bonus entries add
                // a window 10..19 pixels to the right.
                for(int i = 0; i < inv_num; i++)
                    if(inv_state[i] >= 0 && inv_y[i] - 2 <= m_y && m_y < inv_y[i] + 5 && (inv_row[i] == 0 && inv_x[i] + 1 <= m_x && m_x < inv_x[i] + 8 || inv_row[i] == 1 && inv_x[i] + 1 <= m_x && m_x < inv_x[i] + 8 || inv_row[i] == 2 && inv_x[i] <= m_x && m_x < inv_x[i] + 8 || inv_row[i] == 3 && inv_x[i] <= m_x && m_x < inv_x[i] + 8 || inv_row[i] == 4 && inv_x[i] <= m_x && m_x < inv_x[i] + 8 || bonus_flg && inv_x[i] + 10 <= m_x && m_x < inv_x[i] + 20))
                    {
                        add_x = 0;
                        // A frozen entry gives no score and leaves the shot flying.
                        if(inv_kaseki[i] == 0)
                        {
                            score += inv_score[i];
                            if(score >= 10000)
                                score -= 10000;
                            inv_state[i] = -1;
                            inv_time[i] = vars[4];
                            m_x = -999;
                            inv_left--;
                            inv_shot[i] = 0;
                            if(Main.gameMode == 1 && inv_kind[i] == 0)
                                nokLeft--;
                        }
                        // The extra life is given once when score reaches inv_extend, and never
                        // while lives are exactly 6.
                        if(score >= inv_extend && vars[6] != 6 && !isGet)
                        {
                            isGet = true;
                            vars[6]++;
                        }
                        // vars[14] picks the explosion images paint draws: in mode 0 by row (0 for
                        // row 0, 1 for rows 1 and 2, 2 otherwise), in the timed mode by kind.
                        if(Main.gameMode == 0)
                        {
                            if(inv_state[i] == -1 && inv_row[i] == 0)
                                vars[14] = 0;
                            else
                            if(inv_state[i] == -1 && (inv_row[i] == 1 || inv_row[i] == 2))
                                vars[14] = 1;
                            else
                            if(inv_state[i] == -1 && (inv_row[i] == 3 || inv_row[i] == 4))
                                vars[14] = 2;
                            else
                                vars[14] = 2;
                        } else
                        if(inv_kind[i] == 0)
                            vars[14] = 1;
                        else
                            vars[14] = 2;
                        // Mode 0 reacts to the count left: 0 clears the wave, adding a pending
                        // crossing-object score and moving the next wave's start down; 1 moves all
                        // rows on each step; 3 steps every tick with a stagger count of 5.
                        if(Main.gameMode == 0)
                            switch(inv_left)
                            {
                            case 0:
                                if(u_state == 2)
                                {
                                    score += u_score;
                                    if(score >= inv_extend && vars[6] != 6 && !isGet)
                                    {
                                        isGet = true;
                                        vars[6]++;
                                    }
                                    if(score >= 10000)
                                        score -= 10000;
                                }
                                down6dot += 4;
                                if(down6dot >= 13)
                                    down6dot = 4;
                                mode = 1;
                                vars[7] = vars[4];
                                return;

                            default:
                                break;

                            case 1:
                                vars[21] = 1;
                                break;

                            case 3:
                                vars[20] = 1;
                                vars[21] = 5;
                                break;
                            }
                        else
                            switch(nokLeft)
                            {
                            // Clearing the regular entries of a timed stage records clear_time and
                            // clears rdisp_flg, so mode 1 then opens the bonus.
                            case 0:
                                mode = 1;
                                clear_time = Main.times[1];
                                vars[7] = vars[4];
                                rdisp_flg = false;
                                return;

                            default:
                                break;

                            case 1:
                                if(bonus_flg)
                                    stage = preStage;
                                break;
                            }
                    }

            }
            // Shield damage applies outside the bonus only.
            if(!bonus_flg)
            {
                for(int s = 0; s < 4; s++)
                {
                    // Shield s spans x 13+30s to 21+30s for the player shot. Example: m_x 45
                    // against shield 1 gives column 2.
                    int col = m_x - (13 + 30 * s);
                    if(0 <= col && col < 9)
                    {
                        for(int dy = 4; dy >= 0; dy--)
                        {
                            // Rows are tested from the bottom of the shot upward, so the lowest
                            // solid cell it overlaps takes the hit.
                            int row = (m_y + dy) - 84;
                            if(0 <= row && row < 7 && shield[s][row][col] == 1)
                            {
                                // The hit cell and its four diagonal neighbours are marked,
                                // chipping a small cross-shaped hole.
                                shield[s][row][col] = 2;
                                if(col > 0)
                                {
                                    if(row > 0)
                                        shield[s][row - 1][col - 1] = 2;
                                    if(row < 8)
                                        shield[s][row + 1][col - 1] = 2;
                                }
                                if(col < 10)
                                {
                                    if(row > 0)
                                        shield[s][row - 1][col + 1] = 2;
                                    if(row < 8)
                                        shield[s][row + 1][col + 1] = 2;
                                }
                                m_x = -999;
                                // After the shot hits a shield in mode 0, one chance in four may
                                // freeze a row 4 entry, once per stage, while the grid moves left
                                // between y 70 and 80 and the cannon is left of the first live row
                                // 4 entry scanned. The frozen slot is picked at random from 40..44
                                // and must be in state 4.
                                int firstX = -50;
                                int odds = Math.abs(rnd.nextInt() % 100);
                                for(int i = 40; i < 45; i++)
                                {
                                    if(kaseki_flg != 0 || Main.gameMode != 0)
                                        continue;
                                    if(inv_state[i] >= 0 && firstX == -50)
                                        firstX = inv_x[i];
                                    if(inv_y[i] >= 70 && inv_y[i] <= 80 && inv_dir == 0 && vars[10] < firstX && odds % 4 == 0)
                                    {
                                        kaseki_num = Math.abs(rnd.nextInt() % 5) + 40;
                                        if(vars[18] == 0 && inv_state[kaseki_num] == 4)
                                        {
                                            kaseki_flg = 1;
                                            vars[18] = 1;
                                            inv_left--;
                                            inv_kaseki[kaseki_num] = 1;
                                            vars[16] = inv_x[kaseki_num];
                                            vars[17] = inv_y[kaseki_num];
                                            score += inv_score[kaseki_num];
                                            inv_time[kaseki_num] = vars[4];
                                            break;
                                        }
                                    }
                                }

                                break;
                            }
                        }

                    }
                }

                for(int b = 0; b < 3; b++)
                {
                    if(e_x[b] == -999)
                        continue;
                    boolean hit = false;
                    for(int s = 0; s < 4; s++)
                    {
                        // An enemy bullet covers 3 columns and 5 rows starting at column e_x - (9
                        // + 30s) and row e_y - 84. Every solid cell it covers is marked, and one
                        // covered cell is enough to remove the bullet.
                        int left = e_x[b] - (9 + 30 * s);
                        if(left < 0 || left >= 10)
                            continue;
                        int top = e_y[b] - 84;
                        for(int col = left; col < left + 3; col++)
                        {
                            if(col < 0 || 10 <= col)
                                continue;
                            for(int row = top; row < top + 5; row++)
                                if(0 <= row && row < 8 && shield[s][row][col] == 1)
                                {
                                    shield[s][row][col] = 2;
                                    hit = true;
                                }

                        }

                        if(hit)
                        {
                            e_x[b] = -999;
                            break;
                        }
                    }

                }

                // Entries that reach y 79 or lower erase shield cells they overlap, using the
                // per-row width from inv_l and inv_r.
                for(int i = 0; i < inv_num; i++)
                    if(inv_state[i] >= 0 && inv_y[i] >= 79)
                    {
                        for(int dy = 1; dy < 5; dy++)
                        {
                            int row = (inv_y[i] + dy) - 84;
                            if(row < 0 || row > 8)
                                continue;
                            for(int s = 0; s < 4; s++)
                            {
                                for(int dx = inv_l[inv_row[i]]; dx < inv_r[inv_row[i]]; dx++)
                                {
                                    int col = (inv_x[i] + dx) - (15 + 30 * s);
                                    if(0 <= col && col < 10 && 0 <= row && row < 8)
                                        shield[s][row][col] = 2;
                                }

                            }

                        }

                    }

                // Cells marked during this tick turn empty here.
                for(int s = 0; s < 4; s++)
                {
                    for(int row = 0; row < 8; row++)
                    {
                        for(int col = 0; col < 10; col++)
                            if(shield[s][row][col] == 2)
                                shield[s][row][col] = 0;

                    }

                }

            }
            // The shot hits the crossing object when within 1..10 pixels right of u_x and at y
            // 22..27, up to its last hit frame.
            if(m_x != -999 && u_x != -999 && u_state <= 4 && u_x + 1 <= m_x && m_x < u_x + 11 && m_y < 28 && m_y > 21)
            {
                // Near the left edge the score text shifts 12 right, and near the right edge 12
                // left, so it stays on the field.
                if(u_x <= 0)
                    u_score_p = 12;
                else
                if(u_x >= 118)
                    u_score_p = -12;
                else
                    u_score_p = 0;
                m_x = -999;
                u_state = 2;
                u_score = u_scores[vars[15]];
                u_time = vars[4];
                // In the timed mode a hit shifts the timing bases by 5000 ms; when the seconds
                // value is below 5, old_time instead drops by 55000.
                if(Main.gameMode == 1)
                    if(Main.times[0] / 1000L >= 0L && Main.times[0] / 1000L < 5L)
                    {
                        old_time = old_time - 55000L;
                        old_time1 = old_time1 + 5000L;
                    } else
                    {
                        old_time = old_time + 5000L;
                        old_time1 = old_time1 + 5000L;
                    }
            }
            // The shot and a bullet cancel when within 1 pixel across and 2 pixels down of each
            // other.
            if(m_x != -999)
            {
                for(int b = 0; b < 3; b++)
                    if(e_x[b] - 1 <= m_x && m_x <= e_x[b] + 1 && m_y - 2 <= e_y[b] && e_y[b] <= m_y + 2)
                    {
                        e_x[b] = -999;
                        m_x = -999;
                        break;
                    }

            }
            // A bullet hits the cannon when it overlaps the cannon's columns and reaches the
            // cannon row at 94.
            if(vars[11] == 0)
            {
                for(int b = 0; b < 3; b++)
                    if(e_x[b] != -999 && vars[10] + 2 <= e_x[b] + 5 && e_x[b] + 7 <= vars[10] + 2 + 7 && vars[3] + e_y[b] + 4 > vars[3] + 94 && vars[3] + e_y[b] < 106)
                    {
                        // In the timed mode a hit shifts the timing bases 5000 ms the other way;
                        // above second 55, old_time instead gains 55000.
                        if(Main.gameMode == 1)
                            if(Main.times[0] / 1000L > 55L && Main.times[0] / 1000L <= 59L)
                            {
                                old_time = old_time + 55000L;
                                old_time1 = old_time1 - 5000L;
                            } else
                            {
                                old_time = old_time - 5000L;
                                old_time1 = old_time1 - 5000L;
                            }
                        // Marks the cannon hit and frees every bullet, so the 15-tick respawn
                        // starts clear.
                        vars[11] = 1;
                        vars[12] = vars[4];
                        for(int j = 0; j < 3; j++)
                            e_x[j] = -999;

                        return;
                    }

            }
            break;
        }
    }

    /**
     * Draws one frame over a black background. It also advances animation states that timer reads:
     * the cannon hit state toggles 1 and 2, hit entries go from -1 through -2 to -3, and the
     * crossing object's hit state steps from 2 to 4.
     */
    public void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, vars[0], vars[1]);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0xfefefe);
        // While the bonus stage intro shows, Main.times[3] and old_time are reset each frame, so the
        // bonus time limit starts only after the intro.
        if(bonus_flg && Main.disp_cnt <= 200)
        {
            g.drawImage(Main.images[8], 10, vars[3] + 94, 0);
            g.drawImage(Main.images[56], 32, 31, 0);
            g.drawImage(Main.images[57], 32, 49, 0);
            g.drawImage(Main.images[84], vars[0] - Main.images[84].getWidth(), vars[1] - Main.images[84].getHeight(), 0);
            g.setColor(0xff0000);
            g.drawLine(0, 106, vars[0], 106);
            Main.times[3] = 0L;
            old_time = System.currentTimeMillis();
            return;
        }
        g.drawImage(Main.images[84], vars[0] - Main.images[84].getWidth(), vars[1] - Main.images[84].getHeight(), 0);
        // A timed-mode game over swaps the image drawn in the lower-left corner.
        if(mode == 2 && Main.gameMode == 1)
            g.drawImage(Main.images[5], 0, vars[1] - Main.images[5].getHeight(), 0);
        else
            g.drawImage(Main.images[7], 0, vars[1] - Main.images[7].getHeight(), 0);
        if(Main.gameMode == 0)
        {
            g.drawImage(Main.images[2], 8, 0, 0);
            // Draws four digits from thousands down. Example: score 1234 shows 1, 2, 3 and 4 at x
            // 15, 21, 27 and 33.
            int div = 1000;
            for(int d = 0; d < 4; d++)
            {
                g.drawString("" + (score / div) % 10, 15 + d * 6, 9, 0);
                g.drawString("" + (hi_score / div) % 10, 84 + d * 6, 9, 0);
                div /= 10;
            }

            g.drawImage(Main.images[1], 72, 0, 0);
        } else
        if(!bonus_flg || bonus_flg && Main.disp_cnt > 200)
        {
            g.drawImage(Main.images[50], 52, 0, 0);
            g.drawImage(Main.images[21], 90, 0, 0);
            g.drawImage(Main.images[21], 108, 0, 0);
            // Each timer field is drawn as two digits: minutes from times[1], seconds and
            // hundredths from times[0]. Example: times[0] 12340 shows seconds 12 and hundredths
            // 34.
            int div = 10;
            for(int d = 0; d < 2; d++)
            {
                if(timer_cnt2 <= 20)
                {
                    g.drawString("0", 78 + 6 * d, 0, 0);
                    g.drawString("0", 96 + 6 * d, 0, 0);
                    g.drawString("0", 114 + 6 * d, 0, 0);
                } else
                if(Main.times[1] < 0L)
                {
                    // A negative times[1] shows the fixed reading 01 30 00.
                    g.drawString("" + (1 / div) % 10, 78 + 6 * d, 0, 0);
                    g.drawString("" + (30 / div) % 10, 96 + 6 * d, 0, 0);
                    g.drawString("" + (0 / div) % 10, 114 + 6 * d, 0, 0);
                } else
                {
                    g.drawString("" + (Main.times[1] / 60000L / div) % 10L, 78 + 6 * d, 0, 0);
                    g.drawString("" + (Main.times[0] / 1000L / div) % 10L, 96 + 6 * d, 0, 0);
                    g.drawString("" + (Main.times[0] / 10L / div) % 10L, 114 + 6 * d, 0, 0);
                }
                div /= 10;
            }

        }
        if(m_x != -999 && m_x != -1)
            g.drawImage(Main.images[51], vars[2] + m_x, vars[3] + m_y, 0);
        // Bullets blink between two images; vars[13] counts 0..9 and advances only in mode 0.
        for(int i = 0; i < 3; i++)
            if(e_x[i] != -999 && vars[3] + e_y[i] < 106)
            {
                if(mode == 0)
                    vars[13]++;
                if(vars[13] == 10)
                    vars[13] = 0;
                if(vars[13] > 5)
                    g.drawImage(Main.images[54], vars[2] + e_x[i], vars[3] + e_y[i], 0);
                else
                    g.drawImage(Main.images[55], vars[2] + e_x[i], vars[3] + e_y[i], 0);
            }

        if(mode != 2 && Main.gameMode == 0)
        {
            // Mode 0 shows one icon per spare life and the spare count beside them.
            for(int j = 0; j < vars[6] - 1; j++)
                g.drawImage(Main.images[8], vars[2] + j * 9 + 13, vars[3] + 105, 0);

            g.drawString("" + (vars[6] - 1), 5, vars[3] + 104, 0);
        }
        if(!bonus_flg || bonus_flg && Main.disp_cnt > 200)
        {
            if(vars[6] > 0)
            {
                // State 1 and 2 swap on every frame, so a hit cannon flickers between two images
                // until timer resets it.
                switch(vars[11])
                {
                case 0:
                    g.drawImage(Main.images[8], vars[2] + vars[10], vars[3] + 94, 0);
                    break;

                case 1:
                    g.drawImage(Main.images[52], vars[2] + vars[10], vars[3] + 94, 0);
                    vars[11] = 2;
                    break;

                case 2:
                    g.drawImage(Main.images[53], vars[2] + vars[10], vars[3] + 94, 0);
                    vars[11] = 1;
                    break;

                case 3:
                default:
                    break;
                }
            }
            if(!bonus_flg)
            {
                // Live entries use image 61 plus their state, and hit entries show two explosion
                // frames chosen by vars[14] before state -3 stops drawing them.
                for(int i = 0; i < inv_num; i++)
                    if(inv_state[i] >= 0)
                        g.drawImage(Main.images[61 + inv_state[i]], vars[2] + inv_x[i], vars[3] + inv_y[i], 0);
                    else
                    if(inv_state[i] == -1)
                    {
                        g.drawImage(Main.images[69 - vars[14]], inv_x[i], vars[3] + inv_y[i], 0);
                        inv_state[i] = -2;
                    } else
                    if(inv_state[i] == -2)
                    {
                        g.drawImage(Main.images[72 - vars[14]], inv_x[i], vars[3] + inv_y[i], 0);
                        inv_state[i] = -3;
                    }

            } else
            {
                // Bonus targets: a left-half hit shows two hit frames near vars[8], vars[9] before
                // reaching -3, and a right-half hit goes straight to -3; images 59 or 60, picked
                // by add_x, stay drawn while state is -3.
                for(int i = 0; i < 7; i++)
                    if(inv_state[i] >= 0)
                        g.drawImage(Main.images[58], vars[2] + inv_x[i], vars[3] + inv_y[i], 0);
                    else
                    if(inv_state[i] == -1)
                    {
                        if(add_x == 10)
                        {
                            g.drawImage(Main.images[74], vars[8], vars[9], 0);
                            g.drawImage(Main.images[59], 0, 0, 0);
                            inv_state[i] = -2;
                        } else
                        {
                            g.drawImage(Main.images[60], 0, 0, 0);
                            inv_state[i] = -3;
                        }
                    } else
                    if(inv_state[i] == -2)
                    {
                        if(add_x == 10)
                        {
                            g.drawImage(Main.images[75], vars[8], vars[9], 0);
                            g.drawImage(Main.images[59], 0, 0, 0);
                            inv_state[i] = -3;
                        }
                    } else
                    if(inv_state[i] == -3)
                        if(add_x == 10)
                            g.drawImage(Main.images[59], 0, 0, 0);
                        else
                            g.drawImage(Main.images[60], 0, 0, 0);

            }
        }
        // The trail of the last entry is drawn at that entry's row while it moves right and no
        // entry is frozen.
        if(inv_left == 1 && inv_dir == 2 && kaseki_flg == 0)
        {
            for(int i = 0; i < 128; i++)
                g.drawImage(Main.images[70], vars[2] + inv_trail[i], vars[3] + inv_y[vars[19]], 0);

        }
        if(!bonus_flg)
        {
            if(u_x != -999)
                switch(u_state)
                {
                case -1: 
                case 1:
                    g.drawImage(Main.images[73], vars[2] + u_x, 22, 0);
                    break;

                // States 2 and 3 are advanced before drawing, so the hit frames run 75 and then
                // 76, and 76 stays until timer moves the state on to 5.
                case 2:
                case 3:
                    u_state++;
                    g.drawImage(Main.images[74 + (u_state - 2)], u_x, 22, 0);
                    break;

                case 4:
                    g.drawImage(Main.images[74 + (u_state - 2)], u_x, 22, 0);
                    break;

                default:
                    if(Main.gameMode == 0)
                        g.drawString("" + u_score, u_x + u_score_p, 22, 0);
                    break;
                }
            g.setColor(0xff0000);
            // Each shield row is drawn as lines over runs of solid cells. Example: solid columns
            // 2..7 draw one line from base+2 to base+7, where base is vars[2] + 15 + 30s.
            for(int s = 0; s < 4; s++)
            {
                for(int row = 0; row < 8; row++)
                {
                    int start = -1;
                    int y = vars[3] + 84 + row;
                    for(int col = 0; col < 10; col++)
                        if(shield[s][row][col] == 1)
                        {
                            if(start == -1)
                                start = vars[2] + 15 + 30 * s + col;
                        } else
                        {
                            if(start != -1)
                                g.drawLine(start, y, (vars[2] + 15 + 30 * s + col) - 1, y);
                            start = -1;
                        }

                    // A run that reaches column 9 ends at the shield's last column.
                    if(start != -1)
                        g.drawLine(start, y, vars[2] + 15 + 30 * s + 9, y);
                }

            }

        }
        g.setColor(0xff0000);
        g.drawLine(0, 106, vars[0], 106);
        // In mode 1, game over or reaching 89.9 seconds ends play and saves. Setting times[1] to -1
        // shows the fixed time in the timer display.
        if((mode == 2 || Main.times[1] >= 89900L) && !bonus_flg && Main.gameMode == 1)
        {
            mode = 2;
            g.drawImage(Main.images[6], 32, 40, 0);
            Main.play = false;
            Main.times[1] = -1L;
            // This runs on every paint while the condition holds, so the record is written
            // repeatedly once play ends.
            saveData();
        }
    }

    /**
     * The listed negative key codes and KEY_NUM5 set fire bit 2, codes -4 and KEY_NUM6 set right
     * bit 1, codes -3 and KEY_NUM4 set left bit 4; timer reads the bits and clears the fire bit
     * itself when it fires.
     */
    public void keyPressed(int key)
    {
        switch(key)
        {
        case -5: 
        case -2: 
        case -1: 
        case Canvas.KEY_NUM5:
            vars[5] |= 2;
            break;

        case -4: 
        case Canvas.KEY_NUM6:
            vars[5] |= 1;
            break;

        case -3: 
        case Canvas.KEY_NUM4:
            vars[5] |= 4;
            break;
        }
    }

    /**
     * Clears the same bits that keyPressed sets.
     */
    public void keyReleased(int key)
    {
        switch(key)
        {
        case -5: 
        case -2: 
        case -1: 
        case Canvas.KEY_NUM5:
            vars[5] &= ~2;
            break;

        case -4: 
        case Canvas.KEY_NUM6:
            vars[5] &= ~1;
            break;

        case -3: 
        case Canvas.KEY_NUM4:
            vars[5] &= ~4;
            break;
        }
    }

    /**
     * One generator shared by randomInt and the freeze logic.
     */
    private static Random rnd = new Random();

    // Returns a non-negative random value below max, or 0 when max is 0.
    private static int randomInt(int max)
    {
        if(max == 0)
            return 0;
        int value = rnd.nextInt();
        if(value < 0)
            value = -value;
        // Example: value 2005 with max 1000 gives 5.
        return value % max;
    }

    /**
     * Places a regular entry at column x, row y, as x 11*x and y 30+9*y, starting in state 2 with
     * kind 0, counts it in nokLeft and returns the next free slot.
     */
    private static int addAlien(int y, int x, int i)
    {
        inv_x[i] = 11 * x;
        inv_y[i] = 30 + 9 * y;
        inv_row[i] = y;
        inv_shot[i] = 1;
        inv_kind[i] = 0;
        inv_state[i] = 2;
        inv_time[i] = 0;
        i++;
        nokLeft++;
        return i;
    }

    /**
     * Places a mystery entry the same way but in state 4 with kind 1, and does not count it in
     * nokLeft.
     */
    private static int addMystery(int y, int x, int i)
    {
        inv_x[i] = 11 * x;
        inv_y[i] = 30 + 9 * y;
        inv_row[i] = y;
        inv_shot[i] = 1;
        inv_kind[i] = 1;
        inv_state[i] = 4;
        inv_time[i] = 0;
        i++;
        return i;
    }

    /**
     * Writes the best times, high score and three settings as six pairs of longs followed by four
     * ints, 112 bytes, into record 1, which loadData creates; write failures are ignored.
     */
    public void saveData()
    {
        System.out.println("Call Save");
        if(rStore == null)
            return;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bo);
        try
        {
            // The order must match loadData exactly, since the record has no field markers.
            for(int i = 0; i < stageTime.length; i++)
            {
                dos.writeLong(bestTime[i]);
                dos.writeLong(bestTime1[i]);
            }

            dos.writeInt(hi_score);
            dos.writeInt(Main.selst);
            dos.writeInt(Main.selex);
            dos.writeInt(Main.selso);
        }
        catch(IOException exception) { }
        byte data[] = bo.toByteArray();
        try
        {
            rStore.setRecord(1, data, 0, data.length);
        }
        catch(RecordStoreException recordstoreexception) { }
    }

    /**
     * Sets defaults for best times and settings, then reads record 1 if the store has records or
     * seeds it with those defaults if it is empty. A failure stops the load with the values read
     * so far kept.
     */
    private void loadData()
    {
        System.out.println("Call Load");
        for(int i = 0; i < stageTime.length; i++)
        {
            bestTime[i] = 59999L;
            bestTime1[i] = 599999L;
        }

        // Default settings stay in force when the store is missing or the read fails before
        // reaching them.
        Main.selst = 24;
        Main.selex = 33;
        Main.selso = 36;
        if(rStore == null)
            return;
        byte data[] = null;
        try
        {
            if(rStore.getNumRecords() != 0)
            {
                // Reads in the same order saveData writes.
                data = rStore.getRecord(1);
                if(data != null)
                {
                    ByteArrayInputStream bi = new ByteArrayInputStream(data);
                    DataInputStream dis = new DataInputStream(bi);
                    for(int i = 0; i < stageTime.length; i++)
                    {
                        bestTime[i] = dis.readLong();
                        bestTime1[i] = dis.readLong();
                    }

                    hi_score = dis.readInt();
                    Main.selst = dis.readInt();
                    Main.selex = dis.readInt();
                    Main.selso = dis.readInt();
                } else
                {
                    for(int i = 0; i < stageTime.length; i++)
                    {
                        bestTime[i] = 59999L;
                        bestTime1[i] = 599999L;
                    }

                }
            } else
            {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bo);
                try
                {
                    // The seed record holds the same defaults as memory: 59999 for bestTime, 599999 for
                    // bestTime1.
                    for(int i = 0; i < 6; i++)
                    {
                        dos.writeLong(59999L);
                        dos.writeLong(599999L);
                    }

                    dos.writeInt(0);
                    dos.writeInt(Main.selst);
                    dos.writeInt(Main.selex);
                    dos.writeInt(Main.selso);
                }
                catch(IOException exception) { }
                byte data2[] = bo.toByteArray();
                // In an empty store the first added record gets ID 1, the ID that saveData and
                // later loads use.
                rStore.addRecord(data2, 0, data2.length);
            }
        }
        catch(Exception e)
        {
            return;
        }
    }

}
