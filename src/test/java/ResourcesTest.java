/*
 * Checks loading and the actors' own rules outside GD's frame loop: resources and animations load,
 * maps are read, and the player, enemies, items and boat move as the game needs. Most tests build
 * a small flat screen by hand in GD's statics and step actors one at a time with Play.step, keys
 * going through GE.m_input. In loops that step several actors, their order decides who reacts
 * first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Phone.class)
public class ResourcesTest {

    /** A screen of flat ground on tile rows 6 and 7, ground missing in column 7. */
    private static GPlayer flatScreen() {
        // Tiles are 22 pixels, so the ground's top is at y 132; column 7 has no ground, and
        // falling there is the water of playerWalksJumpsFallsAndLands.
        GD.mapLayer = new byte[8][8];
        for (int x = 0; x < 7; x++) {
            GD.mapLayer[6][x] = 1;
            GD.mapLayer[7][x] = 2;
        }
        // The lists and the item slot are emptied so nothing from an earlier test stays on the
        // screen.
        GD.mapArrange = new byte[] {1};
        GD.screen = 0;
        GD.mapHeightBlockLeft = 6;
        GD.mapAdd.removeAllElements();
        GD.m_actors.removeAllElements();
        GD.m_item = null;
        // The state display, whose action the weapon test reads, and the spray are made anew for
        // each test.
        GD.m_state = new GActor(23);
        GD.m_spray = new GActor(3);
        GD.m_player = new GPlayer(0);
        GD.m_player.setPosition(40, 0);
        // adjustBlockPos sets the player from y 0 onto ground row 6 at x 40.
        GD.m_player.adjustBlockPos(true, 6);
        GD.m_player.setAction(0, true);
        GD.m_actors.addElement(GD.m_player);
        return GD.m_player;
    }

    /** A key held for some frames of the player, then let go. */
    private static void key(GPlayer p, int key, int frames) {
        Play.press(key);
        Play.step(p, frames);
        Play.release(key);
    }

    /** An enemy on the ground of the flat screen, ahead of the player in the actor list. */
    private static GEnemy standing(int id, int x, int action) {
        GEnemy enemy = new GEnemy(id);
        enemy.setPosition(x, 0);
        enemy.adjustBlockPos(true, 6);
        enemy.setAction(action, true);
        GD.m_actors.insertElementAt(enemy, 0);
        return enemy;
    }

    /** The player uses the selected item with #; what is thrown joins the actors, as GD does. */
    private static GActor throwItem(GPlayer p) {
        key(p, 11, 1);
        GActor item = GD.m_item;
        GD.m_actors.insertElementAt(item, 0);
        // Emptied so a later throw is not taken for this one.
        GD.m_item = null;
        return item;
    }

    /** Loading as the game starts (init in state 6): every image and every animation, no error. */
    @Test
    public void loadsEveryResourceAndMakesEveryActor() throws Exception {
        GD gd = Play.own();
        // Images freed and state set to 6 so that init loads everything again while its log is
        // caught.
        GE.freeImage();
        ByteArrayOutputStream log = Play.capture();
        GD.gameState = 6;
        Method init = GD.class.getDeclaredMethod("init");
        init.setAccessible(true);
        init.invoke(gd);
        String out = Play.output(log);
        assertFalse(out, out.contains("Error") || out.contains("not found") || out.contains("Exception"));
        // Both messages must appear, so a load that printed nothing fails too.
        assertTrue(out, out.contains("loadOffset success") && out.contains("load png success"));
        for (int i = 0; i < 23; i++) {
            // Image 9 is allowed to stay empty.
            assertTrue("image " + i, i == 9 || GE.m_images[i] != null);
        }
        assertEquals(27, GD.m_anims.length);
        GD.m_state = new GActor(23);
        for (int id = 0; id < 27; id++) {
            // Id 0 is made as the player, 4 to 22 as enemies, the rest as plain actors; every
            // action of each must end within 400 frames.
            GActor actor = id == 0 ? new GPlayer(0) : id >= 4 && id < 23 ? new GEnemy(id) : new GActor(id);
            for (int action = 0; action < GD.m_anims[id].nFrame.length; action++) {
                actor.setAction(action, true);
                for (int i = 0; i < 400 && !actor.m_actionOver; i++) {
                    actor.nextFrame(0);
                }
                assertTrue(id + " action " + action, actor.m_actionOver);
            }
        }
    }

    /** A stream that gives one byte a read, as a phone's resource stream may, reads the same animations. */
    @Test
    public void animationsLoadFromAStreamGivingAByteARead() throws Exception {
        Play.own();
        final InputStream data = getClass().getResourceAsStream("/data/actor.bin");
        DataInputStream in = new DataInputStream(new InputStream() {
            public int read() throws IOException {
                return data.read();
            }

            public int read(byte[] b, int off, int len) throws IOException {
                // At most one byte per read, so a loader that takes one read for a whole block
                // falls out of step and fails the comparison.
                return data.read(b, off, Math.min(len, 1));
            }
        });
        // The file starts with the count of animations as an unsigned short.
        assertEquals(GD.m_anims.length, in.readUnsignedShort());
        for (int i = 0; i < GD.m_anims.length; i++) {
            GAnimation anim = new GAnimation();
            anim.loadAnimation(in);
            assertTrue("animation " + i, Arrays.equals(GD.m_anims[i].frameData, anim.frameData)
                    && Arrays.deepEquals(GD.m_anims[i].sprites, anim.sprites)
                    && Arrays.deepEquals(GD.m_anims[i].frames, anim.frames)
                    && Arrays.equals(GD.m_anims[i].mechModel, anim.mechModel));
        }
        GAnimation anim = new GAnimation();
        anim.nFrame = new byte[] {1};
        // Byte 200 is -56 as a signed byte; getFrame must still give 200.
        anim.frames = new byte[][] {{(byte) 200, 3}};
        assertEquals("sprite indices read unsigned", 200, anim.getFrame(0, 0));
    }

    /** A map wider than tall: the entry row on the right comes from its last column, tiles read by row. */
    @Test
    public void mapWiderThanTallLoads() throws Exception {
        GD gd = Play.own();
        Object data = Play.get(gd, "mapData");
        Object offsets = Play.get(gd, "MAP_OFFSET");
        // Three header bytes, then 6 rows of 10 tiles read row by row, then one more byte.
        byte[] map = new byte[3 + 6 * 10 + 1];
        map[0] = 4;
        map[1] = 6;
        map[2] = 10;
        map[3 + 2 * 10 + 5] = 1;
        // Row 2 column 5 and row 4 in the last column, 9, hold a tile; the entry row on the right
        // comes from the last column, so 4 is expected.
        map[3 + 4 * 10 + 9] = 1;
        Play.set(gd, "mapData", map);
        Play.set(gd, "MAP_OFFSET", new short[] {0});
        GD.mapArrange = new byte[] {0};
        Method load = GD.class.getDeclaredMethod("loadMapData", new Class[] {int.class});
        load.setAccessible(true);
        load.invoke(gd, new Object[] {new Integer(0)});
        // The real map data and offsets go back before the asserts, so later tests read real maps.
        Play.set(gd, "mapData", data);
        Play.set(gd, "MAP_OFFSET", offsets);
        assertEquals(4, GD.mapHeightBlockRight);
        assertEquals(1, GD.getMapTileValue(GD.getMapTile(9, 4, 0)));
    }

    /** Stand, walk, jump and fall on flat ground end standing on it; a run ends in a skid. */
    @Test
    public void playerWalksJumpsFallsAndLands() throws Exception {
        Play.own();
        GPlayer p = flatScreen();
        int ground = p.m_posY;
        Play.step(p, 3);
        assertEquals(ground, p.m_posY);
        assertEquals(0, p.m_actionIDNow);

        // Right held ten frames walks (action 1) from x 40 to beyond 50.
        Play.press(6);
        Play.step(p, 10);
        assertEquals(1, p.m_actionIDNow);
        assertTrue(p.m_posX >> 8 > 50);
        Play.release(6);
        Play.step(p, 3);
        assertEquals(0, p.m_actionIDNow);

        int x = p.m_posX;
        // Up held eight frames rises over 20 pixels; after the release the jump lands at the same
        // x, so it went straight up.
        Play.press(2);
        Play.step(p, 8);
        assertTrue("rises", p.m_posY < ground - (20 << 8));
        Play.release(2);
        Play.step(p, 60);
        assertEquals(ground, p.m_posY);
        assertEquals(x, p.m_posX);
        assertEquals(0, p.m_actionIDNow);

        // Two one-frame taps of right with a frame between start a run (2); right then held two
        // frames and let go gives the skid (3), which ends standing.
        key(p, 6, 1);
        Play.step(p, 1);
        key(p, 6, 1);
        Play.step(p, 2);
        assertEquals("double tap runs", 2, p.m_actionIDNow);
        key(p, 6, 2);
        assertEquals("skids", 3, p.m_actionIDNow);
        Play.step(p, 30);
        assertEquals(0, p.m_actionIDNow);
        assertEquals(ground, p.m_posY);

        // From x 150 the walk reaches column 7, with no ground: the player falls (10) until the
        // water takes 5 hp and sets him on land at x 10.
        p.setPosition(150, 0);
        p.adjustBlockPos(true, 6);
        p.setAction(0, true);
        key(p, 6, 10);
        assertEquals("walked off the ground", 10, p.m_actionIDNow);
        for (int i = 0; i < 40 && p.hp == 100; i++) {
            Play.step(p, 1);
        }
        assertEquals("the water costs hp", 95, p.hp);
        assertEquals("and puts the player back on land", 10, p.m_posX >> 8);
        Play.step(p, 30);
        assertEquals(ground, p.m_posY);
        assertEquals(0, p.m_actionIDNow);
    }

    /** A fist hit costs an enemy 5 hp and its hit reaction ends. */
    @Test
    public void fistHitHurtsEnemyAndReactionEnds() throws Exception {
        Play.own();
        GPlayer p = flatScreen();
        GEnemy villager = standing(4, 60, 0);
        // Fire held while both are stepped, player first, until the villager shows its hit
        // reaction (2); 10 hp is left after the 5 the fist takes.
        Play.press(5);
        for (int i = 0; i < 6 && villager.m_actionIDNow != 2; i++) {
            Play.step(p, 1);
            Play.step(villager, 1);
        }
        Play.release(5);
        assertEquals(2, villager.m_actionIDNow);
        assertEquals(10, villager.m_hp);
        // The reaction lasts under 20 frames and turns into action 1.
        for (int i = 0; i < 20 && villager.m_actionIDNow == 2; i++) {
            Play.step(villager, 1);
        }
        assertEquals("alarm after the hit", 1, villager.m_actionIDNow);
    }

    /** An enemy once hit is safe for its own window of frames: 6 for soldier A, 1 for id 17. */
    @Test
    public void hitEnemyIsSafeForItsOwnWindow() throws Exception {
        Play.own();
        flatScreen();
        int[][] windows = {{7, 6}, {17, 1}};
        for (int i = 0; i < windows.length; i++) {
            // Placed at x 150, away from the player at 40; m_beHitCount 1 as right after a hit,
            // then updateState is counted until it is 0: 6 calls for id 7, one for id 17.
            GEnemy enemy = standing(windows[i][0], 150, 0);
            enemy.m_beHitCount = 1;
            int frames = 0;
            while (enemy.m_beHitCount != 0 && frames < 20) {
                enemy.updateState();
                frames++;
            }
            assertEquals("id " + windows[i][0], windows[i][1], frames);
        }
    }

    /** The player falling onto a boat stands on it, whichever way the boat faces. */
    @Test
    public void playerLandsOnABoatFacingEitherWay() throws Exception {
        Play.own();
        for (int flip = 0; flip < 2; flip++) {
            GPlayer p = flatScreen();
            GD.m_boat = new GActor(25);
            // The boat sits on the top of row 6 at x 165, over column 7 where there is no ground;
            // the player drops onto it from y 60 in the fall action 10.
            GD.m_boat.setPosition(165, 6 * 22);
            GD.m_boat.setFlipX(flip == 1);
            GD.m_boat.setAction(0, true);
            p.setPosition(165, 60);
            p.setAction(10, true);
            Play.step(p, 40);
            // Cleared before the asserts, so a failure does not leave the boat for the next pass.
            GD.m_boat = null;
            assertEquals("flipped " + flip, 3, p.standType);
            assertEquals(100, p.hp);
        }
    }

    /** Dropped gold bounces and rests on the ground; a thrown nail flies and lands. */
    @Test
    public void itemsFlyBounceAndSettle() throws Exception {
        Play.own();
        GPlayer p = flatScreen();
        GEnemy gold = new GEnemy(19);
        // Gold dropped from y 100 comes to rest (6) at y 131, one pixel above the ground's top at
        // 132.
        gold.setPosition(30, 100);
        gold.setAction(0, true);
        Play.step(gold, 200);
        assertEquals(6, gold.m_actionIDNow);
        assertEquals(6 * 22 - 1, gold.m_posY >> 8);

        // addNail leaves the nail in GD.m_item, thrown from the player at x 40.
        p.addNail();
        GEnemy nail = GD.m_item;
        assertNotNull(nail);
        Play.step(nail, 100);
        assertEquals(0, nail.m_actionIDNow);
        assertTrue("flew forward", nail.m_posX >> 8 > 50);
        assertEquals(6 * 22 - 1, nail.m_posY >> 8);
    }

    /** Job 4: a press of 0 switches fist and knife once, of * steps to the next item once, # uses it. */
    @Test
    public void weaponAndItemKeysActOncePerPress() throws Exception {
        Play.own();
        GPlayer p = flatScreen();
        // One of item 0 bought; each key is held for several frames to show it still acts only
        // once a press.
        p.buyItems(0, 1);
        key(p, 0, 4);
        Play.step(p, 2);
        assertEquals("knife", 1, p.attackType);
        assertEquals(5, GD.m_state.m_actionIDNow);
        key(p, 10, 4);
        Play.step(p, 2);
        assertEquals("knife and the next item owned, the nail", 7, GD.m_state.m_actionIDNow);
        key(p, 11, 2);
        assertEquals("a thrown nail", 18, GD.m_item.m_animID);
    }

    /** Job 4: a thrown bone feeds a dog that comes for it; a ball frees the player from the boy. */
    @Test
    public void boneFeedsTheDogAndBallTakesTheBoy() throws Exception {
        Play.own();
        GPlayer p = flatScreen();
        // A dog in action 9 at x 100, ahead of where the bone lands; it must come to it and eat it
        // (14).
        GEnemy dog = standing(11, 100, 9);
        p.buyItems(0, 1);
        GActor bone = throwItem(p);
        for (int i = 0; i < 100 && dog.m_actionIDNow != 14; i++) {
            Play.step(p, 1);
            Play.step(bone, 1);
            Play.step(dog, 1);
        }
        assertEquals("eats the bone", 14, dog.m_actionIDNow);

        // The boy stands at the player's x in action 3 while following; the thrown ball turns him
        // to play (4) and ends the following.
        GEnemy boy = standing(9, p.m_posX >> 8, 3);
        p.b_followByBoy = true;
        p.buyItems(1, 1);
        GActor ball = throwItem(p);
        for (int i = 0; i < 20 && boy.m_actionIDNow != 4; i++) {
            Play.step(ball, 1);
            Play.step(boy, 1);
        }
        assertEquals("plays with the ball", 4, boy.m_actionIDNow);
        assertFalse(p.b_followByBoy);
    }

    /** Job 4: down tiptoes, down again creeps, and a creeping player passes a sleeping dog. */
    @Test
    public void tiptoeAndCreepPastASleepingDog() throws Exception {
        Play.own();
        GPlayer p = flatScreen();
        // The dog asleep in action 11; 12 is also accepted as still asleep.
        GEnemy dog = standing(11, 90, 11);
        // Down tapped once tiptoes (6), again creeps (8); right held afterwards makes the creep a
        // crawl (9).
        key(p, 8, 1);
        Play.step(p, 2);
        assertEquals("tiptoe", 6, p.m_actionIDNow);
        key(p, 8, 1);
        Play.step(p, 2);
        assertEquals("creep", 8, p.m_actionIDNow);
        int x = p.m_posX;
        Play.press(6);
        for (int i = 0; i < 60; i++) {
            Play.step(p, 1);
            Play.step(dog, 1);
        }
        assertEquals("crawl", 9, p.m_actionIDNow);
        assertTrue(p.m_posX > x + (40 << 8));
        assertTrue("still asleep", dog.m_actionIDNow == 11 || dog.m_actionIDNow == 12);
        Play.release(6);
        // Up tapped for two frames leaves the creep; walking right then wakes the dog into alarm
        // (1) within ten frames.
        key(p, 2, 2);
        Play.step(p, 2);
        Play.press(6);
        for (int i = 0; i < 10 && dog.m_actionIDNow >= 11; i++) {
            Play.step(p, 1);
            Play.step(dog, 1);
        }
        assertEquals("a walking player wakes it", 1, dog.m_actionIDNow);
    }
}
