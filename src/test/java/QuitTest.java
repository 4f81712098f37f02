/*
 * Quits through the running game's own thread, unlike the tests that take over the loop: key codes
 * go to the canvas and sleeps give the loop time to act. It then checks that the MIDlet is gone
 * and reads the settings record left in the record store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Phone.class)
public class QuitTest {

    private static void key(GD gd, int code) {
        gd.keyPressed(code);
        gd.keyReleased(code);
    }

    /** Job 13: quit from the main menu saves the settings record and the MIDlet is destroyed. */
    @Test
    public void quitSavesSettingsAndEndsTheMidlet() throws Exception {
        assertTrue(Play.waitState(7));
        GD gd = Play.live();
        key(gd, -5);
        assertTrue(Play.waitState(10));
        Thread.sleep(100);
        // Up from new game wraps round to quit, the last entry, which the next fire chooses.
        key(gd, -1);
        Thread.sleep(100);
        key(gd, -5);
        // Up to three seconds for the loop to stop, then half a second more for the MIDlet to go.
        for (int i = 0; i < 300 && gd.m_running != 0; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(500);
        Object midlet = Class.forName("org.microemu.MIDletBridge", true, ClassLoader.getSystemClassLoader())
                .getMethod("getCurrentMIDlet").invoke(null);
        assertTrue(String.valueOf(midlet), midlet == null || !midlet.getClass().getName().equals("Game"));
        RecordStore store = RecordStore.openRecordStore("mob", false);
        byte[] settings = store.getRecord(1);
        store.closeRecordStore();
        assertEquals("music on, level 0 open", "[1, 0]", java.util.Arrays.toString(settings));
    }
}
