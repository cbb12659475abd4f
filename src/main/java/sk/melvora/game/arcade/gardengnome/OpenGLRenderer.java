/*
 * Runs the game on the GLSurfaceView render thread, with onDrawFrame acting as a state machine
 * over runtime_state. In the loading state it shows a loading text for one frame. On the next
 * frame it rebuilds the HUD lines, clears the shared element lists, creates the level through
 * createLevel, loads sounds and textures, and saves progress to preferences. In the running state
 * it paces frames, draws and updates every element, turns button press edges into gnome animations
 * and sprays, and handles the game over, level done and level intro phases. The paused state draws
 * the same scene with updates switched off. onSurfaceCreated rebuilds GL state and, when play is
 * already under way, reloads the level's resources.
 */
package sk.melvora.game.arcade.gardengnome;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.elements.BlueSpray;
import sk.melvora.game.arcade.gardengnome.elements.CaterpGenerator;
import sk.melvora.game.arcade.gardengnome.elements.Insect;
import sk.melvora.game.arcade.gardengnome.elements.Line;
import sk.melvora.game.arcade.gardengnome.elements.Plant;
import sk.melvora.game.arcade.gardengnome.elements.PowerSpray;
import sk.melvora.game.arcade.gardengnome.elements.PowerUpManager;
import sk.melvora.game.arcade.gardengnome.elements.RedSpray;
import sk.melvora.game.arcade.gardengnome.elements.Spray;
import sk.melvora.game.arcade.gardengnome.elements.WhiteSpray;
import sk.melvora.game.arcade.gardengnome.levels.Level;
import sk.melvora.game.arcade.gardengnome.levels.Level1;
import sk.melvora.game.arcade.gardengnome.levels.Level10;
import sk.melvora.game.arcade.gardengnome.levels.Level11;
import sk.melvora.game.arcade.gardengnome.levels.Level12;
import sk.melvora.game.arcade.gardengnome.levels.Level13;
import sk.melvora.game.arcade.gardengnome.levels.Level14;
import sk.melvora.game.arcade.gardengnome.levels.Level2;
import sk.melvora.game.arcade.gardengnome.levels.Level3;
import sk.melvora.game.arcade.gardengnome.levels.Level4;
import sk.melvora.game.arcade.gardengnome.levels.Level5;
import sk.melvora.game.arcade.gardengnome.levels.Level6;
import sk.melvora.game.arcade.gardengnome.levels.Level7;
import sk.melvora.game.arcade.gardengnome.levels.Level8;
import sk.melvora.game.arcade.gardengnome.levels.Level9;

public class OpenGLRenderer implements GLSurfaceView.Renderer{

	/**
	 * Static so other classes can read and set it. onDrawFrame branches on exactly these three
	 * values, and starting in the loading state makes the first drawn frame show the loading
	 * screen.
	 */
	public static int runtime_state = GameVars.RUNTIME_STATE_LEVEL_LOADING; //0 - loading; 1 - game Running; 2 - pause (also for controller pause)
	
	/**
	 * Holds only one music player at a time: every path that builds a level releases the old one
	 * and sets this to null before createLevel assigns a new one. It stays null when music is off
	 * or the asset fails to load, which is why every use is null-checked.
	 */
	public static MediaPlayer mediaPlayer = null;
	/**
	 * Set only when the level intro actually starts the music. Resuming from pause restarts the
	 * player only if this is true.
	 */
	public static boolean areWePlaingMusic = false;
    
    /**
     * Created lazily by createSoundPool and reused for every later level. Sounds are unloaded when
     * a level is left and loaded again on the next load.
     */
    public static SoundPool soundPool = null;
    
    /**
     * Time the current level was built. The LEVEL banner stays up, and input stays off, until 2000
     * ms have passed since this value.
     */
    public static long levelLoadedTime = 0;
    	
	/**
	 * background receives the backdrop texture picked in loadTextures; bg_decorations is handed to
	 * every Level constructor.
	 */
	private Background background = new Background(), bg_decorations = new Background();		
	
	private Context context;
	
	private GameActivity gameActivity;
	
	/**
	 * Frame pacing: loopRunTime is the previous frame's work time, loopEnd minus loopStart. The
	 * next running frame sleeps GAME_THREAD_FPS_SLEEP minus that amount, so a frame with a target
	 * of T ms that took 12 ms of work sleeps T-12 ms.
	 */
	private long loopStart = 0, loopEnd = 0, loopRunTime = 0;
	
	/**
	 * Last score shown on screen. Comparing it with the gnome's score each frame means the
	 * scoreNumber text is rebuilt only when the score changes.
	 */
	private int score;
	
	/**
	 * Previous frame's copy of the GameVars button flags, taken at the end of each running frame.
	 * A flag that is true now but false here marks a fresh press, so holding a button triggers its
	 * action only once. displayTouched plays the same role for screen touches.
	 */
	private boolean buttonLeft, buttonRight, buttonSpray1, buttonSpray2, buttonSpray3, buttonWatering, buttonPause, displayTouched;
	
	private Level level = null;
	
	/**
	 * Counts down render frames between sprite frame advances and is reset from
	 * GameVars.spriteFrameSkip.
	 */
	private int spriteFrameSkip = GameVars.spriteFrameSkip;
	
	/**
	 * loadingScreen is true between the frame that draws LOADING and the frame that does the
	 * loading work, so the text is on screen before the blocking load starts. displayTapped is
	 * true only on the frame where a touch goes from up to down.
	 */
	private boolean loadingScreen = false, displayTapped = false;
	
	/**
	 * HUD and banner lines are static and are rebuilt on every level load, and again in
	 * onSurfaceCreated when a level is restored.
	 */
	private static Line loadingText, levelText, levelNumber, scoreText, scoreNumber, gameOver, levelDone, gameFinished, pauseText;
	
	private static SharedPreferences sharedpreferences;
	
	private boolean start = false;
	
	/**
	 * Ensures the all-levels-done analytics event is logged once per level load. It is cleared
	 * again in the loading branch.
	 */
	private boolean frbsLogEmited = false;
	
	/**
	 * Must be called before rendering starts. context is used for preferences, assets and sounds,
	 * and gameActivity supplies the gnome, the buttons and the ad calls.
	 */
	public void setGameActivity(GameActivity ga){
		gameActivity = ga;
		context = ga.getApplicationContext();
	}
	
			/**
			 * Called once per frame on the GL thread. A null level is treated like the loading
			 * state, so a first launch always goes through loading.
			 */
			@Override
			public void onDrawFrame(GL10 gl) {
					
				if (!start) {
					start = true;
					return; //first frame is skipped
				}
						
				if (level == null || runtime_state == GameVars.RUNTIME_STATE_LEVEL_LOADING) {
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT);	

					GameActivity.vibrujeme = false;
					
					// Loading takes two passes: the else branch below renders LOADING and sets
					// loadingScreen, and the following frame arrives here to do the heavy work.
					if (loadingScreen) {
						
						scoreText = new Line("SCORE:", 0.02f, 0.85f, 0.065f);
						scoreText.alpha = 0.8f;
						
						scoreNumber = new Line("0", 0.28f, 0.85f, 0.07f);
						// Resetting score to 0 matches the "0" text. The first running frame
						// compares it with the gnome's score and updates the number if they
						// differ.
						score = 0;
						scoreNumber.setColor(1, 1, 0.5f);
						scoreNumber.setShake(true);
						scoreNumber.alpha = 0.8f;
						
						gameOver = new Line("GAME OVER", 0.21f, 0.5f, 0.1f);
						gameOver.setShake(true);
						gameOver.setColor(1, 1, 0.5f);
						
						pauseText = new Line("PAUSE", 0.32f, 0.5f, 0.1f);
						pauseText.setShake(true);
						pauseText.setColor(1, 1, 0.5f);
						
						levelDone = new Line("WELL DONE", 0.21f, 0.5f, 0.1f);
						levelDone.add(new Line("I", 0.77f, 0.53f, 0.11f));
						levelDone.add(new Line(".", 0.765f, 0.485f, 0.12f));
						levelDone.setColor(1, 1, 0.5f);
						// The continue prompt depends on the input type: keyboard first, then
						// controller, otherwise touch.
						if (GameVars.isKeyboard == true) {
							levelDone.add(new Line("PRESS A KEY TO CONTINUE...", 0.2f, 0.4f, 0.04f));
						} else if (GameVars.isController == true) {
							levelDone.add(new Line("PRESS A BUTTON TO CONTINUE...", 0.19f, 0.4f, 0.04f));
						} else {
							levelDone.add(new Line("TAP THE SCREEN TO CONTINUE...", 0.17f, 0.4f, 0.04f));
						}						
						
						gameFinished = new Line("CONGRATULATIONS", 0.13f, 0.5f, 0.072f);
						gameFinished.add(new Line("I", 0.805f, 0.54f, 0.08f));
						gameFinished.add(new Line(".", 0.8f, 0.495f, 0.09f));
						gameFinished.setColor(1, 1, 0.5f);
						gameFinished.add(new Line("YOU SAVED ALL THE FLOWERS.", 0.17f, 0.4f, 0.04f));
						
						levelText = new Line("LEVEL", 0.23f, 0.5f, 0.11f);
						levelText.setColor(1, 1, 0.5f);
						levelText.setShake(true);
						levelNumber = new Line("0", 0.65f, 0.5f, 0.12f);
						levelNumber.setColor(1, 1, 0.5f);
						levelNumber.setShake(true);
						
						// GAME_STARTED puts the level into its intro phase. Gameplay updates and
						// input are off, and the LEVEL banner is drawn until 2000 ms after
						// levelLoadedTime.
						GameVars.GAME_OVER = false;
						GameVars.GAME_DONE = false;
						GameVars.GAME_STARTED = true;
						
						// The element lists are static and shared by all levels, so they are
						// emptied to keep nothing from the previous level in the new one.
						Spray.listOfSmokes.clear(); //vycisti zoznamy elementov
						Insect.listOfInsect.clear();
						Plant.listOfPlants.clear();
						PowerUpManager.listOfPowerUPs.clear();
						CaterpGenerator.clearList();
						
						// At this point level still refers to the previous level, because
						// disposeTextures calls level.disposeTextures. createLevel replaces it
						// only afterwards.
						if (level != null) {
							disposeTextures(gl); //zloz textury z GPU
						}
						
						if (mediaPlayer != null) mediaPlayer.release(); //release previous music
						mediaPlayer = null;
						
						// Must run before loadTextures, which calls level.loadTextures and picks
						// the backdrop by GameVars.level, so level has to be the new one.
						createLevel(gl); //vytvor level						
					
						// The pool is built once, but sounds are loaded on every load because
						// leaving a level unloads them.
						if (soundPool == null) createSoundPool();
						loadSounds(soundPool);
						loadTextures(gl);
						
						// If something set the paused state during loading, it is kept. Otherwise
						// the level starts running.
						if (runtime_state != GameVars.RUNTIME_STATE_GAME_PAUSED) //otestuj ci je pause
							runtime_state = GameVars.RUNTIME_STATE_GAME_RUNNING;
						
						// The first running frame sleeps for freeze ms and then sets freeze to 0.
						// The game over, level done and intro handling all wait until freeze is 0.
						GameVars.freeze = 50; //cooldown
						levelNumber.setText(Integer.toString(GameVars.level));
						loadingScreen = false;
						
						// Saves score, level, lives and consent. onSurfaceCreated reads back the
						// level and lives when it has to rebuild a level.
						if (context != null) {
							sharedpreferences = context.getSharedPreferences(GameVars.MyPREFERENCES, Context.MODE_PRIVATE); //zaloz pref.
							SharedPreferences.Editor editor = sharedpreferences.edit();
							
							editor.putInt("actualScore", gameActivity.Gnome_player1.score); //uloz do pref.
							editor.putInt("actualLevel", GameVars.level);
							editor.putInt("lives", GameVars.lives);
							editor.putInt("consent", GameVars.consent);							
							
							// commit writes synchronously, so the save completes before this frame
							// continues.
							editor.commit();
						}
						
						frbsLogEmited = false;
						
						// With ads on, loading waits 1500 ms before calling displayAd(false, 0).
						// Levels divisible by 3 (3, 6, 9, 12) also call
						// displayIntenrsticial(true).
						if (GameVars.displayAd) {
							try {
								Thread.sleep(1500);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							if (gameActivity != null) gameActivity.displayAd(false, 0);
							if (GameVars.level % 3 == 0)
								gameActivity.displayIntenrsticial(true);
						}
						
						// The intro timer starts after loading and any ad delay, so the 2000 ms
						// banner is not eaten up by loading time.
						levelLoadedTime = System.currentTimeMillis();
						
					} else {
						
						if (GameVars.displayAd) {
							if (gameActivity != null)
								gameActivity.displayAd(true, 0);
						}
						
						// This frame draws only the loading text on a cleared screen. The actual
						// load happens on the next frame because loadingScreen is now true.
						loadingText = new Line("LOADING...", 0.52f, 0.05f, 0.065f);
						loadingText.alpha = 0.8f;
						loadingText.render(gl);
						loadingScreen = true;
						runtime_state = GameVars.RUNTIME_STATE_LEVEL_LOADING; //resetni GameLoop v NULL;
					
					}
				} else {
					// Running frame order: freeze stall, score refresh, pacing sleep, sprite
					// timing, drawing, input, end-of-level phases, then vibration.
					if (runtime_state == GameVars.RUNTIME_STATE_GAME_RUNNING) {
						
						GameActivity.vibrujeme = false;
						
						// Re-applies the gnome's current state, updates the pause button, stalls
						// the thread for freeze ms and then clears freeze. After a lost life, for
						// example, freeze is 450, so this frame blocks for about 450 ms.
						if (GameVars.freeze > 0) {
							gameActivity.Gnome_player1.setState(gameActivity.Gnome_player1.getState(), soundPool);
							try { //stop in main draw func
								gameActivity.manageButtons(false, R.drawable.pause_button2);
								Thread.sleep(GameVars.freeze);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							GameVars.freeze = 0;
						}
						
						if (score != gameActivity.Gnome_player1.score) { //ak je zmena v score -> prekresli number
							score = gameActivity.Gnome_player1.score;
							if (scoreNumber != null) scoreNumber.setText(Integer.toString(score)); //preklesli scoreLine
						}
						// Sleeps only the part of the frame budget the previous frame did not use.
						// A frame that ran over budget sleeps nothing.
						try {
							if (loopRunTime < GameVars.GAME_THREAD_FPS_SLEEP)
								Thread.sleep(GameVars.GAME_THREAD_FPS_SLEEP - loopRunTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Taken after the sleep, so loopRunTime measures work only, not waiting.
						loopStart = System.currentTimeMillis(); //Controll FPS
						
						// Sprite frames advance only while the gnome is not in its default state
						// and the level is live. With spriteFrameSkip 2 the counter goes 2, 1, 0
						// and then resets and advances, which gives one sprite frame per three
						// render frames.
						if (gameActivity.Gnome_player1.getState() != GameVars.PLAYER_ACTION_DEFAULT && GameVars.GAME_OVER == false && GameVars.GAME_DONE == false && GameVars.GAME_STARTED == false) {	
							if (spriteFrameSkip > 0) {
								spriteFrameSkip--;
							} else {
								spriteFrameSkip = GameVars.spriteFrameSkip;
								gameActivity.Gnome_player1.spriteFrame++;
							}
						}
						
						// Drawn back to front: backdrop, plants, insects, caterpillars, gnome,
						// sprays, power-ups and then the HUD. The boolean handed to each call is
						// true only when the level is live, so nothing updates during the intro,
						// game over or level done phases.
						level.drawBackground(background, gl);
												
						Plant.drawAndUpdate(gl, (GameVars.GAME_OVER == false && GameVars.GAME_DONE == false && GameVars.GAME_STARTED == false), soundPool);
						Insect.drawAndUpdate(gl, gameActivity.Gnome_player1, (GameVars.GAME_OVER == false && GameVars.GAME_DONE == false && GameVars.GAME_STARTED == false), soundPool);
						// The gnome moves after insects update and before caterpillars update, and
						// it is drawn after caterpillars so it appears over them.
						gameActivity.Gnome_player1.move((GameVars.GAME_OVER == false && GameVars.GAME_DONE == false && GameVars.GAME_STARTED == false), soundPool);
						CaterpGenerator.drawAndUpdate(gl, gameActivity.Gnome_player1, (GameVars.GAME_OVER == false && GameVars.GAME_DONE == false && GameVars.GAME_STARTED == false), soundPool, context); //vykresli háseniky
						gameActivity.Gnome_player1.draw(gl); //rob gnómiu

						Spray.drawAndUpdate(gl, (GameVars.GAME_OVER == false && GameVars.GAME_DONE == false && GameVars.GAME_STARTED == false));
						PowerUpManager.managePowerUPs(gl, gameActivity.Gnome_player1, (GameVars.GAME_OVER == false && GameVars.GAME_DONE == false && GameVars.GAME_STARTED == false), soundPool, context);
						
						
						if (scoreText != null) scoreText.render(gl);
						if (scoreNumber != null) scoreNumber.render(gl);

						GameActivity.drawLivesIcon(gl);
						// loopEnd is taken before input handling, so the input work below is not
						// counted in loopRunTime.
						loopEnd = System.currentTimeMillis(); //Controll FPS
						loopRunTime = loopEnd - loopStart;
						// Gameplay input is read only while the level is live. During the other
						// phases only taps are tracked.
						if (GameVars.GAME_OVER == false && GameVars.GAME_DONE == false && GameVars.GAME_STARTED == false) { //input only while the level is running
						
								// Spray 1 fires on a fresh press when the gnome is not already
								// spraying. It starts the spraying animation and adds a spray
								// offset from the gnome according to its facing. An active power
								// spray replaces the white spray with PowerSpray, using the same
								// offsets for all three spray buttons.
								if (GameVars.BUTTON_SPRAY1_DOWN == true && gameActivity.Gnome_player1.getState() != GameVars.PLAYER_ACTION_SPRAYING && buttonSpray1 == false) { //ak je spray staredown uroben spray
									initAnimation(gameActivity.Gnome_player1, GameVars.PLAYER_ACTION_SPRAYING, gameActivity.Gnome_player1.turnedRight);
										if (PowerUpManager.POWER_SPRAY_ACTIVATED == true) {
											if (gameActivity.Gnome_player1.turnedRight == true) {
												Spray.listOfSmokes.add(new PowerSpray(gameActivity.Gnome_player1.posX + 0.09f, gameActivity.Gnome_player1.posY + 0.22f, soundPool));
											} else {
												Spray.listOfSmokes.add(new PowerSpray(gameActivity.Gnome_player1.posX + 0.035f, gameActivity.Gnome_player1.posY + 0.22f, soundPool));
											}
										} else {
											if (gameActivity.Gnome_player1.turnedRight == true) {
												Spray.listOfSmokes.add(new WhiteSpray(gameActivity.Gnome_player1.posX + 0.11f, gameActivity.Gnome_player1.posY + 0.22f, soundPool));
											} else {
												Spray.listOfSmokes.add(new WhiteSpray(gameActivity.Gnome_player1.posX + 0.055f, gameActivity.Gnome_player1.posY + 0.22f, soundPool));	
											}
										}
								} 
								
								// Same pattern for spray 2, which uses BlueSpray with its own
								// offsets and a higher y offset of 0.25.
								if (GameVars.BUTTON_SPRAY2_DOWN == true && gameActivity.Gnome_player1.getState() != GameVars.PLAYER_ACTION_SPRAYING && buttonSpray2 == false) { //ak je spray staredown uroben spray
									initAnimation(gameActivity.Gnome_player1, GameVars.PLAYER_ACTION_SPRAYING, gameActivity.Gnome_player1.turnedRight);
										if (PowerUpManager.POWER_SPRAY_ACTIVATED == true) {
											if (gameActivity.Gnome_player1.turnedRight == true) {
												Spray.listOfSmokes.add(new PowerSpray(gameActivity.Gnome_player1.posX + 0.09f, gameActivity.Gnome_player1.posY + 0.22f, soundPool));
											} else {
												Spray.listOfSmokes.add(new PowerSpray(gameActivity.Gnome_player1.posX + 0.035f, gameActivity.Gnome_player1.posY + 0.22f, soundPool));
											}
										} else {
											if (gameActivity.Gnome_player1.turnedRight == true) {
												Spray.listOfSmokes.add(new BlueSpray(gameActivity.Gnome_player1.posX + 0.09f, gameActivity.Gnome_player1.posY + 0.25f, soundPool));
										} else {
											Spray.listOfSmokes.add(new BlueSpray(gameActivity.Gnome_player1.posX + 0.04f, gameActivity.Gnome_player1.posY + 0.25f, soundPool));	
										}
									}
								} 
								
								// Same pattern for spray 3, which uses RedSpray.
								if (GameVars.BUTTON_SPRAY3_DOWN == true && gameActivity.Gnome_player1.getState() != GameVars.PLAYER_ACTION_SPRAYING && buttonSpray3 == false) { //ak je spray staredown uroben spray
									initAnimation(gameActivity.Gnome_player1, GameVars.PLAYER_ACTION_SPRAYING, gameActivity.Gnome_player1.turnedRight);
										if (PowerUpManager.POWER_SPRAY_ACTIVATED == true) {
											if (gameActivity.Gnome_player1.turnedRight == true) {
												Spray.listOfSmokes.add(new PowerSpray(gameActivity.Gnome_player1.posX + 0.09f, gameActivity.Gnome_player1.posY + 0.22f, soundPool));
											} else {
												Spray.listOfSmokes.add(new PowerSpray(gameActivity.Gnome_player1.posX + 0.035f, gameActivity.Gnome_player1.posY + 0.22f, soundPool));
											}
										} else {
											if (gameActivity.Gnome_player1.turnedRight == true) {
												Spray.listOfSmokes.add(new RedSpray(gameActivity.Gnome_player1.posX + 0.08f, gameActivity.Gnome_player1.posY + 0.22f, soundPool));
										} else {
											Spray.listOfSmokes.add(new RedSpray(gameActivity.Gnome_player1.posX + 0.02f, gameActivity.Gnome_player1.posY + 0.22f, soundPool));	
										}
									}
								} 
														
								// Walking starts only on a fresh press, and never while spraying
								// or watering.
								if (GameVars.BUTTON_RIGHT_DOWN == true && gameActivity.Gnome_player1.getState() != GameVars.PLAYER_ACTION_SPRAYING && buttonRight == false && gameActivity.Gnome_player1.getState() != GameVars.PLAYER_ACTION_WATERING) { //ak je staredown uroben animaciu
										initAnimation(gameActivity.Gnome_player1, GameVars.PLAYER_ACTION_WALKING, true); //zaloz novu animaciu
								} 
								
								if (GameVars.BUTTON_LEFT_DOWN == true && gameActivity.Gnome_player1.getState() != GameVars.PLAYER_ACTION_SPRAYING && buttonLeft == false && gameActivity.Gnome_player1.getState() != GameVars.PLAYER_ACTION_WATERING) { //ak je staredown uroben animaciu
										initAnimation(gameActivity.Gnome_player1, GameVars.PLAYER_ACTION_WALKING, false); //zaloz novu animaciu
								} 
								
								// Watering starts on a fresh press and blocks walking while held.
								// On the frame watering is released, a held left or right button
								// switches straight to walking. If both are held, the right check
								// runs last and wins.
								if (GameVars.BUTTON_WATERING_DOWN == true && gameActivity.Gnome_player1.getState() != GameVars.PLAYER_ACTION_SPRAYING) {
									if (buttonWatering == false && gameActivity.Gnome_player1.getState() != GameVars.PLAYER_ACTION_WATERING) 
										initAnimation(gameActivity.Gnome_player1, GameVars.PLAYER_ACTION_WATERING, gameActivity.Gnome_player1.turnedRight); //zaloz novu animaciu
								} else {
									if (buttonWatering == true && gameActivity.Gnome_player1.getState() != GameVars.PLAYER_ACTION_SPRAYING) {
										if (GameVars.BUTTON_LEFT_DOWN == true) {
											initAnimation(gameActivity.Gnome_player1, GameVars.PLAYER_ACTION_WALKING, false);
										}
										if (GameVars.BUTTON_RIGHT_DOWN == true) {
											initAnimation(gameActivity.Gnome_player1, GameVars.PLAYER_ACTION_WALKING, true);
										}
									}
								}								
								
								// A fresh pause press pauses the game: it swaps the button icon,
								// re-applies the gnome state, pauses the music and optionally
								// shows an ad.
								if (GameVars.BUTTON_PAUSE_DOWN == true && buttonPause == false) {
									runtime_state = GameVars.RUNTIME_STATE_GAME_PAUSED;										
									gameActivity.manageButtons(true, R.drawable.play_button2);
									gameActivity.Gnome_player1.setState(gameActivity.Gnome_player1.getState(), soundPool);									
									if (mediaPlayer != null) mediaPlayer.pause();
									
									if (GameVars.displayAd){
										if (gameActivity != null)
											gameActivity.displayAd(true, 2);
									}
								}
								
								// With no movement or watering button held, the gnome drops to its
								// default state unless it is spraying. A spray is left to finish
								// in the check below.
								if (!(GameVars.BUTTON_LEFT_DOWN == true || GameVars.BUTTON_RIGHT_DOWN == true || GameVars.BUTTON_WATERING_DOWN == true) && gameActivity.Gnome_player1.getState() != GameVars.PLAYER_ACTION_SPRAYING) { //ak je okamzite nie su nahodou zalopane ziadne tlacidla a postava nestreka
										gameActivity.Gnome_player1.setState(GameVars.PLAYER_ACTION_DEFAULT, soundPool); //dolu
								} 
								
						} else {
							// Outside live play, a one-frame tap edge is produced here. The game
							// over and level done branches use it to advance once per tap.
							if (displayTouched == false && GameActivity.displayTouched == true) { //moment tapnutia
								//zabrani nekonecnemu klikaniu na obrazovku
								displayTapped = true;
							} else {
								displayTapped = false;
							}
							displayTouched = GameActivity.displayTouched;
						}
						
						// A spray ends once spriteFrame passes 5. The next state is chosen by
						// priority: right, left, watering, then default. A held button therefore
						// carries straight on after spraying.
						if (gameActivity.Gnome_player1.getState() == GameVars.PLAYER_ACTION_SPRAYING && gameActivity.Gnome_player1.spriteFrame > 5) { //reset to default state if spray ends
							if (GameVars.BUTTON_RIGHT_DOWN == true) {
								initAnimation(gameActivity.Gnome_player1, GameVars.PLAYER_ACTION_WALKING, true);
							} else if (GameVars.BUTTON_LEFT_DOWN == true) {
								initAnimation(gameActivity.Gnome_player1, GameVars.PLAYER_ACTION_WALKING, false);
							} else if (GameVars.BUTTON_WATERING_DOWN == true){ //mohli sme mat alokovane tlacidlo pocas spray
								initAnimation(gameActivity.Gnome_player1, GameVars.PLAYER_ACTION_WATERING, gameActivity.Gnome_player1.turnedRight);
							} else
								gameActivity.Gnome_player1.setState(GameVars.PLAYER_ACTION_DEFAULT, soundPool); //zmen stav aby sa okamzite neaktivovala animacia
						} 
							
						// Snapshot taken after every comparison in this frame, so the next frame
						// sees these as the previous states.
						buttonLeft = GameVars.BUTTON_LEFT_DOWN;
						buttonRight = GameVars.BUTTON_RIGHT_DOWN;	
						buttonWatering = GameVars.BUTTON_WATERING_DOWN;	
						buttonSpray1 = GameVars.BUTTON_SPRAY1_DOWN;	
						buttonSpray2 = GameVars.BUTTON_SPRAY2_DOWN;
						buttonSpray3 = GameVars.BUTTON_SPRAY3_DOWN;
						buttonPause = GameVars.BUTTON_PAUSE_DOWN;
														
						// Handled only after the freeze stall. With lives left, it takes one life,
						// re-enters the intro, clears the element lists, rebuilds the level with
						// createLevel and sets a 450 ms freeze. For example, 1 life becomes 0 and
						// the level restarts, and the next game over reaches the final branch.
						if (GameVars.GAME_OVER == true && GameVars.freeze == 0) {						
								GameActivity.vibrujeme = false;									
								if (GameVars.lives > 0) {													
									GameVars.lives--;
									GameVars.GAME_OVER = false;
									GameVars.GAME_STARTED = true;
									
									Spray.listOfSmokes.clear(); //vycisti zoznamy elementov
									Insect.listOfInsect.clear();
									CaterpGenerator.clearList();
									Plant.listOfPlants.clear();
									PowerUpManager.listOfPowerUPs.clear();
									
									if (mediaPlayer != null) mediaPlayer.release(); //release previous music
									mediaPlayer = null;
									createLevel(gl); //vytvor level
																			
									GameVars.freeze = 450; //cooldown
									levelLoadedTime = System.currentTimeMillis();
								} else { //koniec hry
									// No lives left. If a reward is offered, the reward dialog
									// opens. Otherwise GAME OVER is drawn each frame, and a tap
									// finishes the activity and unloads all sounds.
									if (gameActivity.reward == true) {
										if (gameActivity != null) gameActivity.showRewardDialog(gameActivity);
									} else {
										gameOver.render(gl);									
																
										if (displayTapped == true) {											
											gameActivity.finish();
											
											Spray.unloadSound(soundPool);
											PowerUpManager.unloadSound(soundPool);
											Gnome.unloadSound(soundPool);
											Insect.unloadSound(soundPool);
											Plant.unloadSound(soundPool);
											CaterpGenerator.unloadSound(soundPool);
										}
										
										// Clearing the tap flag means each tap is acted on only
										// once.
										displayTapped = false;
									}
								}
						}
											
						// Level done is handled after the freeze stall. Below maxLevel it shows
						// WELL DONE. On the last level it logs one analytics event, shows
						// CONGRATULATIONS and converts one remaining life into 100 points per
						// frame, so 3 lives add 300 points over 3 frames.
						if (GameVars.GAME_DONE == true && GameVars.freeze == 0) {							
								GameActivity.vibrujeme = false;
								if (GameVars.level < GameVars.maxLevel) {									
									levelDone.render(gl); //next level
								} else { //hra dokoncena :-)
									if (frbsLogEmited == false && gameActivity != null) {
										Bundle params = new Bundle();
										params.putString("score", "score:" + gameActivity.Gnome_player1.score);
										params.putString("lives", "lives:" + GameVars.lives);
										
										gameActivity.mFirebaseAnalytics.logEvent("all_levels_done", params);
										frbsLogEmited = true;
									}
									
									gameFinished.render(gl);
									
									if (GameVars.lives > 0) {
										gameActivity.Gnome_player1.score = gameActivity.Gnome_player1.score + 100;
										GameVars.lives--;
									}
								}
								
								// A tap returns to the loading state for the next level, wrapping
								// to level 1 past maxLevel. Sounds are unloaded here because the
								// loading branch loads them again.
								if (displayTapped == true) { //ak je kliknuty -> dalsi level
									runtime_state = GameVars.RUNTIME_STATE_LEVEL_LOADING; //resetni GameLoop v NULL;
									
									GameVars.level++;
									
									if (GameVars.level > GameVars.maxLevel) //repeat levels
										GameVars.level = 1;
																		
									Spray.unloadSound(soundPool);
									PowerUpManager.unloadSound(soundPool);
									Gnome.unloadSound(soundPool);
									Insect.unloadSound(soundPool);
									Plant.unloadSound(soundPool);
									CaterpGenerator.unloadSound(soundPool);
								}
								
								displayTapped = false;
						}
						
						// The intro banner shows LEVEL n. After 2000 ms it re-enables the buttons,
						// starts the music and ends the intro. It also clears the button snapshot
						// so buttons already held count as fresh presses on the first live frame.
						if (GameVars.GAME_STARTED == true && GameVars.freeze == 0) { //vypise level
							if (levelText != null) levelText.render(gl);
							if (levelNumber != null) levelNumber.render(gl);
							
							if (2000 < (System.currentTimeMillis() - levelLoadedTime)) {
								gameActivity.manageButtons(true, R.drawable.play_button2);
								gameActivity.manageButtons(true, R.drawable.pause_button2);
								
								if (mediaPlayer != null) {
									mediaPlayer.start();
									areWePlaingMusic = true;
								}
								
								GameVars.GAME_STARTED = false;
								buttonLeft = false;
								buttonRight = false;	
								buttonWatering = false;	
								buttonSpray1 = false;	
								buttonSpray2 = false;	
								buttonSpray3 = false;				
							}
						}
							
						// Other classes set vibrujeme during the frame. It is cleared at the start
						// of each frame, so vibrate fires only for requests made in this frame and
						// only when rumble is on.
						if (GameActivity.vibrujeme == true && GameVars.rumbleON == true) //ak sme volali vibrate z inej triedy
							GameActivity.vibrate();
					} else if (runtime_state == GameVars.RUNTIME_STATE_GAME_PAUSED) {
						
						// The paused frame draws the same scene with every update flag false, plus
						// the PAUSE text. This branch never sleeps for pacing, and only a fresh
						// pause press resumes.
						GameActivity.vibrujeme = false;
						
						level.drawBackground(background, gl);
						
						Plant.drawAndUpdate(gl, false, soundPool);
						Insect.drawAndUpdate(gl, gameActivity.Gnome_player1, false, soundPool);
						gameActivity.Gnome_player1.move(false, soundPool);
						CaterpGenerator.drawAndUpdate(gl, gameActivity.Gnome_player1, false, soundPool, context); //vykresli háseniky
						gameActivity.Gnome_player1.draw(gl);
						
						Spray.drawAndUpdate(gl, false);
						PowerUpManager.managePowerUPs(gl, gameActivity.Gnome_player1, false, soundPool, context);
						
						if (scoreText != null) scoreText.render(gl);
						if (scoreNumber != null) scoreNumber.render(gl);
						if (pauseText != null) pauseText.render(gl);
												
						GameActivity.drawLivesIcon(gl);						
						loopEnd = System.currentTimeMillis(); //Controll FPS
						loopRunTime = loopEnd - loopStart;
						
						if (GameVars.BUTTON_PAUSE_DOWN == true && buttonPause == false) { //resume
							runtime_state = GameVars.RUNTIME_STATE_GAME_RUNNING;
							gameActivity.manageButtons(true, R.drawable.pause_button2);
							// Music resumes only if the intro had started it, so a pause during
							// the intro does not start it early.
							if (mediaPlayer != null && areWePlaingMusic == true) mediaPlayer.start();
							gameActivity.Gnome_player1.setState(gameActivity.Gnome_player1.getState(), soundPool);
							
							if (GameVars.displayAd){
								if (gameActivity != null)
									gameActivity.displayAd(false, 2);
							}
						}
						// Snapshot so that holding pause after resuming does not toggle the game
						// back into pause.
						buttonPause = GameVars.BUTTON_PAUSE_DOWN;
					} 
				}
			}

			 /**
			  * Picks the music asset, volume, gnome start values and Level class for
			  * GameVars.level 1 to 14. Any other value leaves level unchanged and creates no
			  * music. setVolume is null-checked because mediaPlayer stays null when music is off
			  * or loading fails. Gnome.initialize runs before each Level constructor, which is
			  * handed gameActivity.Gnome_player1.
			  */
			 private void createLevel(GL10 gl) {
			    	
					switch (GameVars.level) {
					case 1:
						if (GameVars.musicON == true)
							createMusicPlayer("loop5.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.85f, 0.85f);
						Gnome.initialize(0.30f, 0.03f, gl, context, gameActivity);
						
						level = new Level1(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					case 2:
						if (GameVars.musicON == true)
							createMusicPlayer("loop2.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.82f, 0.82f);
						Gnome.initialize(0.25f, 0.03f, gl, context, gameActivity);

						level = new Level2(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					case 3:
						if (GameVars.musicON == true)
							createMusicPlayer("loop5.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.85f, 0.85f);
						Gnome.initialize(0.30f, 0.03f, gl, context, gameActivity);

						level = new Level3(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					case 4:
						if (GameVars.musicON == true)
							createMusicPlayer("loop1.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.78f, 0.78f);
						Gnome.initialize(0.25f, 0.03f, gl, context, gameActivity);

						level = new Level4(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					case 5:
						if (GameVars.musicON == true)
							createMusicPlayer("loop3.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.37f, 0.37f);
						Gnome.initialize(0.34f, 0.03f, gl, context, gameActivity);

						level = new Level5(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					case 6:
						if (GameVars.musicON == true)
							createMusicPlayer("loop1.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.78f, 0.78f);
						Gnome.initialize(0.34f, 0.03f, gl, context, gameActivity);

						level = new Level6(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					case 7:
						if (GameVars.musicON == true)
							createMusicPlayer("loop2.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.82f, 0.82f);
						Gnome.initialize(0.55f, 0.03f, gl, context, gameActivity);

						level = new Level7(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					case 8:
						if (GameVars.musicON == true)
							createMusicPlayer("loop4.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.66f, 0.66f);
						Gnome.initialize(0.30f, 0.03f, gl, context, gameActivity);

						level = new Level8(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					case 9:
						if (GameVars.musicON == true)
							createMusicPlayer("loop2.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.82f, 0.82f);
						Gnome.initialize(0.25f, 0.03f, gl, context, gameActivity);

						level = new Level9(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					case 10:
						if (GameVars.musicON == true)
							createMusicPlayer("loop4.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.66f, 0.66f);
						Gnome.initialize(0.34f, 0.03f, gl, context, gameActivity);

						level = new Level10(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					case 11:
						if (GameVars.musicON == true)
							createMusicPlayer("loop2.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.82f, 0.82f);
						Gnome.initialize(0.54f, 0.03f, gl, context, gameActivity);

						level = new Level11(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					case 12:
						if (GameVars.musicON == true)
							createMusicPlayer("loop1.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.78f, 0.78f);
						Gnome.initialize(0.25f, 0.03f, gl, context, gameActivity);

						level = new Level12(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					case 13:
						if (GameVars.musicON == true)
							createMusicPlayer("loop3.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.37f, 0.37f);
						Gnome.initialize(0.34f, 0.03f, gl, context, gameActivity);

						level = new Level13(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					case 14:
						if (GameVars.musicON == true)
							createMusicPlayer("loop1.ogg");
						if (mediaPlayer != null) mediaPlayer.setVolume(0.78f, 0.78f);
						Gnome.initialize(0.25f, 0.03f, gl, context, gameActivity);

						level = new Level14(bg_decorations, context, gameActivity.Gnome_player1);
						break;
					default:
						break;
					}
					
			    }
			    
				/**
				 * Maps the whole viewport to 0..1 on both axes, so every position used here, such
				 * as a Line at 0.02, 0.85, is a fraction of the screen.
				 */
				@Override
				public void onSurfaceChanged(GL10 gl, int width, int height) {
					gl.glViewport(0, 0, width, height);
					gl.glMatrixMode(GL10.GL_PROJECTION);
					gl.glLoadIdentity();
					gl.glOrthof(0, 1, 0, 1, -1, 1);
				}

				/**
				 * Runs whenever the GL surface is created. It sets back-face culling for
				 * counterclockwise quads, enables texturing and uses GL_ONE with
				 * GL_ONE_MINUS_SRC_ALPHA blending, which expects premultiplied-alpha textures.
				 */
				@Override
				public void onSurfaceCreated(GL10 gl, EGLConfig config) {

					GameActivity.createGLQuad(gl); //vytvori quad, ktory bude pouzivany na vsetko
					
					gl.glEnable(GL10.GL_CULL_FACE); // Enable Culling
					gl.glFrontFace(GL10.GL_CCW); // Counterclockwise Orientation
					gl.glCullFace(GL10.GL_BACK);

					gl.glEnable(GL10.GL_TEXTURE_2D);

					gl.glEnable(GL10.GL_BLEND); //enable alpha texture
					gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

					gl.glClearColor(1f, 1f, 0.5f, 1f);
					
					// The font texture is loaded here on every surface creation because the
					// loading screen text needs it before any level loads.
					Spray.texture = new int[1];
					Line.texture = new int[1];
					GenerateTexture.load(Line.texture, R.drawable.abeceda2x, gl, context, Bitmap.Config.ARGB_4444);
								
					// When play is already past loading, the loading branch will not run again, so
					// sounds and textures are reloaded here. If no level exists yet, it is rebuilt
					// from preferences (level defaulting to 1, lives to 3) the same way the
					// loading branch builds one.
					if (runtime_state != GameVars.RUNTIME_STATE_LEVEL_LOADING) {
						
						if (level == null) {
    						sharedpreferences = context.getSharedPreferences(GameVars.MyPREFERENCES, Context.MODE_PRIVATE); //zaloz pref.
    					    
    					    // The preference ints are narrowed to short to fit GameVars.
    					    GameVars.level = (short) sharedpreferences.getInt("actualLevel", 1); //open level
    					    GameVars.lives = (short) sharedpreferences.getInt("lives", 3); 
    					    
							scoreText = new Line("SCORE:", 0.02f, 0.85f, 0.065f);
							scoreText.alpha = 0.8f;
							
							scoreNumber = new Line("0", 0.28f, 0.85f, 0.07f);
							score = 0;
							scoreNumber.setColor(1, 1, 0.5f);
							scoreNumber.setShake(true);
							scoreNumber.alpha = 0.8f;
							
							gameOver = new Line("GAME OVER", 0.21f, 0.5f, 0.1f);
							gameOver.setShake(true);
							gameOver.setColor(1, 1, 0.5f);
							
							pauseText = new Line("PAUSE", 0.32f, 0.5f, 0.1f);
							pauseText.setShake(true);
							pauseText.setColor(1, 1, 0.5f);
							
							levelDone = new Line("WELL DONE", 0.21f, 0.5f, 0.1f);
							levelDone.add(new Line("I", 0.77f, 0.53f, 0.11f));
							levelDone.add(new Line(".", 0.765f, 0.485f, 0.12f));
							levelDone.setColor(1, 1, 0.5f);
							if (GameVars.isKeyboard == true) {
								levelDone.add(new Line("PRESS A KEY TO CONTINUE...", 0.2f, 0.4f, 0.04f));
							} else if (GameVars.isController == true) {
								levelDone.add(new Line("PRESS A BUTTON TO CONTINUE...", 0.19f, 0.4f, 0.04f));
							} else {
								levelDone.add(new Line("TAP THE SCREEN TO CONTINUE...", 0.17f, 0.4f, 0.04f));
							}	
														
							levelText = new Line("LEVEL", 0.23f, 0.5f, 0.11f);
							levelText.setColor(1, 1, 0.5f);
							levelText.setShake(true);
							levelNumber = new Line("0", 0.65f, 0.5f, 0.12f);
							levelNumber.setColor(1, 1, 0.5f);
							levelNumber.setShake(true);
							
							GameVars.GAME_OVER = false;
							GameVars.GAME_DONE = false;
							GameVars.GAME_STARTED = true;
							
							Gnome.initialize(0.3f, 0.03f, gl, context, gameActivity);
							
							Spray.listOfSmokes.clear(); //vycisti zoznamy elementov
							Insect.listOfInsect.clear();
							Plant.listOfPlants.clear();
							PowerUpManager.listOfPowerUPs.clear();
							CaterpGenerator.clearList();
													
							if (mediaPlayer != null) mediaPlayer.release(); //release previous music
							mediaPlayer = null;
							
							createLevel(gl); //vytvor level	
							
							// Same 50 ms freeze and intro timing as a normal load.
							GameVars.freeze = 50; 
							levelLoadedTime = System.currentTimeMillis();
							levelNumber.setText(Integer.toString(GameVars.level));
						}
					
						if(soundPool == null) createSoundPool();
						loadSounds(soundPool);
						loadTextures(gl);
					}
				  } 
				
				/**
				 * Sets the state before the facing, so setState sees the gnome's previous facing.
				 */
				private void initAnimation(Gnome player, int state, boolean orientation) { //implemetuj animacie
					player.setState(state, soundPool);
					player.turnedRight = orientation;
				}
				
				/**
				 * Levels above 4 use the bg3 backdrop and levels 1 to 4 use bg2. Must run after
				 * createLevel, since it ends with level.loadTextures.
				 */
				private void loadTextures(GL10 gl) {	
					if (gameActivity.Gnome_player1 != null) gameActivity.Gnome_player1.loadTextures(gl);
					if (GameVars.level > 4) {
						background.loadTexture(gl, R.drawable.bg3, context);
					} else {
						background.loadTexture(gl, R.drawable.bg2, context);
					}
					GenerateTexture.load(Spray.texture, R.drawable.smoke_texture, gl, context, Bitmap.Config.ARGB_8888);
					GenerateTexture.load(GameActivity.lives_tex, R.drawable.lives, gl, context, Bitmap.Config.ARGB_4444);
					level.loadTextures(gl);
				}
				
				/**
				 * Releases the same textures that loadTextures uploads. It is called before
				 * createLevel so the old level's textures are the ones disposed.
				 */
				private void disposeTextures(GL10 gl) {
					if (gameActivity.Gnome_player1 != null) gameActivity.Gnome_player1.disposeTextures(gl);
					background.disposeTexture(gl);
					
					GenerateTexture.dispose(Spray.texture, gl);
					GenerateTexture.dispose(GameActivity.lives_tex, gl);
					
					level.disposeTextures(gl);
				}
			    
			    /**
			     * Each element class registers its sounds in the shared pool. Only the caterpillar
			     * sound asset is named here.
			     */
			    private void loadSounds(SoundPool soundPool) {
			    	
			    	Spray.loadSound(soundPool, context);
			    	PowerUpManager.loadSound(soundPool, context);
			    	Gnome.loadSound(soundPool, context);
			    	Insect.loadSound(soundPool, context);
			    	
			    	Plant.loadSound(soundPool, context);
			    	CaterpGenerator.loadSound(soundPool, context, "prd2.ogg");
			    } 
			    
			    /**
			     * API 21 and above uses the builder with game usage attributes, and older versions
			     * use the deprecated constructor. Both allow 35 simultaneous streams.
			     */
			    protected void createSoundPool(){
			      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			    	 createNewSoundPool();
			      }else{
			    	 createOldSoundPool();
			      }
			    }
			     
			    @SuppressWarnings("deprecation")
				protected void createOldSoundPool(){
			    	soundPool = new SoundPool(35,AudioManager.STREAM_MUSIC,0);
			    }
			     
			    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
				protected void createNewSoundPool(){
			    	AudioAttributes attributes = new AudioAttributes.Builder()
			    			.setUsage(AudioAttributes.USAGE_GAME)
			    			.setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
			    			.build();
			    	soundPool = new SoundPool.Builder()
			    			.setAudioAttributes(attributes)
			   				.setMaxStreams(35)
			    			.build();
			    }
			    
			    /**
			     * Opens the asset by file descriptor and passes its start offset and length,
			     * because the asset is a region inside a larger file. The descriptor is closed
			     * after setDataSource, and prepare runs synchronously before looping is set. On
			     * IOException the player is released and left null, so later null checks skip
			     * volume and playback. The return value is the same object as the static field.
			     */
			    MediaPlayer createMusicPlayer(String sound) {
			    	mediaPlayer = new MediaPlayer();
			    	
				    try {
				    	AssetFileDescriptor descriptor = context.getAssets().openFd(sound);
				    	
				    	mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
				    	descriptor.close();
				    	
				    	mediaPlayer.prepare();
				    	mediaPlayer.setLooping(true);
				    } catch (IOException e) {
				    	mediaPlayer.release();
				    	mediaPlayer = null;
				        e.printStackTrace();
				    }
				    return mediaPlayer;
			    }
}
