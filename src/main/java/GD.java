/*
 * Runs a phone side-scrolling game on one canvas: a thread paces frames, and each frame advances a
 * state machine in updateState, ages the key states in updateKeys, then draws the same state in
 * paint. At startup run calls init, which loads every image and the binary map, offset and
 * animation data. Each level's screen list, tile layout, overlays and scripted triggers are then
 * read out of the in-memory map bytes. Triggers are checked at fixed moments, such as screen
 * entry, the end of a dialog, player movement and closing the shop, and their actions change the
 * same static fields that updateState and the draw methods read. Settings and three save slots
 * live in one record store, and MIDI tracks loop through a PlayerListener callback.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * run() is the game loop thread body, and playerUpdate, the PlayerListener callback, restarts a
 * finished track while loops remain.
 */
public class GD extends Canvas implements Runnable, PlayerListener {

    /**
     * The frame loop in run keeps going while this is nonzero, and paint draws nothing once it is
     * 0. The quit entries of the main and pause menus clear it.
     */
    byte m_running = 0;
    /**
     * Holds the current screen state, tested against the GRes.STATE_ constants and the literal 9.
     * State 9 is the plain pause screen entered from hideNotify or soft key 1 during play.
     */
    static byte gameState;
    /**
     * The state that state 9 returns to when soft key 1 is pressed.
     */
    static byte gameStatePause;
    /**
     * 0 means the player has not lost. Once set positive, each running frame raises it, and past 5
     * the game switches to STATE_GAMEOVER. paint also uses it to slide the banner down: y = count
     * * (5 + count), so count 5 gives y 50.
     */
    static byte gameOverCount;
    /**
     * 0 means no win is under way. It counts up in running frames, capped at 5, and trigger action
     * 8 also raises it and ends the level once it is 5 or more while the screen is clear.
     */
    static byte gameWinCount;
    /**
     * Frame counter that wraps from 362880 back to 0 and stands still in the pause menu. The
     * blinking prompts show while counter / 4 % 2 is 0, which is 4 frames of every 8.
     */
    static int counter;
    static boolean b_debug;
    static long m_timeRate = 20L;
    /**
     * Set after each completed frame, and compared with m_curFrameTime to pace the next one.
     */
    static long m_lastFrameTime;//最后时间
    static long m_curFrameTime;//当前时间
    /**
     * One entry per animation record in actor.bin, filled in file order by loadAnimations.
     */
    static GAnimation m_anims[];
    /**
     * All live actors in draw and update order. The background actors come first (m_actorBgNum of
     * them), items and food are inserted right after them, and enemies are inserted one slot
     * before the current last element.
     */
    static Vector m_actors = new Vector();
    static GPlayer m_player;
    static GActor m_actor_bg;
    static GActor m_spray;
    static GActor m_buy;
    static GActor m_state;
    static GActor m_boat;
    static GActor m_arrow;
    /**
     * Up to three enemies spawned by trigger action 5 and waiting to be moved into m_actors by
     * updateActors. Each slot is emptied once moved.
     */
    static GEnemy m_enemy[];
    static GEnemy m_girl;
    /**
     * m_item and m_food are single pending actors. updateActors inserts each at index
     * m_actorBgNum, behind enemies and the player in draw order, and then clears it.
     */
    static GEnemy m_item;
    static GEnemy m_food;
    /**
     * Counts the background actors added before the player when a level starts: three wild geese,
     * then the fish, spray, arrow, buy and state actors, 8 in all.
     */
    static byte m_actorBgNum;
    /**
     * updateActors recounts this each frame as the number of living enemies. 0 makes m_canMove
     * true on screens past the first two.
     */
    static byte m_enemyNum;
    static byte m_itemNum;
    /**
     * Index in m_actors of an old man in his running action, found during drawActors, or -1 when
     * there is none. draw then circles that actor.
     */
    static int enemyRingIndex;
    /**
     * Gold read from a loaded save slot, or -1 when no loaded value is pending. init(STATE_MENU)
     * resets it to -1.
     */
    static int playerGold;
    /**
     * Item bytes read from a save slot. At level start after a load they are copied into the
     * player's items.
     */
    static byte items[][] = new byte[3][2];
    /**
     * -1 until the player first reaches level 4, screen 21, where it becomes the current gold plus
     * GE.rand(20, 25). Trigger condition 3 compares gold against it, and loadWords puts it where a
     * dialog has '%'.
     */
    static int needGold;
    private static final Font sFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    /**
     * MAP_OFFSET, LEVEL_OFFSET and TXT_DIALOG_OFFSET come from offset.bin. Each is stored as a
     * short count followed by that many shorts. The first two are byte offsets into mapData by map
     * number and by level, and the third is a byte offset into dialog.txt by dialog index.
     */
    private short MAP_OFFSET[];
    private short LEVEL_OFFSET[];
    private short TXT_DIALOG_OFFSET[];
    /**
     * sbInfo1 holds the current dialog text and sbName its one-character header. sbText is a
     * scratch buffer that each drawn string clears with delete before appending.
     */
    private StringBuffer sbInfo1 = new StringBuffer();
    private StringBuffer sbName = new StringBuffer();
    private StringBuffer sbID = new StringBuffer();
    private StringBuffer sbText = new StringBuffer();
    /**
     * 0 when help or options was opened from the main menu and 1 when opened from the pause menu,
     * which picks the state that closing the screen returns to.
     */
    private int helpfrom;
    /**
     * Help paging reads and writes GE.page and GE.totlePages rather than these two fields.
     */
    private int page;
    private int totlePages = 0;
    private boolean b_drawText;
    /**
     * The highlighted row of whichever menu is showing. Most menu changes reset it to 0.
     */
    private int select;
    private int maxSelect;
    /**
     * The highlighted shop row while showIndex is 2. It wraps over 0 to STR_ITEM.length - 2, so
     * the last STR_ITEM entry is never a row, and trigger action 6 starts it at 1.
     */
    private int logicSelect;
    private int gameState_pause;
    private int gameState_pausemenu;
    private int loadingFrom;
    /**
     * Highest unlocked level index. Levels above it are greyed and skipped in the level menu, and
     * it is kept in record 1 with the music setting.
     */
    private byte openningLevel;
    /**
     * The whole of map.bin in memory. The level and map readers each wrap it in a new stream and
     * skip to an offset from the tables above.
     */
    private byte mapData[];
    /**
     * mapWidth and mapHeight are counted in 22-pixel tiles. mapHeightBlockLeft is read from the
     * map header, and mapHeightBlockRight is found by scanning the last column. Both are rows that
     * INIT_SCREEN passes to adjustBlockPos.
     */
    static byte mapWidth;                    // 地图宽度按照大图块
    static byte mapHeight;
    static byte mapHeightBlockLeft;         // 左边大图块
    static byte mapHeightBlockRight;
    /**
     * Tile rows of the current map. A tile value 0 is empty, and any other value selects a
     * 22-pixel column of the map0 sheet.
     */
    static byte mapLayer[][];
    /**
     * Overlay records of 5 bytes: [0] layer, [1] row, [2] column, [3] image id plus 10, [4] x
     * jitter from GE.rand(0, 6). drawBG draws those whose layer is not 1 and drawFG draws those
     * whose layer is not 0, so layer 0 is background only, 1 is foreground only, and any other
     * value is drawn by both.
     */
    static Vector mapAdd = new Vector();
    /**
     * Map number of each screen of the current level. Map 0 is the indoor room, which drawBG
     * paints by hand and where actors are neither updated nor drawn, and map 12 is a black-sky
     * screen. mapArrow holds, per screen, the arrow action shown once the screen is clear.
     */
    static byte mapArrange[];
    static byte mapArrow[];
    /**
     * Triggers of the current screen only, rebuilt by loadTriggers on every screen entry.
     */
    static Vector vtriggers = new Vector();
    /**
     * Index of the last dialog shown by trigger action 1, reset to -1 on screen entry. Trigger
     * condition 1 tests it.
     */
    private int curDialog;
    /**
     * 0 when no overlay is showing, 1 while a dialog box is open, and 2 while the shop panel is
     * open.
     */
    static byte showIndex;
    /**
     * Gates leaving the screen (action 3) and winning (actions 7 and 8). It is cleared on screen
     * entry, then set by action 4, by closing the shop, or by updateActors when no living enemy
     * remains.
     */
    static boolean m_canMove;
    /**
     * level indexes savePoint, LEVEL_OFFSET and the level menu. screen indexes mapArrange and
     * mapArrow, and it is -1 while in the menus.
     */
    static byte level;
    static byte screen;
    /**
     * Five clouds as x,y pairs. Level start spaces them about 36 pixels apart, and drawBG moves
     * each one pixel left per frame and respawns it off the right edge once x passes -26.
     */
    private short cloud_coord[][] = new short[5][2];
    private short fish[] = {-9, 124, 0, -18, 124, 0, 1};
    private byte birds[];
    private byte trees[] = new byte[3];
    private int waterOffset;
    /**
     * While positive, drawBG counts it up each frame and draws a twinkle whose arm grows and then
     * shrinks, ending it after 10.
     */
    static byte showStarCount;
    static byte m_mapIndex = 0;
    /**
     * Camera offset in pixels, subtracted from tile and actor positions. updateCamera keeps m_camX
     * between 0 and mapWidth * 22 - 176.
     */
    static int m_camX;
    static int m_camY;
    boolean m_updateBg = true;
    int m_prevX0;
    int m_prevX1;
    int m_prevY0;
    int m_prevY1;
    /**
     * 0 makes the record screen save into the chosen slot (opened from pause), and 1 makes it load
     * from it (opened from the menu).
     */
    private byte recordType;
    private byte recordFrom;
    /**
     * Row on the record screen. Row r is slot r + 1, stored in record r + 2 because record 1 holds
     * the settings.
     */
    private int recordSelect;
    /**
     * Index 0 tells whether the settings record was read, and indices 1 to 3 whether each slot is
     * in use. recordTime and recordMap keep each slot's time and map bytes as getRecordState reads
     * them.
     */
    private boolean recordState[] = {false, false, false, false};
    private int recordTime[] = {0, 0, 0, 0};
    private byte recordMap[] = {0, 0, 0, 0};
    private boolean b_canSave;
    /**
     * True when any of slots 1 to 3 is in use. It enables the continue entry of the main menu.
     */
    private boolean b_haveSave;
    /**
     * Set when a slot is loaded, so that level start takes gold and items from the save instead of
     * starting fresh. Level start clears it again.
     */
    private boolean b_isLoad;
    /**
     * Checkpoint screens per level, for levels 0 to 4. A saved slot stores the last checkpoint the
     * player has passed, not the exact screen.
     */
    private byte savePoint[][] = {{3, 7}, {1, 5}, {2, 8, 13}, {1, 9, 17}, {2, 8, 15}};
    /**
     * Reset to 0 at level start and written to a slot as an int.
     */
    private long gamePlayTime;
    private long gameStartTime;
    private final int SHENFA_W = 114;
    private final int SHENFA_H = 30;
    private final int LOADBAR_Y = 30;
    /**
     * Four splash images from pre0.png to pre3.png, loaded by paint in load state 0. Slots 0 to 2
     * are dropped when the load sequence ends, and slot 3 stays for the sweep in STATE_CP.
     */
    private Image preImg[] = new Image[4];
    /**
     * loadState steps through the splash sequence. loadStep is its frame countdown, and later the
     * sweep position in STATE_CP. loadBar counts frames in STATE_CP and STATE_CP2.
     */
    private byte loadState;
    private byte loadBar;
    private byte loadStep;
    /**
     * [0] is the left edge of the 114-pixel sweep area, centred since (176 - 114) / 2 = 31. [1] is
     * the modulus that wraps the sweep position.
     */
    private int loadAnchor[] = {31, 110};
    /**
     * Sixteen star positions for STATE_CP: [0] holds x values and [1] holds y values. The first 12
     * lie in the top band and the last 4 at y 104 or more.
     */
    private int loadCoord[][] = new int[2][16];
    /**
     * index_now is the track loaded in mplayer, and index_pre the track resumeMusic replays.
     */
    private int index_now = -1;
    private int index_pre = -1;
    private boolean b_music = true;
    /**
     * Restarts left for the current track: -1 loops forever, 0 stops at the end, and n restarts n
     * more times.
     */
    private int LoopCT = 0;
    private Player mplayer;
    private int volume;

    /**
     * Full-screen mode lets the canvas cover the display. All drawing assumes a 176 by 208 screen.
     */
    public GD() {
        setFullScreenMode(true);
    }

    /**
     * Stops the music when the canvas is hidden. Unless the state is already 9 or -5, it also
     * saves the state and moves to the state 9 pause screen with keys cleared, so play resumes
     * only when the player presses soft key 1.
     */
    protected final void hideNotify() {
        pauseMusic();
        if ((gameState != -5) && (gameState != 9)) {
            gameStatePause = gameState;
            gameState = 9;
            GE.clearKey();
            pauseMusic();
        }
    }

    /**
     * Left empty: play resumes only from the state 9 pause screen on soft key 1.
     */
    protected final void showNotify()
    {
    }

    /**
     * Loads everything once, then runs the fixed-rate frame loop until m_running is 0, and finally
     * saves the settings and ends the MIDlet.
     */
    public void run() {
        GE.init();
        System.out.println("run gd");
        m_running = 1;
        // repaint followed by serviceRepaints paints synchronously once in STATE_FIRST_SCREEN
        // before init. init then dispatches on that same state to load all resources.
        gameState = GRes.STATE_FIRST_SCREEN;
        repaint();
        serviceRepaints();
        init();
        // With resources loaded, the splash sequence of STATE_LOAD starts. paint performs its
        // first step.
        gameState = GRes.STATE_LOAD;
        try {
            Thread.sleep(1L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        m_lastFrameTime = System.currentTimeMillis();
        while (m_running != 0) {
            m_curFrameTime = System.currentTimeMillis();
            try {
                // A new frame starts only after at least GRes.TIME_RATE ms since the last one
                // ended. Until then the thread sleeps and the loop checks again.
                if (m_curFrameTime - m_lastFrameTime < GRes.TIME_RATE) {
                    Thread.sleep(m_curFrameTime - m_lastFrameTime);
                    continue;
                }
                // updateState reads key states before updateKeys ages them, so a fresh press (1)
                // is seen by exactly one updateState before it becomes held (2).
                updateState();
                updateKeys();
                repaint();
                serviceRepaints();
                m_lastFrameTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stopMusic();

        // Record 1 gets the music flag and openningLevel on every exit.
        recordSave(0, 1);
        Game.m_midlet.notifyDestroyed();
        Game.m_midlet.destroyApp(true);
    }

    /**
     * Advances the current state by one frame: menus react to keys, level and screen states load
     * data and place actors, and the running state handles input, actors and triggers.
     */
    public void updateState()
    {
        int i;
        if (gameState != GRes.STATE_PAUSE) {
            // The pause menu freezes the counter, so blinking text stops while paused.
            if (counter < 362880) {
                counter++;
            } else {
                counter = 0;
            }
        }
        switch (gameState) {
            case GRes.STATE_LOAD:
                // Load sequence: paint handles state 0 and raises it to 1. States 1 to 6 each last
                // 3 frames, state 7 then sets a 5-frame wait, and state 8 ends the sequence after
                // it.
                switch (loadState) {
                    case 0:
                        loadStep = 3;
                        break;

                    case 1:
                        // Counting from 3 reaches 0 on the third frame, which moves on to the next
                        // state with a fresh count of 3.
                        if (--loadStep < 0) {
                            loadStep = 3;
                            break;
                        }
                        if (loadStep == 0) {
                            loadStep = 3;
                            loadState++;
                        }
                        break;

                    case 7:
                        if (--loadStep != 0) {
                            break;
                        }
                        loadStep = 5;
                        loadState++;
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    default:
                        if (--loadStep == 0) {
                            // At state 8 the first three splash images are released and loadStep
                            // is zeroed, since STATE_CP reuses it as the sweep position.
                            if (loadState == 8) {
                                for (i = 0; i < 3; i++) {
                                    preImg[i] = null;
                                }

                                loadStep = 0;
                                gameState = GRes.STATE_CP;
                            } else {
                                loadStep = 3;
                                loadState++;
                            }
                        }
                        break;
                }
                break;

            case GRes.STATE_CP:
                // STATE_CP lasts 10 frames. STATE_CP2 then counts loadBar from 0 to 23, one bar
                // segment group per frame, before the title.
                loadBar = (byte) (loadBar + 1);
                if (loadBar >= 10) {
                    loadBar = 0;
                    gameState = GRes.STATE_CP2;
                }
                break;

            case GRes.STATE_CP2: 
                loadBar = (byte) (loadBar + 1);
                if (loadBar >= 23)                {
                    gameState = GRes.STATE_TITLE;
                }
                break;

            case GRes.STATE_TITLE:
                // Any key in its just-pressed state (1) opens the main menu. init then clears all
                // level state and re-reads the save status.
                i = 0;
                do {
                    if (i >= GRes.KEY_NUM) {
                        break;
                    }
                    if (GE.getInput((byte) i) == 1) {
                        gameState = GRes.STATE_MENU;
                        init();
                        break;
                    }
                    i++;
                } while (true);
                break;

            case GRes.STATE_PAUSE: 
                // Soft key 1 or attack activates the highlighted entry. Otherwise up and down move
                // the highlight with wraparound, and soft key 2 resumes play.
                if (GE.getInput(GRes.KEY_SOFT1) == 1 || GE.getInput(GRes.KEY_ATTACK) == 1) {
                    switch (select) {
                        case GRes.ID_PAUSE_RESUME:
                            gameState = GRes.STATE_RUN;
                            break;
                        case GRes.ID_PAUSE_HELP:
                            page = 0;
                            helpfrom = 1;
                            gameState = GRes.STATE_HELP;
                            b_drawText = false;
                            break;
                        case GRes.ID_PAUSE_OPTION:
                            gameState = GRes.STATE_OPTION;
                            helpfrom = 1;
                            select = 0;
                            break;
                        case GRes.ID_PAUSE_RETURN:
                            // Back to the main menu: level state is reset, the menu background is
                            // rebuilt, all actors are dropped and the music stops.
                            gameState = GRes.STATE_MENU;
                            init();
                            GE.creatBgImg(0);
                            m_actors.removeAllElements();
                            stopMusic();
                            select = 0;
                            break;
                        case GRes.ID_PAUSE_SAVE:
                            // recordType 0 makes the record screen write the chosen slot.
                            recordType = 0;
                            gameState = GRes.STATE_RECORD;
                            break;
                        case GRes.ID_PAUSE_QUIT:
                            // Ending the loop also makes run save the settings record before the
                            // MIDlet exits.
                            m_running = 0;
                            break;
                        default:
                            break;
                    }
                } else {
                    if (GE.getInput(GRes.KEY_U) == 1) {
                        select--;
                        if (select < 0) {
                            select = GRes.ID_PAUSE_NUM - 1;
                        }
                    } else if (GE.getInput(GRes.KEY_D) == 1) {
                        select++;
                        if (select >= GRes.ID_PAUSE_NUM) {
                            select = 0;
                        }
                    } else if (GE.getInput(GRes.KEY_SOFT2) >= 1) {
                        gameState = GRes.STATE_RUN;
                    }
                }
                break;

            case 9: 
                // Only soft key 1 leaves the plain pause screen. resumeMusic restarts the track
                // only if it still had loops left.
                if (GE.getInput(GRes.KEY_SOFT1) >= 1) {
                    gameState = gameStatePause;
                    resumeMusic();
                }
                break;

            case GRes.STATE_MENU: 
                // Activation is checked before the arrow keys, so a confirm and a move in the same
                // frame act on the old selection.
                if (GE.getInput(GRes.KEY_SOFT1) == 1 || GE.getInput(GRes.KEY_ATTACK) == 1) {
                    switch (select) {
                        case GRes.ID_MENU_START:
                            gameState = GRes.STATE_CHOICELEVEL;
                            select = 0;
                            break;
                        case GRes.ID_MENU_CONTI:
                            recordType = 1;
                            recordFrom = 1;
                            recordSelect = 0;
                            gameState = GRes.STATE_RECORD;
                            break;
                        case GRes.ID_MENU_HELP:
                            page = 0;
                            helpfrom = 0;
                            gameState = GRes.STATE_HELP;
                            b_drawText = false;
                            break;
                        case GRes.ID_MENU_OPT:
                            gameState = GRes.STATE_OPTION;
                            helpfrom = 0;
                            select = 0;
                            break;
                        case GRes.ID_MENU_ABOUT:
                            gameState = GRes.STATE_ABOUT;
                            break;
                        case GRes.ID_MENU_QUIT:
                            m_running = 0;
                            break;
                    }
                }
                if (GE.getInput(GRes.KEY_U) == 1) {
                    select--;
                    // Without a save the continue row is jumped over in either direction. Wrapping
                    // is checked after the jump, so the skip also works next to the ends.
                    if (!b_haveSave && select == GRes.ID_MENU_CONTI) {
                        select--;
                    }
                    if (select < 0) {
                        select = GRes.ID_MENU_NUM - 1;
                    }
                }
                if (GE.getInput(GRes.KEY_D) == 1) {
                    select++;
                    if (!b_haveSave && select == GRes.ID_MENU_CONTI) {
                        select++;
                    }
                    if (select >= GRes.ID_MENU_NUM)                    {
                        select = 0;
                    }
                }
                break;

            case GRes.STATE_RECORD: 
                if (GE.getInput(GRes.KEY_SOFT1) == 1 || GE.getInput(GRes.KEY_ATTACK) == 1) {
                    // Saving writes slot recordSelect + 1 and returns to play. Loading acts only
                    // on a slot marked in use: it reads the slot and restarts the level from the
                    // stored checkpoint, with b_isLoad telling level start to keep the loaded gold
                    // and items.
                    if (recordType == 0) {
                        recordSave(1, recordSelect + 1);
                        gameState = GRes.STATE_RUN;
                    } else if (recordState[recordSelect + 1]) {
                        System.out.println("choice load ");
                        b_isLoad = true;
                        recordLoad(1, recordSelect + 1);
                        gameState = GRes.STATE_INIT_LEVEL;
                    }
                } else if (GE.getInput(GRes.KEY_SOFT2) == 1) {
                    // Going back returns to whichever screen opened the record screen, chosen by
                    // recordType.
                    if (recordType == 0) {
                        gameState = GRes.STATE_PAUSE;
                    } else {
                        gameState = GRes.STATE_MENU;
                    }
                } else if (GE.getInput(GRes.KEY_D) == 1) {
                    recordSelect++;
                    if (recordSelect >= GRes.STR_RECORDMENU.length) {
                        recordSelect = 0;
                    }
                } else if (GE.getInput(GRes.KEY_U) == 1) {
                    recordSelect--;
                    if (recordSelect < 0) {
                        recordSelect = GRes.STR_RECORDMENU.length - 1;
                    }
                }
                break;

            case GRes.STATE_HELP: 
                // Closing help returns to the menu or the pause menu according to helpfrom. Up and
                // down move GE.page within 0 and GE.totlePages; with 2 pages total, pressing down
                // on page 2 tries 3 and is pulled back to 2.
                if (GE.getInput(GRes.KEY_SOFT1) == 1 || GE.getInput(GRes.KEY_SOFT2) >= 1) {
                    if (helpfrom == 0) {
                        gameState = GRes.STATE_MENU;
                    } else {
                        gameState = GRes.STATE_PAUSE;
                    }
                    select = 0;
                } else if (GE.getInput(GRes.KEY_U) == 1) {
                    GE.page--;
                    if (GE.page <= 0) {
                        GE.page = 0;
                    }
                } else if (GE.getInput(GRes.KEY_D) == 1) {
                    GE.page++;
                    if (GE.page >= GE.totlePages + 1) {
                        GE.page = GE.totlePages;
                    }
                }
                break;

            case GRes.STATE_OPTION: 
                if (GE.getInput(GRes.KEY_SOFT1) == 1 || GE.getInput(GRes.KEY_SOFT2) >= 1) {
                    if (helpfrom == 0) {
                        gameState = GRes.STATE_MENU;
                    } else {
                        gameState = GRes.STATE_PAUSE;
                    }
                    select = 0;
                } else if (GE.getInput(GRes.KEY_U) == 1 || GE.getInput(GRes.KEY_D) == 1) {
                    // The options screen has two rows, so XOR with 1 flips the highlight between 0
                    // and 1.
                    select ^= 1;
                } else if (GE.getInput(GRes.KEY_L) == 1 || GE.getInput(GRes.KEY_R) == 1) {
                    try {
                        // Key index 4 turns music on and 6 turns it off. Turning it on picks the
                        // track for the current screen the same way state 26 does. Before any
                        // level has loaded, and in the main menu (screen -1), nothing plays.
                        if (GE.getInput(GRes.KEY_L) == 1)
                            b_music = true;
                        else
                            b_music = false;
                        if (!b_music) {
                            stopMusic();
                        } else if (mapArrange == null || screen < 0) {
                            break;
                        } else if (mapArrange[screen] == 0) {
                            playMusic(1, -1);
                        } else if (screen < 6) {
                            playMusic(2, -1);
                        } else {
                            playMusic(3, -1);
                        }
                    } catch (Exception _ex) {
                        System.out.println("rl error");
                    }
                }
                break;

            case GRes.STATE_ABOUT: 
                if (GE.getInput(GRes.KEY_SOFT1) == 1 || GE.getInput(GRes.KEY_SOFT2) >= 1) {
                    gameState = GRes.STATE_MENU;
                    select = 0;
                }
                break;

            case GRes.STATE_CHOICELEVEL: 
                if (GE.getInput(GRes.KEY_SOFT1) == 1 || GE.getInput(GRes.KEY_ATTACK) == 1) {
                    // The last level-menu row is the back entry, and any other row starts that
                    // level index.
                    if (select == GRes.STR_LEVELMENU.length - 1) {
                        gameState = GRes.STATE_MENU;
                        select = 0;
                    } else {
                        level = (byte) select;
                        gameState = GRes.STATE_INIT_LEVEL;
                    }
                } else if (GE.getInput(GRes.KEY_SOFT2) == 1) {
                    gameState = GRes.STATE_MENU;
                    select = 0;
                } else if (GE.getInput(GRes.KEY_U) == 1) {
                    select--;
                    if (select < 0) {
                        select = GRes.STR_LEVELMENU.length - 1;
                    }
                    // After a step up, rows above openningLevel are skipped downward until an
                    // unlocked level or the back row. With openningLevel 1, moving up from the
                    // back row goes 4, 3, 2 and stops at 1.
                    for (; select > openningLevel && select != GRes.STR_LEVELMENU.length - 1;)
                    {
                        select--;
                        if (select < 0) {
                            select = GRes.STR_LEVELMENU.length - 1;
                        }
                    }
                } else if (GE.getInput(GRes.KEY_D) == 1) {
                    select++;
                    if (select >= GRes.STR_LEVELMENU.length) {
                        select = 0;
                    }
                    // After a step down, locked rows are skipped forward until the back row. With
                    // openningLevel 1, moving down from row 1 lands on the back row.
                    for (; select > openningLevel && select != GRes.STR_LEVELMENU.length - 1;)
                    {
                        select++;
                        if (select >= GRes.STR_LEVELMENU.length) {
                            select = 0;
                        }
                    }
                }
                break;

            case GRes.STATE_INIT_LEVEL:
                // init resets clouds, camera, timers and win and loss counters, and loadMapArrange
                // then reads this level's screen list and arrow table from mapData.
                init();
                loadMapArrange(level);
                GE.creatBgImg(1);
                // The persistent actors are built only when m_actors is empty, which it is after
                // any return through init(STATE_MENU). The player is added last, after the 8
                // background actors.
                if (m_actors.size() == 0) {
                    for (i = 0; i < 3; i++) {
                        m_actor_bg = new GActor(GRes.ID_WILDGOOSE);
                        // The geese start at x 176, 196 and 216, at or past the right screen edge,
                        // at a height from GE.rand(30, 60).
                        m_actor_bg.setPosition(176 + i * 20, GE.rand(30, 60));
                        m_actors.addElement(m_actor_bg);
                        m_actorBgNum++;
                    }

                    m_actor_bg = new GActor(GRes.ID_FISH);
                    m_actor_bg.setPosition(GE.rand(10, 156), GE.rand(186, 203));
                    m_actors.addElement(m_actor_bg);
                    m_actorBgNum++;
                    m_spray = new GActor(GRes.ID_SPRAY);
                    m_spray.setAction(GRes.SPRAY_NULL, true);
                    m_actors.addElement(m_spray);
                    m_actorBgNum++;
                    m_arrow = new GActor(GRes.ID_ARROW);
                    m_arrow.setAction(GRes.ARROW_NULL, true);
                    m_arrow.setPosition(88, 66);
                    m_actors.addElement(m_arrow);
                    m_actorBgNum++;
                    m_buy = new GActor(GRes.ID_BUY);
                    m_buy.setAction(GRes.BUY_NULL, true);
                    m_buy.setPosition(25, 35);
                    m_actors.addElement(m_buy);
                    m_actorBgNum++;
                    m_state = new GActor(GRes.ID_STATE);
                    m_state.setPosition(0, 0);
                    m_state.setAction(1, true);
                    m_state.m_flag[2] = true;
                    m_actors.addElement(m_state);
                    m_actorBgNum++;
                    m_player = new GPlayer(GRes.ID_PLAYER);
                    m_player.setPosition(8, 140);
                    m_player.adjustBlockPos(true, 4);
                    m_actors.addElement(m_player);
                }
                // After a load, saved gold and items replace the defaults only when a gold value
                // was read (playerGold is not -1), and screen keeps the loaded checkpoint. A fresh
                // start goes to screen 0 with 40 gold and clears items for any level past the
                // first.
                if (b_isLoad) {
                    if (playerGold != -1) {
                        m_player.m_gold = playerGold;
                        for (int k = 0; k < items.length; k++) {
                            for (int i1 = 0; i1 < items[k].length; i1++) {
                                m_player.items[k][i1] = items[k][i1];
                            }
                        }
                        System.out.println("change gold");
                    }
                    b_isLoad = false;
                } else {
                    screen = 0;
                    m_player.m_gold = 40;
                    if (level > 0) {
                        if (m_player != null) {
                            for (int l = 0; l < m_player.items.length; l++) {
                                for (int j1 = 0; j1 < m_player.items[l].length; j1++) {
                                    m_player.items[l][j1] = 0;
                                }
                            }

                        }
                    }
                }
                gameState = GRes.STATE_INIT_SCREEN;
                break;

            case GRes.STATE_INIT_SCREEN: 
                // Room screens (map 0) play track 1, screens 0 to 5 play track 2 and later screens
                // play track 3, all looping forever.
                if (mapArrange[screen] == 0) {
                    playMusic(1, -1);
                } else if (screen < 6) {
                    playMusic(2, -1);
                } else {
                    playMusic(3, -1);
                }
                // The map must load before the triggers, and both before dealTriggers(1) below
                // runs the screen-entry scripts.
                loadMapData(screen);
                loadTriggers(level, screen);
                // Entering a screen closes any dialog, forgets the last dialog index, locks the
                // exit until the screen is cleared or a trigger allows it, and restarts text
                // paging.
                curDialog = -1;
                showIndex = 0;
                m_canMove = false;
                GE.page = 0;
                // Positions are stored as pixels shifted left by 8, so 168 << 8 is pixel 168. A
                // room puts the player at 50,90 and map 12 at 30,5. Otherwise, a player not on the
                // boat (standType 3) enters at the right edge x 168 when m_flag[0] is set and at
                // the left edge x 8 when it is not, on that edge's row, with row 3 as the minimum.
                if (mapArrange[screen] == 0) {
                    m_player.setPosition(50, 90);
                } else if (mapArrange[screen] == 12) {
                    m_player.setPosition(30, 5);
                } else if (m_player.standType != 3) {
                    if (m_player.m_flag[0]) {
                        m_player.m_posX = 168 << 8;
                        if (mapHeightBlockRight < 3) {
                            mapHeightBlockRight = 3;
                        }
                        m_player.adjustBlockPos(true, mapHeightBlockRight);
                    } else {
                        m_player.m_posX = 8 << 8;
                        if (mapHeightBlockLeft < 3) {
                            mapHeightBlockLeft = 3;
                        }
                        m_player.adjustBlockPos(true, mapHeightBlockLeft);
                    }
                    if (m_girl != null) {
                        // A following girl is placed 5 pixels beside the player, on the side given
                        // by m_flag[0].
                        m_girl.setPosition((m_player.m_posX >> 8) + (m_player.m_flag[0] ? 5 : -5), m_player.m_posY >> 8);
                    }
                } else if (m_boat != null) {
                    // On the boat, a player in the left half (x below 88) is moved to the right
                    // edge with the boat at 176, and otherwise to the left edge with the boat at
                    // 0.
                    if (m_player.m_posX >> 8 < 88) {
                        m_player.m_posX = 168 << 8;
                        m_boat.m_posX = 176 << 8;
                    } else {
                        m_player.m_posX = 8 << 8;
                        m_boat.m_posX = 0;
                    }
                }
                m_player.setAction(GRes.PLAYER_STAND, true);
                m_player.killNum = -1;
                m_arrow.setAction(GRes.ARROW_NULL, true);
                dealTriggers(1);
                // needGold is set only once per return to the menu, because it stays set until
                // init(STATE_MENU). For example, 40 gold gives a target from 60 to 65.
                if (level == 4 && screen == 21 && needGold == -1) {
                    needGold = m_player.m_gold + GE.rand(20, 25);
                    System.out.println("needGold = "+needGold);
                }
                gameState = GRes.STATE_RUN;
                break;

            case GRes.STATE_END_LEVEL: 
                // Ending a level drops every actor and trigger and returns to the menu.
                m_actors.removeAllElements();
                vtriggers.removeAllElements();
                gameState = GRes.STATE_MENU;
                init();
                break;

            case GRes.STATE_END_SCREEN:
                // Removes anim ids 4 to 22 from m_actors before the next screen, keeping ids 12 to
                // 16 while in action 9 so a carried girl stays along. i2 is stepped back after
                // each removal so the element that slides into that index is checked too.
                for (int i2 = 0; i2 < m_actors.size(); i2++) {
                    int id = ((GActor) m_actors.elementAt(i2)).m_animID;
                    int action = ((GActor) m_actors.elementAt(i2)).m_actionIDNow;
                    if (id >= 12 && id <= 16 && action == 9) {
                        System.out.println("girl is carried");
                    } else if (id > 3 && id < 23) {
                        m_actors.removeElementAt(i2);
                        if (id >= 18 && id < 23) {
                            m_itemNum = (byte)(m_itemNum -1);
                        } else if (id >= 4 && id < 18) {
                            m_enemyNum = (byte)(m_enemyNum - 1);
                        }
                        i2--;
                    }
                }
                // The enemy count is zeroed outright after the removals. screen was already
                // advanced by trigger action 3, so INIT_SCREEN loads the new screen.
                m_enemyNum = 0;
                System.out.println("remove enemy m_actors.size = "+m_actors.size());
                gameState = GRes.STATE_INIT_SCREEN;
                break;

            case GRes.STATE_RUN: 
                // Soft key 2 opens the pause menu and soft key 1 the plain pause screen, but
                // neither works once a win or loss countdown has begun.
                if (GE.getInput(GRes.KEY_SOFT2) == 1) {
                    if (gameOverCount == 0 && gameWinCount == 0) {
                        gameState = GRes.STATE_PAUSE;
                        GE.clearKey();
                    }
                } else if (GE.getInput(GRes.KEY_SOFT1) == 1)
                {
                    if (gameOverCount == 0 && gameWinCount == 0) {
                        gameStatePause = gameState;
                        gameState = 9;
                        GE.clearKey();
                    }
                } else if (GE.getInput(GRes.KEY_ATTACK) >= 1) {
                    // With a dialog open, attack pages forward. Going past the last page closes
                    // the box and runs the type 3 triggers that follow dialogs.
                    if (showIndex == 1) {
                        GE.page++;
                        if (GE.page >= GE.totlePages + 1) {
                            showIndex = 0;
                            GE.page = 0;
                            dealTriggers(3);
                        }
                        GE.clearKey();
                    } else if (showIndex == 2) {
                        // In the shop, attack buys the highlighted item only if
                        // items[logicSelect][0] shows it is not owned yet.
                        if (m_player.items[logicSelect][0] == 0) {
                            m_player.buyItems(logicSelect, 1);
                        }
                        GE.clearKey();
                    }
                } else if (GE.getInput(GRes.KEY_U) == 1) {
                    if (showIndex == 2) {
                        logicSelect--;
                        if (logicSelect < 0) {
                            // Shop rows run from 0 to STR_ITEM.length - 2. With four entries,
                            // moving up from row 0 wraps to row 2.
                            logicSelect = GRes.STR_ITEM.length - 2;
                        }
                        GE.clearKey();
                    }
                } else if (GE.getInput(GRes.KEY_D) == 1) {
                    if (showIndex == 2) {
                        logicSelect++;
                        if (logicSelect > GRes.STR_ITEM.length - 2) {
                            logicSelect = 0;
                        }
                        GE.clearKey();
                    }
                } else if (GE.getInput(GRes.KEY_0) == 1 && showIndex == 2) {
                    // Key 0 closes the shop, hides the buy animation, unlocks the exit and runs
                    // the type 5 triggers.
                    showIndex = 0;
                    m_buy.setAction(GRes.BUY_NULL, true);
                    m_canMove = true;
                    dealTriggers(5);
                    GE.clearKey();
                }
                // Actors are not updated in room screens (map 0), matching draw, which skips them
                // there.
                if (mapArrange[screen] != 0) {
                    updateActors();
                }
                // Type 4 triggers, such as screen exits, are checked every frame the player is
                // moving or standing on the boat.
                if (m_player.b_isMove || m_player.standType == 3) {
                    dealTriggers(4);
                }
                GE.updateSysInfo();
                // The loss banner slides for 5 frames before STATE_GAMEOVER, which plays track 5
                // once. The win count stops at 5, and trigger action 8 then finishes the level.
                if (gameOverCount > 0) {
                    gameOverCount++;
                    if (gameOverCount > 5) {
                        gameState = GRes.STATE_GAMEOVER;
                        playMusic(5, 1);
                    }
                } else if (gameWinCount > 0) {
                    gameWinCount++;
                    if (gameWinCount > 5) {
                        gameWinCount = 5;
                    }
                }
                break;

            case GRes.STATE_GAMEOVER:
                // Any key pressed or held returns to the menu with everything reset. Until then
                // actors keep animating behind the banner.
                for (i = 0; i < GRes.KEY_NUM;) {
                    if (GE.getInput((byte) i) >= 1) {
                        gameState = GRes.STATE_MENU;
                        init();
                        m_actors.removeAllElements();
                        GE.creatBgImg(0);
                        stopMusic();
                        break;
                    }
                    i++;
                }

                if (gameState == GRes.STATE_GAMEOVER && mapArrange[screen] != 0) {
                    updateActors();
                }
                break;

            case GRes.STATE_GAMEWIN:
                System.out.println("game win");
                boolean b_haveNext = true;
                // level was already raised by trigger action 8. Below 5 a key goes through the
                // menu reset and straight into the next level. At 5 the game was finished, so it
                // returns to the menu at level 0 with levels up to 4 unlocked.
                for (i = 0; i < GRes.KEY_NUM;) {
                    if (GE.getInput((byte) i) >= 1) {
                        if (level < 5) {
                            gameState = GRes.STATE_MENU;
                            init();
                            m_actors.removeAllElements();
                            stopMusic();
                            gameState = GRes.STATE_INIT_LEVEL;
                        } else {
                            stopMusic();
                            gameWinCount = 0;
                            level = 0;
                            screen = 0;
                            openningLevel = 4;
                            gameState = GRes.STATE_MENU;
                            init();
                        }
                        b_haveNext = false;
                        break;
                    }
                    i++;
                }

                // Actors keep animating only while no key has been pressed this frame and the
                // screen is not a room.
                if (b_haveNext && mapArrange[screen] != 0) {
                    updateActors();
                }
                break;
        }
    }

    /**
     * Draws the current state. GE's drawing helpers use GE.m_g only during the call, and it is set
     * to null at the end.
     */
    protected void paint(Graphics m_g) {
        if (m_g == null || m_running == 0) {
            return;
        }
        m_g.setFont(sFont);
        GE.m_g = m_g;
        // Shared menu layout: rows are 80 wide and centred at x (176 - 80) >> 1 = 48, since minus
        // binds tighter than shift. They step 25 pixels from y 30 and are 20 tall, inside a 136 by
        // 168 panel at 20,20.
        int width = 80;
        int height = 40;
        int rowHeight = 25;
        int frameX = 20;
        int frameY = 20;
        int frameW = 136;
        int frameH = 168;

        switch (gameState) {
            case GRes.STATE_LOAD:
                m_g.setColor(0xffffff);
                m_g.fillRect(0, 0, 176, 208);
                switch (loadState) {
                    case 0:
                        // State 0 is a one-time step. It picks random star positions, loads the
                        // four splash images and moves on to state 1, leaving any image that
                        // failed to load as null.
                        for (byte b1 = 0; b1 < 12; b1++) {
                            loadCoord[0][b1] = GE.rand(0, 176);
                            loadCoord[1][b1] = GE.rand(0, 69);
                        }
                        // The last four stars must have y of 104 or more. i is stepped back to
                        // redraw the position whenever GE.rand(0, 138) gives less.
                        for (int i = 12; i < 16; i++) {
                            loadCoord[0][i] = GE.rand(0, 176);
                            loadCoord[1][i] = GE.rand(0, 138);
                            if (loadCoord[1][i] < 104) {
                                i--;
                            }
                        }
                        try {

                            for (byte b1 = 0; b1 < 4; b1++) {
                                preImg[b1] = Image.createImage("/pre" + b1 + ".png");
                            }

                        } catch (IOException _ex) {
                        }
                        loadState++;
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        m_g.drawImage(preImg[0], 88, 40, Graphics.TOP | Graphics.HCENTER);
                        break;
                    default:
                        m_g.drawImage(preImg[1], 88, 10, Graphics.TOP | Graphics.HCENTER);
                        break;
                }
                break;

            case GRes.STATE_CP: 
                m_g.setColor(0);
                m_g.fillRect(0, 0, 176, 208);
                int k = 0;
                // The lower half is a gradient of 104 two-pixel bands. Blue grows 5 per band and
                // saturates at 255 from band 51, while red and green grow by 1. Bands below y 207
                // fall off the screen.
                for (; k < 104; k++) {
                    m_g.setColor(k, k, Math.min(255, 5 * k));
                    m_g.drawLine(0, k * 2 + 104, 176, k * 2 + 104);
                    m_g.drawLine(0, k * 2 + 104 + 1, 176, k * 2 + 104 + 1);
                }
                int i = 0;
                // The clip limits the sweep to the 114 by 30 area at x 31, y 69. The two bright
                // line pairs are drawn at x 31 + loadStep plus or minus i.
                m_g.setClip(loadAnchor[0], 69, 114, 30);
                for (i = 0; i < 1; i++) {
                    m_g.drawImage(preImg[3], loadAnchor[0], 69, 0);
                }
                for (i = 0; i < 2; i++) {
                    m_g.setColor(255 - 10 * i, 255 - 10 * i, 140 - 30 * i);
                    m_g.drawLine(loadStep + i + loadAnchor[0], 69, loadStep + i + loadAnchor[0], 94);
                    m_g.drawLine(loadStep - i + loadAnchor[0], 69, loadStep - i + loadAnchor[0], 94);
                }

                for (i = 0; i < 1; i++) {
                    m_g.drawImage(preImg[3], loadAnchor[0], 39, 0);
                }

                m_g.setClip(0, 0, 176, 208);
                // The sweep moves 7 pixels per frame and wraps modulo 110. For example, 105
                // becomes 112 % 110 = 2.
                loadStep = (byte) ((loadStep + 7) % loadAnchor[1]);
                m_g.setColor(0xffffff);
                for (i = 0; i < 16; i++) {
                    DrawStar(m_g, loadCoord[0][i], loadCoord[1][i], 1);
                }

                // One random star out of the 16 is redrawn as a larger cross each frame, so the
                // twinkle jumps about.
                int l = GE.rand(0, 15);
                DrawStar(m_g, loadCoord[0][l], loadCoord[1][l], 2);
                break;

            case GRes.STATE_CP2: 
                m_g.setColor(0);
                m_g.fillRect(0, 0, 176, 208);
                m_g.setColor(0xe4dc04);
                m_g.drawRoundRect(37, 178, 101, 6, 4, 4);
                m_g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                m_g.drawString(sbText.delete(0, sbText.length()).append("加载中").toString(), 88, 174, Graphics.HCENTER | Graphics.BOTTOM);
                int m = 0;
                // loadBar * 33 / 23 segments, 3 pixels apart, are filled. At loadBar 23 all 33
                // show, the last at x 37 + 96 + 2 = 135, inside the 101-wide frame.
                for (; m < loadBar * 33 / 23; m++) {
                    m_g.setColor(250 - m * 7, 150 + m * 3, m * 3);
                    m_g.fillRect(37 + 3 * m + 2, 180, 2, 3);
                }
                break;

            case GRes.STATE_TITLE: 
                m_g.drawImage(GE.m_images_bg, 0, 0, Graphics.TOP | Graphics.LEFT);
                m_g.drawImage(GE.m_images[GRes.PNG_TITLE0], 88, 50, Graphics.TOP | Graphics.HCENTER);
                m_g.setColor(0xffffff);
                // The prompt blinks, 4 frames on and 4 off.
                if (counter / 4 % 2 == 0) {
                    m_g.drawString(sbText.delete(0, sbText.length()).append("按任意键继续游戏").toString(), 88, 160, Graphics.TOP | Graphics.HCENTER);
                }
                break;

            case GRes.STATE_PAUSE: 
                // The pause menu draws over a still frame of the level.
                draw(m_g);
                m_g.setColor(0xf8c807);
                m_g.fillRect(frameX, frameY, frameW, frameH);
                m_g.setColor(0x279331);
                m_g.drawRect(frameX, frameY, frameW, frameH);
                int n = 0;
                for (; n < GRes.STR_PAUSEMENU.length; n++) {
                    if (select == n) {
                        m_g.setColor(0x094c0f);
                    } else {
                        m_g.setColor(0xf8c807);
                    }
                    m_g.fillRoundRect(176 - width >> 1, 30 + n * rowHeight, width, rowHeight - 5, 10, 10);
                    m_g.setColor(0x279331);
                    m_g.drawRoundRect(176 - width >> 1, 30 + n * rowHeight, width, rowHeight - 5, 10, 10);
                    if (select == n) {
                        m_g.setColor(0xffe400);
                    } else {
                        m_g.setColor(0x5c0303);
                    }
                    m_g.drawString(GRes.STR_PAUSEMENU[n], 88, 32 + n * rowHeight - 1, Graphics.TOP | Graphics.HCENTER);
                }

                break;

            case 9:
                m_g.setColor(0);
                m_g.fillRect(0, 0, 176, 208);
                m_g.setColor(0xffffff);
                m_g.drawString(sbText.delete(0, sbText.length()).append("暂停中").toString(), 88, 40, Graphics.TOP | Graphics.HCENTER);
                m_g.drawString(sbText.delete(0, sbText.length()).append("按右软键返回").toString(), 88, 60, Graphics.TOP | Graphics.HCENTER);
                break;

            case GRes.STATE_MENU:
                m_g.drawImage(GE.m_images_bg, 0, 0, Graphics.TOP | Graphics.LEFT);
                int baseX = 100;
                int baseY = 120;
                // Two sprites are cut from their sheets with clips. The 14 by 20 enemy area shows
                // sheet pixels 135 to 148 by 90 to 109, drawn at 100,120. The player area shows
                // the sheet's top-left 20 by 26 at 60,117.
                m_g.setClip(baseX, baseY, 14, 20);
                m_g.drawImage(GE.m_images[GRes.PNG_ENEMY], baseX - 135, baseY - 90, Graphics.TOP | Graphics.LEFT);
                m_g.setClip(baseX - 40, baseY - 3, 20, 26);
                m_g.drawImage(GE.m_images[GRes.PNG_PLAYER], baseX - 40, baseY - 3, Graphics.TOP | Graphics.LEFT);
                m_g.setClip(0, 0, 176, 208);

                int i1 = 0;
                for (; i1 < GRes.STR_MENU.length; i1++) {
                    // Without a save, the continue row is filled in the invalid colour and never
                    // gets the highlight fill.
                    if ((b_haveSave) || (i1 != GRes.ID_MENU_CONTI)) {
                        if (select == i1) {
                            m_g.setColor(0x094c0f);
                        } else {
                            m_g.setColor(0xf8c807);
                        }
                    } else {
                        m_g.setColor(GRes.COLOR_INVALID);
                    }
                    m_g.fillRoundRect(176 - width >> 1, 30 + i1 * rowHeight, width, rowHeight - 5, 10, 10);
                    m_g.setColor(0x279331);
                    m_g.drawRoundRect(176 - width >> 1, 30 + i1 * rowHeight, width - 1, rowHeight - 5 - 1, 10, 10);

                    if (select == i1) {
                        m_g.setColor(0xffe400);
                    } else {
                        m_g.setColor(0x5c0303);
                    }
                    m_g.drawString(GRes.STR_MENU[i1], 88, 32 + i1 * rowHeight - 1, Graphics.TOP | Graphics.HCENTER);
                }
                break;

            case GRes.STATE_RECORD:
                m_g.setColor(0xf8c807);
                m_g.fillRect(frameX, frameY, frameW, frameH);
                m_g.setColor(0x279331);
                m_g.drawRect(frameX, frameY, frameW, frameH);
                // Record rows are 110 wide, so they start at x (176 - 110) >> 1 = 33. Row j1 shows
                // whether slot j1 + 1 is in use.
                width = 110;

                for (int j1 = 0; j1 < GRes.STR_RECORDMENU.length; j1++) {
                    if (j1 == recordSelect) {
                        m_g.setColor(0x094c0f);
                    } else {
                        m_g.setColor(0xf8c807);
                    }
                    m_g.fillRoundRect(176 - width >> 1, 40 + j1 * rowHeight, width, rowHeight - 5, 10, 10);
                    m_g.setColor(0x279331);
                    m_g.drawRoundRect(176 - width >> 1, 40 + j1 * rowHeight, width, rowHeight - 5, 10, 10);
                    if (recordSelect == j1) {
                        m_g.setColor(0xffe400);
                    } else {
                        m_g.setColor(0x5c0303);
                    }
                    m_g.drawString(sbText.delete(0, sbText.length()).append(GRes.STR_RECORDMENU[j1]).append(" " + (recordState[j1 + 1] ? "(存在)" : "(空)")).toString(), 88, 42 + j1 * rowHeight - 1, Graphics.TOP | Graphics.HCENTER);
                }

                break;

            case GRes.STATE_HELP:
                // Help uses a larger panel at 10,10. The text is wrapped by GE.drawText in the box
                // below the title.
                m_g.setClip(0, 0, 176, 208);
                frameX = 10;
                frameY = 10;
                frameW = 156;
                frameH = 188;
                m_g.setColor(0xf8c807);
                m_g.fillRect(frameX, frameY, frameW, frameH);
                m_g.setColor(0x279331);
                m_g.drawRect(frameX, frameY, frameW, frameH);
                m_g.setColor(0x5c0303);
                m_g.drawString(sbText.delete(0, sbText.length()).append("山贼抢亲").toString(), 88, 13, Graphics.TOP | Graphics.HCENTER);
                GE.drawText("  玩家扮演一个事业有成的山寨头领，潜入村庄、避开村民、抢劫民女，在军师的相助下，娶得大家闺秀。手机方向键左和右是走路，快速按两下左或右是跑，按上是跳跃，跳跃时再按上是大跳跃，按下是轻声走路，再按下是匍匐前进；手机5键是攻击，0键选择攻击时要用的武器；手机*键是选择道具，#键是释放道具。&"
                        + "  星河无线代理发行，发行商网站：http://mbox.publisher.example，星河客服电话:010-55501234，EMAIL:service@publisher.example", frameX + 8, frameY + 20, frameW - 20, frameH - 25, 0x5c0303, true);
                break;

            case GRes.STATE_OPTION:
                m_g.setColor(0xf8c807);
                m_g.fillRect(frameX, frameY, frameW, frameH);
                m_g.setColor(0x279331);
                m_g.drawRect(frameX, frameY, frameW, frameH);
                m_g.setColor(0x5c0303);
                // The highlight bar is at y 35 + 40 * select, behind the sound row at 40 or the
                // back row at 80.
                m_g.fillRect(frameX + 10, 35 + 40 * select, frameW - 20, 28);
                GE.D_CHARA(m_g, sbText.delete(0, sbText.length()).append("声音开关：   ").append(b_music ? "开" : "关").toString(), 88, 40, 1, 0xffffff, 0x5c0303);

                GE.D_CHARA(m_g, sbText.delete(0, sbText.length()).append("返回主菜单").toString(), 88, 80, 1, 0xffffff, 0x5c0303);
                break;

            case GRes.STATE_ABOUT:
                frameX = 0;
                frameY = 0;
                frameW = 176;
                frameH = 208;
                m_g.setColor(0xf8c807);
                m_g.fillRect(frameX, frameY, frameW, frameH);
                m_g.setColor(0x279331);
                // The frame is drawn one pixel smaller so its right and bottom edges stay on
                // screen. The text keeps the frame colour.
                m_g.drawRect(frameX, frameY, frameW - 1, frameH - 1);

                for (int k1 = 0; k1 < GRes.STR_ABOUT.length; k1++) {
                    m_g.drawString(GRes.STR_ABOUT[k1], 88, 20 + 20 * k1, Graphics.TOP | Graphics.HCENTER);
                }

                break;

            case GRes.STATE_CHOICELEVEL:
                // The level menu uses a narrower panel at x 40, but its rows keep the 80 width
                // centred at 48. Locked levels, those above openningLevel, are greyed.
                frameX = 40;
                frameW = 96;
                m_g.setColor(0xf8c807);
                m_g.fillRect(frameX, frameY, frameW, frameH);
                m_g.setColor(0x279331);
                m_g.drawRect(frameX, frameY, frameW, frameH);
                for (int l1 = 0; l1 < GRes.STR_LEVELMENU.length; l1++) {
                    if ((l1 <= openningLevel) || (l1 == GRes.STR_LEVELMENU.length - 1)) {
                        if (select == l1) {
                            m_g.setColor(0x094c0f);
                        } else {
                            m_g.setColor(0xf8c807);
                        }
                    } else {
                        m_g.setColor(GRes.COLOR_INVALID);
                    }
                    m_g.fillRoundRect(176 - width >> 1, 30 + l1 * rowHeight, width, rowHeight - 5, 10, 10);
                    m_g.setColor(0x279331);
                    m_g.drawRoundRect(176 - width >> 1, 30 + l1 * rowHeight, width, rowHeight - 5, 10, 10);

                    if (select == l1) {
                        m_g.setColor(0xffe400);
                    } else {
                        m_g.setColor(0x5c0303);
                    }
                    m_g.drawString(GRes.STR_LEVELMENU[l1], 88, 32 + l1 * rowHeight - 1, Graphics.TOP | Graphics.HCENTER);
                }

                break;

            case GRes.STATE_RUN:
                draw(m_g);
                if (gameOverCount != 0) {
                    // The banner slides down as the count rises: count 1 gives y 6 and count 5
                    // gives y 50.
                    m_g.drawImage(GE.m_images[GRes.PNG_TITLE2], 88, gameOverCount * (5 + gameOverCount), Graphics.TOP | Graphics.HCENTER);
                } else if (gameWinCount != 0) {
                    m_g.drawImage(GE.m_images[GRes.PNG_TITLE1], 88, gameWinCount * (5 + gameWinCount), Graphics.TOP | Graphics.HCENTER);
                }
                break;

            case GRes.STATE_GAMEOVER:
                draw(m_g);
                m_g.drawImage(GE.m_images[GRes.PNG_TITLE2], 88, gameOverCount * (5 + gameOverCount), Graphics.TOP | Graphics.HCENTER);
                m_g.setColor(0xffffff);
                if (counter / 4 % 2 == 0) {
                    m_g.drawString(sbText.delete(0, sbText.length()).append("按任意键返回主菜单").toString(), 88, 160, Graphics.TOP | Graphics.HCENTER);
                }
                break;

            case GRes.STATE_GAMEWIN:
                draw(m_g);
                m_g.drawImage(GE.m_images[GRes.PNG_TITLE1], 88, gameWinCount * (5 + gameWinCount), Graphics.TOP | Graphics.HCENTER);
                m_g.setColor(0xffffff);
                if (counter / 4 % 2 == 0) {
                    // level was raised on winning, so 5 here means the last level was just
                    // finished.
                    if (level == 5) {
                        m_g.drawString(sbText.delete(0, sbText.length()).append("游戏通关").toString(), 88, 140, Graphics.TOP | Graphics.HCENTER);
                        m_g.drawString(sbText.delete(0, sbText.length()).append("按任意键返回主菜单").toString(), 88, 160, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        m_g.drawString(sbText.delete(0, sbText.length()).append("按任意键继续下一关").toString(), 88, 160, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                break;
        }
        GE.m_g = null;
    }

    /**
     * Layers one frame of play: background and tiles, the shop's dark panel, actors outside rooms,
     * foreground overlays and the status bar, the old man's ring, then dialog or shop text on top.
     */
    private void draw(Graphics g)
    {
        drawBG(g);
        if (showIndex == 2) {
            g.setColor(0);
            g.fillRect(20, 30, 130, 110);
            g.setColor(0xffffff);
            g.drawRect(20, 30, 130, 110);
        }
        if (mapArrange[screen] != 0) {
            drawActors(g);
        }
        drawFG(g);
        if (enemyRingIndex != -1) {
            // The ring centre is 7 pixels right of and 3 pixels above the actor's position,
            // converted from fixed point with >> 8.
            drawRing(g, (((GActor) m_actors.elementAt(enemyRingIndex)).m_posX >> 8) + 7, (((GActor) m_actors.elementAt(enemyRingIndex)).m_posY >> 8) - 3, ((GActor) m_actors.elementAt(enemyRingIndex)).ringCount);
        }
        if (showIndex == 1) {
            // A dialog whose header character is 'a' shows at the top of the screen, and any other
            // at the bottom.
            if (sbName.charAt(0) == 'a') {
                GE.drawText(sbInfo1.toString(), 10, 20, 150, 50, 0xffffff, false);
            } else {
                GE.drawText(sbInfo1.toString(), 10, 150, 150, 50, 0xffffff, false);
            }
        } else if (showIndex == 2) {
            // Shop rows are listed from 45,37, 20 pixels apart, each tagged by whether items[i][0]
            // is 0. The two help lines sit below them.
            int p = 45;
            int q = 37;
            for (int i = 0; i < GRes.STR_ITEM.length - 1; i++) {
                g.setColor(0xffffff);
                if (i == logicSelect) {
                    g.setColor(0x27fc04);
                }
                g.drawString(sbText.delete(0, sbText.length()).append(GRes.STR_ITEM[i]).append(m_player.items[i][0] == 0 ? "(未买)" : "(已买)").toString(), p, q + i * 20, Graphics.TOP | Graphics.LEFT);
            }

            g.setColor(0xffffff);
            g.drawString(sbText.delete(0, sbText.length()).append("5-购买, 0-退出").toString(), 50, q + 60, Graphics.TOP | Graphics.LEFT);
            g.drawString(sbText.delete(0, sbText.length()).append("*-切换, #-使用").toString(), 50, q + 60 + 20, Graphics.TOP | Graphics.LEFT);
        }
        // Clip is reset so later drawing is not cut by a clip left here.
        g.setClip(0, 0, 176, 208);
    }

    /**
     * flag 1 draws a single pixel, and flag 2 a cross with arms of 2 around a 2 by 2 square.
     */
    private void DrawStar(Graphics m_g, int x, int y, int flag) {
        if (flag == 1) {
            m_g.drawLine(x, y, x, y);
        } else if (flag == 2) {
            m_g.drawLine(x - flag, y, x + flag, y);
            m_g.drawLine(x, y - flag, x, y + flag);
            m_g.drawRect(x - 1, y - 1, flag, flag);
        }
    }

    /**
     * Resets or loads what the current gameState needs, so callers set gameState first and then
     * call it.
     */
    private void init() {
        switch (gameState) {
            case GRes.STATE_FIRST_SCREEN:
                try {
                    // Map bytes come first because the offset tables only index into them. Any
                    // exception skips the rest of the loading, and only a message is printed.
                    loadAllData();
                    loadOffset(new DataInputStream(getClass().getResourceAsStream("/data/offset.bin")));
                    loadAnimations();
                    GE.loadImage(GRes.PNG_MAP_BG, "/pic/map0.png");
                    GE.loadImage(GRes.PNG_MAP_TREE, "/pic/map1.png");
                    GE.loadImage(GRes.PNG_MAP_HOUSE1, "/pic/map2.png");
                    GE.loadImage(GRes.PNG_MAP_HOUSE2, "/pic/map3.png");
                    GE.loadImage(GRes.PNG_RIVER, "/pic/map4.png");
                    GE.loadImage(GRes.PNG_MAP5, "/pic/map5.png");
                    GE.loadImage(GRes.PNG_MAP6, "/pic/map6.png");
                    GE.loadImage(GRes.PNG_MAP7, "/pic/map7.png");
                    GE.loadImage(GRes.PNG_MAP8, "/pic/map8.png");

                    GE.loadImage(GRes.PNG_PLAYER, "/pic/player.png");
                    GE.loadImage(GRes.PNG_ENEMY, "/pic/enemy.png");
                    GE.loadImage(GRes.PNG_TITLE0, "/pic/title0.png");
                    GE.loadImage(GRes.PNG_TITLE1, "/pic/title1.png");
                    GE.loadImage(GRes.PNG_TITLE2, "/pic/title2.png");

                    GE.loadImage(GRes.PNG_ROOM0, "/pic/room0.png");
                    GE.loadImage(GRes.PNG_ROOM1, "/pic/room1.png");
                    GE.loadImage(GRes.PNG_ROOM2, "/pic/room2.png");
                    GE.loadImage(GRes.PNG_ROOM3, "/pic/room3.png");
                    GE.loadImage(GRes.PNG_ROOM4, "/pic/room4.png");
                    GE.loadImage(GRes.PNG_ROOM5, "/pic/room5.png");
                    GE.loadImage(GRes.PNG_HEAD, "/pic/head.png");
                    GE.loadImage(GRes.PNG_ARROW, "/pic/arrow.png");

                    GE.creatBgImg(0);
                    GE.creatRiverImg();
                    // Reads the settings record, but openningLevel is then set back to 0.
                    getRecordState(0);
                    openningLevel = 0;
                    screen = -1;
                    System.out.println("init(STATE_FIRST_SCREEN): load png success");
                } catch (Exception _ex) {
                    System.out.println("Error init(STATE_FIRST_SCREEN)");
                }
                break;
                
            case GRes.STATE_MENU: 
                // Drops the whole level: actors and pending spawns, loaded gold, the needGold
                // target and any overlay. screen becomes -1, and the save flags are re-read from
                // the record store.
                gameOverCount = 0;
                gameOverCount = 0;
                int i = 0;
                m_actors.removeAllElements();
                m_player = null;
                m_actor_bg = null;
                m_spray = null;
                m_buy = null;
                m_state = null;
                m_boat = null;
                m_enemy = new GEnemy[3];
                m_item = null;
                m_food = null;
                m_actorBgNum = 0;
                m_enemyNum = 0;
                m_itemNum = 0;
                playerGold = -1;
                showIndex = 0;
                select = 0;
                page = 0;
                b_haveSave = false;
                needGold = -1;
                screen = -1;
                getRecordState(0);
                GE.creatBgImg(0);
                // The continue entry is enabled when any of slots 1 to 3 is marked in use.
                for (i = 1; i < recordState.length; i++) {
                    if (recordState[i] == true) {
                        b_haveSave = true;
                        break;
                    }
                }
                stopMusic();
                break;

            case GRes.STATE_INIT_LEVEL:
                for (int j = 0; j < 5; j++) {
                    // Cloud j starts at 10 + 36j plus up to 10, so cloud 4 begins between 154 and
                    // 164. Its height is 36 plus up to 45.
                    cloud_coord[j][0] = (short) (10 + j * 36 + GE.rand(0, 10));
                    cloud_coord[j][1] = (short) (36 + GE.rand(0, 4 + 41));
                }
                m_camX = 0;
                m_camY = 0;
                gamePlayTime = 0L;
                gameStartTime = System.currentTimeMillis();
                gameOverCount = 0;
                gameWinCount = 0;
                System.out.println("init(STATE_INIT_LEVEL): loadLevelData success");
                break;

            default:
        }
    }

    /**
     * Maps a key code to a GE key index and marks it pressed. The second switch checks raw codes
     * after the game-action one, so a soft key or 1, 3, 7, 9, 0, star or pound match overrides any
     * game action the phone gives that code.
     */
    protected void keyPressed(int keyCode) {
        int input_key_index = GRes.KEY_NONE;

        // Game actions map the arrow keys and FIRE, and with them 2, 4, 6, 8 and 5, to the indices
        // of those digits: UP 2, LEFT 4, RIGHT 6, DOWN 8, FIRE 5. A digit that the phone gives no
        // game action is matched by its own code.
        switch (getGameAction(keyCode) != 0 ? getGameAction(keyCode) : keyCode) {
            case UP:
            case KEY_NUM2:
                input_key_index = GRes.KEY_U;
                break;

            case LEFT:
            case KEY_NUM4:
                input_key_index = GRes.KEY_L;
                break;

            case RIGHT:
            case KEY_NUM6:
                input_key_index = GRes.KEY_R;
                break;

            case DOWN:
            case KEY_NUM8:
                input_key_index = GRes.KEY_D;
                break;

            case FIRE:
            case KEY_NUM5:
                input_key_index = GRes.KEY_ATTACK;
                break;

            default:
                break;
        }

        switch (keyCode) {
            // Soft keys are matched by the code from GRes and by its negation.
            case -GRes.PDA_SOFT1: 
            case GRes.PDA_SOFT1:
                input_key_index = GRes.KEY_SOFT1;
                break;

            case -GRes.PDA_SOFT2: 
            case GRes.PDA_SOFT2:
                input_key_index = GRes.KEY_SOFT2;
                break;

            case KEY_NUM1:
                input_key_index = GRes.KEY_UL;
                break;

            case KEY_NUM3:
                input_key_index = GRes.KEY_UR;
                break;

            case KEY_NUM7:
                input_key_index = GRes.KEY_DL;
                break;

            case KEY_NUM9:
                input_key_index = GRes.KEY_DR;
                break;

            case KEY_NUM0:
                input_key_index = GRes.KEY_0;
                break;

            case KEY_STAR:
                input_key_index = GRes.KEY_STAR;
                break;

            case KEY_POUND:
                input_key_index = GRes.KEY_POUND;
                break;
        }

        // Key states are 1 just pressed, 2 held, -1 just released and 0 up. If a release is still
        // pending (-1), the press is queued in m_inputBuf, so the release is seen for one frame
        // before the new press.
        if (input_key_index > GRes.KEY_NONE) {
            if (GE.m_input[input_key_index] == -1) {
                GE.m_inputBuf[input_key_index] = 1;
            } else {
                GE.m_input[input_key_index] = 1;
                GE.m_inputBuf[input_key_index] = 0;
            }
        }
    }

    /**
     * Marks the key's release, using the same mapping as keyPressed.
     */
    protected void keyReleased(int keyCode) {
        int input_key_index = GRes.KEY_NONE;

        switch (getGameAction(keyCode) != 0 ? getGameAction(keyCode) : keyCode) {
            case UP:
            case KEY_NUM2:
                input_key_index = GRes.KEY_U;
                break;

            case LEFT:
            case KEY_NUM4:
                input_key_index = GRes.KEY_L;
                break;

            case RIGHT:
            case KEY_NUM6:
                input_key_index = GRes.KEY_R;
                break;

            case DOWN:
            case KEY_NUM8:
                input_key_index = GRes.KEY_D;
                break;

            case FIRE:
            case KEY_NUM5:
                input_key_index = GRes.KEY_ATTACK;
                break;

            default:
                break;
        }

        switch (keyCode) {
            case GRes.PDA_SOFT1:
                input_key_index = GRes.KEY_SOFT1;
                break;

            case GRes.PDA_SOFT2:
                input_key_index = GRes.KEY_SOFT2;
                break;

            case KEY_NUM1:
                input_key_index = GRes.KEY_UL;
                break;

            case KEY_NUM3:
                input_key_index = GRes.KEY_UR;
                break;

            case KEY_NUM7:
                input_key_index = GRes.KEY_DL;
                break;

            case KEY_NUM9:
                input_key_index = GRes.KEY_DR;
                break;

            case KEY_NUM0:
                input_key_index = GRes.KEY_0;
                break;

            case KEY_STAR:
                input_key_index = GRes.KEY_STAR;
                break;

            case KEY_POUND:
                input_key_index = GRes.KEY_POUND;
                break;
        }

        if (input_key_index > GRes.KEY_NONE) {
            // If the press has not been seen by a frame yet (still 1), the release is queued, so a
            // press and release within one frame still reads as a press for one frame.
            if (GE.m_input[input_key_index] == 1) {
                GE.m_inputBuf[input_key_index] = -1;
            } else {
                GE.m_input[input_key_index] = -1;
                GE.m_inputBuf[input_key_index] = 0;
            }
        }
    }

    /**
     * Repeat events only print, so a held key stays at state 2 without repeats.
     */
    protected void keyRepeat(int keyCode) {
        System.out.println("repeat");
    }

    public static void resetKey() {
        for (byte b = 0; b < GRes.KEY_NUM; b++) {
            GE.m_input[b] = 0;
            GE.m_inputBuf[b] = 0;
        }
    }

    public void pauseGame() {
        if (gameState == GRes.STATE_RUN) {
            gameState = GRes.STATE_PAUSE;
        } else if (gameState == GRes.STATE_INIT_LEVEL) {
            Thread.yield();
        }
    }

    /**
     * Moves each key to its next state once per frame. With nothing queued, 1 becomes 2 and -1
     * becomes 0. A queued value replaces the state and the queue empties. A press and release
     * within one frame therefore reads 1, then -1, then 0.
     */
    public static void updateKeys() {
        for (int i = 0; i <= GRes.KEY_POUND; i++) {
            if (GE.m_inputBuf[i] == 0) {
                if (GE.m_input[i] == 1) {
                    GE.m_input[i] = 2;
                } else if (GE.m_input[i] == -1) {
                    GE.m_input[i] = 0;
                }
            } else {
                GE.m_input[i] = GE.m_inputBuf[i];
                GE.m_inputBuf[i] = 0;
            }
        }

        // Soft keys are cleared after every frame, so a soft key press counts in at most one
        // updateState and never as held.
        GE.m_input[GRes.KEY_SOFT1] = 0;
        GE.m_input[GRes.KEY_SOFT2] = 0;
    }

    /**
     * actor.bin starts with an unsigned short count, and each GAnimation then reads its own record
     * from the same stream in sequence.
     */
    public void loadAnimations() {
        try {
            DataInputStream datainputstream = new DataInputStream(getClass().getResourceAsStream("/data/actor.bin"));
            int i = datainputstream.readUnsignedShort();
            m_anims = new GAnimation[i];
            for (int j = 0; j < i; j++) {
                m_anims[j] = new GAnimation();
                m_anims[j].loadAnimation(datainputstream);
                m_anims[j].switchImage();
            }
            System.out.println("loadAnimations success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the three offset tables in a fixed order from one stream. A failure leaves the later
     * tables null and prints a message.
     */
    private void loadOffset(DataInputStream datainputstream) {
        int i = 0;
        int j = 0;
        try {
            MAP_OFFSET = new short[datainputstream.readShort()];
            for (int k = 0; k < MAP_OFFSET.length; k++) {
                MAP_OFFSET[k] = datainputstream.readShort();
            }

            LEVEL_OFFSET = new short[datainputstream.readShort()];
            for (int l = 0; l < LEVEL_OFFSET.length; l++) {
                LEVEL_OFFSET[l] = datainputstream.readShort();
            }

            TXT_DIALOG_OFFSET = new short[datainputstream.readShort()];
            for (int i1 = 0; i1 < TXT_DIALOG_OFFSET.length; i1++) {
                TXT_DIALOG_OFFSET[i1] = datainputstream.readShort();
            }

            System.out.println("loadOffset success");
        } catch (Exception _ex) {
            System.out.println("Error loadOffset");
        }
    }

    /**
     * At LEVEL_OFFSET[level] a level block holds a byte count n, then n map numbers for
     * mapArrange, then n arrow actions for mapArrow.
     */
    private void loadMapArrange(int level) {
        try {
            DataInputStream datainputstream = new DataInputStream(new ByteArrayInputStream(mapData));
            byte len = 0;
            mapArrange = null;
            mapArrow = null;
            // The stream wraps all of mapData, so skip from its start lands at the level block.
            datainputstream.skip(LEVEL_OFFSET[level]);
            len = datainputstream.readByte();
            mapArrange = new byte[len];
            mapArrow = new byte[len];
            datainputstream.readFully(mapArrange, 0, len);
            datainputstream.readFully(mapArrow, 0, len);
            System.out.println("loadMapArrow success");
        } catch (Exception exception) {
            System.out.println("Error loadMapArrange: " + level + " " + exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Keeps only the triggers whose record's first byte equals screen, parsed by
     * GTrigger.init_data. The trigger list follows the level's two screen arrays.
     */
    private void loadTriggers(int level, int screen) {
        try {
            vtriggers.removeAllElements();
            DataInputStream datainputstream = new DataInputStream(new ByteArrayInputStream(mapData));

            datainputstream.skip(LEVEL_OFFSET[level]);
            byte num = datainputstream.readByte();
            // Skips the n map numbers and n arrow actions that loadMapArrange reads.
            datainputstream.skip(num * 2);

            byte count = datainputstream.readByte();
            int j = 0;
            byte record[] = null;
            for (int j1 = 0; j1 < count; j1++) {
                // Each trigger record is stored as a length byte and then that many bytes.
                byte len = datainputstream.readByte();
                record = new byte[len];
                datainputstream.readFully(record, 0, len);
                if (record[0] == screen) {
                    GTrigger gtrigger = new GTrigger();
                    gtrigger.init_data(record);
                    vtriggers.addElement(gtrigger);
                }
            }

            System.out.println("loadTriggers" + screen + " success  ");
        } catch (Exception exception) {
            System.out.println("Error loadTriggers " + screen + " " + exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * At MAP_OFFSET[map] a map holds the left row, height, width, the tile rows, then a count of
     * 4-byte overlay records.
     */
    private void loadMapData(int screen) {
        boolean flag = true;
        int debug = 0;

        System.out.println("--------------------- Level:" + level + " screen " + screen + ": map" + mapArrange[screen] + " ------------------");
        byte map = mapArrange[screen];
        mapLayer = null;
        mapAdd.removeAllElements();
        DataInputStream datainputstream = new DataInputStream(new ByteArrayInputStream(mapData));
        int y = 0;
        int x = 0;
        int temp = 0;
        int index = 0;

        try {
            datainputstream.skip(MAP_OFFSET[map]);
            y = 0;
            x = 0;
            mapHeightBlockLeft = datainputstream.readByte(); //最左边大图块的所在层
            mapHeight = datainputstream.readByte();         // 地图高度

            mapWidth = datainputstream.readByte();          // 地图宽度
            mapLayer = new byte[mapHeight][mapWidth];
            for (int i1 = 0; i1 < mapHeight; i1++) {
                datainputstream.readFully(mapLayer[i1], 0, mapWidth);
            }
            // Finds the first row from the top with a tile in the last column, or keeps 3 if that
            // column is empty. This is the row the player enters on from the right.
            mapHeightBlockRight = 3;
            for (int j1 = 0; j1 < mapLayer.length; j1++) {
                if (mapLayer[j1][mapWidth-1] != 0) {
                    mapHeightBlockRight = (byte)j1;
                    System.out.println("mapHeightBlockRight = "+mapHeightBlockRight);
                    break;
                }
            }

            if (debug != 0) {
                System.out.println("---------map---------");
                for (int k1 = 0; k1 < mapHeight; k1++) {
                    for (int len = 0; len < mapWidth; len++) {
                        System.out.print(mapLayer[k1][len] + ",");
                    }

                    System.out.println("");
                }

            }

            byte overlayCount = datainputstream.readByte();
            for (int l1 = 0; l1 < overlayCount; l1++) {
                byte b[] = new byte[5];
                b[0] = datainputstream.readByte();
                b[1] = datainputstream.readByte();
                b[2] = datainputstream.readByte();
                b[3] = datainputstream.readByte();
                // Each overlay gets a random horizontal jitter when the screen loads, so it stays
                // put while the screen is shown.
                b[4] = (byte)GE.rand(0, 6);
                mapAdd.addElement(b);
            }
            if (debug != 0) {
                System.out.println("---------mapadd---------");
                for (int l1 = 0; l1 < mapAdd.size(); l1++) {
                    for (int j2 = 0; j2 < ((byte[]) mapAdd.elementAt(l1)).length; j2++) {
                        System.out.print(((byte[]) mapAdd.elementAt(l1))[j2] + ",");
                    }

                    System.out.println("");
                }

            }

            System.out.println("load Screen " + map + " load success");
            datainputstream.close();
        } catch (Exception exception) {
            System.out.println("Error load map:  n = " + map + " x = " + x + " y = " + y + " temp = " + temp);
            System.out.println("error type " + exception.getMessage());
        }
    }

    /**
     * Reads dialog text as two-byte chars from dialog.txt, starting at the dialog's byte offset.
     * The first char is the header, and text runs up to '\r' or '$'.
     */
    private void loadWords(int dialog) {
        int i = 0;
        try {
            // Without a leading slash the name is resolved against the class's package, and GD is
            // in the default package, so this is the root data folder.
            DataInputStream datainputstream = new DataInputStream(getClass().getResourceAsStream("data/dialog.txt"));

            datainputstream.skip(TXT_DIALOG_OFFSET[dialog]);
            sbInfo1.delete(0, sbInfo1.length());
            sbName.delete(0, sbName.length()).append(datainputstream.readChar());
            char c;
            while ((c = datainputstream.readChar()) != '\r' && c != '$') {
                // Each '%' is replaced by needGold, so with needGold 63 a '%' shows as 63.
                if (c == '%') {
                    sbInfo1.append(String.valueOf(needGold));
                } else {
                    sbInfo1.append(c);
                }
            }
            datainputstream.close();
        } catch (Exception exception) {
            System.out.println("Error loadWords() index = " + dialog + " " + exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * map.bin is read twice: once to count its bytes and once to fill an array of exactly that
     * size, since the stream gives no length up front.
     */
    private void loadAllData() {
        try {
            int length = 0;

            DataInputStream datainputstream1 = new DataInputStream(getClass().getResourceAsStream("/data/map.bin"));
            
            while (datainputstream1.read() != -1) {
                length++;
            }
            datainputstream1.close();
            DataInputStream datainputstream = new DataInputStream(getClass().getResourceAsStream("/data/map.bin"));
            int j = 0;
            mapData = new byte[length];
            int k;
            while ((k = datainputstream.read()) != -1) {
                mapData[j++] = (byte) k;
            }
            System.out.println("mapData.len = " + mapData.length);
            datainputstream.close();
        } catch (Exception exception) {
            System.out.println("Error loadAllData" + exception.getMessage());
            exception.printStackTrace();
        }
    }

    private void dealTriggers(int type) {
        // runs the first pending trigger of this type whose action list is not empty
        for (int i = 0; i < vtriggers.size();) {
            if (((GTrigger) vtriggers.elementAt(i)).type != type) {
                i++;
                continue;
            }
            if (((GTrigger) vtriggers.elementAt(i)).b_isActive) {
                i++;
                continue;
            }
            // A trigger whose chosen action list is empty returns false here, so the scan goes on
            // to the next trigger of this type.
            if (action(i, condition(i))) {
                break;
            }
            i++;
        }

    }

    /**
     * All condition rows must hold. Row type 1 needs the last dialog to be [1], type 2 needs the
     * player inside a rectangle, and type 3 needs gold of at least needGold. Unknown types pass.
     */
    private boolean condition(int i) {
        if (((GTrigger) vtriggers.elementAt(i)).condition_num == 0) {
            return true;
        }
        byte condition[][] = ((GTrigger) vtriggers.elementAt(i)).condition;
        int j = 0;
        boolean flag = true;
        for (; j < condition.length; j++) {
            switch (condition[j][0]) {
                case 1:
                    if (condition[j][1] != curDialog) {
                        flag = false;
                    }
                    break;

                case 2:
                    // Each rectangle value is the sum of two signed bytes, which can reach 254
                    // where one byte stops at 127.
                    if (!GE.isActorRect(condition[j][1] + condition[j][2], condition[j][3] + condition[j][4], condition[j][5] + condition[j][6], condition[j][7] + condition[j][8], m_player)) {
                        flag = false;
                    }
                    break;

                case 3:
                    if (m_player.m_gold < needGold) {
                        System.out.println("GD.m_player.m_gold = " + m_player.m_gold + " needGold = " + needGold);
                        flag = false;
                    }
                    break;

                default:
                    break;
            }
        }

        if (flag) {
            ((GTrigger) vtriggers.elementAt(i)).b_isActive = true;
        }
        return flag;
    }

    /**
     * Runs the then list when the condition held and the else list otherwise. The trigger is
     * marked active before running so it fires once, but actions 3, 7 and 8 unmark it when their
     * guard fails, so the trigger is tried again later.
     */
    private boolean action(int i, boolean flag) {
        byte actions[][] = ((GTrigger) vtriggers.elementAt(i)).then_action;
        if (!flag) {
            actions = ((GTrigger) vtriggers.elementAt(i)).else_action;
        }
        // An empty list leaves the trigger as it is and tells dealTriggers to keep looking.
        if (actions.length == 0) {
            return false;
        }
        System.out.print("action:");
        for (int j = 0; j < actions.length; j++) {
            for (int l = 0; l < actions[j].length; l++) {
                System.out.print(actions[j][l] + ",");
            }

            System.out.println("");
        }

        ((GTrigger) vtriggers.elementAt(i)).b_isActive = true;
        int k = 0;
        try {
            for (k = 0; k < actions.length; k++) {
                switch (actions[k][0]) {
                    case 1:
                        GE.page = 0;
                        showIndex = 1;
                        // Shows dialog [1] from its first page and records it for later type 1
                        // conditions.
                        curDialog = actions[k][1];
                        loadWords(curDialog);
                        break;

                    case 2:
                        showIndex = 0;
                        GE.page = 0;
                        break;

                    case 3:
                        // Moves [1] screens along only when the exit is unlocked. END_SCREEN then
                        // clears enemies and loads the new screen.
                        if (m_canMove) {
                            System.out.println("go next");
                            screen += actions[k][1];
                            gameState = GRes.STATE_END_SCREEN;
                            break;
                        }
                        ((GTrigger) vtriggers.elementAt(i)).b_isActive = false;
                        break;

                    case 4:
                        m_canMove = true;
                        break;

                    case 5:
                        // Row layout is [1] anim id, [2] tile column, [3] tile row, [4] flip flag
                        // and [5] action. Anim id 0 places the boat, built and added to m_actors
                        // only once and moved on later calls.
                        if (actions[k][1] == 0) {
                            boolean b_hadBoat = true;
                            if (m_boat == null) {
                                m_boat = new GActor(GRes.ID_BOAT);
                                b_hadBoat = false;
                            }
                            m_boat.setPosition(actions[k][2] * 22, actions[k][3] * 22);
                            m_boat.setFlipX(actions[k][4] != 0);
                            m_boat.setAction(actions[k][5], true);
                            if (!b_hadBoat) {
                                m_actors.addElement(m_boat);
                            }
                            System.out.println("add boat");
                            break;
                        }
                        // An enemy takes the first free pending slot, and with all three full
                        // nothing is spawned. Row [3] below 10 gives y = row * 22 - 1, such as 87
                        // for row 4, and standType 2. A value of 10 or more gives y 100 and
                        // standType 1.
                        for (int i1 = 0; i1 < m_enemy.length; i1++) {
                            if (m_enemy[i1] == null) {
                                m_enemy[i1] = new GEnemy(actions[k][1]);
                                int enemyY = 100;
                                if (actions[k][3] < 10) {
                                    enemyY = actions[k][3] * 22 - 1;
                                }
                                m_enemy[i1].setPosition(actions[k][2] * 22, enemyY);
                                m_enemy[i1].setFlipX(actions[k][4] != 0);
                                m_enemy[i1].setAction(actions[k][5], true);
                                m_enemy[i1].standType = (byte) (actions[k][3] >= 10 ? 1 : 2);
                                m_enemy[i1].jumpTop = enemyY;
                                break;
                            }
                        }

                        break;

                    case 6:
                        // Opens the shop with row 1 highlighted and shows the buy animation.
                        showIndex = 2;
                        logicSelect = 1;
                        m_buy.setAction(GRes.BUY_BUY1, true);
                        System.out.println("buy");
                        break;

                    case 7:
                        // Starts the win countdown only once the screen is clear and no countdown
                        // has begun.
                        if (gameWinCount == 0 && m_canMove) {
                            gameWinCount = 1;
                            break;
                        }
                        ((GTrigger) vtriggers.elementAt(i)).b_isActive = false;
                        break;

                    case 8:
                        // Each run advances the win countdown, which state 30 also advances. The
                        // level ends only when the count has reached 5 and the screen is clear.
                        // level is raised, and openningLevel up to it, before recordSave(0, 1), so
                        // the stored setting already includes the newly unlocked level. A level
                        // replayed below openningLevel unlocks nothing more.
                        if (gameWinCount > 0) {
                            gameWinCount++;
                        }
                        if (gameWinCount >= 5 && m_canMove) {
                            playMusic(4, 1);
                            gameState = GRes.STATE_GAMEWIN;
                            level++;
                            if (openningLevel < level) {
                                openningLevel = level;
                            }
                            recordSave(0, 1);
                            m_player.setAction(GRes.PLAYER_CARRY_GIRL, true);
                            m_player.b_CG = false;
                            System.out.println("gamestatus = gamewin");
                            break;
                        }
                        ((GTrigger) vtriggers.elementAt(i)).b_isActive = false;
                        break;

                    case 9:
                        // Sets how many kills the player needs. updateActors checks it against 0.
                        m_player.killNum = actions[k][1];
                        break;

                    case 10:
                        // Boarding works only when a boat exists: the boat stops and the player
                        // crouches on it.
                        if (m_boat != null) {
                            m_player.b_CG = true;
                            m_boat.setAction(GRes.BOAT_STAND, true);
                            m_player.b_canJumpGround = true;
                            m_player.setAction(GRes.PLAYER_SQUAT, true);
                        }
                        break;

                    case 11:
                        m_player.setAction(GRes.PLAYER_CARRY_GIRL_MOVE, true);
                        m_player.b_CG = true;
                        break;

                    case 12:
                        m_player.setAction(GRes.PLAYER_RUN_KNIFE, true);
                        break;

                    case 13:
                        ((GEnemy) m_actors.elementAt(m_actors.size() - 2)).setAction(GRes.BOSS_DISAPPEAR, true);
                        break;

                    case 14:
                        // Marks the first boat actor for removal by the next updateActors and
                        // forgets the reference.
                        for(int a = 0; a< m_actors.size(); a++)
                        {
                            GActor actor = (GActor)m_actors.elementAt(a);
                            if(actor.m_animID == GRes.ID_BOAT)
                            {
                                actor.b_canRemove = true;
                                m_boat = null;
                                System.out.println("boat remove");
                                break;
                            }
                        }
                        break;

                    case 15:
                        m_player.attackType = 0;
                        break;

                    case 16:
                        m_player.b_CG = true;
                        break;
                }
            }

        } catch (Exception exception) {
            // A failing action stops the rest of the list, but the trigger still counts as run
            // because true is returned.
            System.out.println("Error action() i = " + i + " k = " + k + " action[k][0] = " + actions[k][0]);
        }
        return true;
    }

    /**
     * Draws the background: either a room built from wall images, or the sky, tiles, river and
     * background overlays of an outdoor map.
     */
    private void drawBG(Graphics m_g) {
        m_g.drawImage(GE.m_images_bg, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (mapArrange[screen] == 0) {
            m_g.setColor(0xaa2525);
            m_g.fillRect(0, 0, 176, 208);

            // Thirteen 16-pixel wall strips down the centre cover the full 208-pixel height. Side
            // images are mirrored with TRANS_MIRROR so the room is symmetric.
            for (int j = 0; j < 13; j++) {
                m_g.drawImage(GE.m_images[GRes.PNG_ROOM4], 88, j * 16, Graphics.TOP | Graphics.HCENTER);
            }
            m_g.drawImage(GE.m_images[GRes.PNG_ROOM2], 88 - GE.m_images[GRes.PNG_ROOM4].getWidth() / 2, 0, Graphics.TOP | Graphics.RIGHT);
            m_g.drawImage(GE.m_images[GRes.PNG_ROOM2], 88 + GE.m_images[GRes.PNG_ROOM4].getWidth() / 2, 0, Graphics.TOP | Graphics.LEFT);
            for (int k = 0; k < 3; k++) {
                m_g.drawImage(GE.m_images[GRes.PNG_ROOM3], k * 16, 0, Graphics.TOP | Graphics.LEFT);
                m_g.drawImage(GE.m_images[GRes.PNG_ROOM3], 176 - k * 16, 0, Graphics.TOP | Graphics.RIGHT);
            }

            for (int i = 0; i < 5; i++) {
                GE.drawImage(GRes.PNG_ROOM1, 5, GE.m_images[GRes.PNG_ROOM3].getHeight() + i * GE.m_images[GRes.PNG_ROOM1].getHeight(), 0, 0, GE.getImageWidth(GRes.PNG_ROOM1), GE.getImageHeight(GRes.PNG_ROOM1));
                GE.drawRegion(151, GE.m_images[GRes.PNG_ROOM3].getHeight() + i * GE.m_images[GRes.PNG_ROOM1].getHeight(), 0, 0, GE.getImageWidth(GRes.PNG_ROOM1), GE.getImageHeight(GRes.PNG_ROOM1), GRes.TRANS_MIRROR, GRes.PNG_ROOM1);
                GE.drawImage(GRes.PNG_ROOM5, 126, GE.m_images[GRes.PNG_ROOM3].getHeight() + i * GE.m_images[GRes.PNG_ROOM1].getHeight(), 0, 0, GE.getImageWidth(GRes.PNG_ROOM5), GE.getImageHeight(GRes.PNG_ROOM5));
                GE.drawRegion(41, GE.m_images[GRes.PNG_ROOM3].getHeight() + i * GE.m_images[GRes.PNG_ROOM1].getHeight(), 0, 0, GE.getImageWidth(GRes.PNG_ROOM5), GE.getImageHeight(GRes.PNG_ROOM5), GRes.TRANS_MIRROR, GRes.PNG_ROOM5);
            }

            m_g.drawImage(GE.m_images[GRes.PNG_ROOM0], 88, 20, Graphics.TOP | Graphics.HCENTER);
            if (screen != -1) {
                int baseX = 100;
                int baseY = 120;
                m_g.setClip(baseX, baseY, 14, 20);
                m_g.drawImage(GE.m_images[GRes.PNG_ENEMY], baseX - 135, baseY - 90, Graphics.TOP | Graphics.LEFT);
                m_g.setClip(baseX - 40, baseY - 3, 20, 26);
                m_g.drawImage(GE.m_images[GRes.PNG_PLAYER], baseX - 40, baseY - 3, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            if (mapArrange[screen] == 12) {
                m_g.setColor(0);
                m_g.fillRect(0, 0, 176, 208);
            } else {
                // The twinkle arm is twice the count while it rises to 5 and twice (10 minus
                // count) after. Count 3 gives arm 6 and count 8 gives arm 4.
                if (showStarCount > 0) {
                    m_g.setColor(0xffffff);
                    showStarCount++;
                    if (showStarCount > 10) {
                        showStarCount = 0;
                    }
                    int starX = 144;
                    int starY = 25;
                    int arm;
                    if (showStarCount > 5) {
                        arm = 10 - showStarCount;
                    } else {
                        arm = showStarCount;
                    }
                    arm *= 2;
                    m_g.drawLine(starX - arm, starY, starX + arm, starY);
                    m_g.drawLine(starX, starY - arm, starX, starY + arm);
                }

                for (int k = 0; k < 5; k++) {
                    drawCloud(cloud_coord[k][0], cloud_coord[k][1], m_g);
                    // A cloud moves left until x reaches -26, its full width off screen, then
                    // restarts at x from GE.rand(176, 206).
                    if (cloud_coord[k][0] > -26) {
                        cloud_coord[k][0]--;
                        continue;
                    }
                    cloud_coord[k][0] = (short) GE.rand(176, 206);
                    cloud_coord[k][1] = (short) GE.rand(30, 30 + 34);
                }

            }
            for (int tileRow = 0; tileRow < mapLayer.length; tileRow++) {
                for (int tileCol = 0; tileCol < mapLayer[tileRow].length; tileCol++) {
                    if (mapLayer[tileRow][tileCol] == 0) {
                        continue;
                    }
                    // Each tile is clipped to its 22-pixel cell, and the sheet is shifted so the
                    // cell shows sheet column (value - 1) * 22. A value of 3 shows sheet pixels 44
                    // to 65.
                    m_g.setClip(tileCol * 22 - m_camX, tileRow * 22 - m_camY, 22, 22);
                    m_g.drawImage(GE.m_images[GRes.PNG_MAP_BG], (tileCol - mapLayer[tileRow][tileCol] + 1) * 22 - m_camX, tileRow * 22 - m_camY, Graphics.TOP | Graphics.LEFT);
                }

            }

            m_g.setClip(0, 0, 176, 208);
            if (mapArrange[screen] != 12) {
                int strips;
                int baseY = 176;
                strips = 8;
                for (int strip = 0; strip < strips; strip++) {
                    // Eight 4-pixel strips fill y 176 to 207. Even strips sit at waterOffset - 20
                    // and odd ones at -waterOffset, so neighbouring strips move in opposite
                    // directions.
                    m_g.drawImage(GE.m_images_river[0], waterOffset * (strip % 2 != 0 ? -1 : 1) + (strip % 2 != 0 ? 0 : -20), baseY + 4 * strip, Graphics.TOP | Graphics.LEFT);
                }

                // Runs 0, 2, ... 20, then 2 again, so after the first pass it cycles 2 to 20.
                waterOffset += waterOffset >= 20 ? -18 : 2;
            } 
            
            for (int k3 = 0; k3 < mapAdd.size(); k3++) {
                if (((byte[]) mapAdd.elementAt(k3))[0] != 1) {
                    byte column = ((byte[]) mapAdd.elementAt(k3))[2];
                    byte row = ((byte[]) mapAdd.elementAt(k3))[1];
                    byte image = ((byte[]) mapAdd.elementAt(k3))[3];
                    byte jitter = ((byte[]) mapAdd.elementAt(k3))[4];

                    // Overlays are bottom-aligned to their row: y = (row + 1) * 22 - image height.
                    // Row 5 with a 30-pixel image gives y 102.
                    m_g.drawImage(GE.m_images[image - 10], column * 22 + jitter, (row + 1) * 22 - GE.m_images[image - 10].getHeight(), Graphics.TOP | Graphics.LEFT);
                    // On map 3, outside level 3, image 12 also gets a 16 by 11 figure from the
                    // enemy sheet, taken from sheet pixels starting at 102,77 and drawn 15 pixels
                    // in and 5 below the row top.
                    if (((byte[]) mapAdd.elementAt(k3))[3] == 12 && mapArrange[screen] == 3 && level != 3) {
                        int figureX = ((byte[]) mapAdd.elementAt(k3))[2] * 22 + ((byte[]) mapAdd.elementAt(k3))[4] + 15;
                        int figureY = ((byte[]) mapAdd.elementAt(k3))[1] * 22 + 22 - 30 + 13;
                        m_g.setClip(figureX, figureY, 16, 11);
                        m_g.drawImage(GE.m_images[GRes.PNG_ENEMY], figureX - 102, figureY - 77, Graphics.TOP | Graphics.LEFT);
                        m_g.setClip(0, 0, 176, 208);
                    }
                    if (((byte[]) mapAdd.elementAt(k3))[3] == 16) {
                        m_g.drawRect(((byte[]) mapAdd.elementAt(k3))[2] * 22 + ((byte[]) mapAdd.elementAt(k3))[4], ((byte[]) mapAdd.elementAt(k3))[1] * 22 + 22 - 5, 40, 0);
                    }
                }
            }
        }

    }

    /**
     * Draws the foreground overlays over the actors. Outside rooms it then draws the status bar:
     * health and the gold count.
     */
    private void drawFG(Graphics m_g) {
        m_g.setClip(0, 0, 176, 208);
        for (int k = 0; k < mapAdd.size(); k++) {
            if (((byte[]) mapAdd.elementAt(k))[0] != 0) {
                byte column = ((byte[]) mapAdd.elementAt(k))[2];
                byte row = ((byte[]) mapAdd.elementAt(k))[1];
                byte image = ((byte[]) mapAdd.elementAt(k))[3];
                byte jitter = ((byte[]) mapAdd.elementAt(k))[4];
                m_g.drawImage(GE.m_images[image - 10], column * 22 + jitter, (row + 1) * 22 - GE.m_images[image - 10].getHeight(), Graphics.TOP | Graphics.LEFT);
                // The same figure as in drawBG, here without the level test.
                if (((byte[]) mapAdd.elementAt(k))[3] == 12 && mapArrange[screen] == 3) {
                    int figureX = ((byte[]) mapAdd.elementAt(k))[2] * 22 + ((byte[]) mapAdd.elementAt(k))[4] + 15;
                    int figureY = ((byte[]) mapAdd.elementAt(k))[1] * 22 + 22 - 30 + 13;
                    m_g.setClip(figureX, figureY, 16, 11);
                    m_g.drawImage(GE.m_images[GRes.PNG_ENEMY], figureX - 102, figureY - 77, Graphics.TOP | Graphics.LEFT);
                    m_g.setClip(0, 0, 176, 208);
                }
            }
        }

        if (mapArrange[screen] == 0) {
            return;
        }
        m_g.setColor(0);
        m_g.drawLine(19, 6, 19 + 33, 6);
        m_g.setColor(0xff0000);
        // A 33-pixel black bar is drawn first, then red over it in proportion to health: hp 5 of
        // 10 gives 33 * 5 / 10 = 16 pixels.
        if (m_player.hp == m_player.maxHp) {
            m_g.drawLine(19, 6, 19 + 33, 6);
        } else if (m_player.hp != 0) {
            m_g.drawLine(19, 6, 19 + 33 * m_player.hp / m_player.maxHp, 6);
        }
        // The gold icon is the 10 by 11 area of the enemy sheet from 140,51, drawn at 130,190
        // beside the count.
        m_g.setClip(130, 190, 10, 11);
        m_g.drawImage(GE.m_images[GRes.PNG_ENEMY], 130 - 140, 190 - 51, Graphics.TOP | Graphics.LEFT);
        m_g.setClip(0, 0, 176, 208);
        m_g.drawString(sbText.delete(0, sbText.length()).append("x " + m_player.m_gold).toString(), 140, 185, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * A cloud is a 26-pixel base line under two filled half-discs, dimmed on level 3.
     */
    private void drawCloud(int x, int y, Graphics graphics) {
        graphics.setColor(255, 255, 255);
        if (level == 3) {
            graphics.setColor(GRes.COLOR_NIGHT_CLOUD);
        }
        graphics.drawLine(x, 6 + y, x + 26, 6 + y);
        graphics.fillArc(x + 3, y + 2, 7, 7, 0, 180);
        graphics.fillArc(x + 12, y, 12, 12, 0, 180);
    }

    /**
     * Turns a tile column and row into a linear index row * mapWidth + column, or -1 when outside
     * the map. With width 8, column 3 and row 2 give 19.
     */
    public static int getMapTile(int posX, int posY, int i) {
        if (posX < 0 || posX >= mapWidth || posY < 0 || posY >= mapHeight) {
            return -1;
        } else {
            return posY * mapWidth + posX;
        }
    }

    /**
     * Reverses getMapTile and returns the tile value, or -1 when the index falls outside the map.
     */
    public static int getMapTileValue(int i) {
        int row = i / mapWidth;
        int col = i % mapWidth;
        if (row < 0 || row >= mapHeight || col < 0 || col >= mapWidth) {
            return -1;
        } else {
            return mapLayer[row][col];
        }
    }

    /**
     * Draws every actor at camera offset, except wild geese on map 12, and notes an old man in his
     * running action for the ring. An exception stops the remaining actors for this frame.
     */
    public void drawActors(Graphics m_g) {
        GActor actor = null;
        enemyRingIndex = -1;
        try {
            for (int k = 0; k < m_actors.size(); k++) {
                actor = (GActor) m_actors.elementAt(k);
                if (!(mapArrange[screen] == 12 && actor.m_animID == GRes.ID_WILDGOOSE)) {
                    if (actor != null) {
                        actor.draw(m_camX, m_camY);
                    }

                    if (actor.m_animID == GRes.ID_OLDMAN && actor.m_actionIDNow == GRes.OLDMAN_RUN) {
                        enemyRingIndex = k;
                    }
                }
            }

        } catch (Exception exception) {
            System.out.println("Error drawActors() reason:" + exception.getMessage() + "; animID = " + actor.m_animID + " frame = " + actor.m_actionIDNow);
        }
    }

    /**
     * The ring's diameter is 10 + 20k, centred on x,y, so k 1 gives 30.
     */
    private void drawRing(Graphics graphics, int x, int y, int k) {
        graphics.setClip(0, 0, 176, 208);
        graphics.setColor(0xffffff);
        k = 10 + k * 20;
        graphics.drawRoundRect(x - k / 2, y - k / 2, k, k, k, k);
    }

    /**
     * Per frame: drop actors marked for removal, insert pending items and enemies, count living
     * enemies while updating each actor, then unlock the exit, move the boat and show the arrow
     * from that count.
     */
    public void updateActors() {
        GActor actor = null;

        try {
            for (int k = 0; k < m_actors.size(); k++) {
                actor = (GActor) m_actors.elementAt(k);
                // k is stepped back after a removal so the element that moved into that index is
                // not skipped.
                if (actor.b_canRemove) {
                    if (actor.m_animID >= 18 && actor.m_animID < 23) {
                        m_itemNum = (byte)(m_itemNum - 1);
                    } else if (actor.m_animID >= 4 && actor.m_animID < 18) {
                        m_enemyNum = (byte)(m_enemyNum - 1);
                    }
                    m_actors.removeElementAt(k);
                    k--;
                }
            }

            if (m_item != null) {
                m_actors.insertElementAt(m_item, m_actorBgNum);
                m_itemNum = (byte)(m_itemNum + 1);
                m_item = null;
                System.out.println("add items");
            }
            if (m_food != null) {
                m_actors.insertElementAt(m_food, m_actorBgNum);
                m_itemNum = (byte)(m_itemNum +1);
                m_food = null;
            }
            for (int j1 = 0; j1 < m_enemy.length; j1++) {
                if (m_enemy[j1] != null) {
                    System.out.println("add enemy : m_enemyNum = " + m_enemyNum + " enemy_Y = "+(m_enemy[j1].m_posY >> 8));
                    m_enemy[j1].m_enemyIndex = m_enemyNum;
                    // Each new enemy goes just before the current last actor and gets the running
                    // enemy count as its index.
                    m_actors.insertElementAt(m_enemy[j1], m_actors.size() - 1);
                    m_enemyNum = (byte) (m_enemyNum + 1);
                    m_enemy[j1] = null;
                }
            }

            // The count is taken after the inserts, and m_enemyNum is rebuilt from zero by the
            // loop.
            int actorCount = m_actors.size();
            m_enemyNum = 0;
            int enemiesOnBoat = 0;
            for (int k = 0; k < actorCount; k++)            {
                actor = (GActor) m_actors.elementAt(k);
                // On map 12 anim ids 1 to 3 are neither counted nor updated.
                if (!(mapArrange[screen] == 12 && actor.m_animID >= 1 && actor.m_animID < 4)) {
                    // An actor counts as a living enemy by anim id and current action: ids 4 to 8
                    // always, id 9 only in action 3, id 11 outside actions 11 and 14, and ids 12
                    // to 16 outside action 9. enemiesOnBoat counts the living enemies that have
                    // standType 3.
                    if ((actor.m_animID >= 4 && actor.m_animID < 9) 
                            || (actor.m_animID == GRes.ID_BOY && actor.m_actionIDNow == GRes.BOY_FOLLOW) 
                            || (actor.m_animID == GRes.ID_DOG && actor.m_actionIDNow != GRes.DOG_SLEEP && actor.m_actionIDNow != GRes.DOG_EAT_BONE)
                            || (actor.m_animID >= 12 && actor.m_animID <= 16 && actor.m_actionIDNow != 9)) {
                        m_enemyNum = (byte)(m_enemyNum + 1);
                        if (actor.standType == 3) {
                            enemiesOnBoat++;
                        }
                    }
                    // While a dialog or the shop is open, anim ids 4 to 11 are frozen and the rest
                    // keep updating.
                    if (actor != null && (showIndex == 0 || actor.m_animID < 4 || actor.m_animID > 11)) {
                        actor.updateState();
                    }
                }
            }

            // Map numbers up to 3 on the first two screens of a level stop here, so the exit, boat
            // and arrow logic does not run there.
            if (mapArrange[screen] <= 3 && screen <= 1) {
                return;
            }
            m_canMove = m_enemyNum == 0;
            // The boat waits while enemies are aboard, the player is off it, or text is showing,
            // and otherwise sails.
            if (m_boat != null && (enemiesOnBoat > 0 || m_player.standType != 3 || showIndex != 0)) {
                m_boat.setAction(GRes.BOAT_STAND, true);
            } else if (m_boat != null && m_boat.m_actionIDNow != GRes.BOAT_MOVE) {
                m_boat.setAction(GRes.BOAT_MOVE, true);
            }
            // Reaching a kill target of 0 on a clear screen starts the win countdown on level 3
            // and on other levels resets the target to -1.
            if (m_canMove && m_player.killNum == 0 && gameWinCount == 0) {
                if (level == 3) {
                    gameWinCount = 1;
                } else {
                    m_player.killNum = -1;
                }
            }
            // The arrow appears with this screen's mapArrow action once the screen is clear and
            // hides again if enemies return.
            if (m_canMove && m_arrow.m_actionIDNow == GRes.ARROW_NULL) {
                m_arrow.setAction(mapArrow[screen], true);
            } else if (!m_canMove && m_arrow.m_actionIDNow != GRes.ARROW_NULL) {
                m_arrow.setAction(GRes.ARROW_NULL, true);
            }
            return;


        } catch (Exception exception) {
            System.out.println("Error updateActors() reason:" + exception.getMessage() + "; animID = " + actor.m_animID);
        }
    }

    /**
     * Scrolls only when the player moves right more than 80 pixels past the camera or left within
     * 48 of it, by the player's pixel speed, kept between 0 and mapWidth * 22 - 176. A 10-tile map
     * allows 0 to 44.
     */
    public void updateCamera() {
        if (m_player.m_vX > 0 && (m_player.m_posX >> 8) - m_camX > 80 || m_player.m_vX < 0 && (m_player.m_posX >> 8) - m_camX < 48) {
            m_camX += m_player.m_vX >> 8;
            if (m_camX < 0) {
                m_camX = 0;
            } else if (m_camX > mapWidth * 22 - 176) {
                m_camX = mapWidth * 22 - 176;
            }
        }
    }

    /**
     * Record 1 holds the music flag and openningLevel, applied only when flag is 0. Each later
     * record k + 1 gives slot k its in-use flag (byte 1), time and map. A missing store leaves
     * every flag unchanged.
     */
    private boolean[] getRecordState(int flag) {
        try {
            RecordStore recordstore = RecordStore.openRecordStore("mob", false);
            int i = recordstore.getNumRecords();
            for (int k = 0; k < i; k++) {
                byte data[] = recordstore.getRecord(k + 1);
                DataInputStream datainputstream = new DataInputStream(new ByteArrayInputStream(data));

                if (k == 0) {
                    // recordState[0] only notes that the settings record was read.
                    recordState[0] = true;
                    if (flag == 0) {
                        b_music = datainputstream.readBoolean();
                        openningLevel = datainputstream.readByte();
                        System.out.println("load openningLevel = " + openningLevel);
                    }
                } else {
                    int slotFlag = datainputstream.readByte();
                    if (slotFlag == 1) {
                        recordState[k] = true;
                    }
                    recordTime[k] = datainputstream.readInt();
                    recordMap[k] = datainputstream.readByte();
                }
            }

            recordstore.closeRecordStore();
        } catch (RecordStoreException recordstoreexception) {
            System.out.println("error getRecordNum() Record");
        } catch (IOException _ex) {
            System.out.println("error getRecordNum() IO");
        } catch (Exception _ex) {
            System.out.println("Error ");
        }
        return recordState;
    }

    /**
     * Makes sure the store and its records exist, then writes the settings (type 0, into record 1)
     * or a slot (type 1, into record id + 1). The record number is type + id.
     */
    private void recordSave(int type, int id) {
        try {

            RecordStore recordstore = RecordStore.openRecordStore("mob", false);
            // A store with fewer than two records gets three 512-byte slot records only when a
            // slot is being saved.
            if (recordstore.getNumRecords() < 2) {
                if (type == 1) {
                    recordstore.addRecord(new byte[512], 0, 512);
                    recordstore.addRecord(new byte[512], 0, 512);
                    recordstore.addRecord(new byte[512], 0, 512);
                }
            }
            recordstore.closeRecordStore();
        } catch (Exception exception) {
            try {
                // Opening without create fails when the store is missing. It is then created with
                // a 2-byte settings record first, so the settings stay record 1 and the slots 2 to
                // 4.
                RecordStore recordstore1 = RecordStore.openRecordStore("mob", true);
                recordstore1.addRecord(new byte[2], 0, 2);
                if (type == 1) {
                    recordstore1.addRecord(new byte[512], 0, 512);
                    recordstore1.addRecord(new byte[512], 0, 512);
                    recordstore1.addRecord(new byte[512], 0, 512);
                }
                recordstore1.closeRecordStore();
                System.out.println("build an record id = " + id);
            } catch (Exception _ex) {
                System.out.println("Error creat new record");
            }
        }
        try {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            if (type == 0) {
                // Settings are 2 bytes: the music flag and openningLevel, matching the placeholder
                // record's size.
                dataoutputstream.writeBoolean(b_music);
                dataoutputstream.writeByte(openningLevel);
                System.out.println("save openningLevel");
            } else if (type == 1) {
                // Slot layout: in-use byte 1, play time int, level byte, checkpoint screen byte,
                // gold int, then every item byte row by row. recordLoad reads it back in this
                // order.
                dataoutputstream.writeByte(1);
                recordState[id] = true;
                dataoutputstream.writeInt((int) gamePlayTime);

                dataoutputstream.writeByte(level);
                // The stored screen is the last checkpoint passed: the largest savePoint entry
                // below the current screen, or the level's first screen 0 if there is none. For
                // example, level 2, screen 10 with {2, 8, 13} stores 8.
                byte savedScreen = 0;
                for (int i = savePoint[level].length-1; i >=0; i--) {
                    if (screen > savePoint[level][i]) {
                        savedScreen = savePoint[level][i];
                        break;
                    }
                }
                dataoutputstream.writeByte(savedScreen);
                
                // Gold is written as a full int, so amounts above 127 survive.
                dataoutputstream.writeInt(m_player.m_gold);
                
                for (int j = 0; j < m_player.items.length; j++) {
                    for (int k = 0; k < m_player.items[j].length; k++) {
                        dataoutputstream.writeByte(m_player.items[j][k]);
                    }
                }
            }
            byte data[] = bytearrayoutputstream.toByteArray();
            bytearrayoutputstream.close();
            dataoutputstream.close();
            RecordStore recordstore = RecordStore.openRecordStore("mob", false);
            recordstore.setRecord(type + id, data, 0, data.length);
            recordstore.closeRecordStore();
            System.out.println("save game success!!! saveID = " + (type + id));
        } catch (Exception _ex) {
            System.out.println("Error saveGame()");
        }
    }

    /**
     * Reads record type + id back in the order recordSave wrote it. The slot path skips the in-use
     * byte and leaves level, screen, gold and items for level start to apply.
     */
    private void recordLoad(int type, int id) {
        try {
            RecordStore recordstore1 = null;
            recordstore1 = RecordStore.openRecordStore("mob", false);
            byte data[] = recordstore1.getRecord(type + id);
            recordstore1.closeRecordStore();
            DataInputStream datainputstream = new DataInputStream(new ByteArrayInputStream(data));
            if (type == 0) {
                b_music = datainputstream.readBoolean();
                openningLevel = datainputstream.readByte();
            } else if (type == 1) {
                datainputstream.readByte();
                gamePlayTime = datainputstream.readInt();
                level = datainputstream.readByte();
                screen = datainputstream.readByte();
                playerGold = datainputstream.readInt();
                System.out.println("playerGold = " + playerGold);
                for (int k = 0; k < items.length; k++) {
                    for (int l = 0; l < items[k].length; l++) {
                        items[k][l] = datainputstream.readByte();
                    }
                }
            }
            System.out.println("load game success save = " + (type + id));


            datainputstream.close();
        } catch (Exception _ex) {
            System.out.println("loadGame() error");
        }
    }

    /**
     * Plays track index from the midi folder at volume level 80 when music is on. A different
     * track, or none loaded, builds a new player. loop -1 repeats forever, loop n plays n times,
     * and 0 keeps LoopCT unchanged, as playerUpdate needs.
     */
    private void playMusic(int index, int loop) {
        try {
            if (b_music) {
                // A player the phone has closed (the emulator closes one at its end) is replaced.
                if (mplayer != null && mplayer.getState() == Player.CLOSED) {
                    mplayer = null;
                }
                if (mplayer == null || index_now != index) {
                    // The old player is stopped and freed, then a 20 ms pause follows before the
                    // new one is built.
                    if (mplayer != null) {
                        mplayer.stop();
                        mplayer.deallocate();
                        mplayer = null;
                        Thread.sleep(20L);
                    }
                    mplayer = Manager.createPlayer(getClass().getResourceAsStream("midi/" + index + ".mid"), "audio/midi");
                    mplayer.realize();
                    mplayer.prefetch();
                    mplayer.addPlayerListener(this);
                    ((VolumeControl) mplayer.getControl("VolumeControl")).setLevel(80);
                }
                // For example, playMusic(5, 1) sets LoopCT 0, so track 5 plays once.
                if (loop < 0) {
                    LoopCT = -1;
                } else if (loop > 0) {
                    LoopCT = loop - 1;
                }
                // index_pre remembers the track so resumeMusic can replay it after a pause.
                index_now = index;
                index_pre = index;
                mplayer.start();
            }
        } catch (Exception _ex) {
            System.out.println("Error playMusic() index = " + index + " msg = " + _ex.getMessage());
            _ex.printStackTrace();
        }
    }

    /**
     * Setting LoopCT to 0 keeps resumeMusic and playerUpdate from starting the track again.
     */
    public void stopMusic() {
        if (mplayer != null) {
            try {
                mplayer.stop();
                LoopCT = 0;
            } catch (Exception _ex) {
            }
        }
    }

    /**
     * Stops playback but keeps LoopCT, so resumeMusic can restart the same track later.
     */
    private void pauseMusic() {
        if (mplayer != null) {
            try {
                mplayer.stop();
            } catch (Exception _ex) {
            }
        }
    }

    /**
     * Replays the remembered track with LoopCT as its loop count. -1 keeps looping forever, and a
     * count of 2 becomes 1 in playMusic.
     */
    private void resumeMusic() {
        if (b_music && LoopCT != 0) {
            playMusic(index_pre, LoopCT);
        }
    }

    /**
     * At end of media the track restarts while LoopCT is positive, counting down each time, or
     * forever while it is negative. playMusic restarts it, and builds a new player if the phone
     * has closed this one at its end.
     */
    public void playerUpdate(Player player, String s, Object obj) {
        try {
            if (s == END_OF_MEDIA) {
                // The count is lowered after the restart, so LoopCT 2 gives two more plays before
                // the track ends.
                if (LoopCT > 0) {
                    playMusic(index_now, 0);
                    LoopCT--;
                } else if (LoopCT < 0) {
                    playMusic(index_now, 0);
                }
            }
        } catch (Exception _ex) {
        }
    }
}
