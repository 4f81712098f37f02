/*
 * Drives the game from the test thread: own stops the game's loop once, and from then on frames,
 * tap, press and release move it frame by frame as GD.run would. get and set reach private GD
 * fields by reflection, and capture with output catches what is printed. Every helper works on the
 * statics of GD and GE, so all tests in a JVM share them.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Helpers for tests that run inside the phone beside the game (see Phone).
 */
class Play {

    /**
     * An offscreen 176 by 208 image stands in for the display when frames paints.
     */
    private static final Graphics SCREEN = Image.createImage(176, 208).getGraphics();
    private static PrintStream out, err;
    /**
     * The canvas taken over by the first call of own; later calls reuse it.
     */
    private static GD owned;

    /** The canvas Game made current, whose own thread runs the game loop. */
    static GD live() {
        return (GD) Display.getDisplay(Game.m_midlet).getCurrent();
    }

    /** Waits, at most ten seconds, for the running game to reach a state. */
    static boolean waitState(int state) throws InterruptedException {
        // 1000 tries of 10 ms each.
        for (int i = 0; i < 1000 && GD.gameState != state; i++) {
            Thread.sleep(10);
        }
        return GD.gameState == state;
    }

    /**
     * Lets the game load and show its title, then ends its loop (the MIDlet is destroyed as on
     * quit), so that from here on the tests run the frames themselves (see frames). Painting stays
     * on. Later calls in the same class return the same canvas at the title.
     */
    static GD own() throws Exception {
        GE.clearKey();
        if (owned != null) {
            GD.gameState = 7;
            return owned;
        }
        GD gd = owned = live();
        waitState(7);
        // The thread found inside GD.run is the game loop; clearing m_running lets that loop end
        // and join waits for it, so no two threads run frames at once.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().equals("GD") && e.getMethodName().equals("run")) {
                    gd.m_running = 0;
                    t.join();
                }
            }
        }
        // Set back to 1 after the join, so a later check of m_running, such as the quit in
        // pauseMenu, starts from running.
        gd.m_running = 1;
        GD.gameState = 7;
        return gd;
    }

    /** Runs frames as GD.run does: state, then keys, then the paint that advances animations. */
    static void frames(GD gd, int n) {
        for (int i = 0; i < n; i++) {
            // Same order as the loop: the state update reads this frame's key values and then
            // updateKeys ages them, so a press of 1 is seen as a press for one frame only.
            gd.updateState();
            GD.updateKeys();
            gd.paint(SCREEN);
        }
    }

    /** One frame of a single actor outside GD: its update, the key ageing, and its drawing. */
    static void step(GActor actor, int n) {
        for (int i = 0; i < n; i++) {
            actor.updateState();
            GD.updateKeys();
            // nextFrame(0) moves the animation on, which frames leaves to paint.
            actor.nextFrame(0);
        }
    }

    /** From the title: any key, the main menu's new game, and the level chosen, every level open. */
    static void newGame(GD gd, int level) throws Exception {
        press(5);
        // Fire held for three frames passes the title to the main menu; all levels are then
        // opened, so the presses of down can reach any level from 0 to 4.
        frames(gd, 3);
        set(gd, "openningLevel", new Byte((byte) 4));
        tap(gd, 5);
        for (int i = 0; i < level; i++) {
            tap(gd, 8);
        }
        tap(gd, 5);
        // Three frames let the level load.
        frames(gd, 3);
    }

    /** A key pressed for one frame and released for the next. */
    static void tap(GD gd, int key) {
        press(key);
        frames(gd, 1);
        release(key);
        frames(gd, 1);
    }

    /** A private field of the game, read for checks the player sees on screen. */
    static Object get(Object owner, String field) throws Exception {
        // Looked up on GD only, so owner is a GD, or null for a static field.
        java.lang.reflect.Field f = GD.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void set(Object owner, String field, Object value) throws Exception {
        java.lang.reflect.Field f = GD.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(owner, value);
    }

    /** A key pressed (1), held (2 after the next frame) until release. */
    static void press(int key) {
        // GD.updateKeys turns 1 into 2 on the next frame.
        GE.m_input[key] = 1;
    }

    static void release(int key) {
        GE.m_input[key] = -1;
    }

    /** Catches what the game and the phone print, until restored by output(). */
    static ByteArrayOutputStream capture() throws Exception {
        // Read through reflection: the phone's loader turns System.out in MIDlet code into its own.
        out = (PrintStream) System.class.getField("out").get(null);
        // The previous streams are kept so output can put them back.
        err = (PrintStream) System.class.getField("err").get(null);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream to = new PrintStream(log, true);
        System.setOut(to);
        System.setErr(to);
        return log;
    }

    static String output(ByteArrayOutputStream log) throws Exception {
        System.setOut(out);
        System.setErr(err);
        return log.toString("UTF-8");
    }
}
