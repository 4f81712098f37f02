import javax.microedition.lcdui.Display;

/**
 * Helpers for tests that run inside the phone beside the game (see Phone).
 */
class Play {

    /** The canvas Game made current, whose own thread runs the game loop. */
    static GD live() {
        return (GD) Display.getDisplay(Game.m_midlet).getCurrent();
    }

    /** Waits, at most ten seconds, for the running game to reach a state. */
    static boolean waitState(int state) throws InterruptedException {
        for (int i = 0; i < 1000 && GD.gameState != state; i++) {
            Thread.sleep(10);
        }
        return GD.gameState == state;
    }
}
