/**
 * Runs the enemies, the girls the player can carry, and the pickups (gold, food, ball, bone and
 * nail box) through one class, with behaviour chosen by m_animID. Each frame updateState runs the
 * inherited update and then beHurt. beHurt scans GD.m_actors for nails, bones and balls, tests hit
 * boxes against GD.m_player, and passes each accepted hit to dealHurt, which lowers m_hp and picks
 * a hit action. AI is a state machine over m_actionIDNow for each animID, and it ends with a
 * single setAction call; changeVRL and changeVUD react to walls and floors. Dying or leaving
 * actors drop loot and replacement soldiers into the shared GD slots, and draw adds icons showing
 * m_hp and m_maxhp.
 */
public class GEnemy extends GActor {
	// 敌人HP，按顺序排列
	byte ENEMY_HP[] = { 15, 10, 15, 35, 45, 10, 100, 40, 20, 10, 10, 10, 10, 5 };
	// 攻击方式，按顺序排列
	byte ATT_TYPE[] = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
	// 受击间隔帧数，按顺序排列
	byte ATT_COUNT[] = { 10, 10, 10, 6, 8, 10, 10, 10, 10, 10, 10, 10, 10, 1 };
	// 攻击伤害值，按顺序排列
	byte ATT_AR[] = { 0, 0, 0, 10, 8, 1, 50, 10, 5, 5, 5, 5, 5, 1 };
	// 敌人序号
	byte m_enemyIndex;
	// 敌人血量
	byte m_hp, m_maxhp;
	// 敌人攻击伤害值
	byte m_ar;
	// 攻击方式
	byte m_attackType;
	boolean b_belongTo;
	// 被攻击后状态帧计数
	byte m_beHitCount;
	// 是否已提醒过
	boolean b_isAlarm = false;
	boolean b_isBack;
	// 被钉子击中后的帧计数
	byte nailCount;
	// 睡眠帧计数
	byte sleepCount;
	// 吃牛肉帧计数
	byte eatingCount;
	// 玩球帧计数
	byte playBallCount;
	// 是否激怒
	boolean b_isMad;
	// 连续攻击次数
	byte attCount;
	// 敌人打晕帧计数
	byte faintCount;

	/**
	 * Looks up the stats row at m_animID - 4, so only IDs 4 through 17 get stats. For example,
	 * animId 7 reads index 3, giving m_maxhp and m_hp 35, m_attackType 1 and m_ar 10. Other IDs,
	 * including the items 18 to 22, keep the field defaults of 0.
	 */
	GEnemy(int animId) {
		super(animId);
		try {
			if (m_animID >= 4 && m_animID < 18) {
				m_maxhp = ENEMY_HP[m_animID - 4];
				m_hp = m_maxhp;
				m_attackType = ATT_TYPE[m_animID - 4];
				m_ar = ATT_AR[m_animID - 4];
			}
		} catch (Exception e) {
			// An exception in the lookup is only printed, and any fields already assigned keep
			// their values.
			System.out.println("set hp error");
		}
	}

	/**
	 * Hit detection runs after the inherited update, so it sees this frame's positions and
	 * actions. A removable SOLDIERA (7) or SOLDIERB (8) then lowers GD.m_player.killNum, unless
	 * killNum is -1.
	 */
	public void updateState() {
		super.updateState();
		// 检测和REDA的碰撞
		beHurt();
		if (b_canRemove)
			if ((m_animID == 7 || m_animID == 8) && GD.m_player.killNum != -1) {
				// Worked example: killNum 5 and GD.m_enemyNum 3. killNum becomes 4, and 4 - 3 + 1
				// = 2 > 0, so addRandSoldier runs. Starting from killNum 3, it would give 2 - 3 +
				// 1 = 0, and no soldier is added.
				GD.m_player.killNum--;
				System.out.println("GD.m_player.killNum = "
						+ GD.m_player.killNum + " GD.m_enemyNum = "
						+ GD.m_enemyNum);
				// 剩余击杀数多于场上小兵时补充小兵
				if (GD.m_player.killNum - GD.m_enemyNum + 1 > 0)
					addRandSoldier();
			}
		// Values are shifted right by 8, the same scale every bound test in AI uses against limits
		// such as 176 and 208.
		if (GD.b_debug)
			System.out.println("m_vX = " + (m_vX >> 8) + " m_vY = "
					+ (m_vY >> 8) + " m_posX = " + (m_posX >> 8)
					+ " m_posY = " + (m_posY >> 8));
	}

	/**
	 * Acts only when all is true. If either b_canMoveRL or b_enemyCanMoveRL is false, the actor is
	 * set back with adjustBlockPos(false, adj_x), and its horizontal speed and acceleration are
	 * cleared so it stops pushing into the obstacle.
	 */
	protected void changeVRL(boolean all) {
		if (!all)
			return;
		// 遇到边界或障碍，速度和加速度清零
		if (!b_canMoveRL || !b_enemyCanMoveRL) {
			adjustBlockPos(false, adj_x);
			m_vX = 0;
			m_aX = 0;
		}
		// NORMAL状态，并且前方为空气，则转身走向反方向
		if (b_frontDown && m_actionIDNow == 0)
			if (m_posX > 0 && (m_posX >> 8) < 176) {
				// The turn happens only in action 0 and only while m_posX is above 0 and its whole
				// value is below 176. Actors that are chasing or off that range keep walking
				// forward here.
				setFlipX(!m_flag[0]);
			}
	}

	/**
	 * Acts only when all is true. Landing requires m_vY > 0, so an actor already standing is not
	 * re-snapped every frame. After adjustY it picks a landing action by type, zeroes vertical
	 * speed and acceleration, and records jumpTop as the current whole y.
	 */
	protected void changeVUD(boolean all) {
		if (!all)
			return;
		// 下落时碰到地面
		if (!b_canMoveDown) {
			if (m_vY > 0) {
				if (m_animID == 7)
					// 随机决定是否继续下落
					if (standType == 3) {
						// A SOLDIERA in standType 3 skips landing on any frame where GE.rand(0, 1)
						// gives 0. m_vY is left untouched on that frame.
						if (GE.rand(0, 1) == 0)
							return;
					}
				// 落地，调整位置
				adjustY(adj_y);
				// SOLDIERA lands into action 10. A nail box (18) that lands while in action 2
				// returns to action 0 and sets m_attackType to 1.
				switch (m_animID) {
				case 4:
					setAction(0, true);
					break;
				case 7:
					setAction(10, true);
					break;
				case 18:
					if (m_actionIDNow == 2) {
						setAction(0, true);
						m_attackType = 1;
					}
					break;
				}
				m_vY = 0;
				m_aY = 0;
				jumpTop = m_posY >> 8;
			}
		}
		// 下方为空且尚未下落
		else if (b_canMoveDown)
			if (m_vY == 0) {
				// 在屏幕内开始下落
				if (m_posX > 0 && (m_posX >> 8) < 176) {
					// When the floor drops away while the actor is vertically still and inside 0
					// to 176, SOLDIERA switches to falling action 14. jumpTop records the start
					// height, plus 25 in standType 3, matching what AI case 9 sets when it drops
					// near the boat.
					if (m_animID == 7) {
						setAction(14, true);
					}
					jumpTop = m_posY >> 8;
					if (standType == 3)
						jumpTop = (m_posY >> 8) + 25;
				}
			}
	}

	// 角色受到攻击
	private void beHurt() {
		// 死了不再接受REDA的攻击，BEARD不接受REDA的攻击
		if (m_hp != 0 && m_animID >= 4 && m_animID < 18 && m_animID != 10) {
			// 不接受REDA攻击的状态
			if (m_animID >= 12 && m_animID <= 16 && m_actionIDNow == 9)
				return;
			// 受击间隔未过去，不再受伤
			if (m_beHitCount > 0) {
				// m_beHitCount is a cooldown that dealHurt starts at 1. For SOLDIERA (ATT_COUNT[3]
				// = 6), the counter climbs through 2 to 6 on the next frames, each returning
				// early. On the frame it reaches 7 it is reset to 0 and hit tests run again. With
				// ATT_COUNT 1 (animID 17), the very next frame already resets it.
				m_beHitCount++;
				if (m_beHitCount <= ATT_COUNT[m_animID - 4])
					return;
				else
					m_beHitCount = 0;
			}
			// 检测钉子、骨头、球的碰撞
			for (int i = 0; i < GD.m_actors.size(); i++) {
				// 有攻击的对像才检测
				if (((GActor) GD.m_actors.elementAt(i)).m_animID == 18
						|| ((GActor) GD.m_actors.elementAt(i)).m_animID == 22
						|| ((GActor) GD.m_actors.elementAt(i)).m_animID == 21) {
					// Any actor with animID 18, 21 or 22 in GD.m_actors is cast to GEnemy, so
					// those IDs must be GEnemy instances or ClassCastException is thrown. Each
					// handled contact breaks the loop, so at most one object is consumed per
					// frame.
					GEnemy enemy = (GEnemy) GD.m_actors.elementAt(i);
					if (intersectAttackBox(enemy)) {
						// A bone touching GORAN (11) starts eating action 14 with eatingCount 1,
						// which AI case 14 counts up. The bone is marked for removal and no damage
						// is dealt.
						if (enemy.m_animID == 22 && m_animID == 11) {// GORAN吃骨头
							System.out.println("dog eat bone");
							setAction(14, true);
							eatingCount = 1;
							enemy.b_canRemove = true;
							break;
						} else if (enemy.m_animID == 21 && m_animID == 9
								&& m_actionIDNow != 4) {// BOY玩球
							// A ball touching a BOY (9) that is not already playing starts action
							// 4 with playBallCount 1. It also releases the player: struggleCount
							// goes to 0, the player's action to 0, b_followByBoy is cleared and
							// b_struggleOK is set.
							System.out.println("boy play ball");
							setAction(4, true);
							playBallCount = 1;
							enemy.b_canRemove = true;
							GD.m_player.struggleCount = 0;
							GD.m_player.setAction(0, true);
							GD.m_player.b_followByBoy = false;
							GD.m_player.b_struggleOK = true;
							break;
						} else if (enemy.m_animID == 18) {// 钉子攻击
							// A nail hits whatever it touches. The nail is removed, nailCount
							// restarts at 1 for the AI timer, and dealHurt receives the nail's own
							// m_ar as damage with isColBox false.
							enemy.b_canRemove = true;
							nailCount = 1;
							dealHurt(enemy.m_animID, enemy.m_ar, m_flag[0],
									false);
							break;
						}
					}
				}
			}
			// 敌人和REDA碰撞检测
			// BOY及晕倒的女孩不受REDA攻击
			if (m_animID == 9 || (m_animID >= 12 && m_animID <= 16)
					&& m_actionIDNow == 7)
				return;
			// By Java precedence, the return just before this line means animID 9, or animID 12 to
			// 16 while in action 7. So the boy is skipped in every action, but the girls only
			// while fainted; both still went through the nail, bone and ball checks. A player
			// attack box overlap sets hitNum to 1 if it was 0, and deals 5 damage when attackType
			// is 0, otherwise 10.
			if (intersectAttackBox(GD.m_player)) {
				if (GD.m_player.hitNum == 0)
					GD.m_player.hitNum = 1;
				// 根据REDA的攻击方式决定伤害值
				dealHurt(0, GD.m_player.attackType == 0 ? 5 : 10,
						GD.m_player.m_flag[0], false);
			}
			// 敌人和角色之间的碰撞
			if (intersectColBox(GD.m_player)) {
				// The body-collision path counts only a sweep. It needs the player on standType 1,
				// this actor on standType 2 and the player in action 10. It gives 5 damage with
				// isColBox true, which dealHurt always treats as a light hit.
				if (GD.m_player.standType == 1)// 在屋顶扫腿
					if (standType == 2)// 在地面
						if (GD.m_player.m_actionIDNow == 10)
							dealHurt(0, 5, GD.m_player.m_flag[0], true);
			}
		}
	}

	// 受击处理函数
	/**
	 * @param attackerId
	 *            攻击敌人的ID，REDA为0
	 * @param damage
	 *            攻击力
	 * @param isFlip
	 *            被攻击敌人是否翻转
	 * @param isColBox
	 *            是否是互撞
	 */
	private void dealHurt(int attackerId, int damage, boolean isFlip,
			boolean isColBox) {
		try {
			// The cooldown starts only from 0. If a nail and a player strike both land in one
			// frame, the second call does not restart it.
			if (m_beHitCount == 0)
				m_beHitCount = 1;
			// -1 means no action change; animIDs with no case below keep it.
			byte action_next = -1;
			switch (m_animID) {
			case 4:
				// ROADMAN ignores hits while in actions 2, 3 or 5. Damage goes into the byte m_hp
				// and is clamped at 0: for example, 15 - 10 = 5, then 5 - 10 = -5 becomes 0. A
				// heavy hit (attackType not 0 and not a sweep) picks 3 or 8 by attackState; a
				// light hit or sweep picks 2 or 5.
				if (m_actionIDNow != 5 && m_actionIDNow != 2
						&& m_actionIDNow != 3) {
					setFlipX(isFlip);
					m_hp -= damage;
					if (m_hp < 0)
						m_hp = 0;
					// 根据REDA的攻击方式选择受击动作
					if (GD.m_player.attackType != 0 && !isColBox) {
						if (GD.m_player.attackState == 0)
							action_next = 3;
						else
							action_next = 8;
					} else {
						if (GD.m_player.attackState == 0)
							action_next = 2;
						else
							action_next = 5;
					}
				}
				break;
			case 5:
				// ROADWOMAN, SOLDIERA and GORAN ignore hits while in 2, 3 or 4. They map heavy
				// hits to 4 or 5 and light hits to 2 or 3, the same four actions their AI treats
				// as hit reactions.
				if (m_actionIDNow != 3 && m_actionIDNow != 2
						&& m_actionIDNow != 4) {
					setFlipX(isFlip);
					m_hp -= damage;
					if (m_hp < 0)
						m_hp = 0;
					// 根据REDA的攻击方式选择受击动作
					if (GD.m_player.attackType != 0 && !isColBox) {
						if (GD.m_player.attackState == 0)
							action_next = 4;
						else
							action_next = 5;
					} else {
						if (GD.m_player.attackState == 0)
							action_next = 2;
						else
							action_next = 3;
					}
					System.out.println("mhp = " + m_hp);
				}
				break;
			case 6:
				// 无受击保护，直接扣血
				m_hp -= damage;
				if (m_hp < 0)
					m_hp = 0;
				// GIRL has no action guard, so every hit past the cooldown damages her. She copies
				// the player's m_flag[0] into her own and then passes its inverse to setFlipX.
				m_flag[0] = GD.m_player.m_flag[0];
				setFlipX(!m_flag[0]);
				if (GD.m_player.attackType != 0 && !isColBox) {
					action_next = 3;
				} else {
					action_next = 2;
				}
				break;
			case 7:
				if (m_actionIDNow != 3 && m_actionIDNow != 2
						&& m_actionIDNow != 4) {
					// An accepted hit sets b_isMad. In AI this shortens SOLDIERA's attack reach to
					// 25 and sends it to action 10 after a single attack.
					b_isMad = true;
					setFlipX(GD.m_player.m_flag[0]);
					m_hp -= damage;
					if (m_hp < 0)
						m_hp = 0;
					// 根据REDA的攻击方式选择受击动作
					if (GD.m_player.attackType != 0 && !isColBox) {
						if (GD.m_player.attackState == 0)
							action_next = 4;
						else
							action_next = 5;
					} else {
						if (GD.m_player.attackState == 0)
							action_next = 2;
						else
							action_next = 3;
					}
				}
				break;
			case 8:
				if (m_actionIDNow != 3 && m_actionIDNow != 2
						&& m_actionIDNow != 4) {
					setFlipX(GD.m_player.m_flag[0]);
					// SOLDIERB saves m_hp first, so a light player attack in attackState 0 can
					// undo the damage. With 20 hp and 5 damage, m_hp drops to 15 and is put back
					// to 20, action_next stays -1, and the cooldown has still started. A sweep
					// picks 12, another light hit picks 3, and a heavy hit picks 4 or 5.
					byte temp = m_hp;
					m_hp -= damage;
					if (m_hp < 0)
						m_hp = 0;
					if (isColBox) {// 被扫腿命中
						action_next = 12;
					} else {
						if (GD.m_player.attackType == 0) {
							if (GD.m_player.attackState == 0)
								m_hp = temp;
							else
								action_next = 3;
						} else {
							if (GD.m_player.attackState == 0)
								action_next = 4;
							else
								action_next = 5;
						}
					}
				}
				break;
			case 9:
				// BOY loses no hp; a hit only starts action 4 unless he is already in it.
				if (m_actionIDNow != 4)
					action_next = 4;
				break;
			case 11:
				if (m_actionIDNow != 3 && m_actionIDNow != 2
						&& m_actionIDNow != 4) {
					setFlipX(isFlip);
					m_hp -= damage;
					if (m_hp < 0)
						m_hp = 0;
					// 根据REDA的攻击方式选择受击动作
					if (GD.m_player.attackType != 0 && !isColBox) {
						if (GD.m_player.attackState == 0)
							action_next = 4;
						else
							action_next = 5;
					} else {
						if (GD.m_player.attackState == 0)
							action_next = 2;
						else
							action_next = 3;
					}
				}
				break;
			case 12:
				// Girls 12 to 16 take damage with no action guard. A heavy hit picks 3, which
				// their AI always turns into lying action 4 plus the game-over counter. A light
				// hit picks 2, which leads to fainting unless m_hp has reached 0.
				m_hp -= damage;
				if (m_hp < 0)
					m_hp = 0;
				m_flag[0] = GD.m_player.m_flag[0];
				if (GD.m_player.attackType != 0 && !isColBox) {
					action_next = 3;
				} else {
					action_next = 2;
				}
				break;
			case 13:
				m_hp -= damage;
				if (m_hp < 0)
					m_hp = 0;
				m_flag[0] = GD.m_player.m_flag[0];
				if (GD.m_player.attackType != 0 && !isColBox) {
					action_next = 3;
				} else {
					action_next = 2;
				}
				break;
			case 14:
				m_hp -= damage;
				if (m_hp < 0)
					m_hp = 0;
				m_flag[0] = GD.m_player.m_flag[0];
				if (GD.m_player.attackType != 0 && !isColBox) {
					action_next = 3;
				} else {
					action_next = 2;
				}
				break;
			case 15:
				m_hp -= damage;
				if (m_hp < 0)
					m_hp = 0;
				m_flag[0] = GD.m_player.m_flag[0];
				if (GD.m_player.attackType != 0 && !isColBox) {
					action_next = 3;
				} else {
					action_next = 2;
				}
				break;
			case 16:
				m_hp -= damage;
				if (m_hp < 0)
					m_hp = 0;
				m_flag[0] = GD.m_player.m_flag[0];
				if (GD.m_player.attackType != 0 && !isColBox) {
					action_next = 3;
				} else {
					action_next = 2;
				}
				break;
			case 17:
				// GOLDICON ignores the damage amount. Any hit sets m_hp to 0 and starts action 1,
				// which AI carries through to removal.
				m_hp = 0;
				m_flag[0] = GD.m_player.m_flag[0];
				action_next = 1;
				break;
			}
			// 改变状态
			if (m_actionIDNow != action_next && action_next != -1)
				setAction(action_next, true);
		} catch (Exception e) {
			System.out.println("Error deal hurt");
		}
	}

	// 敌人AI
	protected void AI() {
		// nailCount is a timer that a nail hit starts at 1. It counts 2, 3 and on to 21 across AI
		// calls and drops to 0 once above 20, so it stays non-zero for 20 calls. GORAN reads it
		// when a hit reaction ends.
		if (nailCount != 0) {
			nailCount++;
			if (nailCount > 20)
				nailCount = 0;
		}
		// -1 keeps the current action. Within a case, the last value written wins, and it is
		// applied once at the end.
		byte action_next = -1;
		switch (m_animID) {
		// ROADMAN
		case 4:
			switch (m_actionIDNow) {
			case 0:
				// The bounds 4 + 1 and 176 - 4 - 1 give a patrol band of whole x 5 to 171, the
				// same pair most types use below.
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				if (m_actionOver)
					action_next = 0;
				break;
			case 1:
				// When the alarm ends, the roadman turns around, drops a nail with addNail and
				// starts run action 4.
				if (m_actionOver) {
					setFlipX(!m_flag[0]);
					// 跑步扔钉子
					addNail();
					action_next = 4;
				}
				break;
			case 2:
			case 3:
			case 5:
			case 8:
				if (m_actionOver)
					// 受击动作结束：死亡则倒下，否则报警或逃跑
					if (m_hp <= 0) {
						// Death picks fall action 7 when GE.rand(1, 3) is not 1, and 6 when it is.
						// addItem runs on this frame only, because the new action leaves the hit
						// group.
						if (GE.rand(1, 3) != 1)
							action_next = 7;
						else
							action_next = 6;
						// 添加物品
						addItem();
					} else {
						// The first surviving hit plays alarm 1 and sets b_isAlarm. Later hits
						// skip the alarm and flee at once with a nail.
						if (!b_isAlarm) {
							action_next = 1;
							b_isAlarm = true;
						} else {
							setFlipX(!m_flag[0]);
							// 跑步扔钉子
							addNail();
							action_next = 4;
						}
					}
				break;
			case 4:
				// A fleeing roadman is removed once its whole x passes -4 or 180. It returns
				// before the shared setAction at the end.
				if ((m_posX >> 8) < -4 || (m_posX >> 8) > 176 + 4) {
					b_canRemove = true;
					System.out.println("remove this");
					return;
				}
				if (m_actionOver) {
					action_next = 4;
				}
				break;
			case 7:
				m_flag[4] = false; // 攻击盒失效
				// In a death action, the body stays while GE.isActorRect(0, 0, 176, 208, this)
				// holds. Once that fails it is removed: action 7 sets GD.showStarCount, and action
				// 6 calls addSpary.
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 显示星星效果
					GD.showStarCount = 1;
				} else {
					if (m_actionOver)
						action_next = 7;
				}
				break;
			case 6:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 添加死亡效果
					addSpary();
				} else {
					if (m_actionOver)
						action_next = 6;
				}
				break;
			}
			break;
		// ROADWOMAN
		case 5:
			// ROADWOMAN mirrors the roadman without nails. Alarm 1 leads to run 6, the hit group
			// is 2 to 5, death is 8 when GE.rand(1, 3) is not 1 and 7 otherwise, and she is
			// removed beyond whole x -10 or 186.
			switch (m_actionIDNow) {
			case 0:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				if (m_actionOver)
					action_next = 0;
				break;
			case 1:
				if (m_actionOver) {
					setFlipX(!m_flag[0]);
					action_next = 6;
				}
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				if (m_actionOver)
					// 受击动作结束：死亡则倒下，否则报警或逃跑
					if (m_hp <= 0) {
						if (GE.rand(1, 3) != 1)
							action_next = 8;
						else
							action_next = 7;
						// 添加物品
						addItem();
					} else {
						if (!b_isAlarm) {
							action_next = 1;
							b_isAlarm = true;
						} else {
							setFlipX(!m_flag[0]);
							action_next = 6;
						}
					}
				break;
			case 6:
				if ((m_posX >> 8) < -10 || (m_posX >> 8) > 176 + 10) {
					b_canRemove = true;
					System.out.println("remove this");
					return;
				}
				if (m_actionOver) {
					action_next = 6;
				}
				break;
			case 7:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 添加死亡效果
					addSpary();
				} else {
					if (m_actionOver)
						action_next = 7;
				}
				break;
			case 8:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 显示星星效果
					GD.showStarCount = 1;
				} else {
					if (m_actionOver)
						action_next = 8;
				}
				break;
			}
			break;
		// GIRL
		case 6:
			switch (m_actionIDNow) {
			case 0:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				// GIRL reacts to horizontal distance alone, within 40 whole units; vertical
				// distance is not checked.
				if (Math.abs(getDistanceX(GD.m_player)) <= 40) {
					action_next = 1;
				} else if (m_actionOver)
					action_next = 0;
				break;
			case 1:
				if (m_actionOver) {
					setFlipX(!m_flag[0]);
					action_next = 4;
				}
				break;
			case 2:
				// Hit actions 2 and 3 check m_hp every frame, not only at the animation end, so a
				// girl at 0 hp falls at once. Otherwise, light hit 2 ends in action 7 and heavy
				// hit 3 in running 4.
				if (m_hp <= 0) {
					if (GE.rand(1, 3) != 1)
						action_next = 6;
					else
						action_next = 5;
					// 添加物品
					addItem();
				} else if (m_actionOver)
					action_next = 7;
				break;
			case 3:
				if (m_hp <= 0) {
					if (GE.rand(1, 3) != 1)
						action_next = 6;
					else
						action_next = 5;
					// 添加物品
					addItem();
				} else if (m_actionOver)
					action_next = 4;
				break;
			case 4:
				// 循环计数 0~10
				ringCount++;
				// ringCount, which is not declared in this class, steps from 0 to 10 and wraps
				// while she runs.
				if (ringCount > 10) {
					ringCount = 0;
				}
				// Leaving beyond whole x -10 or 186 removes her, and addSoldierB puts a SOLDIERB
				// at her last position.
				if ((m_posX >> 8) < -10 || (m_posX >> 8) > 176 + 10) {
					b_canRemove = true;
					System.out.println("remove this");
					addSoldierB();
					return;
				}
				if (m_actionOver) {
					action_next = 4;
				}
				break;
			case 5:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 添加死亡效果
					addSpary();
				} else {
					if (m_actionOver)
						action_next = 5;
				}
				break;
			case 6:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 显示星星效果
					GD.showStarCount = 1;
				} else {
					if (m_actionOver)
						action_next = 6;
				}
				break;
			case 7:
				// 躺在地板上，碰墙回弹
				if ((m_posX >> 8) < 4 + 1) {
					// In action 7, reaching either bound sets the flip shown and restarts running
					// in 4. Otherwise she repeats 7 each loop until m_hp is 0.
					setFlipX(false);
					action_next = 4;
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(true);
					action_next = 4;
				} else if (m_actionOver) {
					if (m_hp <= 0) {
						if (GE.rand(1, 3) != 1)
							action_next = 6;
						else
							action_next = 5;
						// 添加物品
						addItem();
					} else {
						action_next = 7;
					}
				}
				break;
			}
			break;
		// SOLDIERA
		case 7: {
			// A local b_debug, fixed at false, hides GD.b_debug inside this case and turns off the
			// trace prints below.
			boolean b_debug = false;
			if (b_debug)
				System.out.println("soldierA is " + m_actionIDNow);
			// 与玩家的水平距离
			int dis = Math.abs(getDistanceX(GD.m_player));
			switch (m_actionIDNow) {
			case 0:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				// 小兵感应玩家
				if (dis <= 110) {
					// Within 110 units, the soldier reacts only if the player's standType is at
					// least its own.
					if (GD.m_player.standType >= standType)
						action_next = 1;
					else if (m_actionOver)
						action_next = 0;
				} else if (m_actionOver)
					action_next = 0;
				break;
			case 1:
				if (m_actionOver) {
					// 调整方向
					setFlipX(getDistanceX(GD.m_player) >= 0);
					action_next = 9;
				}
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				if (m_actionOver)
					// 受击动作结束：死亡则倒下，否则继续追
					if (m_hp <= 0) {
						if (GE.rand(1, 3) != 1)
							action_next = 7;
						else
							action_next = 6;
						// 添加物品
						addItem();
					} else {
						action_next = 9;
					}
				break;
			case 6:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 添加死亡效果
					addSpary();
				} else {
					if (m_actionOver)
						action_next = 6;
				}
				break;
			case 7:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 显示星星效果
					GD.showStarCount = 1;
				} else {
					if (m_actionOver)
						action_next = 7;
				}
				break;
			case 8:
				if (m_actionOver) {
					// 激怒或连续攻击三次后停止攻击
					attCount++;
					if (b_isMad || attCount >= 3) {
						action_next = 10;
						attCount = 0;
					} else
						action_next = 11;
				}
				break;
			case 9:
				// Chasing first turns at the bounds, but only if facing the wrong way, and
				// otherwise turns toward the player. The else-if chain below then picks attack,
				// fall, jump or keep running, in that order of priority.
				if ((m_posX >> 8) < 4 + 1) {
					if (!m_flag[0])
						setFlipX(true);
					if (b_debug)
						System.out.println("turn left");
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					if (m_flag[0])
						setFlipX(false);
					if (b_debug)
						System.out.println("turn right");
				}
				// 调整方向
				else if (getDistanceX(GD.m_player) < 0 && m_flag[0]
						|| getDistanceX(GD.m_player) > 0 && !m_flag[0]) {
					setFlipX(!m_flag[0]);
					if (b_debug)
						System.out.println("turn dir");
				}
				// 玩家和小兵站在同一层，小兵没激怒，距离近则攻击
				if (GD.m_player.standType == standType && !b_isMad
						&& Math.abs(getDistanceX(GD.m_player)) <= 35) {
					// Attack reach is 35 when calm and 25 when mad, and only on the same
					// standType.
					action_next = 11;
					if (b_debug)
						System.out.println("att ready not mad");
				}
				// 玩家和小兵站在同一层，小兵激怒，距离近则攻击
				else if (GD.m_player.standType == standType && b_isMad
						&& Math.abs(getDistanceX(GD.m_player)) <= 25) {
					action_next = 11;
					if (b_debug)
						System.out.println("att ready mad ");
				}
				// 玩家在下层，从屋顶落下
				else if (standType == 1 && GD.m_player.standType > standType) {
					// At standType 1, with the player at a higher standType, it drops straight
					// into falling action 14.
					action_next = 14;
					if (b_debug)
						System.out.println("fall from roof");
					// 玩家在下层，靠近船时从地面落下
				} else if (standType == 2
						&& GD.m_player.standType > standType
						&& GD.m_boat != null
						&& Math.abs(getDistanceX(GD.m_boat)) <= 10) {
					// From standType 2, it drops only when GD.m_boat exists and is within 10
					// units. standType becomes 3, and jumpTop becomes the current whole y plus 25,
					// matching changeVUD.
					if (b_debug)
						System.out.println("fall from ground");
					action_next = 14;
					standType = 3;
					jumpTop = (m_posY >> 8) + 25;
				}
				// 玩家在上层，靠近时跳上去
				else if (standType == 2 && GD.m_player.standType < standType
						&& Math.abs(getDistanceX(GD.m_player)) <= 5) {
					if (b_debug)
						System.out.println("jump from ground");
					// From standType 2, with the player at a lower standType and within 5 units,
					// it jumps. AI then moves it from 12 to 13, and from 13 to falling 14 once
					// m_vY turns positive.
					action_next = 12;
				} else if (m_actionOver) {
					if (b_debug)
						System.out.println("continue run");
					action_next = 9;
				}
				break;
			case 10:
				// Action 10 is both the landing action from changeVUD and the pause after attacks.
				// At 0 hp it dies at once; otherwise it resumes the chase when the animation ends.
				if (m_hp <= 0) {
					if (GE.rand(1, 3) != 1)
						action_next = 7;
					else
						action_next = 6;
					// 添加物品
					addItem();
				} else if (m_actionOver)
					action_next = 9;
				break;
			case 11:
				if (m_actionOver)
					action_next = 8;
				break;
			case 12:
				if (m_actionOver)
					action_next = 13;
				break;
			case 13:
				if (m_vY > 0) {// 下落
					action_next = 14;
					jumpTop = m_posY >> 8;
				} else if (m_actionOver)
					action_next = 13;
				break;
			case 14:
				// A falling soldier is removed once its whole y exceeds 208.
				if (m_posY >> 8 > 208)
					b_canRemove = true;
				if (m_actionOver)
					action_next = 14;
				break;
			}
		}
			break;
		// SOLDIERB
		case 8:
			switch (m_actionIDNow) {
			case 0:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				// SOLDIERB notices the player anywhere within 176 horizontally and 22 vertically.
				if (Math.abs(getDistanceX(GD.m_player)) <= 176
						&& Math.abs(getDistanceY(GD.m_player)) <= 22) {
					action_next = 1;
				} else if (m_actionOver)
					action_next = 0;
				break;
			case 1:
				if (m_actionOver) {
					setFlipX(getDistanceX(GD.m_player) >= 0);
					action_next = 10;
				}
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				if (m_actionOver)
					// 受击动作结束：死亡则倒下，否则继续追
					if (m_hp <= 0) {
						if (GE.rand(1, 3) != 1)
							action_next = 7;
						else
							action_next = 6;
						// 添加物品
						addItem();
					} else {
						action_next = 10;
					}
				break;
			case 6:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 添加死亡效果
					addSpary();
				} else {
					if (m_actionOver)
						action_next = 6;
				}
				break;
			case 7:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 显示星星效果
					GD.showStarCount = 1;
				} else {
					if (m_actionOver)
						action_next = 7;
				}
				break;
			case 8:
				if (m_actionOver)
					action_next = 9;
				break;
			case 9:
				// Attack 8 leads to 9, which holds until m_vX reaches 0. Then recovery 11 returns
				// to chase 10.
				if (m_vX == 0)
					action_next = 11;
				else if (m_actionOver)
					action_next = 9;
				break;
			case 10:
				// 转向的帧不改变动作
				if ((m_posX >> 8) < 4 + 1) {
					// The bound turns and facing turns come first in the chain, so they take
					// priority over the distance tests.
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				} else if (getDistanceX(GD.m_player) < 0 && m_flag[0]
						|| getDistanceX(GD.m_player) > 0 && !m_flag[0]) {
					setFlipX(!m_flag[0]);
				} else if (Math.abs(getDistanceY(GD.m_player)) > 22) {
					// A vertical gap over 22 returns it to patrol 0; within 18 horizontally it
					// attacks with 8.
					action_next = 0;
				} else if (Math.abs(getDistanceX(GD.m_player)) <= 18) {
					action_next = 8;
				} else if (m_actionOver)
					action_next = 10;
				break;
			case 11:
				if (m_actionOver)
					action_next = 10;
				break;
			case 12:
				if (m_actionOver)
					action_next = 13;
				break;
			case 13:
				// Action 13 loops until a bound is reached, then turns away from that edge and
				// chases.
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
					action_next = 10;
				}
				// 调整方向
				else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
					action_next = 10;
				} else if (m_actionOver)
					action_next = 13;
				break;
			}
			break;
		// BOY
		case 9:
			switch (m_actionIDNow) {
			case 0:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				// BOY notices within 88 horizontally and 22 vertically, then after action 1 chases
				// in 2.
				if (Math.abs(getDistanceX(GD.m_player)) <= 88
						&& Math.abs(getDistanceY(GD.m_player)) <= 22) {
					action_next = 1;
				} else if (m_actionOver)
					action_next = 0;
				break;
			case 1:
				if (m_actionOver) {
					action_next = 2;
				}
				break;
			case 2:
				// 如果BOY到达边界没抓住REDA，则调头
				if ((m_posX >> 8) < 4 + 1) {
					// The grab test below is a separate if, so a grab on the same frame as
					// reaching a bound overrides the action 0 chosen here.
					setFlipX(true);
					// 追不上REDA
					action_next = 0;
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
					action_next = 0;
				}
				// 抓住REDA
				if (Math.abs(getDistanceX(GD.m_player)) <= 5
						&& Math.abs(getDistanceY(GD.m_player)) <= 22) {
					// A grab sets action 3 and puts the player in the held state: b_followByBoy
					// true, b_struggleOK false, struggleCount 0 and action 0.
					action_next = 3;
					// REDA视为被BOY控制
					GD.m_player.b_followByBoy = true;
					// 重置挣扎状态
					GD.m_player.b_struggleOK = false;
					GD.m_player.struggleCount = 0;
					GD.m_player.setAction(0, true);
				}
				// BOY在追REDA的过程中，背对REDA时要改变方向
				else if (Math.abs(getDistanceY(GD.m_player)) <= 22
						&& (getDistanceX(GD.m_player) < 0 && m_flag[0]
								|| getDistanceX(GD.m_player) > 0 && !m_flag[0])) {
					setFlipX(!m_flag[0]);
					action_next = 2;
				} else if (m_actionOver)
					action_next = 2;
				break;
			case 3:
				// REDA成功挣脱BOY
				if (GD.m_player.b_struggleOK) {
					// A true b_struggleOK ends the hold with action 5 and is then cleared.
					// Otherwise the boy adds the player's raw m_vX to his raw m_posX each frame
					// and faces opposite the player's m_flag[0].
					action_next = 5;
					GD.m_player.b_struggleOK = false;
				}
				// 抓住REDA后随其移动
				else {
					m_posX += GD.m_player.m_vX;
					setFlipX(!GD.m_player.m_flag[0]);
					if (m_actionOver)
						action_next = 3;
				}
				break;
			case 4:
				if (m_actionOver) {
					// playBallCount, started at 1 by the ball contact, rises once per finished
					// loop. At 21 the boy returns to action 0, so play lasts 20 loops.
					playBallCount++;
					if (playBallCount > 20) {
						action_next = 0;
						playBallCount = 0;
					} else
						action_next = 4;
				}
				break;
			case 5:
				if (m_actionOver)
					action_next = 0;
				break;
			}
			break;
		// BEARD
		case 10:
			switch (m_actionIDNow) {
			case 0:
				// BEARD switches from 0 to 1 when the player is within 20 horizontally, and 1
				// returns to 0. Action 2 removes it when its animation ends. beHurt skips animID
				// 10, so BEARD never takes damage.
				if (Math.abs(getDistanceX(GD.m_player)) <= 20) {
					action_next = 1;
				}
				break;
			case 1:
				if (m_actionOver) {
					action_next = 0;
				}
				break;
			case 2:
				if (m_actionOver)
					b_canRemove = true;
				break;
			}
			break;
		// GORAN
		case 11:
			switch (m_actionIDNow) {
			case 0:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				// 感应玩家
				if (Math.abs(getDistanceX(GD.m_player)) <= 176
						&& Math.abs(getDistanceY(GD.m_player)) <= 22) {
					action_next = 1;
				} else if (m_actionOver)
					action_next = 0;
				break;
			case 1:
				if (m_actionOver) {
					// 调整方向
					setFlipX(getDistanceX(GD.m_player) >= 0);
					action_next = 9;
				}
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				if (m_actionOver)
					// 受击动作结束：死亡则倒下，否则继续追
					if (m_hp <= 0) {
						if (GE.rand(1, 3) != 1)
							action_next = 7;
						else
							action_next = 6;
						// 添加物品
						addItem();
					} else {
						// 刚被钉子击中
						if (nailCount != 0) {
							// A hit that ends while the nail timer is still non-zero goes to 10
							// instead of straight back to chase 9.
							action_next = 10;
						}
						// 继续追REDA
						else
							action_next = 9;
					}
				break;
			case 6:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 添加死亡效果
					addSpary();
				} else {
					if (m_actionOver)
						action_next = 6;
				}
				break;
			case 7:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 显示星星效果
					GD.showStarCount = 1;
				} else {
					if (m_actionOver)
						action_next = 7;
				}
				break;
			case 8:
				if (m_actionOver)
					action_next = 10;
				break;
			case 9:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				// A vertical gap over 22 sends GORAN to patrol. Within 13 it attacks, going 8 then
				// 10 then 9; otherwise it turns to face the player.
				if (Math.abs(getDistanceY(GD.m_player)) > 22) {
					action_next = 0;
				} else if (Math.abs(getDistanceX(GD.m_player)) <= 13) {
					action_next = 8;
				} else if (getDistanceX(GD.m_player) < 0 && m_flag[0]
						|| getDistanceX(GD.m_player) > 0 && !m_flag[0]) {
					setFlipX(!m_flag[0]);
					action_next = 9;
				} else if (m_actionOver)
					action_next = 9;
				break;
			case 10:
				if (m_actionOver)
					action_next = 9;
				break;
			case 11:
				// Sleep swaps between 11 and 12 every 24 frames: sleepCount counts 1 to 24, and
				// the test above 23 swaps and resets it. The player wakes it within 66 by 22
				// unless in one of the listed actions; action 12 excludes only 6 and 9.
				sleepCount++;
				if (Math.abs(getDistanceX(GD.m_player)) <= 66
						&& Math.abs(getDistanceY(GD.m_player)) <= 22
						&& (GD.m_player.m_actionIDNow != 6 // 踢后踹
								&& GD.m_player.m_actionIDNow != 7 // 踹狗屎
								&& GD.m_player.m_actionIDNow != 8 // 被扫
								&& GD.m_player.m_actionIDNow != 9)) { // 被扫起来
					action_next = 1;
				} else if (sleepCount > 23) {
					action_next = 12;
					sleepCount = 0;
				} else if (m_actionOver)
					action_next = 11;
				break;
			case 12:
				sleepCount++;
				if (Math.abs(getDistanceX(GD.m_player)) <= 66
						&& Math.abs(getDistanceY(GD.m_player)) <= 22
						&& (GD.m_player.m_actionIDNow != 6 // 踢后踹
								&& GD.m_player.m_actionIDNow != 9)) { // 被扫起来
					action_next = 1;
				} else if (sleepCount > 23) {
					action_next = 11;
					sleepCount = 0;
				} else if (m_actionOver)
					action_next = 12;
				break;
			case 14:
				if (m_actionOver) {
					// eatingCount starts at 1 from the bone contact and rises once per finished
					// loop. At 26, GORAN falls asleep in 11 with sleepCount 0, which is after 25
					// loops.
					eatingCount++;
					if (eatingCount > 25) {
						action_next = 11;
						sleepCount = 0;
					} else
						action_next = 14;
				}
				break;
			}
			break;
		// CRAWLBOY
		case 12:
			// 晕倒计时
			if (faintCount > 0)
				faintCount++;
			// faintCount, once set to 1, grows by one on every AI call whatever the action, and
			// case 7 reads it as the fainting timer.
			switch (m_actionIDNow) {
			case 0:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				// CRAWLBOY, like girls 13 to 15, notices within 58 by 22. It then chases in 6,
				// plays action 5 at 20 or closer, and afterward runs in 8.
				if (Math.abs(getDistanceX(GD.m_player)) <= 58
						&& Math.abs(getDistanceY(GD.m_player)) <= 22) {
					action_next = 1;
				} else if (m_actionOver)
					action_next = 0;
				break;
			case 1:
				if (m_actionOver) {
					// 调整方向
					setFlipX(getDistanceX(GD.m_player) >= 0);
					action_next = 6;
				}
				break;
			case 2:
				if (m_actionOver) {
					// If a light hit leaves 0 hp, she lies down in 4 and GD.gameOverCount starts
					// if it was 0. Otherwise, beyond whole x -5 or 181 she runs back in 8; inside
					// that range she faints in 7 and faintCount starts.
					if (m_hp <= 0) {
						// 血量为零进入躺下状态
						action_next = 4;
						if (GD.gameOverCount == 0)
							GD.gameOverCount = 1;
					} else {
						// 超出屏幕边缘则跑回
						if ((m_posX >> 8) < -5) {
							setFlipX(true);
							action_next = 8;
						} else if ((m_posX >> 8) > 176 + 5) {
							setFlipX(false);
							action_next = 8;
						} else {
							action_next = 7;
							faintCount = 1;
						}
					}
				}
				break;
			case 3:
				// Heavy hit 3 always leads to lying 4 and the game-over counter, whatever m_hp is.
				if (m_actionOver) {
					action_next = 4;
					if (GD.gameOverCount == 0)
						GD.gameOverCount = 1;
				}
				break;
			case 4:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 添加死亡效果
					addSpary();
				} else {
					if (m_actionOver)
						action_next = 4;
				}
				break;
			case 5:
				if (m_actionOver) {
					action_next = 8;
					setFlipX(!m_flag[0]);
				}
				break;
			case 6:
				// 和REDA在一条水平线上时追赶，靠近后攻击
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				if (Math.abs(getDistanceY(GD.m_player)) > 22) {
					action_next = 0;
				} else if (Math.abs(getDistanceX(GD.m_player)) <= 20) {
					action_next = 5;
				} else if (m_actionOver)
					action_next = 6;
				break;
			case 7:
				// 调整方向
				if ((m_posX >> 8) < 0) {
					// Drifting past whole x 0 or 176 while fainted restores full hp and runs back
					// in 8. Each exit uses break to skip the later checks.
					setFlipX(true);
					action_next = 8;
					m_hp = m_maxhp;
					break;
				} else if ((m_posX >> 8) > 176) {
					setFlipX(false);
					action_next = 8;
					m_hp = m_maxhp;
					break;
				}
				// REDA走近则抱起
				if (Math.abs(getDistanceX(GD.m_player)) <= 2
						&& Math.abs(getDistanceY(GD.m_player)) <= 22
						&& GD.m_player.m_actionIDNow != 27
						&& GD.m_player.m_actionIDNow != 28) {
					// Carrying needs the player within 2 horizontally and 22 vertically and not in
					// actions 27 or 28. It sets b_isCarryGirl, stores this actor in GD.m_girl and
					// stops the timer.
					action_next = 9;
					GD.m_player.b_isCarryGirl = true;
					// 保存被抱起的对像
					GD.m_girl = this;
					faintCount = 0;
					break;
				}
				// 晕倒超过一定时间未被抱起，恢复并重新追REDA
				if (faintCount > 40) {
					// faintCount starts at 1 when she faints and passes 40 after 40 more AI calls.
					// At that point her hp is restored and the chase resumes.
					faintCount = 0;
					action_next = 6;
					m_hp = m_maxhp;
					break;
				}
				// 检测动画状态
				if (m_actionOver)
					// 检测血量，
					if (m_hp <= 0) {
						action_next = 4;
					}
					// 血量不为零，继续晕倒
					else
						action_next = 7;
				break;
			case 8:
				if ((m_posX >> 8) < 4 + 1) {
					// Only the left bound can end running, and there GD.counter % 2 decides: an
					// odd count resumes the chase in 6. At the right bound she turns and keeps
					// running.
					setFlipX(true);
					// 按帧计数交替决定是否重新追赶
					if (GD.counter % 2 != 0)
						action_next = 6;
					else
						action_next = 8;
				}
				// 调整方向
				else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
					action_next = 8;
				} else if (m_actionOver)
					action_next = 8;
				break;
			case 9:
				m_flag[4] = false; // 攻击盒失效
				// While carried, the attack box flag stays off and she faces opposite the player's
				// m_flag[0]. beHurt returns early for action 9.
				setFlipX(!GD.m_player.m_flag[0]);
				if (m_actionOver)
					action_next = 9;
				break;
			case 10:
				// Action 10 removes the actor beyond whole x -5 or 181.
				if ((m_posX >> 8) < -5 || (m_posX >> 8) > 176 + 5)
					b_canRemove = true;
				else if (m_actionOver)
					action_next = 10;
				break;
			}
			break;
		// STAND-GIRL
		case 13:
			// 晕倒计时
			if (faintCount > 0)
				faintCount++;
			switch (m_actionIDNow) {
			case 0:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				if (Math.abs(getDistanceX(GD.m_player)) <= 58
						&& Math.abs(getDistanceY(GD.m_player)) <= 22) {
					action_next = 1;
				} else if (m_actionOver)
					action_next = 0;
				break;
			case 1:
				if (m_actionOver) {
					// 调整方向
					setFlipX(getDistanceX(GD.m_player) >= 0);
					action_next = 6;
				}
				break;
			case 2:
				if (m_actionOver) {
					if (m_hp <= 0) {
						// 血量为零进入躺下状态
						action_next = 4;
						if (GD.gameOverCount == 0)
							GD.gameOverCount = 1;
					} else {
						// STAND-GIRL faints right after a surviving light hit, without the
						// off-area check CRAWLBOY makes.
						action_next = 7;
						faintCount = 1;
					}
				}
				break;
			case 3:
				if (m_actionOver) {
					action_next = 4;
					if (GD.gameOverCount == 0)
						GD.gameOverCount = 1;
				}
				break;
			case 4:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 添加死亡效果
					addSpary();
				} else {
					if (m_actionOver)
						action_next = 4;
				}
				break;
			case 5:
				if (m_actionOver) {
					action_next = 8;
					setFlipX(!m_flag[0]);
				}
				break;
			case 6:
				// 和REDA在一条水平线上时追赶，靠近后攻击
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				if (Math.abs(getDistanceY(GD.m_player)) > 22) {
					action_next = 0;
				} else if (Math.abs(getDistanceX(GD.m_player)) <= 20) {
					action_next = 5;
				} else if (m_actionOver)
					action_next = 6;
				break;
			case 7:
				// 调整方向
				if ((m_posX >> 8) < 0) {
					setFlipX(true);
					action_next = 8;
					m_hp = m_maxhp;
					break;
				} else if ((m_posX >> 8) > 176) {
					setFlipX(false);
					action_next = 8;
					m_hp = m_maxhp;
					break;
				}
				// REDA走近则抱起
				if (Math.abs(getDistanceX(GD.m_player)) <= 2
						&& Math.abs(getDistanceY(GD.m_player)) <= 22
						&& GD.m_player.m_actionIDNow != 27
						&& GD.m_player.m_actionIDNow != 28) {
					action_next = 9;
					GD.m_player.b_isCarryGirl = true;
					// 保存被抱起的对像
					GD.m_girl = this;
					faintCount = 0;
					break;
				}
				// 晕倒超过一定时间未被抱起，恢复并重新追REDA
				if (faintCount > 40) {
					faintCount = 0;
					action_next = 6;
					m_hp = m_maxhp;
					break;
				}
				// 检测动画状态
				if (m_actionOver)
					// 检测血量，
					if (m_hp <= 0) {
						action_next = 4;
					}
					// 血量不为零，继续晕倒
					else
						action_next = 7;
				break;
			case 8:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
					// 按帧计数交替决定是否重新追赶
					if (GD.counter % 2 != 0)
						action_next = 6;
					else
						action_next = 8;
				}
				// 调整方向
				else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
					action_next = 8;
				} else if (m_actionOver)
					action_next = 8;
				break;
			case 9:
				m_flag[4] = false; // 攻击盒失效
				setFlipX(!GD.m_player.m_flag[0]);
				if (m_actionOver)
					action_next = 9;
				break;
			case 10:
				if ((m_posX >> 8) < -5 || (m_posX >> 8) > 176 + 5)
					b_canRemove = true;
				else if (m_actionOver)
					action_next = 10;
				break;
			}
			break;
		// SG1
		case 14:
			// 晕倒计时
			if (faintCount > 0)
				faintCount++;
			// SG1 matches STAND-GIRL except that fainting in 7 has no faintCount timeout. She
			// stays fainted until carried or until she passes a bound.
			switch (m_actionIDNow) {
			case 0:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				if (Math.abs(getDistanceX(GD.m_player)) <= 58
						&& Math.abs(getDistanceY(GD.m_player)) <= 22) {
					action_next = 1;
				} else if (m_actionOver)
					action_next = 0;
				break;
			case 1:
				if (m_actionOver) {
					// 调整方向
					setFlipX(getDistanceX(GD.m_player) >= 0);
					action_next = 6;
				}
				break;
			case 2:
				if (m_actionOver) {
					if (m_hp <= 0) {
						// 血量为零进入躺下状态
						action_next = 4;
						if (GD.gameOverCount == 0)
							GD.gameOverCount = 1;
					} else {
						action_next = 7;
						faintCount = 1;
					}
				}
				break;
			case 3:
				if (m_actionOver) {
					action_next = 4;
					if (GD.gameOverCount == 0)
						GD.gameOverCount = 1;
				}
				break;
			case 4:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 添加死亡效果
					addSpary();
				} else {
					if (m_actionOver)
						action_next = 4;
				}
				break;
			case 5:
				if (m_actionOver) {
					action_next = 8;
					setFlipX(!m_flag[0]);
				}
				break;
			case 6:
				// 和REDA在一条水平线上时追赶，靠近后攻击
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				if (Math.abs(getDistanceY(GD.m_player)) > 22) {
					action_next = 0;
				} else if (Math.abs(getDistanceX(GD.m_player)) <= 20) {
					action_next = 5;
				} else if (m_actionOver)
					action_next = 6;
				break;
			case 7:
				// 调整方向
				if ((m_posX >> 8) < 0) {
					setFlipX(true);
					action_next = 8;
					m_hp = m_maxhp;
					break;
				} else if ((m_posX >> 8) > 176) {
					setFlipX(false);
					action_next = 8;
					m_hp = m_maxhp;
					break;
				}
				// REDA走近则抱起
				if (Math.abs(getDistanceX(GD.m_player)) <= 2
						&& Math.abs(getDistanceY(GD.m_player)) <= 22
						&& GD.m_player.m_actionIDNow != 27
						&& GD.m_player.m_actionIDNow != 28) {
					action_next = 9;
					GD.m_player.b_isCarryGirl = true;
					// 保存被抱起的对像
					GD.m_girl = this;
					faintCount = 0;
					break;
				}
				// 检测动画状态
				if (m_actionOver)
					// 检测血量，
					if (m_hp <= 0) {
						action_next = 4;
					}
					// 血量不为零，继续晕倒
					else
						action_next = 7;
				break;
			case 8:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
					// 按帧计数交替决定是否重新追赶
					if (GD.counter % 2 != 0)
						action_next = 6;
					else
						action_next = 8;
				}
				// 调整方向
				else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
					action_next = 8;
				} else if (m_actionOver)
					action_next = 8;
				break;
			case 9:
				m_flag[4] = false; // 攻击盒失效
				setFlipX(!GD.m_player.m_flag[0]);
				if (m_actionOver)
					action_next = 9;
				break;
			case 10:
				if ((m_posX >> 8) < -5 || (m_posX >> 8) > 176 + 5)
					b_canRemove = true;
				else if (m_actionOver)
					action_next = 10;
				break;
			}
			break;
		// SG2
		case 15:
			// 晕倒计时
			if (faintCount > 0)
				faintCount++;
			switch (m_actionIDNow) {
			case 0:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				if (Math.abs(getDistanceX(GD.m_player)) <= 58
						&& Math.abs(getDistanceY(GD.m_player)) <= 22) {
					action_next = 1;
				} else if (m_actionOver)
					action_next = 0;
				break;
			case 1:
				if (m_actionOver) {
					// 调整方向
					setFlipX(getDistanceX(GD.m_player) >= 0);
					action_next = 6;
				}
				break;
			case 2:
				if (m_actionOver) {
					if (m_hp <= 0) {
						// 血量为零进入躺下状态
						action_next = 4;
						if (GD.gameOverCount == 0)
							GD.gameOverCount = 1;
					} else {
						action_next = 7;
						faintCount = 1;
					}
				}
				break;
			case 3:
				if (m_actionOver) {
					action_next = 4;
					if (GD.gameOverCount == 0)
						GD.gameOverCount = 1;
				}
				break;
			case 4:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 添加死亡效果
					addSpary();
				} else {
					if (m_actionOver)
						action_next = 4;
				}
				break;
			case 5:
				if (m_actionOver) {
					action_next = 8;
					setFlipX(!m_flag[0]);
				}
				break;
			case 6:
				// 和REDA在一条水平线上时追赶，靠近后攻击
				if ((m_posX >> 8) < 90) {
					// SG2 keeps to a narrower band: chasing turns at whole x 90 and 166, and
					// running uses 88 and 166.
					setFlipX(true);
				} else if ((m_posX >> 8) > 166) {
					setFlipX(false);
				}
				if (Math.abs(getDistanceY(GD.m_player)) > 22) {
					action_next = 0;
				} else if (Math.abs(getDistanceX(GD.m_player)) <= 20) {
					action_next = 5;
				} else if (m_actionOver)
					action_next = 6;
				break;
			case 7:
				// 调整方向
				if ((m_posX >> 8) < 0) {
					setFlipX(true);
					action_next = 8;
					m_hp = m_maxhp;
					break;
				} else if ((m_posX >> 8) > 176) {
					setFlipX(false);
					action_next = 8;
					m_hp = m_maxhp;
					break;
				}
				// REDA走近则抱起
				if (Math.abs(getDistanceX(GD.m_player)) <= 2
						&& Math.abs(getDistanceY(GD.m_player)) <= 22
						&& GD.m_player.attackType == 0
						&& GD.m_player.m_actionIDNow != 27
						&& GD.m_player.m_actionIDNow != 28) {
					// SG2 can be carried only while the player's attackType is 0, on top of the
					// usual distance and action checks.
					action_next = 9;
					GD.m_player.b_isCarryGirl = true;
					// 保存被抱起的对像
					GD.m_girl = this;
					faintCount = 0;
					break;
				}
				// 晕倒超过一定时间未被抱起，恢复并重新追REDA
				if (faintCount > 40) {
					faintCount = 0;
					action_next = 6;
					m_hp = m_maxhp;
					break;
				}
				// 检测动画状态
				if (m_actionOver)
					// 检测血量，
					if (m_hp <= 0) {
						action_next = 4;
					}
					// 血量不为零，继续晕倒
					else
						action_next = 7;
				break;
			case 8:
				if ((m_posX >> 8) < 88) {
					setFlipX(true);
					// 按帧计数交替决定是否重新追赶
					if (GD.counter % 2 != 0)
						action_next = 6;
					else
						action_next = 8;
				}
				// 调整方向
				else if ((m_posX >> 8) > 166) {
					setFlipX(false);
					action_next = 8;
				} else if (m_actionOver)
					action_next = 8;
				break;
			case 9:
				m_flag[4] = false; // 攻击盒失效
				setFlipX(!GD.m_player.m_flag[0]);
				if (m_actionOver)
					action_next = 9;
				break;
			case 10:
				if ((m_posX >> 8) < -5 || (m_posX >> 8) > 176 + 5)
					b_canRemove = true;
				else if (m_actionOver)
					action_next = 10;
				break;
			}
			break;
		// SG3
		case 16:
			if (faintCount > 0)
				faintCount++;
			switch (m_actionIDNow) {
			case 0:
				if ((m_posX >> 8) < 4 + 1) {
					setFlipX(true);
				} else if ((m_posX >> 8) > 176 - 4 - 1) {
					setFlipX(false);
				}
				// 如果距离近，被REDA抱起
				if (Math.abs(getDistanceX(GD.m_player)) <= 5) {
					// Coming within 5 horizontally, at any height, carries SG3 and starts
					// GD.gameWinCount.
					action_next = 9;
					GD.m_player.b_isCarryGirl = true;
					// 抱起女孩，游戏胜利
					GD.m_girl = this;
					GD.gameWinCount = 1;
				} else if (m_actionOver)
					action_next = 0;
				break;
			case 9:
				// 被REDA抱着，攻击盒失效
				m_flag[4] = false;
				setFlipX(!GD.m_player.m_flag[0]);
				if (m_actionOver)
					action_next = 9;
				break;
			}
			break;
		// GOLDICON
		case 17:
			// GOLDICON idles in 0 until dealHurt starts 1. Action 1 leads into 2, which keeps the
			// box flag off and removes the icon with addSpary once GE.isActorRect fails.
			switch (m_actionIDNow) {
			case 0:
				if (m_actionOver)
					action_next = 0;
				break;
			case 1:
				if (m_actionOver) {
					action_next = 2;
				}
				break;
			case 2:
				m_flag[4] = false; // 攻击盒失效
				if (!GE.isActorRect(0, 0, 176, 208, this)) {
					b_canRemove = true;
					// 添加死亡效果
					addSpary();
				} else {
					if (m_actionOver)
						action_next = 2;
				}
				break;
			}
			break;
		// NAILBOX
		case 18:
			switch (m_actionIDNow) {
			case 0:
				if (m_actionOver)
					action_next = 0;
				break;
			case 1:
				// 开始下落
				if (m_vY > 0) {
					// The nail box moves from 1 to falling 2 once m_vY turns positive; changeVUD
					// returns it to 0 when it lands.
					action_next = 2;
				} else if (m_actionOver)
					action_next = 1;
				break;
			case 2:
				if (m_actionOver)
					action_next = 2;
				break;
			}
			break;
		// GOLD
		case 19:
			switch (m_actionIDNow) {
			case 0:// 上升
				// Gold, food and ball bounce three times. Even actions wait for m_vY to turn
				// positive and odd ones for it to reach 0, stepping from 0 to 6; action 6 then
				// rests.
				if (m_vY > 0) {
					action_next = 1;
				} else if (m_actionOver) {
					action_next = 0;
				}
				break;
			case 1:// 下降
				if (m_vY == 0) {
					action_next = 2;
				} else if (m_actionOver) {
					action_next = 1;
				}
				break;
			case 2:// 上升
				if (m_vY > 0) {
					action_next = 3;
				} else if (m_actionOver) {
					action_next = 2;
				}
				break;
			case 3:// 下降
				if (m_vY == 0) {
					action_next = 4;
				} else if (m_actionOver) {
					action_next = 3;
				}
				break;
			case 4:// 上升
				if (m_vY > 0) {
					action_next = 5;
				} else if (m_actionOver) {
					action_next = 4;
				}
				break;
			case 5:// 下降
				if (m_vY == 0) {
					action_next = 6;
				} else if (m_actionOver) {
					action_next = 5;
				}
				break;
			case 6:// 不动
				if (m_actionOver) {
					action_next = 6;
				}
				break;
			case 7:// 展示
				// Gold's action 7 plays through once and then removes the object. During it, draw
				// shows the pickup effect at the player.
				if (m_actionOver) {
					b_canRemove = true;
				}
				break;
			}
			break;
		// FOOD
		case 20:
			switch (m_actionIDNow) {
			case 0:// 上升
				if (m_vY > 0) {
					action_next = 1;
				} else if (m_actionOver) {
					action_next = 0;
				}
				break;
			case 1:// 下降
				if (m_vY == 0) {
					action_next = 2;
				} else if (m_actionOver) {
					action_next = 1;
				}
				break;
			case 2:// 上升
				if (m_vY > 0) {
					action_next = 3;
				} else if (m_actionOver) {
					action_next = 2;
				}
				break;
			case 3:// 下降
				if (m_vY == 0) {
					action_next = 4;
				} else if (m_actionOver) {
					action_next = 3;
				}
				break;
			case 4:// 上升
				if (m_vY > 0) {
					action_next = 5;
				} else if (m_actionOver) {
					action_next = 4;
				}
				break;
			case 5:// 下降
				if (m_vY == 0) {
					action_next = 6;
				} else if (m_actionOver) {
					action_next = 5;
				}
				break;
			case 6:// 不动
				if (m_actionOver) {
					action_next = 6;
				}
				break;
			}
			break;
		// BALL
		case 21:
			switch (m_actionIDNow) {
			case 0:// 上升
				if (m_vY > 0) {
					action_next = 1;
				} else if (m_actionOver) {
					action_next = 0;
				}
				break;
			case 1:// 下降
				if (m_vY == 0) {
					action_next = 2;
				} else if (m_actionOver) {
					action_next = 1;
				}
				break;
			case 2:// 上升
				if (m_vY > 0) {
					action_next = 3;
				} else if (m_actionOver) {
					action_next = 2;
				}
				break;
			case 3:// 下降
				if (m_vY == 0) {
					action_next = 4;
				} else if (m_actionOver) {
					action_next = 3;
				}
				break;
			case 4:// 上升
				if (m_vY > 0) {
					action_next = 5;
				} else if (m_actionOver) {
					action_next = 4;
				}
				break;
			case 5:// 下降
				if (m_vY == 0) {
					action_next = 6;
				} else if (m_actionOver) {
					action_next = 5;
				}
				break;
			case 6:// 不动
				if (m_actionOver) {
					action_next = 6;
				}
				break;
			}
			break;
		// BONE
		case 22:
			switch (m_actionIDNow) {
			case 0:
				// The bone steps from 0 to 1 to 2 on frames where m_vY is 0 and settles in 2.
				if (m_vY == 0) {
					action_next = 1;
				} else if (m_actionOver) {
					action_next = 0;
				}
				break;
			case 1:
				if (m_vY == 0) {
					action_next = 2;
				} else if (m_actionOver) {
					action_next = 1;
				}
				break;
			case 2:// 不动
				if (m_actionOver) {
					action_next = 2;
				}
				break;
			}
			break;
		}
		// 改变状态
		if (action_next != -1) {
			// A new action starts with setAction(id, true). Repeating the current one passes
			// false, which is how the finished-loop branches replay an animation.
			if (m_actionIDNow != action_next) {
				setAction(action_next, true);
			} else {
				setAction(m_actionIDNow, false);
			}
		}
	}

	// 在当前位置添加一个SOLDIERB
	protected void addSoldierB() {
		// Takes the first null slot of GD.m_enemy; if every slot is full, nothing is added. The
		// new SOLDIERB starts in action 0 at this actor's whole position, with setFlipX given the
		// inverse of this actor's m_flag[0].
		for (int j = 0; j < GD.m_enemy.length; j++) {
			// 如果有空间位置
			if (GD.m_enemy[j] == null) { // 存入一个敌人
				GD.m_enemy[j] = new GEnemy(8);
				GD.m_enemy[j].setPosition(m_posX >> 8, m_posY >> 8);
				GD.m_enemy[j].setAction(0, true);
				GD.m_enemy[j].setFlipX(!m_flag[0]);
				System.out.println("add soldierB");
				break;
			}
		}
	}

	// 在屏幕左侧或右侧随机添加一个小兵
	protected void addRandSoldier() {
		// 随机取一个小兵
		int type = GE.rand(7, 8);
		// 随机取左还是右
		boolean isFlip = GE.rand(0, 1) == 0;
		// If GE.rand(0, 1) gives 0, isFlip is true and the soldier starts at x -22; otherwise it
		// starts at 176. The type from GE.rand(7, 8) goes straight to the constructor. y starts at
		// 0, and adjustBlockPos(true, GD.mapHeightBlockLeft) is applied before the first action is
		// set.
		int posX = isFlip ? -22 : 176;
		for (int j = 0; j < GD.m_enemy.length; j++) {
			// 如果有空间位置
			if (GD.m_enemy[j] == null) { // 存入一个敌人
				GD.m_enemy[j] = new GEnemy(type);
				GD.m_enemy[j].setPosition(posX, 0);
				GD.m_enemy[j].adjustBlockPos(true, GD.mapHeightBlockLeft);
				GD.m_enemy[j].setAction(0, true);
				GD.m_enemy[j].setFlipX(isFlip);
				System.out.println("rand soldier flip = " + isFlip + " posX = "
						+ posX);
				break;
			}
		}
	}

	// ===============下面是物体的添加，添加点在碰撞框的上方===============
	protected void addItem() {
		// 概率进入
		int prob = GE.rand(0, 4);
		// Gold and food are two separate draws, so one kill can drop both, one or neither. Each
		// also needs its GD slot to be null.
		if (prob > 0)
			addGold();
		// 概率进入
		prob = GE.rand(0, 4);
		if (prob > 0)
			addFood();
	}

	protected void addGold() {
		// GD.m_item holds at most one gold; a drop while it is set is ignored. x is offset by
		// GE.rand(0, 5), and y is m_posY minus getNewColBox()[3], offset by GE.rand(-5, 5).
		if (GD.m_item == null) {
			GD.m_item = new GEnemy(19);
			GD.m_item.setPosition((m_posX >> 8) + GE.rand(0, 5),
					(m_posY >> 8) - getNewColBox()[3] + GE.rand(-5, 5));
			GD.m_item.setAction(0, true);
			GD.m_item.setFlipX(!m_flag[0]);
			GD.m_item.standType = standType;
			System.out.println("add gold");
		}
	}

	protected void addFood() {
		// Food uses GD.m_food and offsets x by GE.rand(-5, 0), the opposite range from gold.
		if (GD.m_food == null) {
			GD.m_food = new GEnemy(20);
			GD.m_food.setPosition((m_posX >> 8) + GE.rand(-5, 0),
					(m_posY >> 8) - getNewColBox()[3] + GE.rand(-5, 5));
			GD.m_food.setAction(0, true);
			GD.m_food.setFlipX(!m_flag[0]);
			GD.m_food.standType = standType;
			System.out.println("add food");
		}
	}

	/**
	 * Draws the sprite through super.draw, then the overlays on top of it.
	 */
	public void draw(int xOffset, int yOffset) {
		super.draw(xOffset, yOffset);
		if (m_animID == 19 && m_actionIDNow == 7) {
			GE.drawGetGold(GD.m_player.m_posX >> 8,
					(GD.m_player.m_posY >> 8)
							- GD.m_player.getNewColBox()[3], m_frameIDNow);
		}
		// 绘制敌人的头像和血槽
		if (m_animID >= 4 && m_animID < 18 && m_animID != 17) {
			// Icons are placed 20 apart, moving left by m_enemyIndex: index 0 draws at x 151 and
			// index 2 at 111. Only IDs 4 to 16 get one.
			GE.drawIcon((byte) 21, m_animID, 151 - m_enemyIndex * 20, 2, m_hp,
					m_maxhp);
		}
		if (m_animID == 11 && m_actionIDNow == 12) {
			// During GORAN's action 12, sleepCount, which runs 1 to 24 there, is passed to
			// drawColdDown.
			GE.drawColdDown(m_posX >> 8, (m_posY >> 8)
					- getNewColBox()[3], sleepCount);
		}
	}
}
