/**
 * Animates and moves one game object whose position, velocity and acceleration are fixed point
 * with 8 fractional bits, so 256 units make one pixel. setAction picks an action of the shared
 * GAnimation and can load that action's velocity and acceleration. draw renders the current frame
 * and then advances it one tick. updateState adds acceleration to velocity, runs per-type
 * behaviour in AI, and tests the move against the 22-pixel tile grid in GD.mapLayer, the platforms
 * in GD.mapAdd and the boat GD.m_boat before moving. The tests only leave their results in fields
 * such as b_canMoveDown, b_canMoveRL, adj_x, adj_y and standType for other code to act on.
 */
public class GActor{
    /**
     * Bit flags matching GAnimation.mechModelID; each selects one of the four values stored per
     * action in mechModel, in the order vX, vY, aX, aY.
     */
    static final int MECH_VX=1;
    static final int MECH_VY=2;
    static final int MECH_AX=4;
    static final int MECH_AY=8;

    

    int m_animID;
    GAnimation m_anim;
    
    /**
     * All six are in 1/256 pixel; updateState adds acceleration to velocity and velocity to
     * position once per call.
     */
    int m_posX, m_posY, m_vX, m_vY, m_aX, m_aY;

    /**
     * Index 0 mirrors horizontally and index 1 flips vertically, both for drawing and for the sign
     * of loaded motion; index 2 stops updateState; index 4 is set true by updateState and passed
     * to the collision steps as their active argument.
     */
    boolean[] m_flag = new boolean[5];
    boolean b_canRemove;
    
    //主角的属性
    byte standType;//站立的方块
    /**
     * Set only by canMoveUpDown, when standing on a GD.mapAdd platform (standType 1) and the next
     * horizontal step ends outside its 50-pixel span.
     */
    boolean b_frontDown;//前方无落脚处
 
    
    /**
     * m_frameIndex is the sprite index into GAnimation.sprites and frameData (-1 for none),
     * m_frameIDNow the position inside action m_actionIDNow, and m_durNow the ticks spent on that
     * frame.
     */
    int m_frameIndex, m_actionIDNow, m_frameIDNow;
    byte m_durNow;
    
    /**
     * Set by nextFrame once the last frame has used up its duration and cleared by setAction, so
     * AI can restart or switch actions.
     */
    boolean m_actionOver;
    
    /**
     * Offsets x, y, width and height of the current collision box relative to the position, with x
     * and width negated while mirrored; getNewColBox refills this same array in place.
     */
    byte[] m_colBoxNow = new byte[4];//碰撞盒
    int[][] m_colBoxPos = new int[4][2];
    //右上→左上→右下→左下

    //动作碰撞  
    boolean b_canMoveDown = true;
    boolean b_canMoveRL = true;
    boolean b_enemyCanMoveRL = true;
    boolean b_canMoveUp = true;
    boolean b_canOutScreen;
    /**
     * Snap targets left by the collision steps: adj_x is a tile column from canMoveRL, adj_y a
     * pixel y from canMoveUpDown.
     */
    int adj_y, adj_x;
    /**
     * Pixel y recorded while falling; a landing counts only when jumpTop is above the surface and
     * the next y is below it. A tile landing resets it to 208.
     */
    int jumpTop = 208;
    boolean b_canJumpGround;
    byte itemsIndex = 4;
    int ringCount;
    static int boatMoveStep=2;

    GActor() {}

    /**
     * Binds the actor to the shared animation GD.m_anims[animID]; no action is started, so
     * setAction must follow before frames advance.
     */
    public GActor (int animID) {
        m_animID = animID; 
        m_anim = GD.m_anims[m_animID];
        b_canRemove = false;
    }
    
    /**
     * Starts the action at its first frame with a cleared tick count and refreshes the collision
     * box; action -1 clears the frame, so nextFrame and updateState then do nothing.
     */
    void setAction (int actionID, boolean resetFrame) {
        m_actionOver = false;
        m_actionIDNow = actionID;
        if (m_actionIDNow == -1) {
            m_frameIDNow = m_frameIndex = -1;
            getNewColBox();
            return;
        }
        m_frameIDNow = 0;
        m_durNow = 0;
        m_frameIndex = m_anim.getFrame (m_actionIDNow, m_frameIDNow);
        getNewColBox();
        if (resetFrame) {
            // With resetFrame, each component whose bit is set is replaced by the stored value, x
            // values negated while mirrored and y values while flipped; components without a bit
            // keep their current value. Example: stored vX 512 with m_flag[0] set gives m_vX -512,
            // two pixels left per update.
            byte flg = m_anim.mechModelID[m_actionIDNow];
            if ((flg&MECH_VX) != 0) {
                m_vX = m_anim.mechModel[m_actionIDNow*4 + 0];
                    if (m_flag[0]) m_vX = -m_vX;
            }
            if ((flg&MECH_VY) != 0) {
                m_vY = m_anim.mechModel[m_actionIDNow*4 + 1];
                    if (m_flag[1]) m_vY = -m_vY;
            }
            if ((flg&MECH_AX) != 0) {
                m_aX = m_anim.mechModel[m_actionIDNow*4 + 2];
                    if (m_flag[0]) m_aX = -m_aX;
            }
            if ((flg&MECH_AY) != 0) {
                m_aY = m_anim.mechModel[m_actionIDNow*4 + 3];
                    if (m_flag[1]) m_aY = -m_aY;
            }
        }
	}
    
    /**
     * Copies the first four bytes of the current sprite's 8-byte frameData record and returns the
     * shared m_colBoxNow; with no frame or no box data the previous contents come back unchanged.
     * Mirroring negates x and width, so x -5, width 10 becomes 5, -10.
     */
    byte[] getNewColBox () {
        byte[] colBoxArray = m_anim.frameData;
        if (m_frameIndex == -1 || colBoxArray == null)
            return m_colBoxNow;
            m_colBoxNow[1] = colBoxArray[m_frameIndex*8 + 1];
            m_colBoxNow[3] = colBoxArray[m_frameIndex*8 + 3];
			if(m_flag[0]) {
            	m_colBoxNow[0] = (byte)-colBoxArray[m_frameIndex*8 + 0];
            	m_colBoxNow[2] = (byte)-colBoxArray[m_frameIndex*8 + 2];
			}else{
				m_colBoxNow[0] = colBoxArray[m_frameIndex*8 + 0];
            	m_colBoxNow[2] = colBoxArray[m_frameIndex*8 + 2];
			}
        return m_colBoxNow;
    }
    
    /**
     * Fills m_colBoxPos with the box corners in pixels for the position moved by (X, Y) in fixed
     * point; horizontal offsets are multiplied by dir, 1 for the player and -1 otherwise. Example:
     * player at pixel x 100, unmirrored box x -5 width 10 gives right corners at 105 and left at
     * 95.
     */
    void getBoxPos (int X, int Y) {
        byte[] p1 = getNewColBox();
        
        int dir=m_animID==GRes.ID_PLAYER?1:-1;

        m_colBoxPos[0][0] = (m_posX+X >> 8) + (p1[0]+p1[2])*dir;
        m_colBoxPos[0][1] = (m_posY+Y >> 8) + p1[1];

        m_colBoxPos[1][0] = (m_posX+X >> 8) + p1[0]*dir;
        m_colBoxPos[1][1] = (m_posY+Y >> 8) + p1[1];

        m_colBoxPos[2][0] = (m_posX+X >> 8) + (p1[0]+p1[2])*dir;
        m_colBoxPos[2][1] = (m_posY+Y >> 8) + p1[1] + p1[3];

        m_colBoxPos[3][0] = (m_posX+X >> 8) + p1[0]*dir;
        m_colBoxPos[3][1] = (m_posY+Y >> 8) + p1[1] + p1[3];
    }
    
    /**
     * Converts to camera-relative pixels; each draw also consumes one animation tick, so animation
     * speed follows the draw rate.
     */
    public void draw (int camX, int camY) {
        int x = (m_posX >> 8) - camX;
        int y = (m_posY >> 8) - camY;
        m_anim.draw (x, y, m_flag[0], m_flag[1], m_frameIndex);
        nextFrame(0);
    }
    
    /**
     * With p 0 it counts one tick and advances only when the frame's duration is reached; any
     * other p steps p frames at once. Example: duration 3 keeps a frame for three calls, the third
     * moving on. Past the last frame it stays on that frame and sets m_actionOver.
     */
    int nextFrame(int p)//下一帧
	{
        if (m_frameIndex < 0)
			return -1;
        if (p == 0) {
			// A negative tick count freezes the animation on its current frame.
			if (m_durNow < 0)
				return -1;
            if (++m_durNow < m_anim.getDuration(m_actionIDNow, m_frameIDNow))
                return m_frameIndex;
			p = 1;
        }
        m_frameIDNow += p;
        if (m_frameIDNow >= (m_anim.nFrame[m_actionIDNow] & 0xff)) {
            --m_frameIDNow;
            m_actionOver = true;
        }
        m_frameIndex = m_anim.getFrame (m_actionIDNow, m_frameIDNow);
        getNewColBox();
        m_durNow=0;
        return m_frameIndex;
    }
	
    /**
     * Acts only on a change; negating vX and aX keeps them matching setAction, which negates
     * loaded x values while mirrored, and the box is refreshed for the new facing.
     */
    void setFlipX(boolean b) {
        if (m_flag[0] == b) 
            return;
        m_flag[0] = b;
        m_vX = -m_vX;
        m_aX = -m_aX;
        getNewColBox();
    }
    
    /**
     * Frozen actors (m_flag[2]) and actors without a frame are left untouched.
     */
    public void updateState () {
        if (m_flag[2])
            return;
        if (m_frameIndex == -1)
            return;
        m_flag[4] = true;

            m_vX += m_aX;
            m_vY += m_aY;
        // 5632 is 22 pixels, one tile; a speed at or above it drops to 21 pixels (5376) so a
        // single step stays under a tile. Upward vY is not limited.
        if (m_vY >= 5632)
            m_vY = 5376;
        if (m_vX >= 5632)
            m_vX = 5376;
        if (m_vX <=-5632)
            m_vX =-5376;
        AI ();
        //行进时碰撞检测
        if (m_animID==GRes.ID_FISH||m_animID==GRes.ID_WILDGOOSE||m_animID==GRes.ID_SPRAY
        ||m_animID==GRes.ID_STATE||m_animID==GRes.ID_BUY||m_animID==GRes.ID_BOAT);
        else{
        // Types listed in the empty if above skip these four steps; the rest run them in this
        // order with m_flag[4].
        canMoveRL(m_flag[4]);
        changeVRL(m_flag[4]);
        canMoveUpDown(m_flag[4]);
        changeVUD(m_flag[4]);
        }
        // While the boat runs action 1 and the actor stands on it (standType 3), the actor drifts
        // one pixel per update with the boat, left when the boat is mirrored.
        int boat=0;
        if(GD.m_boat!=null&&GD.m_boat.m_actionIDNow==1){
            if(standType==3)
                boat=(GD.m_boat.m_flag[0])?-256:
                    256;
        }
            // The move is applied without reading the collision results, which other code
            // consumes.
            m_posX +=m_vX + boat;
            m_posY +=m_vY;
            //踩方块时再走时不影响最高高度
            if(m_vY>0)
               jumpTop = m_posY >>8;

    }
 
    //左右行进时碰撞检测
    protected void canMoveRL(boolean active){
        if (!active)
            return;
        // Probes the corners moved by vX, only above pixel y 176, off the boat and while vX is
        // nonzero.
        int posInBlockX=-1;
        b_canMoveRL = true;
        b_canOutScreen = true;
        getBoxPos (m_vX, 0);
        if (m_posY>>8 < 176 && standType!=3)

            if(m_vX!=0){
            for (int i=0; i<m_colBoxPos.length; ++i) {
                // Pixels map to tiles by dividing by 22, and negative pixels go to index 0; for
                // example pixel 100 is column 4.
                int x = m_colBoxPos[i][0] > 0 ? m_colBoxPos[i][0] / 22 : 0;
                int y = m_colBoxPos[i][1] > 0 ? m_colBoxPos[i][1] / 22 : 0;

                if (y >= 0 && y < GD.mapLayer.length
                && x >= 0 && x < GD.mapLayer[y].length)
                if(GD.mapLayer[y][x] != 0){
                        b_canMoveRL = false;

                        // adj_x is the hit column when moving right and the next column when
                        // moving left, clamped to the row; column 4 gives 4 rightward and 5
                        // leftward. The first solid corner ends the scan.
                        if(m_vX>0)
                        posInBlockX=x;
                        else
                        posInBlockX=x+1;
                        if(posInBlockX<0)
                        posInBlockX=0;
                        else if (posInBlockX >= GD.mapLayer[y].length)
					        posInBlockX = GD.mapLayer[y].length-1;
                        adj_x = posInBlockX;

                    return;
                }
            }
          }
        return;
    }
    
    //左右速度调整
    protected void changeVRL(boolean active) {
        // Does nothing in this class beyond the active check.
        if (!active)
            return;
            
    }
    
    
    //上下行进时碰撞检测
    protected void canMoveUpDown(boolean active) {
        if (!active)
            return;
        int y=-1,x=-1;
        int posX1=-1;
        int posX2=-1;
        int posY1=-1;
        int posY2=-1;

        // Flags start permissive; the checks then run in order GD.mapAdd platforms, boat, map
        // tiles, stopping at the first surface found.
        b_canMoveDown = true;
        b_enemyCanMoveRL = true;
        b_canMoveUp = true;
        b_canOutScreen = true;
        b_frontDown=false;
        int upX = m_posX >> 8;//上面的位置
        // When still, the probe sits 5 pixels (1280) below so a standing actor still finds ground.
        int downY = (m_posY + (m_vY==0?1280:m_vY)) >> 8;//下面的位置
        getNewColBox();
        // Only the player and ID_SOLDIERA test GD.mapAdd, and not on screens whose GD.mapArrange
        // value is 3.
        if (m_animID == GRes.ID_PLAYER || m_animID == GRes.ID_SOLDIERA) {
            //添加碰撞检测方块
            for (int index=0; index <GD.mapAdd.size()&&GD.mapArrange[GD.screen]!=3; ++index) {
                // Entries typed 12 or 13 in byte 3 are platforms: x is column byte 2 times 22 plus
                // offset byte 4, surface y is row byte 1 times 22 minus 9, span 50 pixels.
                // Example: row 5, column 3, offset 4 gives x 70 to 120 exclusive at y 101.
                if( ((byte[])GD.mapAdd.elementAt(index))[3]==12
                ||  ((byte[])GD.mapAdd.elementAt(index))[3]==13){
                posX1=((byte[])GD.mapAdd.elementAt(index))[2]*22
                    +((byte[])GD.mapAdd.elementAt(index))[4];//再加块内偏移
                posY1=((byte[])GD.mapAdd.elementAt(index))[1]*22+22
                    -31;
                //覆盖范围
                posX2=50;posY2=0;
                if(standType==1//站在方块上
                &&(upX>posX1&&upX<posX1+posX2)
					&&((upX+(m_vX>>8)<=posX1||(upX+(m_vX>>8))>=posX1+posX2))
                )
                    b_frontDown=true;//下一步离开方块
                
                // Falling snaps adj_y to the surface; standing still just keeps standType 1. The
                // first matching platform ends the loop even while rising.
                if ( //落到块上
                jumpTop < posY1 && downY > posY1
                && (upX > posX1 && upX < posX1+posX2)
                ){
                    if (m_vY > 0){
                      b_canMoveDown=false;
                      adj_y=posY1;//踩住块
                      standType = 1;
                      break;
                      }
                    else if(m_vY == 0){
                    b_canMoveDown=false;
                    standType = 1;
                    }
                break;
					}
 
                }
            }
        }
        // Ground already found, so boat and tile checks are skipped.
        if(b_canMoveDown==false){
            return ;
		}
		if(GD.m_boat!=null &&  b_canMoveDown)//所在船的流动范围
        {
            // The boat surface is its pixel y, and its span is the box width widened by 5 pixels
            // each side around its x; width 40 gives boatX-25 to boatX+25.
            int boatPosX1=(GD.m_boat.m_posX >>8)-Math.abs(GD.m_boat.getNewColBox()[2]/2)-5;
            int boatPosY1=	GD.m_boat.m_posY >>8;
            int BoatW=	Math.abs(GD.m_boat.getNewColBox()[2])+10;
            int BoatH=	0;
            if ( //落到船上
             jumpTop < boatPosY1 && downY > boatPosY1
             && (upX > boatPosX1 &&upX < boatPosX1+BoatW)) {
                        if(m_vY>0){
                        //主角脚下踩着船
                        b_canMoveDown=false;
                        adj_y=boatPosY1;
                        standType=3;
							}else if(m_vY==0){
                            b_canMoveDown=false;
                            standType=3;
                            }
                    }
			}

        //地面以上时检测脚下和头上的方块
        if (b_canMoveDown && m_posY>>8 < 176) {
			// On the boat, tiles are checked only when jumpTop is 132 or less and b_canJumpGround
			// is set.
			if(standType==3)//与船相连
            if(jumpTop>132 || !b_canJumpGround)
                return; 
              getBoxPos (0, m_vY==0?256:m_vY);
            if (m_vY >= 0) {
                // Falling or standing tests the bottom corners 2 and 3.
                for (int i=2; i <=3; ++i) {//判断的碰撞框
                 x = m_colBoxPos[i][0] > 0 ? m_colBoxPos[i][0] / 22 : 0;
                 y = m_colBoxPos[i][1] > 0 ? m_colBoxPos[i][1] / 22 : 0;
    
                    if (y >= 0 && y < GD.mapLayer.length
                        && x >= 0 && x < GD.mapLayer[y].length
                        ){
                        if(GD.mapLayer[y][x] != 0){
                            if (m_vY > 0){
                                b_canMoveDown=false;
                                // Places the box bottom on the tile row's top edge (row times 22).
                                adj_y=y * 22 - getNewColBox()[3]-getNewColBox()[1];
                                jumpTop=208;
                                standType = 2;
                            }else if(m_vY == 0){
                                b_canMoveDown=false;
                                standType = 2;
							}
                        return;
                        }
                    }
                }
            }else if(GD.mapArrange[GD.screen]==12
                ||GD.mapArrange[GD.screen]==9){
                // Rising tests the top corners for a ceiling only on screens whose GD.mapArrange
                // value is 12 or 9.
                for (int j=0; j <=1&&m_vY<0; ++j) {
                x = m_colBoxPos[j][0] > 0 ? m_colBoxPos[j][0] / 22 : 0;
                y = m_colBoxPos[j][1] > 0 ? m_colBoxPos[j][1] / 22 : 0;
                 if(y >= 0 && y < GD.mapLayer.length
                    && x >= 0 && x < GD.mapLayer[y].length )
                 if(GD.mapLayer[y][x] != 0){
                        b_canMoveUp = false;
                        return;
				}
 
                }
            }
    }
    }
 
    protected void changeVUD(boolean active){
        // Does nothing in this class beyond the active check.
        if (!active)
            return;

    }
    
    /**
     * Runs from updateState; most cases loop the current action when it ends, and setAction's
     * reset reloads its velocity each loop.
     */
    void AI () {
        int actionID = m_actionIDNow;
        int flag = -1;
        switch (m_animID) {
          case GRes.ID_FISH:
                if (m_actionOver) {
                // A finished fish restarts only when GE.rand(0, 50) returns 0, at a random spot
                // within the given ranges.
                if(GE.rand(0, 50) == 0){
                    setPosition (GE.rand(10, 156), GE.rand(186, 203));
                    setAction(GRes.FISH_JUMP, true);
                    }
                }
                break;
          case GRes.ID_WILDGOOSE:
                if(m_actionOver)
                    setAction(GRes.WILDGOOSE_FLY, true);
                // Past 20 pixels off the left edge the goose wraps to x 196 at a random height.
                if(m_posX>>8<-20)
                    setPosition (196, GE.rand(30, 60));
                    
                break;
          case GRes.ID_SPRAY:
                if (m_actionIDNow == GRes.SPRAY_SPRAY && m_actionOver)
                    setAction(GRes.SPRAY_NULL, true);
                break;
          case GRes.ID_BUY:
                switch(m_actionIDNow){
                    case 0:
                    if(m_actionOver)
                    setAction(0, true);
                    break;
                    case 1:
                    if(m_actionOver)
                    setAction(1, true);
                    break;
                    case 2:
                    if(m_actionOver)
                    setAction(2, true);
                    break;
                            }
                break;
          case GRes.ID_BOAT:
                switch(m_actionIDNow){
                    case 0:
                    if(m_actionOver)
                    setAction(0, true);
                    break;
                    case 1:
                    if(m_actionOver)
                    setAction(1, true);
                    break;
                            }
                break;
          case GRes.ID_ARROW:
                switch(m_actionIDNow){
                    case 0:
                    if(m_actionOver)
                    setAction(0, true);
                    break;
                    case 1:
                    if(m_actionOver)
                    setAction(1, true);
                    break;
                    case 2:
                    if(m_actionOver)
                    setAction(2, true);
                    break;
                    case 3:
                    if(m_actionOver)
                    setAction(3, true);
                    break;
                    case 4:
                    if(m_actionOver)
                    setAction(4, true);
                    break;
                            }
                break;
			}
		}

    byte[] getColBox () {
        if (m_colBoxNow == null)
            getNewColBox();
        // Returns a new array of edges left, top, right, bottom relative to the position;
        // mirroring keeps left below right, so x -5 width 10 gives -5 to 5 either way.
        byte[] result = new byte[4];
        result[1] = m_colBoxNow[1];
        result[3] = (byte)(m_colBoxNow[3] + m_colBoxNow[1]);
        if (m_flag[0]) {
            result[0] = (byte)(m_colBoxNow[0] + m_colBoxNow[2]);
            result[2] = m_colBoxNow[0];
        }else{
            result[0] = m_colBoxNow[0];
            result[2] = (byte)(m_colBoxNow[0] + m_colBoxNow[2]);
		}
        return result;
    }
    
    /**
     * Same edge form from frameData bytes 4 to 7; all zeros with no frame, which intersectBox
     * reads as no box.
     */
    byte[] getAttBox () {
        byte[] colBoxArray = m_anim.frameData;
        byte[] result = new byte[4];
        if (m_frameIndex == -1 || colBoxArray == null)
            return result;
        result[1] = colBoxArray[m_frameIndex*8 + 4 + 1];
        result[3] = (byte)(colBoxArray[m_frameIndex*8 + 4 + 1] +
            colBoxArray[m_frameIndex*8 + 4 + 3]);
		if(m_flag[0]) {
        	result[0] = (byte)-(colBoxArray[m_frameIndex*8 + 4 + 0] +
                colBoxArray[m_frameIndex*8 + 4 + 2]);
        	result[2] = (byte)-colBoxArray[m_frameIndex*8 + 4 + 0];
        }
		else {
			result[0] = colBoxArray[m_frameIndex*8 + 4 + 0];
        	result[2] = (byte)(colBoxArray[m_frameIndex*8 + 4 + 0] + 
                colBoxArray[m_frameIndex*8 + 4 + 2]);
        }
        return result;
    }
    
    boolean intersectAttackBox (GActor ac) {
        return intersectBox(ac.m_posX, ac.m_posY, ac.getAttBox());
    }
    
    boolean intersectColBox (GActor ac) {
        return intersectBox(ac.m_posX, ac.m_posY, ac.getColBox());
    }
    
    /**
     * att holds another actor's edges at fixed-point (x, y); zero width means no box. The test is
     * inclusive, so with dx 8 and att -5 to 5 the span 3 to 13 overlaps this box -5 to 5.
     */
    boolean intersectBox (int x, int y, byte[] att) {
        if (att[0] == att[2])
            return false;
        byte[] consider = getColBox();
		int dx = x - m_posX >> 8;
		int dy = y - m_posY >> 8;
        if (dx+att[0] <= consider[2] && dy+att[1] <= consider[3]) {
    		if (dx+att[2] >= consider[0] && dy+att[3] >= consider[1])
    			return true;
		}
		return false;
	}
    
    int getDistanceX (GActor other) {
        return (other.m_posX - m_posX) >> 8;
    }
    
    int getDistanceY (GActor other) {
        return (other.m_posY - m_posY) >> 8;
    }

    void setPosition (int x, int y) {
        m_posX = x << 8;
        m_posY = y << 8;
    }
    
    /**
     * For y, sets the box bottom one pixel above tile row pos; for x, aligns the box against
     * column pos times 22, offsets scaled by r as in getBoxPos.
     */
    public void adjustBlockPos (boolean y, int pos) {
        if (y) 
            m_posY = ((pos * 22 
            - getNewColBox()[3] - getNewColBox()[1]-1) << 8);
        else {
            int r=m_animID==GRes.ID_PLAYER?1:-1;
            m_posX = (pos * 22 
            - (getNewColBox()[2] + getNewColBox()[0]+
            (m_flag[0]?-1:1))*r)
                 <<8;
		}
    }
    public void adjustY(int y){
        m_posY=y-1<<8;
		}
    public int getX () {
        return m_posX >> 8;
    }
    
        public int getY () {
        return m_posY >> 8;
    }
    /**
     * Spawns a nail only when GD.m_item is empty, at the actor's x, raised by the box height,
     * facing the same way.
     */
    protected void addNail(){
        if(GD.m_item==null){
            GD.m_item=new GEnemy(GRes.ID_NAIL);
            GD.m_item.setPosition(m_posX >> 8,(m_posY >> 8)-getNewColBox()[3]);
            GD.m_item.setAction(GRes.NAIL_UP,true);
            GD.m_item.setFlipX(m_flag[0]);
                }
    }
    /**
     * Expects GD.m_spray to exist; restarts its spray action at the actor's x on row 206.
     */
    protected void addSpary(){
    
        GD.m_spray.setAction(GRes.SPRAY_SPRAY,true);
        GD.m_spray.setPosition(m_posX >> 8,206);
        }
}
