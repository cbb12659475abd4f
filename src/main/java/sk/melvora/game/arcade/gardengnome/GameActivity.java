/*
 * Runs the game screen: a GameView fills the window, a control pad of ImageButtons is overlaid on
 * it, and two banner views sit at the top and bottom. Touches and key presses are turned into
 * static GameVars button flags that other code polls, and view or dialog changes are posted to
 * UIHandler on the main looper. onPause saves the high score and freezes an unfinished game, while
 * onDestroy logs the session and resets level and lives. Static GL helpers build one textured unit
 * quad that createGLQuad must set up before bindGLQuad or either drawGLQuad is used, and they also
 * render a texture showing an arrow and a word.
 */
package sk.melvora.game.arcade.gardengnome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL10;

public class GameActivity extends Activity {


	/**
	 * Byte stride of one interleaved vertex: five floats (x, y, z, u, v) of 4 bytes each, so 20;
	 * both glVertexPointer and glTexCoordPointer step by it from one vertex to the next.
	 */
	private static final int VERTTEX_SIZE = 4 * 5;

	/**
	 * Cleared while d-pad left or right is held and set again on their release, so d-pad down
	 * raises the watering flag only when no horizontal d-pad key is down.
	 */
	private boolean dpad_active = true;

	/**
	 * Set on any touch-down and on key-down from a controller or keyboard; cleared when the last
	 * pointer lifts or on any key-up.
	 */
	public static boolean displayTouched = false;

	public static int[] lives_tex = new int[1];

	/**
	 * Both buffers stay null until createGLQuad allocates them, so the bind and draw helpers
	 * depend on it having run first.
	 */
	private static FloatBuffer vertexBuffer = null;

	private static ByteBuffer indexBuffer = null;

	public static int[] water_sign_tex = new int[1];
	
	/**
	 * Built on the main looper, so methods called from other threads can change views and dialogs
	 * by posting Runnables here.
	 */
	public static Handler UIHandler = new Handler(Looper.getMainLooper());

	private static Vibrator vibrator = null;
	
	public static boolean vibrujeme = false;


	/**
	 * Unit square from (0,0) to (1,1), each row holding a position then a texture coordinate; the
	 * bottom vertices use v = 1, so a bitmap uploaded with GLUtils appears upright.
	 */
	private static float vertices[] = {
		0, 0, 0.f, 		0.0f, 1.0f,
		1, 0, 0.f,  	1.0f, 1.0f,
		1, 1, 0.f,  	1.0f, 0.0f,
		0, 1, 0.f,  	0.0f, 0.0f

	};

	/**
	 * Two triangles, 0-1-2 and 0-2-3, covering the square; drawn as unsigned bytes.
	 */
	private static byte indices[] = { 
		0, 1, 2, 0, 2, 3
	};

	public Gnome Gnome_player1;

	/**
	 * Maps a pointer id to the ImageButton that pointer is pressing, so an up or move event can
	 * release the right flag even when several fingers are down.
	 */
	Dictionary pressedBtnMap = new Hashtable();

	private GameView gameView;

	private ImageButton btnLeft;

	private ImageButton btnRight;

	private ImageButton btnSpray1;

	private ImageButton btnSpray2;

	private ImageButton btnSpray3;

	private ImageButton btnWatering;

	private ImageButton btnPause;

	public FirebaseAnalytics mFirebaseAnalytics;

	private static AdView mAdView = null;
	
	private static AdView pauseAdView = null;

	private Context context;
	
	private static AlertDialog.Builder builder1 = null; 
	private static AlertDialog alert11 = null;
	/**
	 * Set as soon as showRewardDialog posts a dialog and cleared by its cancel listener, so only
	 * one reward dialog is open at a time.
	 */
	private static boolean dialogON = false;
	
	/**
	 * Set when an interstitial is shown; onPause returns early while it is set, and onResume then
	 * requests the next interstitial, which clears it.
	 */
	private boolean interticialShowed = false;
	
	/**
	 * With show true, marks the interstitial as shown and passes the activity to
	 * AdMob.showInterstitial; with false, calls AdMob.loadInterstitial and clears the mark. init
	 * stores the activity in the anonymous Runnable and returns it, so the chained object can be
	 * posted directly.
	 */
	public void displayIntenrsticial(final boolean show)
	{
		if(UIHandler != null)
			UIHandler.post(new Runnable() { 

				Activity act;

				Runnable init(Activity act){
					this.act = act;
					return this;
				}

				@Override
				public void run() {
					if(show){
						interticialShowed = true;
						AdMob.showInterstitial(act);
					}
					else
					{
						AdMob.loadInterstitial(act);
						interticialShowed = false;
					}
				}
			}.init(this));
	}
	
	/**
	 * Showing only makes the chosen view visible; hiding makes it invisible and at once starts
	 * loading a new AdRequest into it, so the banner is reloaded while hidden.
	 */
	public void displayAd(final boolean visible, final int adIndex)
	{
		if(UIHandler != null)
			UIHandler.post(new Runnable() { 
				
				@Override
				public void run() {
					// index 0 is the in-game banner, anything else the pause banner
					if(adIndex == 0)
					{
						if(visible)
						{
							if(mAdView != null)
								mAdView.setVisibility(View.VISIBLE);
						}
						else
						{
							if(mAdView != null){
								mAdView.setVisibility(View.INVISIBLE);
								AdRequest adRequest = new AdRequest.Builder().build();
								mAdView.loadAd(adRequest);
							}
						}
					}
					else
					{
						if(visible)
						{
							if(pauseAdView != null)
								pauseAdView.setVisibility(View.VISIBLE);
						}
						else
						{
							if(pauseAdView != null){
								pauseAdView.setVisibility(View.INVISIBLE);
								AdRequest adRequest = new AdRequest.Builder().build();
								pauseAdView.loadAd(adRequest);
							}
						}
					}
				}
			});

	}
	
	/**
	 * Buttons get their drawables only when visible is true and GameVars.virtualButtons is on;
	 * resource goes to the pause button, so callers choose its play or pause icon. Otherwise every
	 * button turns transparent but keeps its place, so isViewContains still finds it while virtual
	 * buttons are on.
	 */
	public void manageButtons(final boolean visible, final int resource)
	{
		if(UIHandler != null)
			UIHandler.post(new Runnable() {
				@Override
				public void run() {
					if(visible && GameVars.virtualButtons)
					{
						btnPause.setImageResource(resource);
						btnLeft.setImageResource(R.drawable.left_button2);
						btnLeft.setFocusable(false);
						btnRight.setImageResource(R.drawable.right_button2);
						btnRight.setFocusable(false);
						btnSpray1.setImageResource(R.drawable.spray1_button2);
						btnSpray1.setFocusable(false);
						btnSpray2.setImageResource(R.drawable.spray2_button2);
						btnSpray2.setFocusable(false);
						btnSpray3.setImageResource(R.drawable.spray3_button2);
						btnSpray3.setFocusable(false);
						btnWatering.setImageResource(R.drawable.krhla_button2);
						btnWatering.setFocusable(false);
						btnPause.setFocusable(false);
					}
					else
					{
						btnLeft.setImageResource(android.R.color.transparent);
						btnRight.setImageResource(android.R.color.transparent);
						btnSpray1.setImageResource(android.R.color.transparent);
						btnSpray2.setImageResource(android.R.color.transparent);
						btnSpray3.setImageResource(android.R.color.transparent);
						btnWatering.setImageResource(android.R.color.transparent);
						btnPause.setImageResource(android.R.color.transparent);
					}
				}
			});
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The control pad is added over the GameView with addContentView before the buttons are
		// looked up, because their ids exist only in that inflated layout.
		super.onCreate(savedInstanceState);
		context = this.getApplicationContext();

		gameView = new GameView(this,this);

		hideSystemUI();
		setContentView(gameView);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// Hardware volume keys then adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		RelativeLayout rl = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		rl.setGravity(Gravity.CENTER);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// rl only supplies layout parameters for inflation; with attachToRoot false the pad is
		// added to the window, not to rl.
		addContentView(inflater.inflate(R.layout.control_pad, rl,false),lp);

		mAdView = AdMob.addBannerToLayout(this, RelativeLayout.ALIGN_PARENT_TOP);
		// The top banner serves play, while the bottom one starts hidden and is shown by displayAd
		// when the game pauses.
		pauseAdView = AdMob.addBannerToLayout(this, RelativeLayout.ALIGN_PARENT_BOTTOM);
		pauseAdView.setVisibility(View.INVISIBLE);
		AdMob.loadInterstitial(this);
		AdMob.loadRewardedAd(this);
		
		btnLeft = findViewById(R.id.ButtonLeft);  
		btnRight = findViewById(R.id.ButtonRight);  
		btnSpray1 = findViewById(R.id.sprayButton1);  
		btnSpray2 = findViewById(R.id.sprayButton2);  
		btnSpray3 = findViewById(R.id.sprayButton3);  
		btnWatering = findViewById(R.id.krhlaButton);  
		btnPause = findViewById(R.id.pauseButton);  

		// Buttons are not clickable; presses are found instead by testing screen coordinates in
		// onTouchEvent.
		btnLeft.setClickable(false);  
		btnRight.setClickable(false);  
		btnSpray1.setClickable(false);  
		btnSpray2.setClickable(false);  
		btnSpray3.setClickable(false);  
		btnWatering.setClickable(false);  
		btnPause.setClickable(false);

		// Keep the screen always on
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Buttons start transparent until manageButtons shows them.
		btnLeft.setImageResource(android.R.color.transparent);
		btnRight.setImageResource(android.R.color.transparent);
		btnSpray1.setImageResource(android.R.color.transparent);
		btnSpray2.setImageResource(android.R.color.transparent);
		btnSpray3.setImageResource(android.R.color.transparent);
		btnWatering.setImageResource(android.R.color.transparent);
		btnPause.setImageResource(android.R.color.transparent);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
		// Start time for the session length logged in onDestroy.
		starttime = System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.onResume();
		
		// Coming back from an interstitial, a new one is requested and the flag that made onPause
		// skip its pause logic is cleared.
		if(this.interticialShowed)
			displayIntenrsticial(false);
		
		// Restores settings and progress from SharedPreferences only when context is null; the
		// defaults are sound, music, virtual buttons and rumble on, level 1, 3 lives, score 0, no
		// ads and consent 0.
		if(context == null){
			context = this.getApplicationContext();

			SharedPreferences settings = this.getSharedPreferences(GameVars.MyPREFERENCES, Context.MODE_PRIVATE);
			GameVars.soundON = settings.getBoolean("soundON",true);
			GameVars.musicON = settings.getBoolean("musicON",true);
			GameVars.virtualButtons = settings.getBoolean("vButtons",true);
			GameVars.rumbleON = settings.getBoolean("rumbleON",true);
			GameVars.level = (short) settings.getInt("actualLevel",1);
			GameVars.lives = (short) settings.getInt("lives",3);
			
			// Gnome.initialize is called when no player exists, before the saved score is put into
			// Gnome_player1.
			if(Gnome_player1 == null){
				Gnome.initialize(0.0f,0.0f,null,context,this);
			}
			Gnome_player1.score = settings.getInt("actualScore",0);
			GameVars.displayAd = settings.getBoolean("displayAd",false);
			GameVars.consent = (short) settings.getInt("consent",0);
		}
		
		if(vibrator == null)
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameView.onPause();

		if(vibrator != null)
			vibrator.cancel();
		// Keeps the higher of the score and MainMenu.hiScore in memory, and writes hiScore only
		// when the score beats the stored one; commit writes at once, and the leaderboard gets the
		// score only with a signed-in Google account. Example: stored 1200, score 1500 writes and
		// submits 1500; score 900 changes nothing.
		if(Gnome_player1 != null){
			if(Gnome_player1.score > MainMenu.hiScore)
				MainMenu.hiScore = Gnome_player1.score;
			SharedPreferences settings = getSharedPreferences(GameVars.MyPREFERENCES, Context.MODE_PRIVATE);
			int actualHiScore = settings.getInt("hiScore",0);
			if(Gnome_player1.score > actualHiScore)
			{
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("hiScore", Gnome_player1.score);
				editor.commit();
				GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
				if(account != null) {
					Games.getLeaderboardsClient(this, account).submitScore(
							getString(R.string.leaderboard_id), Gnome_player1.score);
				}
			}
		}
		
		// While an interstitial is up, leaving the activity must not pause the game, so the rest
		// is skipped.
		if(this.interticialShowed)
			return;
		
		// Only a game still in progress is touched: if the activity stays alive it goes to the
		// paused state with a play icon on the pause button, paused music and, with ads on, the
		// bottom banner; if it is finishing, the music player is stopped and released instead.
		if(!GameVars.GAME_DONE && !GameVars.GAME_OVER)
		{
			if(!this.isFinishing())
			{
				OpenGLRenderer.runtime_state = GameVars.RUNTIME_STATE_GAME_PAUSED;
				manageButtons(true, R.drawable.play_button2);
				if(OpenGLRenderer.mediaPlayer != null)
					OpenGLRenderer.mediaPlayer.pause();
				
				if(GameVars.displayAd)
					displayAd(true,2);
				
				if(OpenGLRenderer.soundPool != null && Gnome_player1 != null)
					Gnome_player1.setState(Gnome_player1.getState(),OpenGLRenderer.soundPool);

				// A finger or key held while the activity left gets no up event here, so every
				// held flag is cleared to keep the gnome from moving or spraying on return.
				GameVars.BUTTON_LEFT_DOWN = false;
				GameVars.BUTTON_RIGHT_DOWN = false;
				GameVars.BUTTON_WATERING_DOWN = false;
				GameVars.BUTTON_SPRAY3_DOWN = false;
				GameVars.BUTTON_SPRAY2_DOWN = false;
				GameVars.BUTTON_SPRAY1_DOWN = false;
			}
			else
			{
				if(OpenGLRenderer.mediaPlayer != null){
					OpenGLRenderer.mediaPlayer.stop();
					OpenGLRenderer.mediaPlayer.release();
				}
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(vibrator != null)
			vibrator.cancel();
		if(Gnome_player1 != null){
			// Elapsed milliseconds become minutes and seconds; for 125000 ms, seconds is 125,
			// minutes 2 and the remainder 5, giving "2m 05s".
			int seconds = (int)((System.currentTimeMillis() - starttime) / 1000);
			int minutes = seconds / 60;
			seconds = seconds % 60;
			String elapsedTime = String.format("%dm %02ds", minutes, seconds);
			Bundle bundle= new Bundle();
			bundle.putString("level","level:"+GameVars.level);
			bundle.putString("lives","lives:"+GameVars.lives);
			bundle.putString("score","score:"+Gnome_player1.score);
			bundle.putString("duration","game activity closed in " + elapsedTime);
			this.mFirebaseAnalytics.logEvent("game_session_duration",bundle);
		}
		// Resets the shared static state, so the next game screen starts in the loading state at
		// level 1 with 3 lives.
		OpenGLRenderer.runtime_state = GameVars.RUNTIME_STATE_LEVEL_LOADING;
		GameVars.level = 1;
		GameVars.lives = 3;
		Gnome_player1 = null;
	}
	
	/**
	 * Counts calls to vibrate in a cycle of six.
	 */
	private static short vib_odd = 0;

	/**
	 * Only every other call vibrates: tracing from 0, calls 1 and 3 vibrate 5 ms, call 5 vibrates
	 * 10 ms, calls 2, 4 and 6 do nothing, and call 6 resets the counter to 0, so the pattern
	 * repeats every six calls. Nothing happens without a vibrator.
	 */
	public static void vibrate()
	{
		if(vibrator != null)
		{
			
			if(++vib_odd == 1)
				vibrator.vibrate(5);
			if(vib_odd == 3)
				vibrator.vibrate(5);
			if(vib_odd == 5)
				vibrator.vibrate(10);
			if(vib_odd > 5)
				vib_odd = 0;
		}

	}

	
	long starttime = 0;
	
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		int pointerIndex;	
		int pointerId;		
		final int action = motionEvent.getActionMasked();
		pointerIndex = motionEvent.getActionIndex();
		pointerId = motionEvent.getPointerId(pointerIndex);
		// Converts the pointer's position to screen coordinates by adding the primary pointer's
		// raw-minus-local offset, to match getLocationOnScreen in isViewContains. Example: primary
		// at local (50,60), raw (50,84), pointer at local (300,400) gives (300,424).
		int x = (int) (motionEvent.getX(pointerIndex) + motionEvent.getRawX() - motionEvent.getX());
		int y = (int) (motionEvent.getY(pointerIndex) + motionEvent.getRawY() - motionEvent.getY());

		
		switch (action) {

		case MotionEvent.ACTION_POINTER_DOWN:
		// Every button whose rectangle holds the point gets its flag set and is recorded for this
		// pointer.
		case MotionEvent.ACTION_DOWN:
			
			displayTouched = true;
			
			if(isViewContains(btnLeft, x, y))
			{
				pressedBtnMap.put(pointerId, btnLeft);
				GameVars.BUTTON_LEFT_DOWN = true;

			}
			if(isViewContains(btnRight, x, y))
			{
				pressedBtnMap.put(pointerId, btnRight);
				GameVars.BUTTON_RIGHT_DOWN = true;
			}
			if(isViewContains(btnWatering, x, y))
			{
				pressedBtnMap.put(pointerId, btnWatering);
				GameVars.BUTTON_WATERING_DOWN = true;
			}
			if(isViewContains(btnSpray1, x, y))
			{
				pressedBtnMap.put(pointerId, btnSpray1);
				GameVars.BUTTON_SPRAY1_DOWN = true;
			}
			if(isViewContains(btnSpray2, x, y))
			{
				pressedBtnMap.put(pointerId, btnSpray2);
				GameVars.BUTTON_SPRAY2_DOWN = true;
			}
			if(isViewContains(btnSpray3, x, y))
			{
				pressedBtnMap.put(pointerId, btnSpray3);
				GameVars.BUTTON_SPRAY3_DOWN = true;
			}
			if(isViewContains(btnPause, x, y))
			{
				pressedBtnMap.put(pointerId, btnPause);
				GameVars.BUTTON_PAUSE_DOWN = true;
			}
			break;
			
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// displayTouched is cleared only when this is the last pointer on the screen.
			if(motionEvent.getPointerCount()==1){
				displayTouched = false;
			}
			// A pointer that pressed no button finds null, which matches no button, so no flag
			// changes.
			ImageButton imgBtn = (ImageButton) pressedBtnMap.get(pointerId);
			pressedBtnMap.remove(pointerId);
			if(imgBtn == btnLeft)
				GameVars.BUTTON_LEFT_DOWN = false;
			if(imgBtn == btnRight)
				GameVars.BUTTON_RIGHT_DOWN = false;
			if(imgBtn == btnWatering)
				GameVars.BUTTON_WATERING_DOWN = false;
			if(imgBtn == btnSpray1)
				GameVars.BUTTON_SPRAY1_DOWN = false;
			if(imgBtn == btnSpray2)
				GameVars.BUTTON_SPRAY2_DOWN = false;
			if(imgBtn == btnSpray3)
				GameVars.BUTTON_SPRAY3_DOWN = false;
			if(imgBtn == btnPause)
				GameVars.BUTTON_PAUSE_DOWN = false;
			break;

		// Each pointer is checked: sliding off its held button releases it, and a pointer holding
		// nothing that lands on a button presses it. A finger sliding from left to right is
		// released in one move event (b still holds btnLeft then) and presses right on the next.
		case MotionEvent.ACTION_MOVE:
			for(int i = 0;i < motionEvent.getPointerCount();i++){
				pointerId = motionEvent.getPointerId(i);		
				x = (int) (motionEvent.getX(i) + motionEvent.getRawX() - motionEvent.getX());
				y = (int) (motionEvent.getY(i) + motionEvent.getRawY() - motionEvent.getY());
				
				ImageButton b = (ImageButton) pressedBtnMap.get(pointerId);
				if(b == btnLeft && !isViewContains(b, x, y)){
					GameVars.BUTTON_LEFT_DOWN = false;
					pressedBtnMap.remove(pointerId);
				}
				if(b == btnRight && !isViewContains(b, x, y)){
					GameVars.BUTTON_RIGHT_DOWN = false;
					pressedBtnMap.remove(pointerId);
				}
				if(b == btnWatering && !isViewContains(b, x, y)){
					GameVars.BUTTON_WATERING_DOWN = false;
					pressedBtnMap.remove(pointerId);
				}
				if(b == btnSpray1 && !isViewContains(b, x, y)){
					GameVars.BUTTON_SPRAY1_DOWN = false;
					pressedBtnMap.remove(pointerId);
				}
				if(b == btnSpray2 && !isViewContains(b, x, y)){
					GameVars.BUTTON_SPRAY2_DOWN = false;
					pressedBtnMap.remove(pointerId);
				}
				if(b == btnSpray3 && !isViewContains(b, x, y)){
					GameVars.BUTTON_SPRAY3_DOWN = false;
					pressedBtnMap.remove(pointerId);
				}
				if(b == btnPause && !isViewContains(b, x, y)){
					GameVars.BUTTON_PAUSE_DOWN = false;
					pressedBtnMap.remove(pointerId);
				}
				if(b == null){
					if(isViewContains(btnLeft, x, y))
					{
						pressedBtnMap.put(pointerId, btnLeft);
						GameVars.BUTTON_LEFT_DOWN = true;
					}
					if(isViewContains(btnRight, x, y))
					{
						pressedBtnMap.put(pointerId, btnRight);
						GameVars.BUTTON_RIGHT_DOWN = true;
					}
					if(isViewContains(btnWatering, x, y))
					{
						pressedBtnMap.put(pointerId, btnWatering);
						GameVars.BUTTON_WATERING_DOWN = true;
					}
					if(isViewContains(btnSpray1, x, y))
					{
						pressedBtnMap.put(pointerId, btnSpray1);
						GameVars.BUTTON_SPRAY1_DOWN = true;
					}
					if(isViewContains(btnSpray2, x, y))
					{
						pressedBtnMap.put(pointerId, btnSpray2);
						GameVars.BUTTON_SPRAY2_DOWN = true;
					}
					if(isViewContains(btnSpray3, x, y))
					{
						pressedBtnMap.put(pointerId, btnSpray3);
						GameVars.BUTTON_SPRAY3_DOWN = true;
					}
					if(isViewContains(btnPause, x, y))
					{
						pressedBtnMap.put(pointerId, btnPause);
						GameVars.BUTTON_PAUSE_DOWN = true;
					}
				}

			}
		}


		return false;
	}
	
	/**
	 * Always false when virtual buttons are off, so touches then never set button flags.
	 * Rect.contains includes the left and top edges but not the right and bottom: a 100x100 view
	 * at (20,600) holds (119,699) but not (120,650).
	 */
	private boolean isViewContains(View view, int rx, int ry) {
		
		if(!GameVars.virtualButtons)
			return false;
		
	    int[] l = new int[2];
	    view.getLocationOnScreen(l);
	    int x = l[0];
	    int y = l[1];
	    int w = view.getWidth();
	    int h = view.getHeight();

	    return new Rect(x, y, x + w, y + h).contains(rx, ry);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	  super.onConfigurationChanged(newConfig);

	}
	
	@Override
	public void onBackPressed() {
		
		// When the game is over with no lives left, the activity finishes at once without asking.
		if(!GameVars.GAME_OVER || GameVars.lives > 0)
		{
		// While running or loading, the game is paused under the dialog. Its positive button reads
		// "No" and resumes play: with the game neither started nor done the buttons are shown;
		// otherwise levelLoadedTime is reset, freeze set to 50 and the buttons hidden. Cancel does
		// the same but branches on GAME_STARTED alone.
		if(OpenGLRenderer.runtime_state == GameVars.RUNTIME_STATE_GAME_RUNNING || OpenGLRenderer.runtime_state == GameVars.RUNTIME_STATE_LEVEL_LOADING)
		{
			OpenGLRenderer.runtime_state = GameVars.RUNTIME_STATE_GAME_PAUSED;
			new AlertDialog.Builder(this)
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .setTitle("Quit")
	        .setMessage("Are you sure you want to quit the game?")
	        .setPositiveButton("No", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	if(!GameVars.GAME_STARTED && !GameVars.GAME_DONE)
	        		{
						manageButtons(true, R.drawable.pause_button2);
	        		}
	        		else
	        		{
	        	        OpenGLRenderer.levelLoadedTime = System.currentTimeMillis();
	        	        GameVars.freeze = 50;
	        			manageButtons(false, R.drawable.pause_button2);
	        		}
	            	OpenGLRenderer.runtime_state = GameVars.RUNTIME_STATE_GAME_RUNNING;
	            }

	        }).setNegativeButton("Yes", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                finish();
	            }
	        	}).setOnCancelListener(new DialogInterface.OnCancelListener() {
	    		
					@Override
					public void onCancel(DialogInterface dialog) {

						if(GameVars.GAME_STARTED)
		        		{
		        	        OpenGLRenderer.levelLoadedTime = System.currentTimeMillis();
		        	        GameVars.freeze = 50;
							manageButtons(false, R.drawable.pause_button2);
		        		}
		        		else
		        		{
							manageButtons(true, R.drawable.pause_button2);
		        		}
						OpenGLRenderer.runtime_state = GameVars.RUNTIME_STATE_GAME_RUNNING;
					}

				  }).show();
		}
		else{
			// In any other state the dialog only offers to quit; "No" just closes it and leaves
			// the runtime state as it was.
			new AlertDialog.Builder(this)
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .setTitle("Quit")
	        .setMessage("Are you sure you want to quit the game?")
	        .setPositiveButton("No", null)
	        .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                finish();
	            }
	        }).show();
		}
		}
		else{
			finish();
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
			// Controller or keyboard input counts as touching the display, so it sets the same
			// flag as a touch.
			if(GameVars.isController || GameVars.isKeyboard)
				displayTouched = true;
		switch (keyCode) {
			// Home and back are consumed here without action; back is handled on key-up, so one
			// press opens the quit dialog once.
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_BACK:
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				GameVars.BUTTON_LEFT_DOWN = true;
				dpad_active = false;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				GameVars.BUTTON_RIGHT_DOWN = true;
				dpad_active = false;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if(dpad_active)
					GameVars.BUTTON_WATERING_DOWN = true;
				break;
			case KeyEvent.KEYCODE_BUTTON_L1:
			case KeyEvent.KEYCODE_BUTTON_R1:
				GameVars.BUTTON_WATERING_DOWN = true;
				break;
			// Z, gamepad A and 1 all mean spray 1; the next two groups map X, gamepad X and 2 to
			// spray 2 and C, gamepad Y and 3 to spray 3.
			case KeyEvent.KEYCODE_Z:
			case KeyEvent.KEYCODE_BUTTON_A:
			case KeyEvent.KEYCODE_1:
				GameVars.BUTTON_SPRAY1_DOWN = true;
				break;
			case KeyEvent.KEYCODE_X:
			case KeyEvent.KEYCODE_BUTTON_X:
			case KeyEvent.KEYCODE_2:
				GameVars.BUTTON_SPRAY2_DOWN = true;
				break;
			case KeyEvent.KEYCODE_C:
			case KeyEvent.KEYCODE_BUTTON_Y:
			case KeyEvent.KEYCODE_3:
				GameVars.BUTTON_SPRAY3_DOWN = true;
				break;
			case KeyEvent.KEYCODE_P:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			case KeyEvent.KEYCODE_BUTTON_START:
				GameVars.BUTTON_PAUSE_DOWN = true;
				break;
			// Select and mode are swallowed; any key not listed goes to the default handling.
			case KeyEvent.KEYCODE_BUTTON_SELECT:
			case KeyEvent.KEYCODE_BUTTON_MODE:
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}             
		return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	
    	// Any key-up clears displayTouched, including keys not mapped below.
    	displayTouched = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
				break;
			case KeyEvent.KEYCODE_BACK:
				onBackPressed();
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				GameVars.BUTTON_LEFT_DOWN = false;
				dpad_active = true;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				GameVars.BUTTON_RIGHT_DOWN = false;
				dpad_active = true;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_BUTTON_L1:
			case KeyEvent.KEYCODE_BUTTON_R1:
				GameVars.BUTTON_WATERING_DOWN = false;
				break;
			case KeyEvent.KEYCODE_Z:
			case KeyEvent.KEYCODE_BUTTON_A:
			case KeyEvent.KEYCODE_1:
				GameVars.BUTTON_SPRAY1_DOWN = false;
				break;
			case KeyEvent.KEYCODE_X:
			case KeyEvent.KEYCODE_BUTTON_X:
			case KeyEvent.KEYCODE_2:
				GameVars.BUTTON_SPRAY2_DOWN = false;
				break;
			case KeyEvent.KEYCODE_C:
			case KeyEvent.KEYCODE_BUTTON_Y:
			case KeyEvent.KEYCODE_3:
				GameVars.BUTTON_SPRAY3_DOWN = false;
				break;
			case KeyEvent.KEYCODE_P:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			case KeyEvent.KEYCODE_BUTTON_START:
				GameVars.BUTTON_PAUSE_DOWN = false;
				break;
			case KeyEvent.KEYCODE_BUTTON_SELECT:
			case KeyEvent.KEYCODE_BUTTON_MODE:
				break;
			default:
				return super.onKeyUp(keyCode, event);
		}
		return true;
    }
    
	/**
	 * Draws one icon per life, each from a fresh modelview identity, starting at x 0.023 and
	 * stepping 0.07 at height 0.79, scaled to 0.05 by 0.07; with 3 lives they sit at x 0.023,
	 * 0.093 and 0.163. The texture matrix is reset so earlier texture transforms do not shift the
	 * icon.
	 */
	public static void drawLivesIcon(GL10 gl)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, lives_tex[0]);
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);

        for(int i = 0;i < GameVars.lives; i++)
        {
        	gl.glLoadIdentity();
    		gl.glTranslatef(i*0.07f+0.023f,0.79f,0.0f);
		    GameActivity.drawGLQuad(gl,0.05f,0.07f);
        }
	}
	
	/**
	 * Scales the current modelview matrix in place, so the caller must load and translate it
	 * first, and the scale is left in the matrix afterwards.
	 */
	public static void drawGLQuad(GL10 gl,float scale_x,float scale_y)
	{
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glScalef(scale_x,scale_y,1.0f);
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);
	}
	
	/**
	 * Draws with whatever matrices and array pointers are currently set.
	 */
	public static void drawGLQuad(GL10 gl)
	{
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);
	}
	
	/**
	 * Points the vertex and texture arrays at the shared buffer again; texture data begins three
	 * floats (12 bytes) into each 20-byte vertex.
	 */
	public static void bindGLQuad(GL10 gl)
	{
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    	gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    	vertexBuffer.position(0);
    	gl.glVertexPointer(3, GL10.GL_FLOAT, VERTTEX_SIZE, vertexBuffer);
    	vertexBuffer.position(3);
    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTTEX_SIZE, vertexBuffer);
	}
	
	/**
	 * Buffers are direct and in native byte order, as GL reads them from native memory; the vertex
	 * buffer is left at position 3, which bindGLQuad resets before pointing again.
	 */
	public static void createGLQuad(GL10 gl) {	
	    
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
	    byteBuf.order(ByteOrder.nativeOrder());
	    vertexBuffer = byteBuf.asFloatBuffer();
	    vertexBuffer.put(vertices);
	    
	    indexBuffer = ByteBuffer.allocateDirect(indices.length);
	    indexBuffer.put(indices);
	    indexBuffer.position(0);
	    
	    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    
	    vertexBuffer.position(0);
	    gl.glVertexPointer(3, GL10.GL_FLOAT, VERTTEX_SIZE, vertexBuffer);
	    
	    // texture coordinates are interleaved after the 3 position floats
	    vertexBuffer.position(3);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTTEX_SIZE, vertexBuffer);
	}
	
	/**
	 * Renders a 256x256 ARGB_4444 bitmap holding the rotated arrow and the letters of "WATER",
	 * uploads it as a new linear-filtered texture whose name lands in water_sign_tex[0], then
	 * recycles the bitmaps; texImage2D has already copied the pixels into GL.
	 */
	public static void createWaterSignTex(GL10 gl, Context context)
	{
		Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_4444);
		
		Bitmap arrow = null;
		Bitmap temp = null;
		
		final InputStream is = context.getResources().openRawResource(R.drawable.sipka_dozadu);
		
		try {

            arrow = BitmapFactory.decodeStream(is);

        } catch(Exception e) {
            // decoding failure leaves the bitmap null
        } finally {
            try {
            	is.close();
            } catch(IOException e) {
                /* Ignore. */
            }
        }
		
		Canvas canvas = new Canvas(bitmap);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rectangle1 = new Rect();
		Rect rectangle2 = new Rect();
		Rect source = new Rect();
		
		// The arrow's 114x99 source region is stretched into a 169x52 destination.
		rectangle1.set(0, 0, 169, 52);
		rectangle2.set(0, 0, 114, 99);
        
        // draw the arrow rotated around the centre of the texture
        canvas.save();
        // The canvas is moved to the texture centre and rotated, then the arrow is drawn 155 left
        // and 100 up from that centre in the rotated frame; restore undoes the transform before
        // the letters.
        canvas.translate(256/2.0f,256/2.0f);
	    canvas.rotate(-70.0f);
	    canvas.translate(-155.0f,-100.0f);
        canvas.drawBitmap(arrow, rectangle2, rectangle1, paint);
        canvas.restore();
        
        final InputStream ist = context.getResources().openRawResource(R.drawable.abeceda2x);
        
        try {

            temp = BitmapFactory.decodeStream(ist);

        } catch(Exception e) {
            // decoding failure leaves the bitmap null
        } finally {
            try {
            	ist.close();
            } catch(IOException e) {
                /* Ignore. */
            }
        }
        
        char[] c = {'W','A','T','E','R'};
        
		// letters are taken from a 7-column glyph sheet of 146x170 cells
		for(int i = 0; i < 5; i++)
		{
	        
	        // Each character minus 52 gives a cell index, split into row and column of the
	        // seven-wide sheet; for 'W' (87) the index is 35, so row 5, column 0 and source
	        // (0,850)-(146,1020).
	        int index = c[i]-52;
	        int row = index / 7;
	        int col = index % 7;
	        
	        source.set(col * 146, row * 170, col * 146 + 146, row * 170 + 170);
	        // Letters are drawn 50 wide and 128 tall, 35 apart, so neighbours overlap by 15; their
	        // left edges are at 75, 110, 145, 180 and 215.
	        rectangle1.set(i*35 + 75, 48, i*35 + 50 + 75, 48 + 128);
	        
	        canvas.drawBitmap(temp, source, rectangle1, paint);
		}

		gl.glGenTextures(1, water_sign_tex, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, water_sign_tex[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		arrow.recycle();
		temp.recycle();
		bitmap.recycle();
	}


	
	/**
	 * Returns early while a dialog is up or no rewarded ad is loaded. dialogON is set on the
	 * calling thread right after posting, so a second call before the Runnable runs also returns.
	 * Both buttons cancel the dialog, so the cancel listener, which clears reward and dialogON,
	 * runs for either choice and for back or an outside tap; "EXTRA LIVES" first passes the
	 * activity to AdMob.showRewardAd.
	 */
	public void showRewardDialog(final Context c)
	{
		if(dialogON)
			return;
		
		if(AdMob.rewardedAd == null)
			return;
		
		UIHandler.post(new Runnable() {
			
			@Override
			public void run() {
				builder1 = new AlertDialog.Builder(c);
		        builder1.setMessage("You ran out of lives. Watch a short video and earn an extra lives to continue.");
		        builder1.setCancelable(true);

		        builder1.setPositiveButton(
		                "EXTRA LIVES",
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                    	AdMob.showRewardAd(GameActivity.this);
		                        dialog.cancel();
		                    }
		                });

		        builder1.setNegativeButton(
		                "NO THANKS",
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                        dialog.cancel();
		                    }
		                });
		        
		        builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						reward = false;
						dialogON = false;
					}

				  });

		        alert11 = builder1.create();
		        alert11.show();
			}
		});
		
		dialogON = true;
	}
	
	/**
	 * Cleared whenever the reward dialog is cancelled.
	 */
	public boolean reward = false;

	/**
	 * System bars can come back while the window is away, so the immersive flags are applied again
	 * each time focus returns.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    if (hasFocus) {
	        hideSystemUI();
	    }
	}

	/**
	 * Hides the status bar and lays the content out behind the system bars, with immersive mode;
	 * versions before Honeycomb are skipped.
	 */
	private void hideSystemUI() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}
	
	/**
	 * Drops the fullscreen flag so the status bar shows again, while the layout flags keep content
	 * sized as if the bars were hidden.
	 */
	private void showSystemUI() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				);
	}
}
