package sk.melvora.game.arcade.gardengnome;

/**
 * Game-wide state held in static fields. Values last for the whole process, not per activity.
 */
public class GameVars {
    public static final float PLAYER_MOVE_SPEED = 0.0069f;  // gnome movement speed
    public static short level = 1;
    /**
     * AdMob.showRewardAd adds 3 to this for each earned reward.
     */
    public static short lives = 3;
    /**
     * AdMob.init treats a negative value as unset and applies the PG cap. A value of 0 skips SDK
     * initialization, and any other value initializes it.
     */
    public static short consent;   // <0 = did not set , 0=denied ,1=accept
    public static final int RUNTIME_STATE_LEVEL_LOADING = 0; // is loading level
    public static final int RUNTIME_STATE_GAME_RUNNING = 1; // is playing/interactive/running
    public static final int RUNTIME_STATE_GAME_PAUSED = 2; // game is paused
    public static boolean GAME_DONE = false;
    public static final int PLAYER_ACTION_WALKING = 5; // default action animation of gnome during movement
    public static final int PLAYER_ACTION_WATERING = 6; // animation when gnome is watering flowers
    public static final int PLAYER_ACTION_SPRAYING = 7; // animation animation when gnome is spraying bugs
    public static final int PLAYER_ACTION_DEFAULT = 8; // default player texture to display
    public static boolean GAME_STARTED = true;
    public static boolean GAME_OVER = true;

    // images ID
    public static final int BACKGROUND2 = R.drawable.bg2;
    public static final int BACKGROUND3 = R.drawable.bg3;
    public static final int CHARACTERS = R.drawable.abeceda2x;
    public static final int PLANT1_SHEET = R.drawable.kvet1x;
    public static final int PLANT2_SHEET = R.drawable.kvet2x;
    public static final int PLANT3_SHEET = R.drawable.kvet3;
    public static final int INSECT1_SHEET = R.drawable.ant_512;
    public static final int INSECT2_SHEET = R.drawable.srsen_512x;
    public static final int INSECT3_SHEET = R.drawable.grasshopper512;
    public static final int CATERPILLAR_SHEET = R.drawable.caterpillar;
    public static final int POWER_UP_SHEET = R.drawable.powerups;
    public static final int POWER_UP_COIN = R.drawable.coin;
    public static final int SPRAY_SHEET = R.drawable.sprite_sheet512;
    public static final int WALK_SHEET = R.drawable.walk_cycle;
    public static final int WATERING_SHEET = R.drawable.watering_sprite;
    public static final int SMOKE_SHEET = R.drawable.smoke_texture;     // used in conjunction with spray texture
    public static final int LIVES_ICON = R.drawable.lives;
    public static final int BG_DECORATIONS = R.drawable.decoration;
    /**
     * This is a fraction of the 512 px sprite width: 0.192 × 512 ≈ 98 px.
     */
    public static final float gnome_img_width = 0.192f;     // human length between hands sprite ratio width vs 512px width
    /**
     * This is a fraction of the 512 px sprite: 0.290 × 512 ≈ 148 px.
     */
    public static final float gnome_img_height = 0.290f;    // ratio length of human from feet to the touch of hat sprite ratio width vs 512px width
    /**
     * These are fractions of screen width. On a 1000 px wide screen the bounds fall at 40 px and
     * 960 px.
     */
    public static final float leftMargin = 0.04f; // left margin in percentage
    public static final float rightMargin = 0.96f; // right margin in percentage
    public static final int GAME_THREAD_DELAY = 3000; // thread timeout
    public static final int GAME_THREAD_FPS_SLEEP = 20;
    /**
     * With a value of 2, an animation frame advances on every second refresh, which halves the
     * sprite rate.
     */
    public static final int spriteFrameSkip=2;     // advance sprite animations only every few screen refreshes

    public static final boolean HARMLESS_INSECT = false;

    // FOR DEBUG
    public static int freeze=0;
    public static boolean virButSetMan=false;
    public static final int MENU_BUTTON_ALPHA = 50;  // transparency

    public static final boolean HAPTIC_BUTTON_FEEDBACK = true;    // make rumble on some menu button

    public static boolean isController = false; //Check if the device game controller is connected.
    public static boolean isKeyboard = false;  //Check if user has keyboard connected via Bluetooth.

    //when user press button, corresponding flag is set to true
    public static boolean BUTTON_LEFT_DOWN = false;
    public static boolean BUTTON_RIGHT_DOWN = false;
    public static boolean BUTTON_WATERING_DOWN = false;
    public static boolean BUTTON_SPRAY1_DOWN = false;
    public static boolean BUTTON_SPRAY2_DOWN = false;
    public static boolean BUTTON_SPRAY3_DOWN = false;
    public static boolean BUTTON_PAUSE_DOWN = false;
    public static boolean virtualButtons = true;

    // Game sound settings variables
    public static boolean soundON = true;
    public static boolean musicON = true;
    public static   boolean rumbleON = true;

    public static final String MyPREFERENCES = "gnomeSetup_pref" ;

    /**
     * Levels start at 1, so this gives 14 playable levels.
     */
    public static final short maxLevel = 14;    // last level
    /**
     * Every AdMob entry point checks this flag. AdMob.init also clears it on API levels below 14.
     */
    public static boolean displayAd = true; // default is true, set to false to disable ads

}
