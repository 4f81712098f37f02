public class GPlayer extends GActor {
    public static final byte FIST_AR = 5;
    public static final byte KNIFE_AR = 10;
    int m_lastTime;
    boolean b_isRelease;
    public byte curMsg = (byte) -1;
    public byte attackType;
    public byte attackState;
    private int curItemIndex = 0;
    public int hp;
    public int maxHp;
    public byte[][] items = new byte[3][2];
    public boolean b_isMove;
    public byte hitNum;
    public boolean b_followByBoy;
    public boolean b_isCarryGirl;
    public byte useItemCount;
    public int m_gold;
    public byte useKnifeCount;
    public byte useitemCount;
    public byte struggleCount;
    public boolean b_struggleOK;
    byte m_beHitCount;
    byte killNum = (byte) -1;
    boolean b_CG;

    GPlayer(int id) {
        this.m_animID = id;
        this.m_anim = GD.m_anims[this.m_animID];
        this.maxHp = 100;
        this.hp = this.maxHp;
        this.b_isMove = false;
        this.hitNum = (byte) 0;
        this.m_gold = 40;
        // On level 0 the player starts with two of item 2, which costs 10 of the 40 gold. Other
        // levels start with no item selected (4).
        if (GD.level == 0) {
            buyItems(2, 2);
            this.curItemIndex = 2;
        } else {
            this.curItemIndex = 4;
        }
        GD.m_state.setAction(this.curItemIndex + (this.attackType * 5), true);
    }

    public void updateState() {
        super.updateState();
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
        // Positions are 8.8 fixed point, and x is kept within 0 to 176 pixels. 45056 is 176 << 8.
        if (this.m_posX >> 8 < 0) {
            this.m_posX = 0;
        } else if (this.m_posX >> 8 > 176) {
            this.m_posX = 45056;
        }
    }

    private void beHurt() {
        int i = 0;
        try {
            // m_beHitCount is 0 while the player can be hit. After a hit or a respawn it counts up
            // from 1 each update and wraps back to 0 after 11, which gives about ten updates of
            // immunity.
            if (this.m_beHitCount > (byte) 0) {
                this.m_beHitCount = (byte) (this.m_beHitCount + 1);
                if (this.m_beHitCount > (byte) 10) {
                    this.m_beHitCount = (byte) 0;
                }
            }
            i = 0;
            while (true) {
                // Only actors with anim IDs 4 to 20 are scanned, and only while hp is above 0.
                // They are cast to GEnemy, so every actor in that range must be one. An exception
                // ends the scan for this update and logs the index it reached.
                if (i < GD.m_actors.size() - 1) {
                    if (!(((GActor) GD.m_actors.elementAt(i)).m_animID < 4 || ((GActor) GD.m_actors.elementAt(i)).m_animID > 20 || this.hp <= 0)) {
                        GEnemy temp = (GEnemy) GD.m_actors.elementAt(i);
                        // Anim 19 is a pickup that adds one gold and anim 20 heals 30 up to maxHp.
                        // Each is used only when its action is above 0, and is then marked for
                        // removal.
                        if (temp.m_animID == 19 && temp.m_actionIDNow > (byte) 0) {
                            if (intersectColBox(temp)) {
                                this.m_gold++;
                                temp.b_canRemove = true;
                            }
                        } else if (temp.m_animID == (byte) 20 && temp.m_actionIDNow > (byte) 0) {
                            if (intersectColBox(temp)) {
                                this.hp += 30;
                                if (this.hp > this.maxHp) {
                                    this.hp = this.maxHp;
                                }
                                temp.b_canRemove = true;
                            }
                        } else if (!intersectAttackBox(temp) || this.m_beHitCount != (byte) 0) {
                            if (temp.m_animID == (byte) 7 && temp.m_actionIDNow == (byte) 8 && temp.m_actionIDNow == (byte) 8 && temp.b_isMad) {
                                temp.b_isMad = false;
                                System.out.println("be normal");
                            }
                        } else {
                            this.m_beHitCount = (byte) 1;
                            this.hp -= temp.m_ar;
                            this.hp = this.hp <= 0 ? 0 : this.hp;
                            // While the player is already in reaction action 12, 27 or 28, further
                            // hits still take hp but do not restart the reaction or turn the
                            // player.
                            if (!(this.m_actionIDNow == (byte) 12 || this.m_actionIDNow == (byte) 27 || this.m_actionIDNow == (byte) 28)) {
                                setFlipX(temp.m_flag[0]);
                                if (temp.m_attackType == (byte) 1) {
                                    switch (temp.m_animID) {
                                        case (byte) 8:
                                        case (byte) 10:
                                            setAction(27, true);
                                            break;
                                        // Anim 18 is removed on contact, and the player ends up
                                        // facing away from it.
                                        case (byte) 18:
                                            temp.b_canRemove = true;
                                            setAction(29, true);
                                            setFlipX(!this.m_flag[0]);
                                            break;
                                        default:
                                            setAction(12, true);
                                            break;
                                    }
                                } else if (temp.m_attackType == (byte) 2) {
                                    setAction(28, true);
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
            System.out.println(new StringBuffer().append("Error player be hurt, i = ").append(i).toString());
        }
    }

    protected void changeVRL(boolean check) {
        if (!check) {
            return;
        }
        // A side block snaps the player against it and clears both velocity and acceleration, so
        // no drift carries into the next update.
        if (!this.b_canMoveRL) {
            adjustBlockPos(false, this.adj_x);
            this.m_vX = 0;
            this.m_aX = 0;
        }
    }

    protected void changeVUD(boolean check) {
        if (check) {
            // On landing (falling while blocked below), fall action 10 becomes 11 and action 24
            // becomes 23. The player is snapped to adj_y and vertical speed is cleared.
            if (!this.b_canMoveDown && this.m_vY > 0) {
                adjustY(this.adj_y);
                if (this.m_actionIDNow == (byte) 10) {
                    setAction(11, true);
                } else if (this.m_actionIDNow == (byte) 24) {
                    setAction(23, true);
                }
                this.m_vY = 0;
                this.jumpTop = this.m_posY >> 8;
            } else if (this.b_canMoveDown && this.m_vY == 0 && this.m_actionIDNow != (byte) 10 && this.m_actionIDNow != (byte) 22 && this.m_actionIDNow != (byte) 24) {
                this.m_posX += this.m_vX;
                setAction(10, true);
                this.jumpTop = this.m_posY >> 8;
            }
            // Hitting a ceiling only cancels upward speed, and falling then starts from 0.
            if (!this.b_canMoveUp && this.m_vY < 0) {
                this.m_vY = 0;
            }
        }
    }

    protected void AI() {
        int i;
        // action at the start of this frame; used for the final action switch and move flag
        int action = this.m_actionIDNow;
        byte nextAction = (byte) -1;
        boolean b_itemChange = false;
        // Only the first matching case clears input, so showIndex takes precedence over carrying,
        // being followed and b_CG. Carrying also cancels any double-tap in progress.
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
        // A fresh press of input 0 flips attackType between 0 and 1 with XOR, so it only ever
        // holds those two values.
        if (GE.getInput(GRes.KEY_0) == (byte) 1) {
            this.attackType = (byte) (this.attackType ^ 1);
        }
        // Item use has the same ten-update cooldown. It starts only on a fresh press of input 11,
        // with a real slot selected and that slot held.
        if (this.useItemCount > (byte) 0) {
            this.useItemCount = (byte) (this.useItemCount + 1);
            if (this.useItemCount > (byte) 10) {
                this.useItemCount = (byte) 0;
            }
        } else if (GE.getInput(GRes.KEY_POUND) >= (byte) 1 && this.curItemIndex != 4 && this.useItemCount == (byte) 0 && this.items[this.curItemIndex][0] != (byte) 0) {
            switch (this.curItemIndex) {
                case (byte) 0:
                    addBone();
                    break;
                case (byte) 1:
                    addBall();
                    break;
                case (byte) 2:
                    addNail();
                    break;
            }
            // A slot whose count in [1] has dropped to zero or below is cleared, and b_itemChange
            // moves the selection on this same update without a key press.
            if (this.items[this.curItemIndex][1] <= (byte) 0) {
                this.items[this.curItemIndex][0] = (byte) 0;
                this.items[this.curItemIndex][1] = (byte) 0;
                b_itemChange = true;
            }
            this.useItemCount = (byte) 1;
        }
        if (GE.getInput(GRes.KEY_STAR) == (byte) 1 || b_itemChange) {
            boolean b_change = false;
            // The scan starts at the slot after the current one and wraps around, so 4 (no item)
            // plus one wraps to 5 % 3 = 2 and checks slots 2, 0, 1. If all three are empty, 4
            // marks that nothing is selected.
            this.curItemIndex++;
            for (i = 0; i < this.items.length; i++) {
                if (this.items[(this.curItemIndex + i) % this.items.length][0] != (byte) 0) {
                    b_change = true;
                    this.curItemIndex = (this.curItemIndex + i) % this.items.length;
                    break;
                }
            }
            if (!b_change) {
                this.curItemIndex = 4;
            }
        }
        // The status display index packs five slots per attack type, so attackType 1 with no item
        // (index 4) gives 9.
        GD.m_state.setAction(this.curItemIndex + (this.attackType * 5), true);
        // This is the double-tap window. A first fresh press sets m_lastTime to 1, and it then
        // counts up each update until 5. Letting go of inputs 6 and 4 inside the window sets
        // b_isRelease, and a second fresh press then selects action 2.
        if (this.m_lastTime <= 0 || this.m_lastTime >= 5) {
            this.m_lastTime = 0;
            this.b_isRelease = false;
        } else {
            this.m_lastTime++;
            if (GE.getInput(GRes.KEY_R) <= (byte) 0 && GE.getInput(GRes.KEY_L) <= (byte) 0) {
                this.b_isRelease = true;
            }
        }
        if (this.useKnifeCount > (byte) 0) {
            this.useKnifeCount = (byte) (this.useKnifeCount + 1);
            if (this.useKnifeCount > (byte) 10) {
                this.useKnifeCount = (byte) 0;
            }
        }
        // Below pixel row 208 the player has fallen out. Each such update costs 5 hp and respawns
        // the player, and at 0 hp the game-over count is started only if it is not already
        // running.
        if (this.m_posY >> 8 > 208) {
            addSpary();
            this.hp -= 5;
            if (this.hp > 0) {
                if (this.standType == 3) {
                    raise(this.standType);
                } else {
                    raise(this.standType);
                }
            } else {
                this.hp = 0;
                if (GD.gameOverCount == 0) {
                    GD.gameOverCount = 1;
                }
                this.b_canRemove = true;
            }
        } else {
            switch (this.m_actionIDNow) {
                case (byte) 0:
                    if (this.hp <= 0) {
                        nextAction = (byte) 13;
                        break;
                    } else if (this.b_isCarryGirl) {
                        nextAction = (byte) 31;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= (byte) 1) {
                        if (this.m_flag[0]) {
                            setFlipX(false);
                        }
                        if (this.m_lastTime != 0 && this.b_isRelease && GE.getInput(GRes.KEY_R) == (byte) 1) {
                            nextAction = (byte) 2;
                            break;
                        } else if (this.b_followByBoy) {
                            nextAction = (byte) 30;
                            break;
                        } else {
                            nextAction = (byte) 1;
                            if (this.m_lastTime == 0 && GE.getInput(GRes.KEY_R) == (byte) 1) {
                                this.m_lastTime++;
                                break;
                            }
                        }
                    } else if (GE.getInput(GRes.KEY_L) >= (byte) 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                        }
                        if (this.m_lastTime != 0 && this.b_isRelease && GE.getInput(GRes.KEY_L) == (byte) 1) {
                            nextAction = (byte) 2;
                            break;
                        } else if (this.b_followByBoy) {
                            nextAction = (byte) 30;
                            break;
                        } else {
                            nextAction = (byte) 1;
                            if (this.m_lastTime == 0 && GE.getInput(GRes.KEY_L) == (byte) 1) {
                                this.m_lastTime++;
                                break;
                            }
                        }
                    } else if (GE.getInput(GRes.KEY_D) >= (byte) 1) {
                        nextAction = (byte) 6;
                        break;
                    } else if (GE.getInput(GRes.KEY_U) >= (byte) 1) {
                        nextAction = (byte) 18;
                        break;
                    } else if (GE.getInput(GRes.KEY_ATTACK) >= (byte) 1) {
                        this.attackState = (byte) 0;
                        // While followed, each attack press turns the player round and adds to
                        // struggleCount. The seventh press breaks free, through action 2, and sets
                        // b_struggleOK.
                        if (this.b_followByBoy) {
                            setFlipX(!this.m_flag[0]);
                            this.struggleCount = (byte) (this.struggleCount + 1);
                            if (this.struggleCount > (byte) 6) {
                                this.struggleCount = (byte) 0;
                                nextAction = (byte) 2;
                                this.b_followByBoy = false;
                                this.b_struggleOK = true;
                                break;
                            }
                        } else if (this.attackType == (byte) 0) {
                            nextAction = (byte) 14;
                            break;
                        } else if (this.useKnifeCount == (byte) 0) {
                            this.useKnifeCount = (byte) (this.useKnifeCount + 1);
                            nextAction = (byte) 17;
                            break;
                        }
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
                case (byte) 1:
                    if (GD.showIndex != 0) {
                        nextAction = (byte) 0;
                    }
                    if (this.b_isCarryGirl) {
                        nextAction = (byte) 31;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= (byte) 1) {
                        if (this.m_lastTime == 0 || !this.b_isRelease || GE.getInput(GRes.KEY_R) != (byte) 1) {
                            if (this.m_actionOver) {
                                nextAction = (byte) 1;
                                break;
                            }
                        } else {
                            if (this.m_flag[0]) {
                                setFlipX(false);
                            }
                            nextAction = (byte) 2;
                            break;
                        }
                    } else if (GE.getInput(GRes.KEY_L) >= (byte) 1) {
                        if (this.m_lastTime == 0 || !this.b_isRelease || GE.getInput(GRes.KEY_L) != (byte) 1) {
                            if (this.m_actionOver) {
                                nextAction = (byte) 1;
                                break;
                            }
                        } else {
                            if (!this.m_flag[0]) {
                                setFlipX(true);
                            }
                            nextAction = (byte) 2;
                            break;
                        }
                    } else {
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
                case (byte) 2:
                    if (GD.showIndex != 0) {
                        nextAction = (byte) 3;
                    }
                    if (this.b_isCarryGirl) {
                        nextAction = (byte) 31;
                        break;
                    } else if (GE.getInput(GRes.KEY_ATTACK) >= (byte) 1) {
                        this.attackState = (byte) 1;
                        if (this.attackType == (byte) 0) {
                            nextAction = (byte) 26;
                            break;
                        } else if (this.useKnifeCount == (byte) 0) {
                            this.useKnifeCount = (byte) (this.useKnifeCount + 1);
                            nextAction = (byte) 25;
                        }
                    } else if (GE.getInput(GRes.KEY_U) >= (byte) 1) {
                        nextAction = (byte) 20;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) < (byte) 1 && GE.getInput(GRes.KEY_L) < (byte) 1) {
                        if (this.m_actionOver) {
                            nextAction = (byte) 2;
                            break;
                        }
                    } else {
                        nextAction = (byte) 3;
                        break;
                    }
                    break;
                case (byte) 3:
                    if (GE.getInput(GRes.KEY_L) >= (byte) 1 && !this.m_flag[0]) {
                        nextAction = (byte) 0;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= (byte) 1 && this.m_flag[0]) {
                        nextAction = (byte) 0;
                        break;
                    } else if (this.m_vX <= 0) {
                        nextAction = (byte) 0;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 3;
                        break;
                    }
                    break;
                case (byte) 4:
                    if (this.m_vY >= 0) {
                        if (!this.b_CG) {
                            nextAction = (byte) 10;
                            this.jumpTop = this.m_posY >> 8;
                            break;
                        } else {
                            nextAction = (byte) 5;
                            break;
                        }
                    } else if (GE.getInput(GRes.KEY_L) >= (byte) 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                        }
                        // 1536 is 6 pixels per step in 8.8 fixed point. The later 1280 gives 5.
                        this.m_vX = -1536;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= (byte) 1) {
                        if (this.m_flag[0]) {
                            setFlipX(false);
                        }
                        this.m_vX = 1536;
                        break;
                    } else if (GE.getInput(GRes.KEY_U) >= (byte) 1) {
                        nextAction = (byte) 5;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 4;
                        break;
                    }
                    break;
                case (byte) 5:
                    if (this.m_vY > 0) {
                        nextAction = (byte) 10;
                        this.jumpTop = this.m_posY >> 8;
                        if (this.b_CG) {
                            this.standType = (byte) 2;
                            this.b_CG = false;
                        }
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 5;
                    } else if (GE.getInput(GRes.KEY_L) >= (byte) 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                        }
                        this.m_vX = -1280;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= (byte) 1) {
                        if (this.m_flag[0]) {
                            setFlipX(false);
                        }
                        this.m_vX = 1280;
                        break;
                    }
                    break;
                case (byte) 6:
                    if (this.b_isCarryGirl) {
                        nextAction = (byte) 31;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= (byte) 1) {
                        if (this.m_flag[0]) {
                            setFlipX(false);
                        }
                        nextAction = (byte) 7;
                        break;
                    } else if (GE.getInput(GRes.KEY_L) >= (byte) 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                        }
                        nextAction = (byte) 7;
                        break;
                    } else if (GE.getInput(GRes.KEY_D) >= (byte) 1) {
                        nextAction = (byte) 8;
                        break;
                    } else if (GE.getInput(GRes.KEY_U) >= (byte) 1) {
                        nextAction = (byte) 0;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 6;
                        break;
                    }
                    break;
                case (byte) 7:
                    if (this.b_isCarryGirl) {
                        nextAction = (byte) 31;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) < (byte) 1 && GE.getInput(GRes.KEY_L) < (byte) 1) {
                        nextAction = (byte) 6;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 7;
                        break;
                    }
                    break;
                case (byte) 8:
                    if (this.b_isCarryGirl) {
                        nextAction = (byte) 31;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= (byte) 1) {
                        if (this.m_flag[0]) {
                            setFlipX(false);
                        }
                        nextAction = (byte) 9;
                        break;
                    } else if (GE.getInput(GRes.KEY_L) >= (byte) 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                        }
                        nextAction = (byte) 9;
                        break;
                    } else if (GE.getInput(GRes.KEY_U) >= (byte) 1) {
                        nextAction = (byte) 0;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 8;
                        break;
                    }
                    break;
                case (byte) 9:
                    if (this.b_isCarryGirl) {
                        nextAction = (byte) 31;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) < (byte) 1 && GE.getInput(GRes.KEY_L) < (byte) 1) {
                        nextAction = (byte) 8;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 9;
                        break;
                    }
                    break;
                case (byte) 10:
                    if (GE.getInput(GRes.KEY_L) >= (byte) 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                        }
                        this.m_vX = -1536;
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= (byte) 1) {
                        if (this.m_flag[0]) {
                            setFlipX(false);
                        }
                        this.m_vX = 1536;
                        break;
                    }
                    break;
                case (byte) 11:
                    if (this.m_actionOver) {
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
                case (byte) 12:
                    if (this.hp <= 0) {
                        nextAction = (byte) 13;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
                // Death only starts the game-over count once the death animation has finished, and
                // never restarts a count already running.
                case (byte) 13:
                    if (this.m_actionOver && GD.gameOverCount == 0) {
                        GD.gameOverCount = 1;
                        break;
                    }
                    break;
                case (byte) 14:
                    if (this.m_actionOver) {
                        // The combo 14, 15, 16 continues only if attack is held when the current
                        // swing ends and attackType is still 0. Otherwise it stops, and a held
                        // attack without a follow-up leaves nextAction at -1.
                        if (GE.getInput(GRes.KEY_ATTACK) >= (byte) 1) {
                            if (this.attackType == (byte) 0) {
                                nextAction = (byte) 15;
                            }
                            break;
                        }
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
                case (byte) 15:
                    if (this.m_actionOver) {
                        if (GE.getInput(GRes.KEY_ATTACK) >= (byte) 1) {
                            if (this.attackType == (byte) 0) {
                                nextAction = (byte) 16;
                            }
                            break;
                        }
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
                case (byte) 16:
                    if (this.m_actionOver) {
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
                case (byte) 17:
                    if (this.m_actionOver) {
                        if (GE.getInput(GRes.KEY_UR) >= (byte) 1) {
                            nextAction = (byte) 19;
                            break;
                        } else {
                            nextAction = (byte) 0;
                            break;
                        }
                    }
                    break;
                case (byte) 18:
                    if (this.m_actionOver) {
                        nextAction = (byte) 4;
                        break;
                    }
                    break;
                case (byte) 19:
                    if (this.m_actionOver) {
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
                case (byte) 20:
                    if (this.m_actionOver) {
                        nextAction = (byte) 21;
                        break;
                    }
                    break;
                case (byte) 21:
                    // Action 21 switches to 24 once vY reaches 15 fixed-point units. jumpTop is
                    // always stored in whole pixels.
                    if (this.m_vY >= 15) {
                        nextAction = (byte) 24;
                        this.jumpTop = this.m_posY >> 8;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 21;
                        break;
                    }
                    break;
                case (byte) 22:
                    if (this.m_actionOver) {
                        nextAction = (byte) 24;
                        break;
                    }
                    break;
                case (byte) 23:
                    if (this.m_actionOver) {
                        nextAction = (byte) 3;
                        break;
                    }
                    break;
                case (byte) 24:
                    if (this.m_actionOver) {
                        nextAction = (byte) 24;
                        break;
                    }
                    break;
                case (byte) 25:
                    if (this.m_actionOver) {
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
                case (byte) 26:
                    if (this.hp <= 0) {
                        nextAction = (byte) 13;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
                case (byte) 27:
                    if (this.hp <= 0) {
                        nextAction = (byte) 13;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
                case (byte) 29:
                    if (this.hp <= 0) {
                        nextAction = (byte) 13;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
                case (byte) 30:
                    if (GE.getInput(GRes.KEY_R) >= (byte) 1) {
                        if (this.m_actionOver) {
                            nextAction = (byte) 30;
                            break;
                        }
                    } else if (GE.getInput(GRes.KEY_L) >= (byte) 1) {
                        if (this.m_actionOver) {
                            nextAction = (byte) 30;
                            break;
                        }
                    } else {
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
                case (byte) 31:
                    // Input 8 puts the girl down in block row (posY >> 8) / 22 + 1, so pixel row
                    // 110 gives row 6. GD.m_girl is then cleared, which stops updateState from
                    // moving her.
                    if (GE.getInput(GRes.KEY_D) >= (byte) 1) {
                        nextAction = (byte) 0;
                        this.b_isCarryGirl = false;
                        if (GD.m_girl != null) {
                            GD.m_girl.setAction(7, true);
                            GD.m_girl.adjustBlockPos(true, (this.m_posY >> 8) / 22 + 1);
                            GD.m_girl = null;
                            break;
                        }
                        System.out.println("girl is null");
                        break;
                    } else if (GE.getInput(GRes.KEY_R) >= (byte) 1) {
                        // Facing the wrong way only turns the player on this update, and walking
                        // while carrying starts on the next one.
                        if (this.m_flag[0]) {
                            setFlipX(false);
                            break;
                        }
                        nextAction = (byte) 32;
                        break;
                    } else if (GE.getInput(GRes.KEY_L) >= (byte) 1) {
                        if (!this.m_flag[0]) {
                            setFlipX(true);
                            break;
                        }
                        nextAction = (byte) 32;
                        break;
                    } else if (this.m_actionOver) {
                        nextAction = (byte) 31;
                        break;
                    }
                    break;
                case (byte) 32:
                    if (this.b_CG) {
                        if (this.m_actionOver) {
                            nextAction = (byte) 32;
                            break;
                        }
                    } else if (GE.getInput(GRes.KEY_R) >= (byte) 1) {
                        if (this.m_actionOver) {
                            nextAction = (byte) 32;
                            break;
                        }
                    } else if (GE.getInput(GRes.KEY_L) >= (byte) 1) {
                        if (this.m_actionOver) {
                            nextAction = (byte) 32;
                            break;
                        }
                    } else {
                        nextAction = (byte) 31;
                        break;
                    }
                    break;
                case (byte) 33:
                    if (this.m_actionOver) {
                        nextAction = (byte) 0;
                        break;
                    }
                    break;
            }
            // -1 leaves the current action as it is. Choosing the running action again calls
            // setAction with false instead of true.
            if (nextAction != (byte) -1) {
                if (action != nextAction) {
                    setAction(nextAction, true);
                } else {
                    setAction(action, false);
                }
            }
            // The move flag follows the action held at the start of the update, not nextAction.
            // standType 3 always counts as moving.
            if (!(action == (byte) 9 || action == (byte) 2 || action == (byte) 1 || action == (byte) 7 || action == (byte) 32 || action == (byte) 10 || action == (byte) 30 || this.standType == 3)) {
                this.b_isMove = false;
            } else {
                this.b_isMove = true;
            }
        }
    }

    /**
     * index must be 0 to 2. A bad index throws on the first store before gold is taken, and the
     * error is only logged. Buying replaces the slot's count rather than adding to it, and always
     * costs 10 gold with no check on m_gold.
     */
    void buyItems(int index, int count) {
        System.out.println(new StringBuffer().append("buy ").append(index).append(" ").append(count).toString());
        try {
            this.items[index][0] = (byte) 1;
            this.items[index][1] = (byte) count;
            this.m_gold -= 10;
            this.curItemIndex = index;
            GD.m_state.setAction(this.curItemIndex + (this.attackType * 5), true);
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("Error buyItems type = ").append(index).toString());
        }
    }

    private void addBall() {
        // Only one thrown item can exist at a time, so a use while GD.m_item is set does nothing.
        // It still starts the cooldown and the count check.
        if (GD.m_item == null) {
            System.out.println("add ball");
            GD.m_item = new GEnemy(21);
            // The item is placed at the player's x, raised by the value in slot 3 of the collision
            // box.
            GD.m_item.setPosition(this.m_posX >> 8, (this.m_posY >> 8) - getNewColBox()[3]);
            GD.m_item.setAction(0, true);
        }
    }

    private void addBone() {
        if (GD.m_item == null) {
            System.out.println("add bone");
            GD.m_item = new GEnemy(22);
            GD.m_item.setPosition(this.m_posX >> 8, (this.m_posY >> 8) - getNewColBox()[3]);
            GD.m_item.setAction(0, true);
        }
    }

    /**
     * For any type but 3 the player respawns at x 10 on block row mapHeightBlockLeft, with 22
     * pixels per block. Type 3 respawns on the boat, or does nothing if there is none. Each
     * respawn starts the immunity count.
     */
    private void raise(int type) {
        if (type != 3) {
            setPosition(10, GD.mapHeightBlockLeft * 22);
            adjustBlockPos(true, GD.mapHeightBlockLeft);
            setAction(33, true);
            this.m_beHitCount = (byte) 1;
        } else if (GD.m_boat != null) {
            this.m_posX = GD.m_boat.m_posX;
            adjustY(GD.m_boat.m_posY >> 8);
            setAction(33, true);
            this.m_beHitCount = (byte) 1;
        }
    }
}
