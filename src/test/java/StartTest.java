/*
 * Runs under the Phone runner, waits for the title state, sends one key press and release, then
 * waits for the main menu state.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Phone.class)
public class StartTest {

    /** Job 1: the suite starts from Game, reaches the title, and any key opens the main menu. */
    @Test
    public void startsAtTitleAndAnyKeyOpensMainMenu() throws Exception {
        assertTrue("title", Play.waitState(7));
        GD gd = Play.live();
        // Both the press and the release are sent before the test waits for the menu.
        gd.keyPressed('1');
        gd.keyReleased('1');
        assertTrue("main menu", Play.waitState(10));
    }
}
