/**
 * Plays the game through GE.m_input, as a player would: reads dialogs, buys in the shop, walks
 * right, jumps walls and water, fights whatever blocks the way (the knife, or the fist for the
 * girls, who must be knocked out, not killed), carries fainted girls and picks up what enemies
 * drop.
 */
class Bot {

    private final GD gd;
    /**
     * One flag per GE.m_input slot, set afresh by decide each frame and turned into presses and
     * releases by keys. The slots used are 0 (fist or knife), 2 (up, the jump), 4 and 6 (left and
     * right), 5 (fire, also for dialogs) and 8 (down).
     */
    private final boolean[] want = new boolean[14];
    /**
     * Frames left in the jump under way; walk sets it to 45 and ends it early once the player has
     * landed.
     */
    private int jump;
    /**
     * Whether the player has left the ground during the current jump, so that a return to the
     * ground can end it.
     */
    private boolean airborne;
    /**
     * Frames played so far; dialogs, the shop and weapon switches act only on every sixth, third
     * or second one, so a key is let go between two presses.
     */
    private int frame;

    Bot(GD gd) {
        this.gd = gd;
    }

    /** Plays until the level is won (41) or lost (40), or the frames run out; gives the state. */
    int play(int frames) throws Exception {
        for (int i = 0; i < frames && GD.gameState != 41 && GD.gameState != 40; i++) {
            decide(frame++);
            // The hp before the frame is kept so that a drop can be logged with the player's
            // position in pixels (fixed point shifted by 8) and every enemy with an id from 4 to
            // 20.
            int hp = GD.m_player == null ? 0 : GD.m_player.hp;
            Play.frames(gd, 1);
            if (GD.m_player != null && GD.m_player.hp < hp) {
                StringBuffer b = new StringBuffer("BOTHIT L" + GD.level + " S" + GD.screen + " " + hp + "->" + GD.m_player.hp + " p" + (GD.m_player.m_posX >> 8) + "," + (GD.m_player.m_posY >> 8) + " a" + GD.m_player.m_actionIDNow + " f" + GD.m_player.m_flag[0] + " t" + GD.m_player.attackType);
                for (int k = 0; k < GD.m_actors.size(); k++) {
                    GActor a = (GActor) GD.m_actors.elementAt(k);
                    if (a.m_animID >= 4 && a.m_animID < 21) b.append(" " + a.m_animID + "/" + a.m_actionIDNow + "@" + (a.m_posX >> 8) + "," + (a.m_posY >> 8));
                }
                System.out.println(b);
            }
        }
        return GD.gameState;
    }

    /** Plays until the given screen of the level is in play. */
    void playTo(int screen) throws Exception {
        // Each step is a full play(1), so the bot may win or lose on the way; after 30000 frames
        // the loop gives up silently and callers check the screen themselves.
        for (int i = 0; i < 30000 && (GD.screen != screen || GD.gameState != 30); i++) {
            play(1);
        }
    }

    private void decide(int frame) throws Exception {
        // Every key is unwanted unless a branch below asks for it, so outside play keys() only
        // lets go of what is held.
        java.util.Arrays.fill(want, false);
        GPlayer p = GD.m_player;
        if (GD.gameState != 30 || p == null) {
            keys();
            return;
        }
        if (GD.showIndex == 1) {
            // A dialog is open: fire is pressed on every sixth frame and let go in between.
            want[5] = frame % 6 == 0;
        } else if (GD.showIndex == 2) {
            shop(p, frame);
        } else if (p.b_followByBoy) {
            // Fire is held for as long as the boy follows.
            want[5] = true;
        } else {
            act(p, frame);
        }
        keys();
    }

    /** Buys whatever is not owned yet while the gold lasts, then leaves with 0. */
    private void shop(GPlayer p, int frame) throws Exception {
        if (frame % 3 != 0) {
            return;
        }
        // logicSelect is the shop's highlighted entry, 0 to 2.
        int select = ((Integer) Play.get(gd, "logicSelect")).intValue();
        for (int i = 0; i < 3; i++) {
            if (p.items[i][0] == 0 && p.m_gold >= 10) {
                // The first unowned item is reached with up (2) if it lies above the highlight,
                // down (8) if below, and bought with fire once highlighted; e.g. with select 2 and
                // item 0 unowned, up is pressed.
                want[i == select ? 5 : i < select ? 2 : 8] = true;
                return;
            }
        }
        // Nothing left to buy, or under 10 gold: key 0 leaves the shop.
        want[0] = true;
    }

    private void act(GPlayer p, int frame) {
        GEnemy foe = null;
        GEnemy girl = null;
        GActor item = null;
        int px = p.m_posX >> 8;
        for (int i = 0; i < GD.m_actors.size(); i++) {
            GActor a = (GActor) GD.m_actors.elementAt(i);
            int id = a.m_animID;
            int action = a.m_actionIDNow;
            // Ids 12 to 15 in action 7, or 16 in action 0, are the girls to go to; foes must block
            // the screen and, while the player stands on a boat (standType 3), be on one too;
            // items are ids 19 and 20 past action 0 within 20 pixels of height. Each kind keeps
            // the one nearest in x.
            if (id >= 12 && id <= 15 && action == 7 || id == 16 && action == 0) {
                girl = (GEnemy) a;
            } else if (blocking(a) && id != 16 && (p.standType != 3 || a.standType == 3) && near(foe, a, px)) {
                foe = (GEnemy) a;
            } else if ((id == 19 || id == 20) && action > 0 && Math.abs((a.m_posY - p.m_posY) >> 8) < 20 && near(item, a, px)) {
                item = a;
            }
        }
        // Priority: carrying a girl, then id 20 while hp is under 70, then the weapon a foe calls
        // for, the foe, a girl, any item, and last a walk right. x 200 lies past the right edge at
        // 176, so that walk goes on until the screen changes.
        if (p.b_isCarryGirl) {
            if (foe != null && Math.abs((foe.m_posX >> 8) - px) < 70) {
                want[8] = true;
            } else {
                walk(p, 200);
            }
        } else if (item != null && item.m_animID == 20 && p.hp < 70) {
            walk(p, item.m_posX >> 8);
        } else if (foe != null && p.attackType != (foe.m_animID >= 12 ? 0 : 1)) {
            want[0] = frame % 2 == 0;
        } else if (foe != null) {
            fight(p, foe, frame);
        } else if (girl != null && p.attackType != 0) {
            want[0] = frame % 2 == 0;
        } else if (girl != null) {
            walk(p, girl.m_posX >> 8);
        } else if (item != null) {
            walk(p, item.m_posX >> 8);
        } else if (p.standType != 3) {
            walk(p, 200);
        }
    }

    /** Counted as alive by GD.updateActors: these keep the screen closed. */
    private static boolean blocking(GActor a) {
        int id = a.m_animID;
        int action = a.m_actionIDNow;
        // A dog (11) asleep or eating a bone (actions 11 and 14 in ResourcesTest) does not block,
        // nor does a girl in action 9, nor id 9 outside action 3.
        return id >= 4 && id < 9 || id == 9 && action == 3 || id == 11 && action != 11 && action != 14
                || id >= 12 && id <= 16 && action != 9;
    }

    private static boolean near(GActor best, GActor a, int px) {
        // Strictly nearer in x; on a tie the earlier actor in the list is kept.
        return best == null || Math.abs((a.m_posX >> 8) - px) < Math.abs((best.m_posX >> 8) - px);
    }

    private void fight(GPlayer p, GEnemy foe, int frame) {
        int dx = (foe.m_posX >> 8) - (p.m_posX >> 8);
        boolean girl = foe.m_animID >= 12;
        int dy = (foe.m_posY >> 8) - (p.m_posY >> 8);
        // A foe more than 20 pixels lower is reached by walking on the way the player faces, to x
        // -24 or 200, to drop down. A foe above, or farther than 14 pixels (24 at the screen's
        // edge), is walked toward.
        if (dy > 20) {
            walk(p, p.m_flag[0] ? -24 : 200);
        } else if (dy < -20 || Math.abs(dx) > (edge(p, dx) ? 24 : 14)) {
            walk(p, foe.m_posX >> 8);
        } else if (p.m_flag[0] != dx < 0) {
            // m_flag[0] true means facing left. The turn is pressed only when not walking (action
            // 1), since a walk keeps the way it faces.
            want[dx < 0 ? 4 : 6] = p.m_actionIDNow != 1;
        } else if (!girl || foe.m_actionIDNow != 2) {
            // The knife holds fire; a girl gets single presses on even frames and none while she
            // is in action 2.
            want[5] = !girl || frame % 2 == 0;
        }
    }

    /** At the screen's edge, with the foe beyond it, where the player can come no closer. */
    private static boolean edge(GPlayer p, int dx) {
        return (p.m_posX >> 8) <= 0 && dx < 0 || (p.m_posX >> 8) >= 176 && dx > 0;
    }

    /** Walks toward x, jumping what is in the way: a wall ahead or no ground ahead. */
    private void walk(GPlayer p, int x) {
        int px = p.m_posX >> 8;
        int py = p.m_posY >> 8;
        int dir = x < px ? 4 : 6;
        int step = dir == 4 ? -1 : 1;
        // Actions 4, 5 and 10 mark the player as in the air; any other action after that means
        // landed, which ends the jump at once.
        if (jump > 0) {
            jump--;
            int action = p.m_actionIDNow;
            if (action == 4 || action == 5 || action == 10) {
                airborne = true;
            } else if (airborne) {
                jump = 0;
            }
            if (jump > 0) {
                // Up is pressed from standing or walking before take-off, in action 18, or kept
                // held while action 4 still rises faster than -512 in m_vY; once airborne the
                // direction is held instead.
                want[2] = !airborne && action <= 1 || action == 18 || action == 4 && p.m_vY < -512;
                want[dir] = airborne && !want[2];
                return;
            }
        }
        airborne = false;
        // A walk goes on in the way it faces whatever direction is held, so it is stopped first.
        if (Math.abs(x - px) < 2 || p.m_actionIDNow == 1 && p.m_flag[0] != (dir == 4)) {
            return;
        }
        want[dir] = true;
        // No jump check on a boat or in any action other than 0, 1 and 32.
        if (p.standType == 3 || p.m_actionIDNow > 1 && p.m_actionIDNow != 32) {
            return;
        }
        // Tiles are 22 pixels: the column 16 pixels ahead is a wall if solid 8 or 28 pixels above
        // the feet, and water or a gap if nothing is solid from just under the feet to row 7. E.g.
        // px 150 going right gives column 7, which has no ground on ResourcesTest's flat screen;
        // with feet at 131, rows 6 and 7 are clear, so a 45-frame jump starts unless a boat is
        // there.
        int ahead = (px + step * 16) / 22;
        boolean wall = solid(ahead, (py - 8) / 22) || solid(ahead, (py - 28) / 22);
        boolean water = ahead >= 0 && ahead < 8;
        for (int row = (py + 2) / 22; row < 8; row++) {
            water &= !solid(ahead, row);
        }
        if (wall || water && GD.m_boat == null) {
            jump = 45;
        }
    }

    private static boolean solid(int col, int row) {
        // Outside the 8 by 8 map nothing counts as solid.
        return col >= 0 && col < 8 && row >= 0 && row < 8 && GD.mapLayer[row][col] != 0;
    }

    private void keys() {
        // Edges only: a wanted key not down becomes 1 and an unwanted key that is down becomes -1;
        // a held key is left for GD.updateKeys to age and a released one is left alone.
        for (int k = 0; k < 14; k++) {
            if (want[k] && GE.m_input[k] <= 0) {
                GE.m_input[k] = 1;
            } else if (!want[k] && GE.m_input[k] >= 1) {
                GE.m_input[k] = -1;
            }
        }
    }
}
