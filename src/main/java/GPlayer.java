/**
 * Runs the player character: AI reads input through GE and picks the next animation action from
 * the current one, and updateState resolves pickups and damage against the actors in GD.m_actors
 * through beHurt. Positions and velocities are fixed point with 8 fraction bits, so >> 8 gives
 * pixels and 45056 is 176 << 8. State is shared through GD: GD.m_state shows the selected item and
 * attack type, GD.m_girl is the carried character, GD.m_item holds the single thrown item, and
 * GD.gameOverCount is raised on death. Three byte counters (item use, knife, damage) count up from
 * 1 and clear after passing 10, acting as cooldowns.
 */
public class GPlayer extends GActor {
    public static final byte FIST_AR = 5;
    public static final byte KNIFE_AR = 10;
    /**
     * Double-tap timer: a first direction press from STAND sets it to 1, AI counts it up each
     * call, and the call that finds it at 5 or more resets it to 0.
     */
    int m_lastTime;
    /**
     * Set when both left and right read 0 or less while the timer runs, so a run needs the key
     * released between the two taps.
     */
    boolean b_isRelease;
    public byte curMsg = -1;
    /**
     * 0 selects fist attacks and 1 the knife; KEY_0 toggles it with XOR, and it also offsets the
     * HUD action by 5.
     */
    public byte attackType;
    /**
     * 0 for an attack started from STAND, 1 for one started while running.
     */
    public byte attackState;
    /**
     * Selected item slot 0 to 2, or 4 for no item; 4 lies outside items, so the use path tests for
     * it before indexing.
     */
    private int curItemIndex = 0;
    public int hp;
    public int maxHp;
    /**
     * One row per item slot: element 0 is an owned flag, element 1 the remaining count.
     */
    public byte[][] items = new byte[3][2];
    /**
     * Recomputed at the end of each AI pass that is not skipped by the water check.
     */
    public boolean b_isMove;
    public byte hitNum;
    /**
     * While set, follow-mode key clearing applies, walking uses PLAYER_BE_FOLLOW_WALK, and attack
     * presses count toward breaking free.
     */
    public boolean b_followByBoy;
    /**
     * While set, updateState moves GD.m_girl with the player and the movement states switch to the
     * carry actions.
     */
    public boolean b_isCarryGirl;
    /**
     * Item cooldown: 0 allows use, use sets it to 1, and AI counts it up until it passes 10.
     */
    public byte useItemCount;
    public int m_gold;
    /**
     * Knife cooldown, counted the same way; a knife attack starts only at 0.
     */
    public byte useKnifeCount;
    public byte useitemCount;
    /**
     * Counts AI calls with attack held while followed; past 6 the player breaks free.
     */
    public byte struggleCount;
    public boolean b_struggleOK;
    /**
     * Damage cooldown: hits land only at 0; a hit or a return from water sets it to 1 and beHurt
     * counts it up until it passes 10.
     */
    byte m_beHitCount;
    byte killNum = -1;
    /**
     * While set, keys are cleared, a low jump turns into a high jump and carry-move loops without
     * input; the high jump's descent clears it and sets standType to 2.
     */
    boolean b_CG;

    /**
     * Loads the animation for id from GD.m_anims and starts with 100 hp and 40 gold. On level 0
     * buyItems gives slot 2 a count of 2 and charges 10, leaving 30 gold; other levels start with
     * slot 4, no item. attackType is still 0 here, so the HUD action equals the slot.
     */
    GPlayer(int id) {
        this.m_animID = id;
        this.m_anim = GD.m_anims[this.m_animID];
        this.maxHp = 100;
        this.hp = this.maxHp;
        this.b_isMove = false;
        this.hitNum = 0;
        this.m_gold = 40;
        if (GD.level == 0) {
            buyItems(2, 2);
            this.curItemIndex = 2;
        } else {
            this.curItemIndex = 4;
        }
        GD.m_state.setAction(this.curItemIndex + (this.attackType * 5), true);
    }

    /**
     * Runs the inherited update, then pickups and damage, then places the carried girl, then
     * clamps x to 0..176 pixels. The clamp comes after the girl is placed, so on a frame where x
     * was out of range she is positioned from the unclamped value.
     */
    public void updateState() {
        super.updateState();
        // A failure in beHurt only prints; the girl placement and the clamp still run.
        try {
            beHurt();
        } catch (Exception e) {
            System.out.println("be hurt");
        }
        // The carried girl is kept 5 pixels behind the player's facing, as GD places her on a new
        // screen. m_flag[0] is set by input 4, the one that makes vX negative.
        if (GD.m_girl != null && this.b_isCarryGirl) {
            GD.m_girl.setPosition((this.m_posX >> 8) + (this.m_flag[0] ? 5 : -5), this.m_posY >> 8);
        }
        // The right limit 45056 is 176 pixels in fixed point; the left limit is 0.
        if (this.m_posX >> 8 < 0) {
            this.m_posX = 0;
        } else if (this.m_posX >> 8 > 176) {
            this.m_posX = 45056;
        }
    }

    /**
     * Advances the damage cooldown, then checks the player against actors whose animation id lies
     * from ID_VILLAGERA to ID_FOOD, only while hp is above 0. Gold and food are collected when
     * collision boxes overlap; any other such actor deals damage when its attack box overlaps and
     * the cooldown is 0.
     */
    private void beHurt() {
        int i = 0;
        try {
            // After a hit sets the count to 1 it climbs once per call and clears on passing 10, so
            // the next hit can land 10 calls later at the earliest.
            if (this.m_beHitCount > 0) {
                this.m_beHitCount = (byte) (this.m_beHitCount + 1);
                if (this.m_beHitCount > 10) {
                    this.m_beHitCount = 0;
                }
            }
            i = 0;
            while (true) {
                // Indices run from 0 to size() - 2, so the last element of GD.m_actors is not
                // checked.
                if (i < GD.m_actors.size() - 1) {
                    // The id range test must pass before the cast to GEnemy; with hp at 0 nothing
                    // is collected and no damage is taken.
                    if (!(((GActor) GD.m_actors.elementAt(i)).m_animID < GRes.ID_VILLAGERA || ((GActor) GD.m_actors.elementAt(i)).m_animID > GRes.ID_FOOD || this.hp <= 0)) {
                        GEnemy enemy = (GEnemy) GD.m_actors.elementAt(i);
                        // Gold and food count only while their current action is above 0; each
                        // gold pickup adds one and flags the actor for removal.
                        if (enemy.m_animID == GRes.ID_GOLD && enemy.m_actionIDNow > 0) {
                            if (intersectColBox(enemy)) {
                                this.m_gold++;
                                enemy.b_canRemove = true;
                            }
                        } else if (enemy.m_animID == GRes.ID_FOOD && enemy.m_actionIDNow > 0) {
                            if (intersectColBox(enemy)) {
                                // Food heals 30 up to maxHp: at 85 hp it gives 115, cut to 100.
                                this.hp += 30;
                                if (this.hp > this.maxHp) {
                                    this.hp = this.maxHp;
                                }
                                enemy.b_canRemove = true;
                            }
                        } else if (!intersectAttackBox(enemy) || this.m_beHitCount != 0) {
                            if (enemy.m_animID == GRes.ID_SOLDIERA && enemy.m_actionIDNow == GRes.SOLDIERA_ATT && enemy.b_isMad) {
                                enemy.b_isMad = false;
                                System.out.println("be normal");
                            }
                        } else {
                            // Setting the cooldown here also stops a second enemy from hitting in
                            // the same pass. Damage is the enemy's m_ar with hp floored at 0, e.g.
                            // 12 hp minus 20 gives 0.
                            this.m_beHitCount = 1;
                            this.hp -= enemy.m_ar;
                            this.hp = this.hp <= 0 ? 0 : this.hp;
                            // A reaction animation starts only when none of these three reaction
                            // actions is already playing; the player takes the enemy's facing flag
                            // first.
                            if (!(this.m_actionIDNow == GRes.PLAYER_BE_ATT_STAND || this.m_actionIDNow == GRes.PLAYER_BE_ATT_BACK || this.m_actionIDNow == GRes.PLAYER_BE_ATT_KNIFE)) {
                                setFlipX(enemy.m_flag[0]);
                                // Attack type 1 picks the reaction by enemy id and type 2 the
                                // knife reaction; any other type changes hp but not the action.
                                if (enemy.m_attackType == 1) {
                                    switch (enemy.m_animID) {
                                        case GRes.ID_SOLDIERB:
                                        case GRes.ID_BOSS:
                                            setAction(GRes.PLAYER_BE_ATT_BACK, true);
                                            break;
                                        case GRes.ID_NAIL:
                                            // A nail is used up on contact, and the player is then
                                            // turned to the opposite of the enemy's flag.
                                            enemy.b_canRemove = true;
                                            setAction(GRes.PLAYER_BE_ATT_NAIL, true);
                                            setFlipX(!this.m_flag[0]);
                                            break;
                                        default:
                                            setAction(GRes.PLAYER_BE_ATT_STAND, true);
                                            break;
                                    }
                                } else if (enemy.m_attackType == 2) {
                                    setAction(GRes.PLAYER_BE_ATT_KNIFE, true);
                                }
                            }
                        }
                    }
                    i++;
                } else {
                    return;
                }
            }
        } catch (Exception e2) {
            // An exception ends the whole scan; i shows how far it got.
            System.out.println("Error player be hurt, i = " + i);
        }
    }

    /**
     * Only acts after a collision check: if side movement is blocked, snaps to the block edge
     * through adj_x and drops horizontal speed and acceleration to 0.
     */
    protected void changeVRL(boolean check) {
        if (!check) {
            return;
        }
        if (!this.b_canMoveRL) {
            adjustBlockPos(false, this.adj_x);
            this.m_vX = 0;
            this.m_aX = 0;
        }
    }

    protected void changeVUD(boolean check) {
        if (check) {
            // Landing: falling onto a block snaps y through adj_y, swaps a fall action for its
            // matching landing action, stops vertical speed and records the landing height in
            // jumpTop.
            if (!this.b_canMoveDown && this.m_vY > 0) {
                adjustY(this.adj_y);
                if (this.m_actionIDNow == GRes.PLAYER_FALL) {
                    setAction(GRes.PLAYER_FALL_STOP, true);
                } else if (this.m_actionIDNow == GRes.PLAYER_RUN_FALL2) {
                    setAction(GRes.PLAYER_RUN_FALL_STOP, true);
                }
                this.m_vY = 0;
                this.jumpTop = this.m_posY >> 8;
            } else if (this.b_canMoveDown && this.m_vY == 0 && this.m_actionIDNow != GRes.PLAYER_FALL && this.m_actionIDNow != GRes.PLAYER_RUN_FALL1 && this.m_actionIDNow != GRes.PLAYER_RUN_FALL2) {
                this.m_posX += this.m_vX;
                setAction(GRes.PLAYER_FALL, true);
                this.jumpTop = this.m_posY >> 8;
            }
            // A ceiling only zeroes vY; LOW_JUMP then sees vY at 0 and falls, while HIGH_JUMP
            // waits until vY turns positive.
            if (!this.b_canMoveUp && this.m_vY < 0) {
                this.m_vY = 0;
            }
        }
    }

    /**
     * Picks the next action from input. Before the action switch it clears keys for special modes,
     * toggles the attack type, uses and selects items, refreshes the HUD, runs the double-tap
     * timer and knife cooldown, and handles falling into water; the chosen action is applied at
     * the end.
     */
    protected void AI() {
        int i;
        // action at the start of this frame; used for the final action switch and move flag
        int action = this.m_actionIDNow;
        byte nextAction = -1;
        boolean b_itemChange = false;
        // At most one clearing mode applies per call, in this order: a shown screen (showIndex
        // nonzero), carrying, being followed, then b_CG. Carrying also resets the double-tap timer
        // so no run can start.
        if (GD.showIndex != 0) {
            GE.clearKey();
        } else if (this.b_isCarryGirl) {
            GE.clearCarryKey();
            this.m_lastTime = 0;
            this.b_isRelease = false;
        } else if (this.b_followByBoy) {
            GE.clearFollowKey();
        } else if (this.b_CG) {
            GE.clearKey();
        }
        // Only a reading of exactly 1 toggles, so attackType flips between 0 and 1.
        if (GE.getInput(GRes.KEY_0) == 1) {
            this.attackType = (byte) (this.attackType ^ 1);
        }
        if (this.useItemCount > 0) {
            this.useItemCount = (byte) (this.useItemCount + 1);
            if (this.useItemCount > 10) {
                this.useItemCount = 0;
            }
        } else if (GE.getInput(GRes.KEY_POUND) >= 1 && this.curItemIndex != 4 && this.useItemCount == 0 && this.items[this.curItemIndex][0] != 0) {
            switch (this.curItemIndex) {
                case 0:
                    addBone();
                    break;
                case 1:
                    addBall();
                    break;
                case 2:
                    addNail();
                    break;
            }
            // An emptied slot is cleared and b_itemChange forces the selection below to move on,
            // as a KEY_STAR press would.
            if (this.items[this.curItemIndex][1] <= 0) {
                this.items[this.curItemIndex][0] = 0;
                this.items[this.curItemIndex][1] = 0;
                b_itemChange = true;
            }
            this.useItemCount = 1;
        }
        // Selection moves to the next owned slot, wrapping, with the old slot checked last. With
        // only slot 0 owned and curItemIndex 4, the scan starts at 5, checks 5 % 3 = 2 (empty) and
        // then 6 % 3 = 0 (owned), so slot 0 is chosen; with nothing owned the index becomes 4.
        if (GE.getInput(GRes.KEY_STAR) == 1 || b_itemChange) {
            boolean b_change = false;
            this.curItemIndex++;
            for (i = 0; i < this.items.length; i++) {
                if (this.items[(this.curItemIndex + i) % this.items.length][0] != 0) {
                    b_change = true;
                    this.curItemIndex = (this.curItemIndex + i) % this.items.length;
                    break;
                }
            }
            if (!b_change) {
                this.curItemIndex = 4;
            }
        }
        // HUD frame is the slot plus 5 per attack type: slot 2 with the knife gives 7, no item
        // with fists gives 4.
        GD.m_state.setAction(this.curItemIndex + (this.attackType * 5), true);
        // Timer values 1 to 4 count up; 0 or anything from 5 resets both the timer and the release
        // flag. If both direction keys read 0 or less inside the window, b_isRelease is set so a
        // second press reading 1 can start a run.
        if (this.m_lastTime <= 0 || this.m_lastTime >= 5) {
            this.m_lastTime = 0;
            this.b_isRelease = false;
        } else {
            this.m_lastTime++;
            if (GE.getInput(GRes.KEY_R) <= 0 && GE.getInput(GRes.KEY_L) <= 0) {
                this.b_isRelease = true;
            }
        }
        if (this.useKnifeCount > 0) {
            this.useKnifeCount = (byte) (this.useKnifeCount + 1);
            if (this.useKnifeCount > 10) {
                this.useKnifeCount = 0;
            }
        }
        // Below 208 pixels the player is in the water and loses 5 hp per call. With hp left, raise
        // brings the player back by standType; otherwise hp is floored at 0, game over is
        // requested if not already started, and the player is flagged for removal. The action
        // switch is skipped for this call.
        if (this.m_posY >> 8 > 208) {
            addSpary();
            this.hp -= 5;
            if (this.hp > 0) {
                raise(this.standType);
            } else {
                this.hp = 0;
                if (GD.gameOverCount == 0) {
                    GD.gameOverCount = 1;
                }
                this.b_canRemove = true;
            }
        } else {
            // Each case sets nextAction only when the action must change or restart; -1 leaves the
            // current animation running.
            switch (this.m_actionIDNow) {
                // Priority: dead, carrying, right, left, KEY_D, KEY_U, attack, then restarting the
                // stand loop when it ends.
                case GRes.PLAYER_STAND:
                    if (this.hp <= 0) {
                        nextAction = GRes.PLAYER_DEAD;
                        break;
                    } else if (this.b_isCarryGirl) {
                        nextAction = GRes.PLAYER_CARRY_GIRL;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= 1) {
                        if (this.m_flag[0]) {
                            setFlipX(false);
                        }
                        // A run needs the timer running, a release since the first tap, and right
                        // reading exactly 1; otherwise walking starts.
                        if (this.m_lastTime != 0 && this.b_isRelease && GE.getInput(GRes.KEY_R) == 1) {
                            nextAction = GRes.PLAYER_RUN;
                            break;
                        } else if (this.b_followByBoy) {
                            nextAction = GRes.PLAYER_BE_FOLLOW_WALK;
                            break;
                        } else {
                            nextAction = GRes.PLAYER_WALK;
                            // A first press reading 1 with the timer at 0 opens the double-tap
                            // window.
                            if (this.m_lastTime == 0 && GE.getInput(GRes.KEY_R) == 1) {
                                this.m_lastTime++;
                                break;
                            }
                        }
                    } else if (GE.getInput(GRes.KEY_L) >= 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                        }
                        // Mirror of the right-key case, with the facing flag set instead of
                        // cleared.
                        if (this.m_lastTime != 0 && this.b_isRelease && GE.getInput(GRes.KEY_L) == 1) {
                            nextAction = GRes.PLAYER_RUN;
                            break;
                        } else if (this.b_followByBoy) {
                            nextAction = GRes.PLAYER_BE_FOLLOW_WALK;
                            break;
                        } else {
                            nextAction = GRes.PLAYER_WALK;
                            if (this.m_lastTime == 0 && GE.getInput(GRes.KEY_L) == 1) {
                                this.m_lastTime++;
                                break;
                            }
                        }
                    } else if (GE.getInput(GRes.KEY_D) >= 1) {
                        nextAction = GRes.PLAYER_STAND_ON_TIPTOE;
                        break;
                    } else if (GE.getInput(GRes.KEY_U) >= 1) {
                        nextAction = GRes.PLAYER_SQUAT;
                        break;
                    } else if (GE.getInput(GRes.KEY_ATTACK) >= 1) {
                        this.attackState = 0;
                        // While followed, attack does not hit: each call with attack held flips
                        // facing and adds to struggleCount, and past 6 the player breaks free into
                        // a run with b_struggleOK set. Counts 1 to 6 leave nextAction at -1.
                        if (this.b_followByBoy) {
                            setFlipX(!this.m_flag[0]);
                            this.struggleCount = (byte) (this.struggleCount + 1);
                            if (this.struggleCount > 6) {
                                this.struggleCount = 0;
                                nextAction = GRes.PLAYER_RUN;
                                this.b_followByBoy = false;
                                this.b_struggleOK = true;
                                break;
                            }
                        } else if (this.attackType == 0) {
                            nextAction = GRes.PLAYER_ATT_FIST1;
                            break;
                        } else if (this.useKnifeCount == 0) {
                            this.useKnifeCount = (byte) (this.useKnifeCount + 1);
                            nextAction = GRes.PLAYER_ATT_KNIFE;
                            break;
                        }
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
                // Walking continues while a direction is held, restarting when the animation ends;
                // a qualifying second tap switches to a run, and no direction returns to STAND.
                case GRes.PLAYER_WALK:
                    // The STAND chosen for a shown screen can still be replaced by the branches
                    // below.
                    if (GD.showIndex != 0) {
                        nextAction = GRes.PLAYER_STAND;
                    }
                    if (this.b_isCarryGirl) {
                        nextAction = GRes.PLAYER_CARRY_GIRL;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= 1) {
                        // Any failed part of the double-tap test keeps walking.
                        if (this.m_lastTime == 0 || !this.b_isRelease || GE.getInput(GRes.KEY_R) != 1) {
                            if (this.m_actionOver) {
                                nextAction = GRes.PLAYER_WALK;
                                break;
                            }
                        } else {
                            if (this.m_flag[0]) {
                                setFlipX(false);
                            }
                            nextAction = GRes.PLAYER_RUN;
                            break;
                        }
                    } else if (GE.getInput(GRes.KEY_L) >= 1) {
                        if (this.m_lastTime == 0 || !this.b_isRelease || GE.getInput(GRes.KEY_L) != 1) {
                            if (this.m_actionOver) {
                                nextAction = GRes.PLAYER_WALK;
                                break;
                            }
                        } else {
                            if (!this.m_flag[0]) {
                                setFlipX(true);
                            }
                            nextAction = GRes.PLAYER_RUN;
                            break;
                        }
                    } else {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
                // A run keeps going with no direction held, restarting at each animation end;
                // holding either direction brakes into PLAYER_RUN_STOP. KEY_U starts a running
                // jump, and attack picks a running fist or knife attack.
                case GRes.PLAYER_RUN:
                    if (GD.showIndex != 0) {
                        nextAction = GRes.PLAYER_RUN_STOP;
                    }
                    if (this.b_isCarryGirl) {
                        nextAction = GRes.PLAYER_CARRY_GIRL;
                        break;
                    } else if (GE.getInput(GRes.KEY_ATTACK) >= 1) {
                        this.attackState = 1;
                        if (this.attackType == 0) {
                            nextAction = GRes.PLAYER_RUN_FIST;
                            break;
                        } else if (this.useKnifeCount == 0) {
                            this.useKnifeCount = (byte) (this.useKnifeCount + 1);
                            nextAction = GRes.PLAYER_RUN_KNIFE;
                        }
                    } else if (GE.getInput(GRes.KEY_U) >= 1) {
                        nextAction = GRes.PLAYER_RUN_JUMP_READY;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) < 1 && GE.getInput(GRes.KEY_L) < 1) {
                        if (this.m_actionOver) {
                            nextAction = GRes.PLAYER_RUN;
                            break;
                        }
                    } else {
                        nextAction = GRes.PLAYER_RUN_STOP;
                        break;
                    }
                    break;
                // Braking ends in STAND when the pressed direction does not match the facing flag
                // (left with the flag clear, right with it set) or once vX is 0 or less; otherwise
                // the stop animation restarts when it ends.
                case GRes.PLAYER_RUN_STOP:
                    if (GE.getInput(GRes.KEY_L) >= 1 && !this.m_flag[0]) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= 1 && this.m_flag[0]) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    } else if (this.m_vX <= 0) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_RUN_STOP;
                        break;
                    }
                    break;
                // Once vY stops being negative the jump becomes a fall with jumpTop recorded, or a
                // high jump under b_CG. While rising, a direction steers at 1536, which is 6
                // pixels after >> 8, and is checked before KEY_U, so holding a direction blocks
                // the switch to a high jump.
                case GRes.PLAYER_LOW_JUMP:
                    if (this.m_vY >= 0) {
                        if (!this.b_CG) {
                            nextAction = GRes.PLAYER_FALL;
                            this.jumpTop = this.m_posY >> 8;
                            break;
                        } else {
                            nextAction = GRes.PLAYER_HIGH_JUMP;
                            break;
                        }
                    } else if (GE.getInput(GRes.KEY_L) >= 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                        }
                        this.m_vX = -1536;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= 1) {
                        if (this.m_flag[0]) {
                            setFlipX(false);
                        }
                        this.m_vX = 1536;
                        break;
                    } else if (GE.getInput(GRes.KEY_U) >= 1) {
                        nextAction = GRes.PLAYER_HIGH_JUMP;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_LOW_JUMP;
                        break;
                    }
                    break;
                // The fall starts only when vY is strictly positive. Steering here is 1280, 5
                // pixels, and is checked after the animation-end restart, so it applies only on
                // calls where the animation has not just ended.
                case GRes.PLAYER_HIGH_JUMP:
                    if (this.m_vY > 0) {
                        nextAction = GRes.PLAYER_FALL;
                        this.jumpTop = this.m_posY >> 8;
                        if (this.b_CG) {
                            this.standType = 2;
                            this.b_CG = false;
                        }
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_HIGH_JUMP;
                    } else if (GE.getInput(GRes.KEY_L) >= 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                        }
                        this.m_vX = -1280;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= 1) {
                        if (this.m_flag[0]) {
                            setFlipX(false);
                        }
                        this.m_vX = 1280;
                        break;
                    }
                    break;
                // From tiptoe, a direction walks on tiptoe, KEY_D drops to PLAYER_CREEP and KEY_U
                // returns to STAND.
                case GRes.PLAYER_STAND_ON_TIPTOE:
                    if (this.b_isCarryGirl) {
                        nextAction = GRes.PLAYER_CARRY_GIRL;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= 1) {
                        if (this.m_flag[0]) {
                            setFlipX(false);
                        }
                        nextAction = GRes.PLAYER_WALK_ON_TIPTOE;
                        break;
                    } else if (GE.getInput(GRes.KEY_L) >= 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                        }
                        nextAction = GRes.PLAYER_WALK_ON_TIPTOE;
                        break;
                    } else if (GE.getInput(GRes.KEY_D) >= 1) {
                        nextAction = GRes.PLAYER_CREEP;
                        break;
                    } else if (GE.getInput(GRes.KEY_U) >= 1) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_STAND_ON_TIPTOE;
                        break;
                    }
                    break;
                case GRes.PLAYER_WALK_ON_TIPTOE:
                    if (this.b_isCarryGirl) {
                        nextAction = GRes.PLAYER_CARRY_GIRL;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) < 1 && GE.getInput(GRes.KEY_L) < 1) {
                        nextAction = GRes.PLAYER_STAND_ON_TIPTOE;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_WALK_ON_TIPTOE;
                        break;
                    }
                    break;
                // A direction from PLAYER_CREEP moves to PLAYER_BELLY, which falls back to
                // PLAYER_CREEP when both directions are released.
                case GRes.PLAYER_CREEP:
                    if (this.b_isCarryGirl) {
                        nextAction = GRes.PLAYER_CARRY_GIRL;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= 1) {
                        if (this.m_flag[0]) {
                            setFlipX(false);
                        }
                        nextAction = GRes.PLAYER_BELLY;
                        break;
                    } else if (GE.getInput(GRes.KEY_L) >= 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                        }
                        nextAction = GRes.PLAYER_BELLY;
                        break;
                    } else if (GE.getInput(GRes.KEY_U) >= 1) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_CREEP;
                        break;
                    }
                    break;
                case GRes.PLAYER_BELLY:
                    if (this.b_isCarryGirl) {
                        nextAction = GRes.PLAYER_CARRY_GIRL;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) < 1 && GE.getInput(GRes.KEY_L) < 1) {
                        nextAction = GRes.PLAYER_CREEP;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_BELLY;
                        break;
                    }
                    break;
                // A fall only steers, at 1536; changeVUD switches to the landing action.
                case GRes.PLAYER_FALL:
                    if (GE.getInput(GRes.KEY_L) >= 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                        }
                        this.m_vX = -1536;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= 1) {
                        if (this.m_flag[0]) {
                            setFlipX(false);
                        }
                        this.m_vX = 1536;
                        break;
                    }
                    break;
                case GRes.PLAYER_FALL_STOP:
                    if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
                // hp at 0 during a reaction leads to PLAYER_DEAD, as it also does from STAND,
                // PLAYER_RUN_FIST, PLAYER_BE_ATT_BACK and PLAYER_BE_ATT_NAIL.
                case GRes.PLAYER_BE_ATT_STAND:
                    if (this.hp <= 0) {
                        nextAction = GRes.PLAYER_DEAD;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
                case GRes.PLAYER_DEAD:
                    // Game over is requested when the death animation ends, only if it was not
                    // already started.
                    if (this.m_actionOver && GD.gameOverCount == 0) {
                        GD.gameOverCount = 1;
                        break;
                    }
                    break;
                // Holding attack as FIST1 ends goes to FIST2 and then FIST3; releasing returns to
                // STAND. If attackType changed to 1 with attack held, nextAction stays -1 and the
                // current animation keeps running.
                case GRes.PLAYER_ATT_FIST1:
                    if (this.m_actionOver) {
                        if (GE.getInput(GRes.KEY_ATTACK) >= 1) {
                            if (this.attackType == 0) {
                                nextAction = GRes.PLAYER_ATT_FIST2;
                            }
                            break;
                        }
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
                case GRes.PLAYER_ATT_FIST2:
                    if (this.m_actionOver) {
                        if (GE.getInput(GRes.KEY_ATTACK) >= 1) {
                            if (this.attackType == 0) {
                                nextAction = GRes.PLAYER_ATT_FIST3;
                            }
                            break;
                        }
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
                case GRes.PLAYER_ATT_FIST3:
                    if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
                case GRes.PLAYER_ATT_KNIFE:
                    if (this.m_actionOver) {
                        // KEY_UR held when the first knife swing ends chains the second swing.
                        if (GE.getInput(GRes.KEY_UR) >= 1) {
                            nextAction = GRes.PLAYER_ATT_KNIFE2;
                            break;
                        } else {
                            nextAction = GRes.PLAYER_STAND;
                            break;
                        }
                    }
                    break;
                // A squat always leads into PLAYER_LOW_JUMP once its animation ends.
                case GRes.PLAYER_SQUAT:
                    if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_LOW_JUMP;
                        break;
                    }
                    break;
                case GRes.PLAYER_ATT_KNIFE2:
                    if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
                case GRes.PLAYER_RUN_JUMP_READY:
                    if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_RUN_JUMP;
                        break;
                    }
                    break;
                case GRes.PLAYER_RUN_JUMP:
                    // vY is compared in raw fixed-point units here, so 15 is well under one pixel.
                    if (this.m_vY >= 15) {
                        nextAction = GRes.PLAYER_RUN_FALL2;
                        this.jumpTop = this.m_posY >> 8;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_RUN_JUMP;
                        break;
                    }
                    break;
                case GRes.PLAYER_RUN_FALL1:
                    if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_RUN_FALL2;
                        break;
                    }
                    break;
                // Landing from a running jump goes into braking rather than straight to STAND.
                case GRes.PLAYER_RUN_FALL_STOP:
                    if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_RUN_STOP;
                        break;
                    }
                    break;
                case GRes.PLAYER_RUN_FALL2:
                    if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_RUN_FALL2;
                        break;
                    }
                    break;
                case GRes.PLAYER_RUN_KNIFE:
                    if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
                case GRes.PLAYER_RUN_FIST:
                    if (this.hp <= 0) {
                        nextAction = GRes.PLAYER_DEAD;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
                case GRes.PLAYER_BE_ATT_BACK:
                    if (this.hp <= 0) {
                        nextAction = GRes.PLAYER_DEAD;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
                case GRes.PLAYER_BE_ATT_NAIL:
                    if (this.hp <= 0) {
                        nextAction = GRes.PLAYER_DEAD;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
                // Like walking, but with no run switch; releasing both directions stands.
                case GRes.PLAYER_BE_FOLLOW_WALK:
                    if (GE.getInput(GRes.KEY_R) >= 1) {
                        if (this.m_actionOver) {
                            nextAction = GRes.PLAYER_BE_FOLLOW_WALK;
                            break;
                        }
                    } else if (GE.getInput(GRes.KEY_L) >= 1) {
                        if (this.m_actionOver) {
                            nextAction = GRes.PLAYER_BE_FOLLOW_WALK;
                            break;
                        }
                    } else {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
                // KEY_D puts the girl down: she gets action 7 and is snapped to block row (y / 22)
                // + 1, e.g. y of 132 pixels gives row 7, and GD.m_girl is cleared. A direction
                // against the current facing only turns the player this call; the same direction
                // starts PLAYER_CARRY_GIRL_MOVE.
                case GRes.PLAYER_CARRY_GIRL:
                    if (GE.getInput(GRes.KEY_D) >= 1) {
                        nextAction = GRes.PLAYER_STAND;
                        this.b_isCarryGirl = false;
                        if (GD.m_girl != null) {
                            GD.m_girl.setAction(7, true);
                            GD.m_girl.adjustBlockPos(true, (this.m_posY >> 8) / 22 + 1);
                            GD.m_girl = null;
                            break;
                        }
                        // With no girl in GD the carry flag is still cleared and the player
                        // stands.
                        System.out.println("girl is null");
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= 1) {
                        if (this.m_flag[0]) {
                            setFlipX(false);
                            break;
                        }
                        nextAction = GRes.PLAYER_CARRY_GIRL_MOVE;
                        break;
                    } else if (GE.getInput(GRes.KEY_L) >= 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                            break;
                        }
                        nextAction = GRes.PLAYER_CARRY_GIRL_MOVE;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_CARRY_GIRL;
                        break;
                    }
                    break;
                case GRes.PLAYER_CARRY_GIRL_MOVE:
                    // Under b_CG carry-move loops without input, since AI cleared the keys for
                    // b_CG at the start.
                    if (this.b_CG) {
                        if (this.m_actionOver) {
                            nextAction = GRes.PLAYER_CARRY_GIRL_MOVE;
                            break;
                        }
                    } else if (GE.getInput(GRes.KEY_R) >= 1) {
                        if (this.m_actionOver) {
                            nextAction = GRes.PLAYER_CARRY_GIRL_MOVE;
                            break;
                        }
                    } else if (GE.getInput(GRes.KEY_L) >= 1) {
                        if (this.m_actionOver) {
                            nextAction = GRes.PLAYER_CARRY_GIRL_MOVE;
                            break;
                        }
                    } else {
                        nextAction = GRes.PLAYER_CARRY_GIRL;
                        break;
                    }
                    break;
                case GRes.PLAYER_FROM_WATER:
                    if (this.m_actionOver) {
                        nextAction = GRes.PLAYER_STAND;
                        break;
                    }
                    break;
            }
            // A new action is started with setAction(..., true); choosing the same action again
            // passes false instead.
            if (nextAction != -1) {
                if (action != nextAction) {
                    setAction(nextAction, true);
                } else {
                    setAction(action, false);
                }
            }
            // Uses the action from the start of the call, so a change made above reaches b_isMove
            // on the next call. standType 3 counts as moving whatever the action.
            if (!(action == GRes.PLAYER_BELLY || action == GRes.PLAYER_RUN || action == GRes.PLAYER_WALK || action == GRes.PLAYER_WALK_ON_TIPTOE || action == GRes.PLAYER_CARRY_GIRL_MOVE || action == GRes.PLAYER_FALL || action == GRes.PLAYER_BE_FOLLOW_WALK || this.standType == 3)) {
                this.b_isMove = false;
            } else {
                this.b_isMove = true;
            }
        }
    }

    /**
     * Marks slot index as owned with the given count, charges 10 gold whatever the count, selects
     * the slot and refreshes the HUD. The count is cast to byte, so 200 becomes -56. An index
     * outside 0..2 throws on the first write, before gold or selection change, and only prints.
     */
    void buyItems(int index, int count) {
        System.out.println("buy " + index + " " + count);
        try {
            this.items[index][0] = 1;
            this.items[index][1] = (byte) count;
            this.m_gold -= 10;
            this.curItemIndex = index;
            GD.m_state.setAction(this.curItemIndex + (this.attackType * 5), true);
        } catch (Exception e) {
            System.out.println("Error buyItems type = " + index);
        }
    }

    /**
     * Spawns only when GD.m_item is empty, so one thrown item exists at a time; it starts at the
     * player's x with y raised by element 3 of getNewColBox().
     */
    private void addBall() {
        if (GD.m_item == null) {
            System.out.println("add ball");
            GD.m_item = new GEnemy(GRes.ID_BALL);
            GD.m_item.setPosition(this.m_posX >> 8, (this.m_posY >> 8) - getNewColBox()[3]);
            GD.m_item.setAction(GRes.BALL_UP1, true);
        }
    }

    /**
     * Same placement and single-item rule as addBall, with the bone animation id and its rising
     * action.
     */
    private void addBone() {
        if (GD.m_item == null) {
            System.out.println("add bone");
            GD.m_item = new GEnemy(GRes.ID_BONE);
            GD.m_item.setPosition(this.m_posX >> 8, (this.m_posY >> 8) - getNewColBox()[3]);
            GD.m_item.setAction(GRes.BONE_UP, true);
        }
    }

    /**
     * Brings the player back after a fall into water. Any type but 3 respawns at x 10 with y at
     * GD.mapHeightBlockLeft rows of 22 pixels; type 3 moves onto GD.m_boat when it exists. Both
     * start PLAYER_FROM_WATER and set the damage cooldown to 1, blocking hits until it passes 10.
     */
    private void raise(int type) {
        if (type != 3) {
            setPosition(10, GD.mapHeightBlockLeft * 22);
            adjustBlockPos(true, GD.mapHeightBlockLeft);
            setAction(GRes.PLAYER_FROM_WATER, true);
            this.m_beHitCount = 1;
        } else if (GD.m_boat != null) {
            this.m_posX = GD.m_boat.m_posX;
            adjustY(GD.m_boat.m_posY >> 8);
            setAction(GRes.PLAYER_FROM_WATER, true);
            this.m_beHitCount = 1;
        }
    }
}
