import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Game
{
    static Main main;
    public static int vars[] = new int[22];
    private static final int[] stock = {
        3, 4, 5, 6
    }
    , extend = {
        1000, 1500
    };
    public static int timer_cnt2;
    public static int mode;
    public static int stage;
    public static int score;
    public static int hi_score;
    private static int m_x;
    private static int m_y;
    private static int u_x;
    private static int u_state;
    private static int u_time;
    private static int u_score;
    private static int u_score_p;
    public static int inv_type;
    public static int down6dot;
    public static boolean rdisp_flg;
    public static boolean bonus_flg;
    private static int add_x;
    public static int preStage;
    private static boolean isGet;
    private static int b_time;
    public static long old_time;
    public static long old_time1;
    public static long old_time2;
    private static long clear_time;
    private static int inv_x[] = new int[50];
    private static int inv_y[] = new int[50];
    private static int inv_row[] = new int[50];
    private static int inv_state[] = new int[50];
    private static int inv_time[] = new int[50];
    private static int inv_score[] = new int[50];
    private static int inv_move[] = new int[5];
    private static int inv_shot[] = new int[50];
    private static int inv_kind[] = new int[50];
    private static int inv_trail[] = new int[128];
    private static int inv_kaseki[] = new int[50];
    private static int kaseki_num;
    private static int kaseki_flg;
    private static int shield[][][] = new int[4][8][10];
    private static int inv_num;
    private static int inv_extend;
    private static int trailIndex;
    private static int inv_dir;
    private static int inv_cnt;
    public static int inv_left;
    public static int nokLeft;
    private static int e_x[] = new int[3];
    private static int e_y[] = new int[3];
    public static long stageTime[] = new long[6];
    public static long stageTime1[] = new long[6];
    public static long bestTime[] = new long[6];
    public static long bestTime1[] = new long[6];
    private static final int u_scores[] = {
        50, 50, 100, 150, 100, 100, 50, 300, 100, 100, 
        100, 50, 150, 100, 100
    };
    private static final int inv_l[] = {
        4, 2, 2, 2, 2
    };
    private static final int inv_r[] = {
        8, 8, 8, 9, 9
    };
    private static final int shield_shape[] = {
        7, 15, 31, 30, 28, 28, 28, 28
    };
    private RecordStore rStore = null;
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

    public Game(Main m, int w, int h)
    {
        main = m;
        vars[0] = w;
        vars[1] = h;
        // Offsets that centre the 128x119 play field on the screen. Example: a 176-wide screen
        // gives vars[2]=24.
        vars[2] = (vars[0] - 128) / 2;
        vars[3] = (vars[1] - 119) / 2;
        try
        {
            // If opening fails, rStore stays null, and both loadData and saveData return early
            // without touching storage.
            rStore = RecordStore.openRecordStore("SIRS", true);
        }
        catch(Exception e) { }
        loadData();
    }

    /**
     * selst and selex are absolute menu ids. Subtracting 24 and 32 turns them into indices into
     * stock and extend, so they must stay in 24..27 and 32..33, or the array access throws.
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
        newStage();
        old_time = System.currentTimeMillis();
        old_time1 = System.currentTimeMillis();
    }

    /**
     * Resets per-stage state. isGet is only cleared while the score is still below the extend
     * threshold, so the bonus life is granted once per game rather than once per stage.
     */
    private static void newStage()
    {
        vars[4] = 0;
        vars[7] = 0;
        mode = 0;
        vars[5] = 0;
        if(score < inv_extend)
            isGet = false;
        vars[10] = 10;
        vars[11] = 0;
        m_x = -999;
        m_y = 0;
        u_x = -999;
        u_state = 0;
        u_time = 0;
        int i;
        // -999 is the sentinel for an unused slot throughout. The same value marks an absent shot,
        // saucer and enemy bullet.
        for(i = 0; i < 128; i++)
            inv_trail[i] = -999;

        i = 0;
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
        if(Main.gameMode == 0)
        {
            for(int l = 0; l < 5; l++)
            {
                for(int i1 = 0; i1 < 10; i1++)
                {
                    inv_x[i] = 11 * i1;
                    // Rows are 9 pixels apart. down6dot shifts the whole wave lower on each new
                    // wave; it is stepped by 4 and wraps at 13.
                    inv_y[i] = 34 - l + down6dot + 9 * l;
                    inv_time[i] = 0;
                    inv_row[i] = l;
                    inv_kaseki[i] = 0;
                    inv_shot[i] = 1;
                    if(l == 0)
                        inv_state[i] = 0;
                    else
                    if(l == 1 || l == 2)
                        inv_state[i] = 2;
                    else
                        inv_state[i] = 4;
                    if(l == 0)
                        inv_score[i] = 30;
                    else
                    if(l == 1 || l == 2)
                        inv_score[i] = 20;
                    else
                        inv_score[i] = 10;
                    i++;
                }

            }

        } else
        {
            // Every grid cell gets a slot, either a regular alien or a mystery one, so slot index
            // = row*10+column. The bullet spawner relies on this layout when it indexes k3*10+i4.
            for(int i2 = 0; i2 < 5; i2++)
            {
                for(int j2 = 0; j2 < 10; j2++)
                    switch(stage)
                    {
                    case 0:
                        if(place1[i2][j2] == 1)
                            i = addAlien(i2, j2, i);
                        else
                            i = addMystery(i2, j2, i);
                        break;

                    case 1:
                        if(place2[i2][j2] == 1)
                            i = addAlien(i2, j2, i);
                        else
                            i = addMystery(i2, j2, i);
                        break;

                    case 2:
                        if(place3[i2][j2] == 1)
                            i = addAlien(i2, j2, i);
                        else
                            i = addMystery(i2, j2, i);
                        break;

                    case 3:
                        if(place4[i2][j2] == 1)
                            i = addAlien(i2, j2, i);
                        else
                            i = addMystery(i2, j2, i);
                        break;

                    case 4:
                        if(place5[i2][j2] == 1)
                            i = addAlien(i2, j2, i);
                        else
                            i = addMystery(i2, j2, i);
                        break;

                    // Stage 10 is the bonus stage with seven fixed targets. Because this case sits
                    // inside the grid loops, it reruns for every cell and i stays 0, so inv_num
                    // and inv_left end up as 0 after the loops.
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
        inv_dir = 2;
        inv_left = i;
        inv_num = i;
        vars[20] = 2;
        vars[21] = 6;
        if(bonus_flg)
            vars[21] = 3;
        inv_cnt = vars[21];
        // Clears all three enemy bullets.
        for(int j1 = 0; j1 < 3; j1++)
            e_x[j1] = -999;

        // Rebuilds the shields from shield_shape. Each row value's low five bits are mirrored around
        // the centre into 10 columns. Example: 7 (binary 00111) fills columns 2..7.
        for(int k1 = 0; k1 < 4; k1++)
        {
            for(int l1 = 0; l1 < 8; l1++)
            {
                // Only eight rows are built, while the array holds ten columns per row.
                int l2 = shield_shape[l1];
                for(int k2 = 0; k2 < 5; k2++)
                {
                    shield[k1][l1][4 - k2] = l2 & 1;
                    shield[k1][l1][5 + k2] = l2 & 1;
                    l2 >>= 1;
                }

            }

        }

    }

    /**
     * Runs one game tick. vars[4] is the tick count, and vars[7] records the tick when the current
     * mode began, so vars[4]-vars[7] is the time spent in that mode.
     */
    public static synchronized void timer()
    {
        vars[4]++;
        timer_cnt2++;
        // During the first 20 ticks the reference times are pinned to now, so the clock does not
        // advance during the intro.
        if(timer_cnt2 <= 20)
        {
            old_time = System.currentTimeMillis();
            old_time1 = System.currentTimeMillis();
        }
        switch(mode)
        {
        // Mode 1 is the pause between stages, and a new stage begins after 90 ticks.
        case 1:
            if(vars[4] - vars[7] > 90)
                newStage();
            // After a cleared stage in mode 1, the game enters bonus stage 10 once and remembers
            // the stage to return to. rdisp_flg set means the bonus has already been played.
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

        // Mode 2 is game over. In mode 0, after 80 ticks, control returns to Main through init(9).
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

                if(Main.gameMode == 1)
                    score = 0;
                down6dot = 0;
                if(vars[4] - vars[7] > 80 && Main.gameMode == 0)
                    main.init(9);
                break;
            }

        default:
            if(timer_cnt2 > 20 || Main.gameMode == 0)
            {
                if(vars[11] == 0)
                {
                    // Bit 4 moves left and bit 1 moves right, clamped to x in 2..119. Left takes
                    // priority when both are held.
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
                        if(Main.selso == 36)
                        {
                            Main.shotSound.stop();
                            Main.shotSound.play(1);
                        }
                        vars[5] &= -3;
                        vars[15]++;
                        if(vars[15] >= 15)
                            vars[15] = 0;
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
                // -1 is a second inactive marker for the shot, alongside -999. The shot moves up 2
                // pixels per tick and vanishes above y=15.
                if(m_x != -999 && m_x != -1)
                {
                    if(mode != 2)
                        m_y -= 2;
                    if(m_y < 15)
                        m_x = -999;
                }
                // Bonus stage movement: the seven targets drift alternately left and right and
                // wrap between -20 and 130.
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
                        for(int l = 0; l < 7; l++)
                            if(inv_state[l] >= 0 && m_y >= inv_y[l] && m_y <= inv_y[l] + 5 && (m_x >= inv_x[l] + 1 && m_x <= inv_x[l] + 17 && m_y >= 19 && m_y <= 24 || m_x >= inv_x[l] + 1 && m_x <= inv_x[l] + 17 && m_y >= 31 && m_y <= 36 || m_x >= inv_x[l] + 1 && m_x <= inv_x[l] + 17 && m_y >= 49 && m_y <= 54 || m_x >= inv_x[l] + 1 && m_x <= inv_x[l] + 17 && m_y >= 67 && m_y <= 72))
                            {
                                if(m_x >= inv_x[l] + 1 && m_x <= inv_x[l] + 10)
                                {
                                    if(Main.times[0] / 1000L >= 0L && Main.times[0] / 1000L < 1L)
                                    {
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
                                vars[12] = vars[4];
                                vars[8] = inv_x[l];
                                vars[9] = inv_y[l] + 5;
                                inv_state[l] = -1;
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
                    return;
                } else
                {
                    if(vars[11] == 0)
                    {
                        // Aliens move only every vars[20] ticks. inv_cnt counts down through the
                        // rows, so one row steps per move, unless vars[21]<5, in which case every
                        // row moves at once.
                        if(vars[4] % vars[20] == 0)
                        {
                            inv_cnt--;
                            if(inv_cnt < 0)
                                inv_cnt = vars[21];
                            for(int i1 = 0; i1 < 5; i1++)
                                inv_move[i1] = 0;

                            if(vars[21] < 5)
                            {
                                for(int j1 = 0; j1 < 5; j1++)
                                    inv_move[j1] = 1;

                            } else
                            if(inv_cnt < 5)
                                inv_move[inv_cnt] = 1;
                            for(int k1 = 0; k1 < inv_num; k1++)
                                if(inv_state[k1] >= 0)
                                {
                                    // Keeps the frozen alien (kaseki) pinned at its recorded
                                    // position.
                                    if(inv_kaseki[kaseki_num] == 1)
                                    {
                                        inv_x[kaseki_num] = vars[16];
                                        inv_y[kaseki_num] = vars[17];
                                    }
                                    if(inv_move[inv_row[k1]] != 0 && inv_kaseki[k1] == 0)
                                    {
                                        // Odd inv_dir values step the wave down 4 pixels. Even
                                        // values move it sideways by inv_dir-1, so 0 means left
                                        // and 2 means right. The state bit toggle switches between
                                        // animation frames.
                                        if((inv_dir & 1) != 0)
                                            inv_y[k1] += 4;
                                        else
                                            inv_x[k1] += inv_dir - 1;
                                        if(!bonus_flg)
                                            inv_state[k1] ^= 1;
                                    }
                                } else
                                if(inv_state[k1] == -1 && vars[4] - inv_time[k1] > 5)
                                    inv_state[k1] = -999;

                            // Edge checks are made only when row 0 steps. Reaching x=0 or x=118
                            // turns the wave downward, and the next even direction reverses it. A
                            // wave whose bottom passes y=94 ends the game.
                            if(inv_move[0] != 0)
                                switch(inv_dir)
                                {
                                case 0:
                                    for(int l1 = 0; l1 < inv_num; l1++)
                                        if(inv_state[l1] >= 0 && inv_x[l1] == 0)
                                        {
                                            inv_dir = 1;
                                            break;
                                        }

                                    break;

                                case 1:
                                case 3:
                                    for(int i2 = 0; i2 < inv_num; i2++)
                                        if(inv_state[i2] >= 0 && inv_y[i2] + 4 > 94)
                                        {
                                            if(hi_score <= score)
                                                hi_score = score;
                                            vars[11] = 2;
                                            mode = 2;
                                            vars[7] = vars[4];
                                            return;
                                        }

                                    // From 1 goes to 2 (right), and from 3 wraps to 0 (left).
                                    inv_dir = inv_dir + 1 & 3;
                                    break;

                                case 2:
                                    for(int j2 = 0; j2 < inv_num; j2++)
                                        if(inv_state[j2] >= 0 && inv_x[j2] == 118)
                                        {
                                            inv_dir = 3;
                                            break;
                                        }

                                    break;
                                }
                        }
                        // With one alien left, a right-moving alien of state 4 records its past x
                        // positions in a 128-entry ring, which paint draws as a trail.
                        if(inv_left == 1)
                        {
                            for(int l2 = 0; l2 < inv_num; l2++)
                                if(inv_state[l2] == 4)
                                    vars[19] = l2;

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
                                    for(int k2 = 0; k2 < 128; k2++)
                                        inv_trail[k2] = -999;

                                }
                        }
                    }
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

                            // The saucer's score text shows for 50 ticks, then the score is added.
                            // Scores wrap at 10000 to fit the four-digit display.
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
                        // Saucer spawn chance grows by 1/1000 per tick once 600 ticks have passed
                        // since the last one. Example: 700 ticks gives 10%.
                        int l = (vars[4] - u_time) - 600;
                        if(randomInt(1000) < l)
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
                    // Bullets move 2 pixels every 4 ticks. For an empty slot, a random column 0..9
                    // is chosen with 10/160 odds, and the bullet fires from the lowest live,
                    // unfrozen alien in that column that can shoot.
                    if(vars[4] % 4 == 0)
                    {
                        for(int i3 = 0; i3 < 3; i3++)
                        {
                            if(e_x[i3] != -999)
                            {
                                e_y[i3] += 2;
                                if(e_y[i3] >= 119)
                                    e_x[i3] = -999;
                            } else
                            if(vars[11] == 0)
                            {
                                int i4 = randomInt(160);
                                if(i4 < 10)
                                {
                                    for(int k3 = 4; k3 >= 0; k3--)
                                        if(inv_kaseki[k3 * 10 + i4] != 0 || inv_shot[k3 * 10 + i4] != 1 || inv_state[k3 * 10 + i4] < 0)
                                            continue;
                                        else
                                        {
                                            e_x[i3] = inv_x[k3 * 10 + i4];
                                            e_y[i3] = inv_y[k3 * 10 + i4] + 10;
                                            break;
                                        }

                                }
                            }
                        }

                    }
                }
            }
            // After 15 seconds of bonus-stage time, the game returns to the saved stage and
            // records the time.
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
                // Hit boxes are 7 pixels wide from x+1 for rows 0..1, 8 pixels from x for rows
                // 2..4, and a second box at +10..+20 during the bonus stage.
                for(int j3 = 0; j3 < inv_num; j3++)
                    if(inv_state[j3] >= 0 && inv_y[j3] - 2 <= m_y && m_y < inv_y[j3] + 5 && (inv_row[j3] == 0 && inv_x[j3] + 1 <= m_x && m_x < inv_x[j3] + 8 || inv_row[j3] == 1 && inv_x[j3] + 1 <= m_x && m_x < inv_x[j3] + 8 || inv_row[j3] == 2 && inv_x[j3] <= m_x && m_x < inv_x[j3] + 8 || inv_row[j3] == 3 && inv_x[j3] <= m_x && m_x < inv_x[j3] + 8 || inv_row[j3] == 4 && inv_x[j3] <= m_x && m_x < inv_x[j3] + 8 || bonus_flg && inv_x[j3] + 10 <= m_x && m_x < inv_x[j3] + 20))
                    {
                        add_x = 0;
                        if(inv_kaseki[j3] == 0)
                        {
                            score += inv_score[j3];
                            if(score >= 10000)
                                score -= 10000;
                            inv_state[j3] = -1;
                            inv_time[j3] = vars[4];
                            m_x = -999;
                            inv_left--;
                            inv_shot[j3] = 0;
                            if(Main.gameMode == 1 && inv_kind[j3] == 0)
                                nokLeft--;
                        }
                        // The extra life is granted once, when the score first reaches inv_extend,
                        // and never beyond 6 lives.
                        if(score >= inv_extend && vars[6] != 6 && !isGet)
                        {
                            isGet = true;
                            vars[6]++;
                        }
                        if(Main.gameMode == 0)
                        {
                            if(inv_state[j3] == -1 && inv_row[j3] == 0)
                                vars[14] = 0;
                            else
                            if(inv_state[j3] == -1 && (inv_row[j3] == 1 || inv_row[j3] == 2))
                                vars[14] = 1;
                            else
                            if(inv_state[j3] == -1 && (inv_row[j3] == 3 || inv_row[j3] == 4))
                                vars[14] = 2;
                            else
                                vars[14] = 2;
                        } else
                        if(inv_kind[j3] == 0)
                            vars[14] = 1;
                        else
                            vars[14] = 2;
                        // As aliens thin out, the wave speeds up: at 3 left every row moves every
                        // tick, and at 1 left the rows move together each tick.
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
            // Shield cells are first marked 2, then all marked cells are cleared at the end. This
            // lets a hit remove its neighbours without those cleared cells blocking later checks
            // in the same tick.
            if(!bonus_flg)
            {
                for(int k4 = 0; k4 < 4; k4++)
                {
                    int l4 = m_x - (13 + 30 * k4);
                    if(0 <= l4 && l4 < 9)
                    {
                        for(int i5 = 4; i5 >= 0; i5--)
                        {
                            // Scans five rows below the shot tip and stops at the first intact
                            // cell.
                            int j5 = (m_y + i5) - 84;
                            if(0 <= j5 && j5 < 7 && shield[k4][j5][l4] == 1)
                            {
                                shield[k4][j5][l4] = 2;
                                if(l4 > 0)
                                {
                                    if(j5 > 0)
                                        shield[k4][j5 - 1][l4 - 1] = 2;
                                    if(j5 < 8)
                                        shield[k4][j5 + 1][l4 - 1] = 2;
                                }
                                if(l4 < 10)
                                {
                                    if(j5 > 0)
                                        shield[k4][j5 - 1][l4 + 1] = 2;
                                    if(j5 < 8)
                                        shield[k4][j5 + 1][l4 + 1] = 2;
                                }
                                m_x = -999;
                                // After a shield hit, and with 1-in-4 odds, one bottom-row state 4
                                // alien may freeze in place (kaseki) if the wave is low and moving
                                // left past the ship. It happens at most once per stage.
                                int k5 = -50;
                                int i6 = Math.abs(rnd.nextInt() % 100);
                                for(int l5 = 40; l5 < 45; l5++)
                                {
                                    if(kaseki_flg != 0 || Main.gameMode != 0)
                                        continue;
                                    if(inv_state[l5] >= 0 && k5 == -50)
                                        k5 = inv_x[l5];
                                    if(inv_y[l5] >= 70 && inv_y[l5] <= 80 && inv_dir == 0 && vars[10] < k5 && i6 % 4 == 0)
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

                for(int l3 = 0; l3 < 3; l3++)
                {
                    if(e_x[l3] == -999)
                        continue;
                    boolean flag = false;
                    for(int j4 = 0; j4 < 4; j4++)
                    {
                        int k2 = e_x[l3] - (9 + 30 * j4);
                        if(k2 < 0 || k2 >= 10)
                            continue;
                        int i7 = e_y[l3] - 84;
                        for(int i8 = k2; i8 < k2 + 3; i8++)
                        {
                            if(i8 < 0 || 10 <= i8)
                                continue;
                            for(int l8 = i7; l8 < i7 + 5; l8++)
                                if(0 <= l8 && l8 < 8 && shield[j4][l8][i8] == 1)
                                {
                                    shield[j4][l8][i8] = 2;
                                    flag = true;
                                }

                        }

                        if(flag)
                        {
                            e_x[l3] = -999;
                            break;
                        }
                    }

                }

                // Aliens lower than y=79 eat shield cells across their drawn width, given by the
                // inv_l..inv_r column offsets for their row.
                for(int i5 = 0; i5 < inv_num; i5++)
                    if(inv_state[i5] >= 0 && inv_y[i5] >= 79)
                    {
                        for(int k5 = 1; k5 < 5; k5++)
                        {
                            int j6 = (inv_y[i5] + k5) - 84;
                            if(j6 < 0 || j6 > 8)
                                continue;
                            for(int i9 = 0; i9 < 4; i9++)
                            {
                                for(int i10 = inv_l[inv_row[i5]]; i10 < inv_r[inv_row[i5]]; i10++)
                                {
                                    int k10 = (inv_x[i5] + i10) - (15 + 30 * i9);
                                    if(0 <= k10 && k10 < 10 && 0 <= j6 && j6 < 8)
                                        shield[i9][j6][k10] = 2;
                                }

                            }

                        }

                    }

                for(int j5 = 0; j5 < 4; j5++)
                {
                    for(int k6 = 0; k6 < 8; k6++)
                    {
                        for(int j9 = 0; j9 < 10; j9++)
                            if(shield[j5][k6][j9] == 2)
                                shield[j5][k6][j9] = 0;

                    }

                }

            }
            // A shot hitting the saucer sets state 2 and starts the explosion and score display.
            // The score text is shifted away from the screen edges. In mode 1 the hit adds 5
            // seconds, borrowing across the minute.
            if(m_x != -999 && u_x != -999 && u_state <= 4 && u_x + 1 <= m_x && m_x < u_x + 11 && m_y < 28 && m_y > 21)
            {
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
            if(m_x != -999)
            {
                for(int k6 = 0; k6 < 3; k6++)
                    if(e_x[k6] - 1 <= m_x && m_x <= e_x[k6] + 1 && m_y - 2 <= e_y[k6] && e_y[k6] <= m_y + 2)
                    {
                        e_x[k6] = -999;
                        m_x = -999;
                        break;
                    }

            }
            if(vars[11] == 0)
            {
                // A bullet overlapping the ship's hit box kills it and clears all bullets. In mode
                // 1 it costs 5 seconds.
                for(int l6 = 0; l6 < 3; l6++)
                    if(e_x[l6] != -999 && vars[10] + 2 <= e_x[l6] + 5 && e_x[l6] + 7 <= (vars[10] + 2) - 0 + 7 && vars[3] + e_y[l6] + 4 > vars[3] + 94 && vars[3] + e_y[l6] < 106)
                    {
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
                        vars[11] = 1;
                        vars[12] = vars[4];
                        for(int i1 = 0; i1 < 3; i1++)
                            e_x[i1] = -999;

                        return;
                    }

            }
            break;
        }
    }

    public void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, vars[0], vars[1]);
        g.setFont(Font.getFont(0, 0, 8));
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
        if(mode == 2 && Main.gameMode == 1)
            g.drawImage(Main.images[5], 0, vars[1] - Main.images[5].getHeight(), 0);
        else
            g.drawImage(Main.images[7], 0, vars[1] - Main.images[7].getHeight(), 0);
        if(Main.gameMode == 0)
        {
            g.drawImage(Main.images[2], 8, 0, 0);
            int f1 = 0;
            int i = 1000;
            // Draws four digits, with the divisor stepping 1000 down to 1.
            for(f1 = 0; f1 < 4; f1++)
            {
                g.drawString("" + (score / i) % 10, 15 + f1 * 6, 9, 0);
                g.drawString("" + (hi_score / i) % 10, 84 + f1 * 6, 9, 0);
                i /= 10;
            }

            g.drawImage(Main.images[1], 72, 0, 0);
        } else
        if(!bonus_flg || bonus_flg && Main.disp_cnt > 200)
        {
            g.drawImage(Main.images[50], 52, 0, 0);
            g.drawImage(Main.images[21], 90, 0, 0);
            g.drawImage(Main.images[21], 108, 0, 0);
            int f2 = 0;
            int j = 10;
            for(f2 = 0; f2 < 2; f2++)
            {
                // Draws minutes, seconds and centiseconds as two digits each. A negative minute
                // value shows the fixed 1:30:00 ending.
                if(timer_cnt2 <= 20)
                {
                    g.drawString("0", 78 + 6 * f2, 0, 0);
                    g.drawString("0", 96 + 6 * f2, 0, 0);
                    g.drawString("0", 114 + 6 * f2, 0, 0);
                } else
                if(Main.times[1] < 0L)
                {
                    g.drawString("" + (1 / j) % 10, 78 + 6 * f2, 0, 0);
                    g.drawString("" + (30 / j) % 10, 96 + 6 * f2, 0, 0);
                    g.drawString("" + (0 / j) % 10, 114 + 6 * f2, 0, 0);
                } else
                {
                    g.drawString("" + (Main.times[1] / 60000L / j) % 10L, 78 + 6 * f2, 0, 0);
                    g.drawString("" + (Main.times[0] / 1000L / j) % 10L, 96 + 6 * f2, 0, 0);
                    g.drawString("" + (Main.times[0] / 10L / j) % 10L, 114 + 6 * f2, 0, 0);
                }
                j /= 10;
            }

        }
        if(m_x != -999 && m_x != -1)
            g.drawImage(Main.images[51], vars[2] + m_x, vars[3] + m_y, 0);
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
            for(int j = 0; j < vars[6] - 1; j++)
                g.drawImage(Main.images[8], vars[2] + j * 9 + 13, vars[3] + 105, 0);

            g.drawString("" + (vars[6] - 1), 5, vars[3] + 104, 0);
        }
        if(!bonus_flg || bonus_flg && Main.disp_cnt > 200)
        {
            if(vars[6] > 0)
            {
                // States 1 and 2 alternate every frame to animate the dying ship.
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
                // Sprite index 61+state covers alien states 0..5. Negative states step through
                // explosion frames -1 to -2 to -3, one per frame.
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
        // nrx entries still at -999 are drawn off screen.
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

                // Each paint advances the saucer explosion from 2 to 4. The timer then switches it
                // to 5 to show the score.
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
            // Draws each shield row as runs of intact cells, so one line covers each run.
            for(int f4 = 0; f4 < 4; f4++)
            {
                for(int k1 = 0; k1 < 8; k1++)
                {
                    int f3 = -1;
                    int f5 = vars[3] + 84 + k1;
                    for(int i2 = 0; i2 < 10; i2++)
                        if(shield[f4][k1][i2] == 1)
                        {
                            if(f3 == -1)
                                f3 = vars[2] + 15 + 30 * f4 + i2;
                        } else
                        {
                            if(f3 != -1)
                                g.drawLine(f3, f5, (vars[2] + 15 + 30 * f4 + i2) - 1, f5);
                            f3 = -1;
                        }

                    if(f3 != -1)
                        g.drawLine(f3, f5, vars[2] + 15 + 30 * f4 + 9, f5);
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
            saveData();
        }
    }

    /**
     * Key codes are the platform's game keys plus keypad digits 4, 5 and 6. Each sets one bit in
     * vars[5]: 2 fires, 1 moves right, 4 moves left.
     */
    public void keyPressed(int key)
    {
        switch(key)
        {
        case -5: 
        case -2: 
        case -1: 
        case 53:
            vars[5] |= 2;
            break;

        case -4: 
        case 54:
            vars[5] |= 1;
            break;

        case -3: 
        case 52:
            vars[5] |= 4;
            break;
        }
    }

    /**
     * Clears the same bits that keyPressed sets. -3, -2 and -5 are the masks without bits 2, 1 and
     * 4.
     */
    public void keyReleased(int key)
    {
        switch(key)
        {
        case -5: 
        case -2: 
        case -1: 
        case 53:
            vars[5] &= -3;
            break;

        case -4: 
        case 54:
            vars[5] &= -2;
            break;

        case -3: 
        case 52:
            vars[5] &= -5;
            break;
        }
    }

    private static Random rnd = new Random();

    // Returns a non-negative random value below max, or 0 when max is 0.
    private static int randomInt(int max)
    {
        if(max == 0)
            return 0;
        // Negating Integer.MIN_VALUE leaves it negative, so the result can then be negative too.
        int value = rnd.nextInt();
        if(value < 0)
            value = -value;
        return value % max;
    }

    /**
     * Places one regular alien in slot i at grid column x and row y and returns the next free
     * slot. Kind 0 aliens count toward nokLeft, which ends the stage when it reaches 0. Example:
     * y=2, x=3 gives inv_x=33, inv_y=48.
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
     * Places a kind 1 alien in slot i with state 4 and returns the next free slot. It leaves
     * nokLeft unchanged, so these aliens never have to be cleared for the stage to end.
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
     * Writes six pairs of longs, then hi_score, selst, selex and selso, into record 1. The order
     * must match loadData, which reads the fields back positionally. Errors are swallowed, and
     * nothing is written when the store failed to open.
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
     * Sets defaults first, so the fields stay valid even when the store is missing or a read fails
     * partway. On an empty store it writes a first record with the same layout, which saveData
     * later overwrites via setRecord(1).
     */
    private void loadData()
    {
        System.out.println("Call Load");
        for(int i = 0; i < stageTime.length; i++)
        {
            bestTime[i] = 59999L;
            bestTime1[i] = 599999L;
        }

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
                data = rStore.getRecord(1);
                if(data != null)
                {
                    ByteArrayInputStream bi = new ByteArrayInputStream(data);
                    DataInputStream dis = new DataInputStream(bi);
                    // Reads fields in the exact order saveData writes them. A shorter record
                    // throws an exception, which is caught below, leaving the values read up to
                    // that point.
                    for(int i1 = 0; i1 < stageTime.length; i1++)
                    {
                        bestTime[i1] = dis.readLong();
                        bestTime1[i1] = dis.readLong();
                    }

                    hi_score = dis.readInt();
                    Main.selst = dis.readInt();
                    Main.selex = dis.readInt();
                    Main.selso = dis.readInt();
                } else
                {
                    for(int j1 = 0; j1 < stageTime.length; j1++)
                    {
                        bestTime[j1] = 59999L;
                        bestTime1[j1] = 599999L;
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
                    for(int k1 = 0; k1 < 6; k1++)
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
                rStore.addRecord(data2, 0, data2.length);
            }
        }
        catch(Exception e)
        {
            return;
        }
    }

}
