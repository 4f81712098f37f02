/*
 * Defines the game's shared constants and fixed text in one class with no methods or instance
 * state. It covers state codes for the screen sequence, image slot indexes, menu and key indexes,
 * per-character action codes, map collision and direction values, drawing anchors, colours, and
 * the menu, level, shop and help strings. Several groups must stay in step with each other: menu
 * IDs with their string arrays, image slots with IMAGE_NUM, and key indexes with KEY_NUM. The
 * primitive and plain String constants are compile-time constants that Java inlines into the
 * classes reading them, so changing a value means recompiling those classes too. Graphics is
 * imported only to build the anchor flags near the end.
 */
import javax.microedition.lcdui.Graphics;

//游戏中的各种数据
public class GRes 
{
    //*************游戏状态
    //启动
	public static final byte STATE_CONSTRUCTOR              = 0;
    //读取初始数据
	public static final byte STATE_LOAD                     = 1;
	//CMCC界面
	public static final byte STATE_CMCC                     = 2;
	//SP界面
	public static final byte STATE_SP                             = 3;	
	//厂商界面
	public static final byte STATE_CP                       = 4;
	//厂商界面2
	public static final byte STATE_CP2                       = 5;
	//片头界面
	public static final byte STATE_FIRST_SCREEN             = 6;
	//标题界面
	public static final byte STATE_TITLE                    = 7;
	//暂停画面
	public static final byte STATE_PAUSE                    = 8;
	//客服电话
	public static final byte STATE_PHONE                    = 9;
	//菜单画面
	public static final byte STATE_MENU                     = 10;
	//选择关卡
	public static final byte STATE_CHOICELEVEL              = 17;
	//游戏进度
	public static final byte STATE_RECORD                   = 12;
	//游戏帮助
	public static final byte STATE_HELP                     = 13;
	//游戏测试关
	public static final byte STATE_TEST                     = 14;
	//游戏选项
	public static final byte STATE_OPTION                   = 15;
	//关于游戏
	public static final byte STATE_ABOUT                    = 16;

	//进入游戏运行准备
	public static final byte STATE_BEFORE_RUN               = 20;
	//关卡初始化
	public static final byte STATE_INIT_LEVEL               = 25;
	//场景初始化
	public static final byte STATE_INIT_SCREEN              = 26;
	//关卡结束
	public static final byte STATE_END_LEVEL                = 27;
	//场景结束
	public static final byte STATE_END_SCREEN               = 28;

	//游戏运行
	public static final byte STATE_RUN                      = 30;

	//游戏失败
	public static final byte STATE_GAMEOVER                 = 40;
	//游戏胜利
	public static final byte STATE_GAMEWIN                  = 41;

	//更新时间速率
	public static final int TIME_RATE = 20;

	//*************图片处理方式
	public static final byte TRANS_NONE = 0;
	/**
	 * Values 0 to 7 match the transform constants of the MIDP game Sprite class
	 * (TRANS_MIRROR_ROT180 is 1, TRANS_ROT90 is 5, and so on), so they can be passed straight to
	 * Graphics.drawRegion as its transform argument; renumbering any of them would draw images
	 * with the wrong rotation or mirroring.
	 */
	public static final byte TRANS_MIRROR_ROT180 = 1;
	public static final byte TRANS_MIRROR = 2;
	public static final byte TRANS_ROT180 = 3;
	public static final byte TRANS_MIRROR_ROT270 = 4;
	public static final byte TRANS_ROT90 = 5;
	public static final byte TRANS_ROT270 = 6;
	public static final byte TRANS_MIRROR_ROT90 = 7;

	//*************
	//手机屏幕尺寸
	public static final short SCREEN_WIDTH = 176;
	/**
	 * The layout assumes a 176 by 208 pixel canvas; with 22-pixel tiles the width holds exactly 8
	 * tiles (176 / 22 = 8), while the height holds 9 full tiles with 10 pixels left over (9 * 22 =
	 * 198).
	 */
	public static final short SCREEN_HEIGHT = 208;

	//*************游戏中的资源文件
	//地图
	public static final byte PNG_MAP_BG    = 0;//  背景层
	/**
	 * Image slots 0 to 9 are map layers; each PNG_ value is a position in an image table whose
	 * size is IMAGE_NUM, so every value must stay unique and below that count.
	 */
	public static final byte PNG_MAP_TREE    = 1;//树木建筑树林
	public static final byte PNG_MAP_HOUSE1  = 2;//楼房窗户建筑
	public static final byte PNG_MAP_HOUSE2  = 3;//树木遮挡层
	public static final byte PNG_RIVER     = 4;//水纹层
	public static final byte PNG_MAP5  = 5;
	public static final byte PNG_MAP6  = 6;
	public static final byte PNG_MAP7  = 7;
	public static final byte PNG_MAP8  = 8;
	public static final byte PNG_MAP9   = 9;
	//精灵
	public static final byte PNG_PLAYER  = 10;
	/**
	 * The two sprite sheets take slots 10 and 11, continuing straight after the last map slot, 9.
	 */
	public static final byte PNG_ENEMY  = 11;
	//房间和门
	public static final byte PNG_ROOM0  = 12;
	/**
	 * Room and door images take the six slots 12 through 17.
	 */
	public static final byte PNG_ROOM1   = 13;
	public static final byte PNG_ROOM2   = 14;
	public static final byte PNG_ROOM3   = 15;
	public static final byte PNG_ROOM4   = 16;
	public static final byte PNG_ROOM5   = 17;
	//片头
	public static final byte PNG_TITLE0  = 18;
	/**
	 * Title images use slots 18 to 20; with PNG_HEAD at 21 and PNG_ARROW at 22 they end the table,
	 * which is why IMAGE_NUM is 23, one past the last slot.
	 */
	public static final byte PNG_TITLE1   = 19;
	public static final byte PNG_TITLE2   = 20;
	//头像框
	public static final byte PNG_HEAD   = 21;
	//方向
	public static final byte PNG_ARROW   = 22;
	//图片资源数量
	public static final byte IMAGE_NUM  = 23;
	
	//游戏菜单项目ID
	public static final byte ID_MENU_START   = 0;
	/**
	 * Menu IDs double as indexes into STR_MENU, whose six entries are in this same order, so
	 * ID_MENU_OPT 3 selects the fourth string; ID_MENU_NUM, 6, equals that array's length, so
	 * adding an item means changing the IDs, the count and the array together.
	 */
	public static final byte ID_MENU_CONTI     = 1;
	public static final byte ID_MENU_HELP      = 2;
	public static final byte ID_MENU_OPT       = 3;
	public static final byte ID_MENU_ABOUT     = 4;
	public static final byte ID_MENU_QUIT      = 5;
	//菜单数量
	public static final byte ID_MENU_NUM      = 6;
	
	//暂停菜单项目ID
	public static final byte ID_PAUSE_RESUME   = 0;
	/**
	 * Pause menu IDs index STR_PAUSEMENU the same way: ID_PAUSE_SAVE 4 picks its fifth entry, and
	 * ID_PAUSE_NUM, 6, matches its length.
	 */
	public static final byte ID_PAUSE_HELP     = 1;
	public static final byte ID_PAUSE_OPTION   = 2;
	public static final byte ID_PAUSE_RETURN   = 3;
	public static final byte ID_PAUSE_SAVE     = 4;
	public static final byte ID_PAUSE_QUIT     = 5;
	//菜单数量
	public static final byte ID_PAUSE_NUM      = 6;
	
	//*************键盘处理
	//Instant瞬时， Continuous持续按，
	public static final byte Up_Instant       = -1;
	/**
	 * The two released states are 0 or below and the two pressed states are above 0, so a key is
	 * down exactly when its state is greater than 0, whether it is in the instant or the held
	 * variant.
	 */
	public static final byte Up_Continuous    = 0;
	public static final byte Dn_Instant       = 1;
	public static final byte Dn_Continuous    = 2;

	//手机按键常量0，1~9，*，#
	public static final byte KEY_NONE = -1;
	/**
	 * Logical key indexes run from 0 to 13. Keys 1 to 9 follow the phone keypad grid: 2 and 8 are
	 * up and down, 4 and 6 are left and right, and 1, 3, 7 and 9 are the diagonals. The centre key
	 * 5 is attack, as the help text also says.
	 */
	public static final byte KEY_0    = 0;
	public static final byte KEY_UL   = 1;
	public static final byte KEY_U    = 2;
	public static final byte KEY_UR   = 3;
	public static final byte KEY_L    = 4;
	public static final byte KEY_ATTACK = 5;
	public static final byte KEY_R    = 6;
	public static final byte KEY_DL   = 7;
	public static final byte KEY_D    = 8;
	public static final byte KEY_DR   = 9;
	public static final byte KEY_STAR =10;
	public static final byte KEY_POUND=11;
	public static final byte KEY_SOFT1  =12;
	public static final byte KEY_SOFT2  =13;
	
	/**
	 * KEY_NUM is one past the last index, KEY_SOFT2 13, so it can size an array with one entry per
	 * logical key; KEY_NONE, -1, falls outside that range and cannot be used as an index.
	 */
	public static final byte KEY_NUM = 14;
	
	//PDA的虚拟软按键
    public static final byte PDA_SOFT1 = 22;
    /**
     * PDA virtual soft key codes lie above the 0 to 13 logical index range, so they cannot collide
     * with any logical key.
     */
    public static final byte PDA_SOFT2 = 21;
   
    //*************玩家状态
	public static final byte PLAYER_STATE_START = 0;
	/**
	 * The start value is 0 and both outcomes are negative, so any player state below zero is
	 * either the loss (-1) or the win (-2).
	 */
	public static final byte PLAYER_STATE_LOSE  = -1;
	public static final byte PLAYER_STATE_WIN   = -2;
	//玩家的ID
	public static final byte ID_PLAYER         = 0;
	//玩家的动作*******************************
	public static final byte PLAYER_STAND   = 0;//站立
	/**
	 * Player action codes run from 0 to 33 without gaps and belong to the player only, since every
	 * other character below restarts its own action numbering at 0.
	 */
	public static final byte PLAYER_WALK    = 1;//走
	public static final byte PLAYER_RUN     = 2;//跑
	public static final byte PLAYER_RUN_STOP= 3;//跑步停顿
	public static final byte PLAYER_LOW_JUMP = 4;   //跳跃起始
	public static final byte PLAYER_HIGH_JUMP = 5;  //跳跃最高点   上边箭头


	public static final byte PLAYER_STAND_ON_TIPTOE  = 6;//踮起
	public static final byte PLAYER_WALK_ON_TIPTOE   = 7;//踮起走路
	public static final byte PLAYER_CREEP   = 8;//匍匐

	public static final byte PLAYER_BELLY   = 9;//趴

	/**
	 * Falling (10) and its ground impact (11) are adjacent codes, as are the run-jump sequence
	 * codes 20 to 24 further down.
	 */
	public static final byte PLAYER_FALL   = 10;//下落
	public static final byte PLAYER_FALL_STOP   = 11;//像地面冲击所用

	/**
	 * Hit reactions and attacks start here; the three fist attacks are consecutive (14, 15, 16),
	 * so each punch in the chain is always the previous code plus 1.
	 */
	public static final byte PLAYER_BE_ATT_STAND  = 12;//站立被打
	public static final byte PLAYER_DEAD = 13; //昏昏
	public static final byte PLAYER_ATT_FIST1= 14; //攻击1
	public static final byte PLAYER_ATT_FIST2= 15; //攻击2
	public static final byte PLAYER_ATT_FIST3= 16; //攻击3
	public static final byte PLAYER_ATT_KNIFE= 17; //攻击刀
	public static final byte PLAYER_SQUAT    = 18; //下蹲
	public static final byte PLAYER_ATT_KNIFE2= 19; //蹲姿攻击刀
	public static final byte PLAYER_RUN_JUMP_READY= 20; //跳前准备
	public static final byte PLAYER_RUN_JUMP= 21; //跑跳
	public static final byte PLAYER_RUN_FALL1= 22; //跑落 向下箭头
	public static final byte PLAYER_RUN_FALL_STOP= 23; //跑落 刹车
	public static final byte PLAYER_RUN_FALL2= 24; //跑落  向上箭头
	public static final byte PLAYER_RUN_KNIFE= 25; //跑攻刀
	public static final byte PLAYER_RUN_FIST= 26; //跑攻拳
     /**
      * Codes 27 to 33 add further hit reactions and the follow, carry and leave-water actions;
      * PLAYER_FROM_WATER, 33, is the highest player action.
      */
     public static final byte PLAYER_BE_ATT_BACK= 27; //背后被打
     public static final byte PLAYER_BE_ATT_KNIFE= 28; //被刀砍
     public static final byte PLAYER_BE_ATT_NAIL= 29; //被钉子扎
     public static final byte PLAYER_BE_FOLLOW_WALK= 30; //跟着走
     public static final byte PLAYER_CARRY_GIRL= 31; //背女
     public static final byte PLAYER_CARRY_GIRL_MOVE= 32; //背女移动
     public static final byte PLAYER_FROM_WATER= 33; //出水上岸
     
     /**
      * Character IDs continue after ID_PLAYER 0 and run without gaps up to ID_ARROW 26. The action
      * codes after each ID start again at 0, so they only mean something together with that ID;
      * FISH_JUMP and WILDGOOSE_FLY, for example, are both 0.
      */
     public static final byte ID_FISH         = 1;
   public static final byte FISH_JUMP = 0;
   //大雁的ID
   public static final byte ID_WILDGOOSE         = 2;
   public static final byte WILDGOOSE_FLY   = 0;

   //汽雾的ID
   public static final byte ID_SPRAY         = 3;
   /**
    * Spray has only two actions, 0 and 1, the second named as an empty state.
    */
   public static final byte SPRAY_SPRAY   = 0;
   public static final byte SPRAY_NULL   = 1;
   
   //VillageA的ID
   public static final byte ID_VILLAGERA         = 4;
   /**
    * Villager A and villager B have actions with the same names but different numbers. Running is
    * 4 here but 6 for B, and falling is 6 here but 7 for B, so action codes cannot be copied from
    * one villager type to the other.
    */
   public static final byte VILLAGERA_WALK               =0;
   public static final byte VILLAGERA_ALARM         =1; 
   public static final byte VILLAGERA_BE_ATT_FIST   =2; 
   public static final byte VILLAGERA_BE_ATT_KNIFE  =3;
   public static final byte VILLAGERA_RUN               =4;
   public static final byte VILLAGERA_BE_ATT_FIST_RUN =5;//跑步被打
   public static final byte VILLAGERA_FALL      =6;//下落
   public static final byte VILLAGERA_FLY           =7;//轻功飞
   public static final byte VILLAGERA_BE_ATT_KNIFE_RUN =8;//跑步被砍
   public static final byte VILLAGERA_FALLTO          =9;//下到水面.地面动画
   
   //villageB
   public static final byte ID_VILLAGERB      = 5;
   /**
    * Villager B has nothing matching VILLAGERA_FALLTO, so its codes stop at 8.
    */
   public static final byte VILLAGERB_WALK               = 0;
   public static final byte VILLAGERB_ALARM              = 1;
   public static final byte VILLAGERB_BE_ATT_FIST        = 2;
   public static final byte VILLAGERB_BE_ATT_FIST_RUN    = 3;
   public static final byte VILLAGERB_BE_ATT_KNIFE       = 4;
   public static final byte VILLAGERB_BE_ATT_KNIFE_RUN   = 5;
   public static final byte VILLAGERB_RUN               = 6;
   public static final byte VILLAGERB_FALL           =7;
   public static final byte VILLAGERB_FLY            =8;
   
 //OLDMAN的ID 老人
   public static final byte ID_OLDMAN   = 6;
   /**
    * The old man has no run-while-hit actions, and his list ends with a faint state at 7.
    */
   public static final byte OLDMAN_WALK               = 0;
   public static final byte OLDMAN_ALARM              = 1;
   public static final byte OLDMAN_BE_ATT_FIST        = 2;
   public static final byte OLDMAN_BE_ATT_KNIFE       = 3;
   public static final byte OLDMAN_RUN               = 4;
   public static final byte OLDMAN_FALL           =5;
   public static final byte OLDMAN_FLY            =6;
   public static final byte OLDMAN_FAINT          =7;
   
   //SOLDIERA的ID
   public static final byte ID_SOLDIERA   = 7;
   /**
    * Soldier A and soldier B share most action names but not their numbers. Attack is 8 here and 9
    * for soldier B, and the attack wind-up comes after the attack here (11) but before it there
    * (8).
    */
   public static final byte SOLDIERA_WALK               = 0;
   public static final byte SOLDIERA_ALARM              = 1;
   public static final byte SOLDIERA_BE_ATT_FIST        = 2;
   public static final byte SOLDIERA_BE_ATT_FIST_RUN    = 3;
   public static final byte SOLDIERA_BE_ATT_KNIFE       = 4;
   public static final byte SOLDIERA_BE_ATT_KNIFE_RUN   = 5;
   public static final byte SOLDIERA_FALL           =6;
   public static final byte SOLDIERA_FLY            =7;
   public static final byte SOLDIERA_ATT          =8;
   public static final byte SOLDIERA_RUN          =9;
   public static final byte SOLDIERA_STAND           =10;
   public static final byte SOLDIERA_ATT_READY        = 11;
   public static final byte SOLDIERA_JUMP_READY        = 12;
   public static final byte SOLDIERA_JUMP      = 13;
   public static final byte SOLDIERA_JUMP_FALL      = 14;
   
   //SOLDIERB的ID
   public static final byte ID_SOLDIERB   = 8;
   /**
    * Soldier B adds a roof hit and a faint at 12 and 13 and has no jump actions.
    */
   public static final byte SOLDIERB_WALK               = 0;
   public static final byte SOLDIERB_ALARM              = 1;
   public static final byte SOLDIERB_BE_ATT_FIST        = 2;
   public static final byte SOLDIERB_BE_ATT_FIST_RUN    = 3;
   public static final byte SOLDIERB_BE_ATT_KNIFE       = 4;
   public static final byte SOLDIERB_BE_ATT_KNIFE_RUN   = 5;
   public static final byte SOLDIERB_FALL           =6;
   public static final byte SOLDIERB_FLY            =7;
   public static final byte SOLDIERB_ATT_READY          =8;
   public static final byte SOLDIERB_ATT          =9;
   public static final byte SOLDIERB_RUN             =10;
   public static final byte SOLDIERB_STAND           =11;
   public static final byte SOLDIERB_BE_ATT_ROOF    =12;
   public static final byte SOLDIERB_FAINT       =13;
  
   //BOY的ID
   public static final byte ID_BOY   = 9;
   /**
    * The boy has six actions, 0 to 5, including following and playing ball, and none for being
    * hit.
    */
   public static final byte BOY_WALK               = 0;
   public static final byte BOY_ALARM              = 1;
   public static final byte BOY_RUN             =2;
   public static final byte BOY_FOLLOW             =3;
   public static final byte BOY_PLAY_BALL             =4;
   public static final byte BOY_STAND             =5;
   

   //boss的ID
   public static final byte ID_BOSS   = 10;
   /**
    * The boss has only three actions: stand, attack and disappear.
    */
   public static final byte BOSS_STAND            = 0;
   public static final byte BOSS_ATT          =1;
   public static final byte BOSS_DISAPPEAR         =2; 
   
   //狗的ID
   public static final byte ID_DOG   = 11;
   /**
    * The dog's codes 0 to 10 are identical to soldier A's, from walk through stand. From 11 on
    * they diverge: the dog has sleep, doubt and bone-eating states up to 14, where soldier A has
    * attack and jump states.
    */
   public static final byte DOG_WALK                                   = 0;
   public static final byte DOG_ALARM                                  = 1;
   public static final byte DOG_BE_ATT_FIST                            = 2;
   public static final byte DOG_BE_ATT_FIST_RUN                        = 3;
   public static final byte DOG_BE_ATT_KNIFE                           = 4;
   public static final byte DOG_BE_ATT_KNIFE_RUN            = 5;
   public static final byte DOG_FALL               = 6;
   public static final byte DOG_FLY                = 7;
   public static final byte DOG_ATT                = 8;
   public static final byte DOG_RUN        =9;
   public static final byte DOG_STAND             = 10;
   public static final byte DOG_SLEEP             = 11;
   public static final byte DOG_SLEEP2              = 12;
   public static final byte DOG_DOUBT       = 13;
   public static final byte DOG_EAT_BONE             = 14;
   
   
   //GIRLA的ID
   public static final byte ID_GIRLA  = 12;
   /**
    * Girls A to E, IDs 12 to 16, all use the same action numbering 0 to 10, so a code such as FLEE
    * 8 or FOLLOW 9 means the same action for each of the five.
    */
   public static final byte GIRLA_WALK                = 0;
   public static final byte GIRLA_ALARM               = 1;
   public static final byte GIRLA_BE_ATT_FIST         = 2;
   public static final byte GIRLA_BE_ATT_KNIFE        = 3;
   public static final byte GIRLA_FALL           =4;
   public static final byte GIRLA_ATT            =5;
   public static final byte GIRLA_RUN            =6;
   public static final byte GIRLA_FAINT             =7;
   public static final byte GIRLA_FLEE           =8;
   public static final byte GIRLA_FOLLOW           =9;
   public static final byte GIRLA_ESCAPE           =10;
   
   //GIRLB
   public static final byte ID_GIRLB  = 13;
   public static final byte GIRLB_WALK               = 0;
   public static final byte GIRLB_ALARM              = 1;
   public static final byte GIRLB_BE_ATT_FIST        = 2;
   public static final byte GIRLB_BE_ATT_KNIFE       = 3;
   public static final byte GIRLB_FALL      =4;
   public static final byte GIRLB_ATT             =5;
   public static final byte GIRLB_RUN             =6;
   public static final byte GIRLB_FAINT      =7;
   public static final byte GIRLB_FLEE             =8;
   public static final byte GIRLB_FOLLOW             =9;
   public static final byte GIRLB_ESCAPE             =10;
   
   //GIRLC
   public static final byte ID_GIRLC  = 14;
   public static final byte GIRLC_WALK             = 0;
   public static final byte GIRLC_ALARM            = 1;
   public static final byte GIRLC_BE_ATT_FIST       = 2;
   public static final byte GIRLC_BE_ATT_KNIFE       = 3;
   public static final byte GIRLC_FALL       =4;
   public static final byte GIRLC_ATT        =5;
   public static final byte GIRLC_RUN           =6;
   public static final byte GIRLC_FAINT        =7;
   public static final byte GIRLC_FLEE             =8;
   public static final byte GIRLC_FOLLOW             =9;
   public static final byte GIRLC_ESCAPE             =10;
   
   //GIRLD的ID
   public static final byte ID_GIRLD  = 15;
   public static final byte GIRLD_WALK             = 0;
   public static final byte GIRLD_ALARM            = 1;
   public static final byte GIRLD_BE_ATT_FIST       = 2;
   public static final byte GIRLD_BE_ATT_KNIFE       = 3;
   public static final byte GIRLD_FALL       =4;
   public static final byte GIRLD_ATT        =5;
   public static final byte GIRLD_RUN           =6;
   public static final byte GIRLD_FAINT        =7;
   public static final byte GIRLD_FLEE             =8;
   public static final byte GIRLD_FOLLOW             =9;
   public static final byte GIRLD_ESCAPE             =10;
   
   //GIRLE的ID
   public static final byte ID_GIRLE  = 16;
   public static final byte GIRLE_WALK             = 0;
   public static final byte GIRLE_ALARM            = 1;
   public static final byte GIRLE_BE_ATT_FIST       = 2;
   public static final byte GIRLE_BE_ATT_KNIFE       = 3;
   public static final byte GIRLE_FALL       =4;
   public static final byte GIRLE_ATT        =5;
   public static final byte GIRLE_RUN           =6;
   public static final byte GIRLE_FAINT        =7;
   public static final byte GIRLE_FLEE             =8;
   public static final byte GIRLE_FOLLOW             =9;
   public static final byte GIRLE_ESCAPE             =10;
   
   //COUNSELLOR   军师
   public static final byte ID_COUNSELLOR  = 17;
   /**
    * The counsellor has only three actions: stand, hit by knife and fall.
    */
   public static final byte COUNSELLOR_STAND               = 0;    //站立
   public static final byte COUNSELLOR_BE_ATT_KNIFE        = 1;
   public static final byte COUNSELLOR_FALL                = 2;
  
   //NAIL
   public static final byte ID_NAIL         = 18;
   /**
    * The nail has three actions: rest, rise and sink.
    */
   public static final byte NAIL_STAND      = 0;
   public static final byte NAIL_UP         = 1;
   public static final byte NAIL_DOWN       = 2;
   
   //Gold的ID
   public static final byte ID_GOLD         = 19;
   /**
    * Gold, food and ball share one layout: three rise-and-fall pairs at 0 to 5, where each UP code
    * is even and its FALL is the next odd number, then a resting state at 6. Gold alone adds an
    * eighth state, GOLD_NULL at 7.
    */
   public static final byte GOLD_UP1      = 0;
   public static final byte GOLD_FALL1     = 1;
   public static final byte GOLD_UP2      = 2;
   public static final byte GOLD_FALL2     = 3;
   public static final byte GOLD_UP3      = 4;   
   public static final byte GOLD_FALL3     = 5;
   public static final byte GOLD_STAND     = 6;
   public static final byte GOLD_NULL     = 7;
   
   //Food的ID
   public static final byte ID_FOOD         = 20;
   public static final byte FOOD_UP1      = 0;
   public static final byte FOOD_FALL1     = 1;
   public static final byte FOOD_UP2      = 2;
   public static final byte FOOD_FALL2     = 3;
   public static final byte FOOD_UP3      = 4;   
   public static final byte FOOD_FALL3     = 5;
   public static final byte FOOD_STAND     = 6;
   
   //Ball的ID
   public static final byte ID_BALL          = 21;
   public static final byte BALL_UP1       = 0;
   public static final byte BALL_FALL1      = 1;
   public static final byte BALL_UP2       = 2;
   public static final byte BALL_FALL2      = 3;
   public static final byte BALL_UP3       = 4;   
   public static final byte BALL_FALL3      = 5;
   public static final byte BALL_STAND      = 6;
   
   //Bone的ID   狗骨头
   public static final byte ID_BONE          = 22;
   /**
    * The bone has a single rise, fall and rest, 0 to 2, not the three pairs used by the gold, food
    * and ball items.
    */
   public static final byte BONE_UP       = 0;
   public static final byte BONE_FALL      = 1;
   public static final byte BONE_STAND      = 2;
   
   //State的ID   状态
   public static final byte ID_STATE           = 23;
   /**
    * These STATE_ values are action codes of the ID_STATE entity, not game states, even though
    * STATE_FIST_BONE has the same value 0 as STATE_CONSTRUCTOR. Fist variants are 0 to 4, and each
    * knife variant is its fist code plus 5; for example STATE_KNIFE_NAIL 7 is STATE_FIST_NAIL 2
    * plus 5.
    */
   public static final byte STATE_FIST_BONE    = 0;
   public static final byte STATE_FIST_BALL    = 1;
   public static final byte STATE_FIST_NAIL    = 2;
   public static final byte STATE_FIST_FOOD    = 3;
   public static final byte STATE_FIST_BLANK   = 4;
   public static final byte STATE_KNIFE_BONE   = 5;
   public static final byte STATE_KNIFE_BALL   = 6;
   public static final byte STATE_KNIFE_NAIL   = 7;
   public static final byte STATE_KNIFE_FOOD   = 8;
   public static final byte STATE_KNIFE_BLANK   = 9;
   
   //Buy的ID   购买
   public static final byte ID_BUY             = 24;
   /**
    * The buy entity has two purchase frames and an empty state at 2.
    */
   public static final byte BUY_BUY1           = 0;
   public static final byte BUY_BUY2           = 1;
   public static final byte BUY_NULL           = 2;
   
   //船的ID   
   public static final byte ID_BOAT             = 25;
   /**
    * The boat has only two actions: standing still and moving.
    */
   public static final byte BOAT_STAND          = 0;
   public static final byte BOAT_MOVE           = 1;
   
   //箭头的ID   
   public static final byte ID_ARROW             = 26;
   /**
    * Arrow directions go clockwise on screen starting from right (0 right, 1 down, 2 left, 3 up),
    * with 4 as the empty state.
    */
   public static final byte ARROW_RIGHT          = 0;
   public static final byte ARROW_DOWN           = 1;
   public static final byte ARROW_LEFT           = 2;
   public static final byte ARROW_UP           = 3;
   public static final byte ARROW_NULL           = 4;
   
   //*************lcdui等软键
   //虚拟按键
   public static final int KEY_SOFTKEY1 = -6;
	/**
	 * These are raw key codes as delivered to Canvas key events. MIDP standardises codes only for
	 * the digit, star and pound keys, so these negative values for the soft, send and end keys
	 * follow a handset convention rather than a game action mapping.
	 */
	public static final int KEY_SOFTKEY2 = -7;
	public static final int KEY_SEND     = -10;
	public static final int KEY_END      = -11;
   /**
    * KEY_SOFTKEY3 -5 sits next to the arrow codes -1 to -4 defined below, which are likewise raw
    * handset codes.
    */
   public static final int KEY_SOFTKEY3 = -5;
   //上键
   public static final int KEY_UP_ARROW = -1;
   //下键
   public static final int KEY_DOWN_ARROW = -2;
   //左键
   public static final int KEY_LEFT_ARROW = -3;
   //右键
   public static final int KEY_RIGHT_ARROW = -4;

   //*************色彩
   //白
	public static final int COLOR_WHITE = 0xffffff;
   //红
	public static final int COLOR_RED   = 0xff0000;
	//黑
	public static final int COLOR_BLACK = 0x0000;
   
   //主背景色
	public static final int COLOR_BG    = 0xf6e871;
	//山背景色1
	public static final int COLOR_HILL1    = 0xd7874a;
   //山上背景色2
	public static final int COLOR_HILL2    = 0xa22c4a;
	//山下背景色
	public static final int COLOR_HILL3    = 0x823a4f;	
	//夜山背景色1
	public static final int COLOR_NIGHT_HILL1    = 0x36539e;
	//夜山背景色2
	public static final int COLOR_NIGHT_HILL2    = 0x207477;
	//夜山背景色3
	public static final int COLOR_NIGHT_HILL3    = 0x2b5f5f;
	//夜云色
	public static final int COLOR_NIGHT_CLOUD    = 0x9eaed8;
	//游戏字体背景框色
	public static final int COLOR_TEXTBG = 0xcab997;
	//游戏字体色
	public static final int COLOR_TEXT   = 0x745a39;
	//字体背景色
	public static final int COLOR_INVALID   = 0xc5c5c5;
	//字体边框色
	public static final int COLOR_FRAME    = 0x004c0ef;	
   //金色
	public static final int COLOR_GOLD  = 0xFFFFFF;

   //地图中的瓦片尺寸
	public static final byte TILE_SIZE    = 22;
   //图层偏移数
   public static final byte MAP_SPEED    = 4;
   
	//地图内部缓冲区尺寸
	public static final int MAPBUF_WIDTH  = 160;
	/**
	 * The map buffer is 160 by 128 pixels, smaller than the screen in both directions. Neither
	 * side is a whole number of 22-pixel tiles: 160 / 22 leaves 6 pixels over and 128 / 22 leaves
	 * 18.
	 */
	public static final int MAPBUF_HEIGHT = 128;
	
	//地图文件中每行的瓦片数
	public static final byte TILE_COUNTPERLINE = 10;

   //最多关卡
   public static final byte MAX_LEVEL = 5;
   //地图碰撞类型
	public static final byte PHY_NONE       = -1;//绘制背景除外
	/**
	 * The positive values 1 to 3 are ground, platform and ladder, so a single greater-than-zero
	 * test separates them from air (0) and PHY_NONE (-1).
	 */
	public static final byte PHY_AIR        =  0;
	public static final byte PHY_SOLID      =  1;//地面
	public static final byte PHY_BRICK      =  2;//平台
	public static final byte PHY_ENCOU      =  3;//梯子
   //正面，反面
	public static final byte BOX_UF =0;
	/**
	 * The four values form a two-bit code: the low bit is front (0) or back (1), and the high bit
	 * is up (0) or down (1). So DB, 3, is binary 11.
	 */
	public static final byte BOX_UB =1;
	public static final byte BOX_DF =2;
	public static final byte BOX_DB =3;

   //方向索引
	public static final boolean COL = false;
	/**
	 * Rows and columns are told apart by a boolean, so these two are the only possible values.
	 */
	public static final boolean ROW = true;

	//方向
	public static final boolean DIR_RIGHT = true;
	/**
	 * Facing is also a boolean, true for right and false for left, so reversing direction is a
	 * plain negation.
	 */
	public static final boolean DIR_LEFT  = false;

   //****绘制锚点
	public static final byte LEFT_TOP       = Graphics.LEFT | Graphics.TOP;
	/**
	 * Each anchor is a combination of MIDP Graphics flags narrowed to byte. All of them fit,
	 * because the largest, RIGHT | BOTTOM, is 8 | 32 = 40, and LEFT | TOP is 4 | 16 = 20.
	 */
	public static final byte RIGHT_TOP      = Graphics.RIGHT | Graphics.TOP;
	public static final byte HCENTER_TOP    = Graphics.HCENTER | Graphics.TOP;
	public static final byte LEFT_BOTTOM    = Graphics.LEFT | Graphics.BOTTOM;
	public static final byte RIGHT_BOTTOM   = Graphics.RIGHT | Graphics.BOTTOM;
	public static final byte HCENTER_BOTTOM = Graphics.HCENTER | Graphics.BOTTOM;
   
   public static final byte NIGHT_LEVEL = 3;

   //游戏菜单项目
   public static final String STR_MENU[] =       
	{
		"游戏开始", 
      "继续进度",
		"游戏帮助", 
      "游戏选项", 
      "关于游戏",
		"退出游戏"
	};
	
	/**
	 * Pause menu strings follow the order of the ID_PAUSE_ indexes above: ID_PAUSE_RESUME 0 is the
	 * first entry and ID_PAUSE_QUIT 5 the last.
	 */
	public static final String STR_PAUSEMENU[] =       
	{
		"返回游戏", 
      "查看帮助",
		"游戏选项", 
      "返回菜单", 
      "存储游戏",
		"退出游戏"
	};
	
	
	//游戏名称
	public static final String gameName = "山贼抢亲";
	//游戏进度
	public static final String STR_RECORDMENU[] =       
	{
		"进度一", 
      "进度二",
		"进度三"
	};	
	/**
	 * Five level titles, matching MAX_LEVEL of 5, are followed by a sixth return entry, so the
	 * last index, 5, is the way back rather than a level.
	 */
	public static final String STR_LEVELMENU[] =       
	{
		"旗开得胜", 
      "大娘的作用",
		"血溅桥头", 
      "半夜潜入", 
      "武林高手",
		"返回"
	};
	//关于游戏
	public static final String STR_ABOUT[] =       
	{
		"星辰无线代理发行",
		"发行商网站：",
		"http://publisher.example",
		"客服电话：",
		"010-55501234",
		"©EXAMPLEGAMES 2005"
	};
   
   /**
    * Shop labels for bone, ball and nail, each priced at 10 in its text, come in the same bone,
    * ball, nail order as STATE_FIST_BONE 0, STATE_FIST_BALL 1 and STATE_FIST_NAIL 2.
    */
   public static final String STR_ITEM[] = {
   "骨头10文",
   "皮球10文",
   "钉子10文",
   ""
   };
   
	//游戏帮助
	public static final String STR_HELP = "  玩家扮演一个事业有成的山寨头领，"+
		"潜入村庄、避开村民、抢劫民女，在军师的相助下，娶得大家闺秀。"+
		"手机方向键左和右是走路，快速按两下左或右是跑，按上是跳跃，跳跃时再按上是大跳跃，"+
		"按下是轻声走路，再按下是匍匐前进；手机5键是攻击，按0键选择攻击时要用的武器；"+
		"手机*键是选择道具，#键是释放道具。&  "+
		"星辰无线代理发行，发行商网站：http://publisher.example，星辰客服电话:010-55501234，EMAIL:service@publisher.example";		
}
