/*
 * Drives the menus, pause, save slots, help pages, text paging, interruption and music through
 * GE.m_input on the shared canvas, one frame at a time. Menu entries are reached by choose, which
 * presses down until the wanted one is highlighted, so these tests rely on down moving one entry a
 * press and skipping what cannot be chosen. States checked: 10 main menu, 17 level menu, 8 pause
 * menu, 9 paused, 12 save slots, 13 help, 15 options, 16 about, 30 play, 40 game over.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Phone.class)
public class MenusTest {

    private GD gd;

    private int select() throws Exception {
        return ((Integer) Play.get(gd, "select")).intValue();
    }

    /** Moves the highlight of a menu to an entry, one press at a time, and confirms with 5. */
    private void choose(int entry) throws Exception {
        // At most six presses, enough to go round a menu of six entries; the assert then names the
        // entry if it was never reached.
        for (int i = 0; i < 6 && select() != entry; i++) {
            Play.tap(gd, 8);
        }
        assertEquals(entry, select());
        Play.tap(gd, 5);
    }

    /** Opens a menu entry's screen and leaves it again with the left soft key. */
    private void visit(int entry, int state, int back) throws Exception {
        choose(entry);
        assertEquals(state, GD.gameState);
        // Slot 13 is the left soft key.
        Play.tap(gd, 13);
        assertEquals(back, GD.gameState);
    }

    /** A game of level 0 in play on its screen 2, the first with enemies. */
    private Bot play() throws Exception {
        gd = Play.own();
        Play.newGame(gd, 0);
        Bot bot = new Bot(gd);
        // Clearing the keys the bot held keeps them from acting in the test itself.
        bot.playTo(2);
        GE.clearKey();
        return bot;
    }

    /** The phone's keys, digits and soft keys included, reach the game's key slots. */
    @Test
    public void phoneKeysReachTheGame() throws Exception {
        gd = Play.own();
        // Pairs of phone key code and slot: 48 to 56, 42 and 35 are the MIDP codes of '0' to '8',
        // '*' and '#'; the negative codes are the emulator's up, fire and soft keys.
        int[][] keys = {{-1, 2}, {-5, 5}, {50, 2}, {52, 4}, {53, 5}, {54, 6}, {56, 8}, {48, 0}, {42, 10}, {35, 11},
            {-21, 13}, {-22, 12}};
        for (int i = 0; i < keys.length; i++) {
            // Each key starts from a clear state and is released after, so none leaks into the
            // next.
            GE.clearKey();
            gd.keyPressed(keys[i][0]);
            assertEquals("key " + keys[i][0], 1, GE.m_input[keys[i][1]]);
            gd.keyReleased(keys[i][0]);
        }
        GE.clearKey();
    }

    /** Job 2: up and down move one entry a press; without a save "continue" is skipped. */
    @Test
    public void mainMenuSkipsContinueWithoutSave() throws Exception {
        gd = Play.own();
        // No record store, no saved slots and no levels opened past 0, so continue has nothing to
        // load.
        javax.microedition.rms.RecordStore.deleteRecordStore("mob");
        Play.set(gd, "recordState", new boolean[4]);
        Play.set(gd, "openningLevel", new Byte((byte) 0));
        Play.tap(gd, 5);
        assertEquals(10, GD.gameState);
        assertFalse(((Boolean) Play.get(gd, "b_haveSave")).booleanValue());
        // Down held for four frames still moves one entry only, from new game (0) past continue to
        // 2.
        Play.press(8);
        Play.frames(gd, 4);
        Play.release(8);
        Play.frames(gd, 1);
        assertEquals(2, select());
        // Up from 2 skips continue to 0, and up again wraps round to the last entry, 5.
        Play.tap(gd, 2);
        assertEquals(0, select());
        Play.tap(gd, 2);
        assertEquals(5, select());
        choose(0);
        assertEquals(17, GD.gameState);
        Play.press(8);
        Play.frames(gd, 4);
        Play.release(8);
        Play.frames(gd, 1);
        assertEquals("level 1, locked, is skipped to back", 5, select());
    }

    /** Job 5: at hp 0 the player dies, the banner comes, and any key leads to the main menu. */
    @Test
    public void gameOverLeadsToTheMainMenu() throws Exception {
        play();
        // hp set to 0 by hand; up to 200 frames for the death and the banner to reach state 40.
        GD.m_player.hp = 0;
        for (int i = 0; i < 200 && GD.gameState != 40; i++) {
            Play.frames(gd, 1);
        }
        assertEquals(40, GD.gameState);
        // Output is caught around the key that leaves game over, so any exception printed on the
        // way fails the test.
        ByteArrayOutputStream log = Play.capture();
        Play.tap(gd, 4);
        String out = Play.output(log);
        assertEquals(10, GD.gameState);
        assertFalse(out, out.contains("Exception"));
    }

    /** Job 7: the left soft key opens the pause menu: resume, help, options, back to the menu. */
    @Test
    public void pauseMenu() throws Exception {
        play();
        Play.tap(gd, 13);
        assertEquals(8, GD.gameState);
        // The highlight is set straight to resume instead of being walked to.
        Play.set(gd, "select", new Integer(0));
        Play.tap(gd, 5);
        assertEquals(30, GD.gameState);
        Play.tap(gd, 13);
        // Pause entries: 1 help, 2 options, 3 back to the main menu; each visited screen returns
        // to the pause menu.
        visit(1, 13, 8);
        visit(2, 15, 8);
        choose(3);
        assertEquals(10, GD.gameState);
        // Leaving for the main menu empties the actor list.
        assertEquals(0, GD.m_actors.size());
        // Main menu entry 3 opens the options, where key 4 sets the music on; printed output is
        // caught to check that nothing fails.
        choose(3);
        ByteArrayOutputStream log = Play.capture();
        Play.tap(gd, 4);
        String out = Play.output(log);
        assertFalse("music on in the main menu plays nothing: " + out, out.contains("error"));
        Play.tap(gd, 13);
        // Entry 5 quits and clears m_running; it is set back to 1 because later tests in this
        // class get the same canvas from Play.own, which leaves it as it is.
        choose(5);
        assertEquals("quit", 0, gd.m_running);
        gd.m_running = 1;
    }

    private void save(int slot) throws Exception {
        // Save is pause entry 4; recordSelect counts from 0 while recordState is indexed by slot
        // number, so slot 2 is recordSelect 1.
        Play.tap(gd, 13);
        choose(4);
        assertEquals(12, GD.gameState);
        Play.set(gd, "recordSelect", new Integer(slot - 1));
        Play.tap(gd, 5);
        assertEquals(30, GD.gameState);
        assertTrue(((boolean[]) Play.get(gd, "recordState"))[slot]);
    }

    private void load(int slot) throws Exception {
        Play.tap(gd, 13);
        // Loading goes through the main menu: pause entry 3 leaves the game and entry 1, continue,
        // opens the slots.
        choose(3);
        choose(1);
        assertEquals(12, GD.gameState);
        Play.set(gd, "recordSelect", new Integer(slot - 1));
        Play.tap(gd, 5);
        Play.frames(gd, 2);
    }

    /** Jobs 8 and 9: a save past a checkpoint loads at that checkpoint with gold and items. */
    @Test
    public void saveAndLoadAtTheCheckpoint() throws Exception {
        Bot bot = play();
        bot.playTo(5);
        GE.clearKey();
        int gold = GD.m_player.m_gold;
        // Cloned, so the expected value is the one held at save time.
        byte[] ball = (byte[]) GD.m_player.items[1].clone();
        save(2);
        // Slot 1 holds nothing, so confirming it keeps the slot screen.
        load(1);
        assertEquals("an empty slot does nothing", 12, GD.gameState);
        Play.tap(gd, 13);
        assertEquals("back", 10, GD.gameState);
        choose(1);
        // recordSelect 1 is slot 2, saved at screen 5, past the checkpoint at screen 3.
        Play.set(gd, "recordSelect", new Integer(1));
        Play.tap(gd, 5);
        Play.frames(gd, 2);
        assertEquals(30, GD.gameState);
        assertEquals(0, GD.level);
        assertEquals("the last checkpoint", 3, GD.screen);
        assertEquals(gold, GD.m_player.m_gold);
        assertEquals(ball[0], GD.m_player.items[1][0]);
    }

    /** A save before the first checkpoint loads at screen 0, and a new game after a load starts at 0. */
    @Test
    public void saveBeforeTheFirstCheckpointAndNewGameAfterLoad() throws Exception {
        play();
        // Saved at screen 2, before any checkpoint, in slot 3.
        save(3);
        load(3);
        assertEquals(30, GD.gameState);
        assertEquals(0, GD.screen);
        Play.tap(gd, 13);
        // Back to the main menu, then two fire presses start a new game, which must still begin at
        // screen 0 after the load.
        choose(3);
        Play.tap(gd, 5);
        Play.tap(gd, 5);
        Play.frames(gd, 2);
        assertEquals(30, GD.gameState);
        assertEquals(0, GD.screen);
    }

    /** Jobs 10 and 12: help pages up and down, about shows; back returns to the main menu. */
    @Test
    public void helpAndAbout() throws Exception {
        gd = Play.own();
        Play.tap(gd, 5);
        // Main menu entry 2 is help; down and up turn its pages through GE.page.
        choose(2);
        assertEquals(13, GD.gameState);
        assertEquals(0, GE.page);
        Play.tap(gd, 8);
        assertEquals(1, GE.page);
        Play.tap(gd, 2);
        assertEquals(0, GE.page);
        Play.tap(gd, 13);
        assertEquals(10, GD.gameState);
        // Main menu entry 4 is about.
        visit(4, 16, 10);
    }

    /** A screen that keeps the text drawn on it, in the font the game paints with. */
    public static class Page extends Graphics {
        /**
         * Every substring drawText draws, joined in order with nothing between, so a lost or
         * repeated character shows in the result.
         */
        final StringBuffer drawn = new StringBuffer();

        public Font getFont() {
            return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        }

        public void drawSubstring(String s, int offset, int len, int x, int y, int anchor) {
            drawn.append(s.substring(offset, offset + len));
        }

        /**
         * Colours and box shapes play no part in the text check, so they draw nothing.
         */
        public void setColor(int color) {
        }

        public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
        }

        public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
        }
    }

    /** A text in a dialog box, paged to its end as the game does, gives what is drawn. */
    private static String shown(String text) {
        Page screen = new Page();
        GE.m_g = screen;
        // Page 0 is always drawn; GE.totlePages is read only after that first draw, and pages 1 up
        // to it follow.
        for (int page = 0; page == 0 || page <= GE.totlePages; page++) {
            GE.page = page;
            GE.drawText(text, 10, 20, 150, 50, 0xffffff, false);
        }
        // m_g is cleared so that nothing later draws on this stub.
        GE.m_g = null;
        return screen.drawn.toString();
    }

    /**
     * Every character of a text is shown once: none lost between pages, not even past the tenth,
     * and the '&' that ends a line early (after a wide or a narrow character) not at all. Tried
     * on every head and tail of the help text, so lines break at every place.
     */
    @Test
    public void textPagesShowEveryCharacterOnce() throws Exception {
        gd = Play.own();
        // '&HP 100&' puts a forced line end after narrow characters and leaves one at the very end
        // of the text.
        String text = GRes.STR_HELP + "&HP 100&";
        for (int i = 1; i < 2 * text.length(); i++) {
            // Below the length, i gives each tail starting at i; past it, each head of length i -
            // length + 1. E.g. with 10 characters, i 3 gives substring(3) and i 12 gives
            // substring(0, 3).
            String part = i < text.length() ? text.substring(i) : text.substring(0, i - text.length() + 1);
            assertEquals(part, part.replace("&", ""), shown(part));
        }
    }

    /** The menu background built while the screen paints leaves the game drawing on the screen. */
    @Test
    public void menuBackgroundLeavesTheScreenToPaint() throws Exception {
        gd = Play.own();
        Graphics screen = Image.createImage(176, 208).getGraphics();
        GE.m_g = screen;
        // Called with m_g on the screen, as during a paint; the very same object must be there
        // afterwards.
        GE.creatBgImg(0);
        assertSame(screen, GE.m_g);
        GE.m_g = null;
    }

    /** Job 14: the right soft key, or the canvas hidden, shows the paused screen; right soft resumes. */
    @Test
    public void interrupt() throws Exception {
        play();
        // 12 is the right soft key: it pauses (9), fire does nothing there, and 12 again resumes.
        Play.tap(gd, 12);
        assertEquals(9, GD.gameState);
        Play.tap(gd, 5);
        assertEquals(9, GD.gameState);
        Play.tap(gd, 12);
        assertEquals(30, GD.gameState);
        // Two hides in a row pause once, and a single right soft key still resumes.
        gd.hideNotify();
        gd.hideNotify();
        assertEquals(9, GD.gameState);
        Play.tap(gd, 12);
        assertEquals(30, GD.gameState);
    }

    private Player track() throws Exception {
        return (Player) Play.get(gd, "mplayer");
    }

    /** Jobs 11 and 15: a screen's track loops; switched off in the options, none plays. */
    @Test
    public void musicLoopsAndSwitchesOff() throws Exception {
        play();
        Player first = track();
        // The track index is 2 on this screen.
        assertEquals(2, ((Integer) Play.get(gd, "index_now")).intValue());
        assertEquals(Player.STARTED, first.getState());
        // Three seconds later a different Player object shows that the track was started again.
        Thread.sleep(3000);
        assertNotSame("a new round of the track", first, track());
        assertEquals(Player.STARTED, track().getState());

        Play.tap(gd, 13);
        // Pause entry 2, the options: key 6 sets music off and stops the player, key 4 sets it on
        // and starts one.
        choose(2);
        Play.tap(gd, 6);
        assertFalse(((Boolean) Play.get(gd, "b_music")).booleanValue());
        Player stopped = track();
        assertTrue(stopped.getState() != Player.STARTED);
        Play.tap(gd, 4);
        assertEquals(Player.STARTED, track().getState());
        Play.tap(gd, 6);
        // With music off again, two left soft keys close the options and the pause; three seconds
        // later nothing plays, so no loop has started a track.
        Play.tap(gd, 13);
        Play.tap(gd, 13);
        Thread.sleep(3000);
        assertTrue(track().getState() != Player.STARTED);
    }
}
