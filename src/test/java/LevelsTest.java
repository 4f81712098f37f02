/*
 * Plays each level to its win with Bot and checks the rules the levels' scripts set: the kill
 * count that ends only level 3, and the gold check at level 4's screen 21. Every test reuses the
 * canvas kept by Play.own, so each begins again from the title.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Phone.class)
public class LevelsTest {

    private GD gd;

    private Bot newGame(int level) throws Exception {
        gd = Play.own();
        Play.newGame(gd, level);
        // Play.newGame picks the level with presses in the level menu; this checks that it landed
        // on the right one.
        assertEquals(level, GD.level);
        return new Bot(gd);
    }

    /** Plays a level to its win, then any key starts the next one, or after the last the menu. */
    private void complete(int level) throws Exception {
        Bot bot = newGame(level);
        // At most 40000 frames; by the time the win state 41 is reached the level number has
        // already moved on.
        assertEquals("won", 41, bot.play(40000));
        assertEquals(level + 1, GD.level);
        // Two frames after the key let the next level load.
        Play.tap(gd, 5);
        Play.frames(gd, 2);
    }

    /** Job 3: a new game of level 0 from the menus begins on its screen 0 with its first dialog. */
    @Test
    public void newGameBeginsWithTheFirstDialog() throws Exception {
        gd = Play.own();
        Play.tap(gd, 5);
        // 10 is the main menu, 17 the level menu, and 30 play, here with showIndex 1, a dialog.
        assertEquals(10, GD.gameState);
        Play.tap(gd, 5);
        assertEquals(17, GD.gameState);
        Play.tap(gd, 5);
        Play.frames(gd, 2);
        assertEquals(30, GD.gameState);
        assertEquals(0, GD.screen);
        assertEquals(1, GD.showIndex);
        assertTrue(Play.get(gd, "sbInfo1").toString().startsWith("寨主："));
    }

    @Test
    public void level0() throws Exception {
        complete(0);
        // Level 0 won and a key pressed: level 1 is in play at its screen 0.
        assertEquals(30, GD.gameState);
        assertEquals(0, GD.screen);
    }

    @Test
    public void level1() throws Exception {
        complete(1);
    }

    @Test
    public void level2() throws Exception {
        complete(2);
    }

    @Test
    public void level3() throws Exception {
        complete(3);
    }

    /** After the last level, the main menu with every level open. */
    @Test
    public void level4() throws Exception {
        complete(4);
        assertEquals(10, GD.gameState);
        assertTrue(((Byte) Play.get(gd, "openningLevel")).byteValue() >= 4);
    }

    /** Job 16: a kill count running out ends only level 3; level 2's just ends. */
    @Test
    public void killCountWinsOnlyLevel3() throws Exception {
        Bot bot = newGame(2);
        bot.playTo(10);
        // At level 2 the count of 2 runs out to -1 and no win starts, as gameWinCount stays 0.
        assertEquals("set by the screen's script", 2, GD.m_player.killNum);
        for (int i = 0; i < 5000 && GD.m_player.killNum != -1; i++) {
            bot.play(1);
        }
        assertEquals(0, GD.gameWinCount);

        bot = newGame(3);
        bot.playTo(17);
        // The keys the bot held are cleared, so only the forced count of 0 acts in the next two
        // frames.
        GE.clearKey();
        GD.m_player.killNum = 0;
        Play.frames(gd, 2);
        assertTrue("the win begins without a step", GD.gameWinCount > 0);
        // The win carries play on to screen 18, where the script sets the count to 3 again.
        bot.playTo(18);
        for (int i = 0; i < 500 && GD.m_player.killNum == -1; i++) {
            bot.play(1);
        }
        assertEquals("set by the last screen's script", 3, GD.m_player.killNum);
    }

    /** Job 16: at level 4 screen 21 too little gold sends the player back, enough lets him on. */
    @Test
    public void goldCheckOfLevel4() throws Exception {
        Bot bot = newGame(4);
        bot.playTo(21);
        int need = GD.needGold;
        assertTrue(need > GD.m_player.m_gold);
        // Short of needGold, playing on sends the player back to screen 20, whose dialog names the
        // amount.
        bot.playTo(20);
        assertTrue(Play.get(gd, "sbInfo1").toString().indexOf(String.valueOf(need)) > 0);
        // With exactly the needed gold the bot reaches screen 22, and needGold is left as it was.
        GD.m_player.m_gold = need;
        bot.playTo(22);
        assertEquals(need, GD.needGold);
    }
}
