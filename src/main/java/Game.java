/*
 * Starts the game for the phone and hands each lifecycle call on to the one GD canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It keeps itself in m_midlet for GD, and on the first startApp it
 * shows the one GD canvas and starts its thread, which runs the whole game loop.
 */
public class Game extends MIDlet {

    static Game m_midlet;
    private GD gd;

    public Game() {
        m_midlet = this;
    }

    protected void startApp() {
        // startApp runs again after every pauseApp, so the null check keeps a single canvas and a
        // single game thread.
        if (gd == null) {
            gd = new GD();
            Display.getDisplay(this).setCurrent(gd);
            new Thread(gd).start();
        }
    }

    protected void pauseApp() {
        gd.pauseGame();
    }

    protected void destroyApp(boolean unconditional) {
    }
}
