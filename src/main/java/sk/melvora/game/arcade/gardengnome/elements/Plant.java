/*
 * Plants carry a health value that drives both game rules and looks. Each frame, drawAndUpdate
 * walks the shared listOfPlants. It applies any pending watering bonus, resizes each plant through
 * the scale hook and re-centres it. It then calls update, which heals from the gnome's watering,
 * calls the createEnemy hook and checks for a negative-health game over, and finally calls draw,
 * which picks a tile from a 4x4 sprite sheet by health. loadSound and createTextures must run
 * first, so the sound ids and the two texture names exist before any play or bind.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.SoundPool;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.GameActivity;
import sk.melvora.game.arcade.gardengnome.GameVars;
import sk.melvora.game.arcade.gardengnome.Gnome;
import sk.melvora.game.arcade.gardengnome.OpenGLRenderer;

@SuppressWarnings("boxing")
public class Plant {

	/**
	 * The sprite sheet is a 4x4 grid, so each tile spans a quarter of the texture coordinates on
	 * each axis.
	 */
	private static final float textureSegmentdX = 0.25f;
	private static final float textureSegmentdY = 0.25f;
	/**
	 * Maps health 0..100 onto 16 tiles; for example health 50 gives index 8, which is column 0,
	 * row 2, and health 100 gives 16, clamped to 15.
	 */
	private static final float div = 6.25f;

	protected Gnome trpaslik;
	private	int[] textures;
	public float health;

	public float centerX, posX, posY, width, height;
	private int blinkingFrame = 0;

	/**
	 * Shared by every plant and walked once per frame by drawAndUpdate.
	 */
	public static ArrayList<Plant> listOfPlants = new ArrayList<Plant>();

	public Plant(float x, float y, float w, float h, int[] textures, Gnome player, float health) {
		this.posX = x;
		this.posY = y;
		this.trpaslik = player;
		this.textures = textures;
		this.width = w;
		this.height= h;
		this.health = health;

		// centerX stays fixed; drawAndUpdate recomputes posX from it after scale changes width, so
		// a plant grows or shrinks around its centre.
		this.centerX = x + w/2.0f;
	}

	/**
	 * Empty here, so a plain Plant takes no insect damage, spawns no enemies and keeps its size.
	 */
	public void makeDamage(Insect insect){}

	public void createEnemy(int level){}

	public void scale(float amount){}

	public void update(SoundPool soundPool) {

		// when gnome is spraying nearby
		if (trpaslik.getState() ==GameVars.PLAYER_ACTION_WATERING && health < 150) {

			// Horizontal gap between the plant centre and the spray nozzle, which sits 0.22 right
			// of the gnome when it faces right and 0.045 left when it faces left.
			float distance_x;

			if (trpaslik.turnedRight)
				distance_x = (float) Math.abs(trpaslik.posX + 0.22 - this.centerX);
			else
				distance_x = (float) Math.abs(trpaslik.posX - 0.045 - this.centerX);

			// Within 0.07 the gain is a flat 0.1 per frame; from 0.07 to 0.19 it falls with the
			// inverse square, e.g. a gap of 0.1 gives 0.0004 / 0.01 = 0.04.
			if (distance_x < 0.07)				health += 0.1f;
			else if (distance_x < 0.19)			health += 0.0004f / (distance_x * distance_x);

			// An active power spray runs the same rule again, doubling the gain.
			if (PowerUpManager.POWER_SPRAY_ACTIVATED) {
				if (distance_x < 0.07)				health += 0.1f;
				else if (distance_x < 0.19)			health += 0.0004f / (distance_x * distance_x);
			}
		}

		createEnemy(GameVars.level);

		// This runs on every update frame while health stays negative. It ends the game, stops
		// music, and plays the continue sound if lives remain, otherwise the game-over sound.
		if (health < 0)	{
			GameVars.GAME_OVER = true;
			GameVars.freeze=1500;

			if (OpenGLRenderer.mediaPlayer != null) {
				OpenGLRenderer.mediaPlayer.stop();
				OpenGLRenderer.areWePlaingMusic = false;
			}

			if (GameVars.soundON) {
				if (GameVars.lives > 0)
					soundPool.play(Plant.sound_conti, 0.85f, 0.85f, 0, 0, 1.0f);
				else
					soundPool.play(Plant.sound2, 0.75f, 0.75f, 0, 0, 1.1f);
			}
		}
	}

	public void draw(GL10 gl) {

		// Negative health or health strictly between 15 and 100 keeps the counter at 0. Otherwise
		// it cycles from 25 down to 1.
		if (health < 0 || health > 15  && health < 100)		blinkingFrame = 0;
		else {
			if (--blinkingFrame < 1)						blinkingFrame = 25;
		}

		// A plant at 15 health or less is hidden while the counter is 11..25, so it blinks; plants
		// at 100 or more never hide here.
		if (blinkingFrame > 10 && health < 100)				return;

		int textureIndex = (int) (health / div);
		if (textureIndex > 15)								textureIndex = 15;


		// Calculate x and y texture tile offsets
		float xTextureOffset = (textureIndex%4) * textureSegmentdX;
		float yTextureOffset = (textureIndex/4) * textureSegmentdY;

		// A dead plant is drawn black. Above 100, alpha pulses with the counter, from 0.845 at
		// frame 1 down to 0.725 at frame 25.
		if (health < 0) 									gl.glColor4f(0,0,0,1);
		else if (health > 100)								gl.glColor4f(1, 1, 1, 0.85f - blinkingFrame*0.005f);

		// The three modelview steps net to mapping the unit quad onto posX..posX+width
		// horizontally and posY..posY+height vertically.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		// places the verts in the right place [bottom left]
		gl.glTranslatef(posX, posY, 0.0f);

		// scale object size
		gl.glTranslatef(width*0.5f, 0.0f, 0.0f);
		gl.glScalef(width, height, 1.0f);
		gl.glTranslatef(-0.5f, 0.0f, 0.0f);

		// apply texture tile offsets
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glTranslatef(xTextureOffset, yTextureOffset, 0.0f);
		gl.glScalef(textureSegmentdX, textureSegmentdY, 1.0f);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		GameActivity.drawGLQuad(gl);

		// The glow pass resets the texture matrix so the whole second texture is used. Brightness
		// follows the counter, up to 0.015 * 25 = 0.375, at alpha 0.05.
		if (health > 100) {
			float multi = 0.015f * blinkingFrame;
			gl.glColor4f(multi, multi, multi, 0.05f);
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
			GameActivity.drawGLQuad(gl);
		}
			
		// Restores opaque white after the colours set above, so later draws are not tinted.
		if (health < 0 || health > 100)						gl.glColor4f(1,1,1,1);
	}

	public static void drawAndUpdate(GL10 gl, boolean doUpdate, SoundPool soundPool) {

		int plants = Plant.listOfPlants.size();
		Plant plant;
		boolean allGreen = true;

		for (int i = 0; i < plants; i++) {
			plant = Plant.listOfPlants.get(i);

			// A collected watering power-up adds 30 to every plant; the flag is cleared after the
			// loop, so it applies for one frame only.
			if (PowerUpManager.PLANT_WATERING_ACTIVATED) {
				plant.health += 30;
			}

			// allGreen survives only if every plant is above 100 before the clamp below; an empty
			// list leaves it true.
			if (allGreen && plant.health > 100)		allGreen = true;
			else									allGreen = false;

			// Size is capped at the value for 120, and health above 120 is cut back to 120.
			if (plant.health > 100) {
				plant.scale(120);
				if (plant.health > 120)
					plant.health = 120;
			}
			else {
				plant.scale(plant.health);
			}

			plant.posX = plant.centerX - plant.width / 2.0f;

			// With doUpdate false, plants are resized and drawn, but health does not change and no
			// game over is checked.
			if (doUpdate)
				plant.update(soundPool);
			plant.draw(gl);

		}

		PowerUpManager.PLANT_WATERING_ACTIVATED = false;

		// Every plant is above 100 on an update frame, so the level is finished. Blinking is reset
		// so plants stay steady, music stops and the sound1 clip plays.
		if (allGreen && doUpdate) {

			plants = Plant.listOfPlants.size();
			for (int i = 0; i < plants; i++) {
				plant = Plant.listOfPlants.get(i);
				plant.blinkingFrame = 0;
			}

			GameVars.GAME_DONE = true;
			GameVars.freeze = 1650;
			
			if (OpenGLRenderer.mediaPlayer != null) {
				OpenGLRenderer.mediaPlayer.stop();
				OpenGLRenderer.areWePlaingMusic = false;
			}
			if (GameVars.soundON && soundPool != null) {
				soundPool.play(sound1, 0.8f, 0.8f, 0, 0, 1.048f);
			}
		}
	}

	/**
	 * Each id stays -1 until loadSound succeeds for it.
	 */
	private static int sound1 = -1;
	private static int sound2 = -1;
	private static int sound_conti = -1;

	public static void loadSound(SoundPool soundPool, Context mContext) {

		AssetManager assetManager = mContext.getAssets();

        // If an asset fails to open, the ids after it keep their previous values.
        try {
			AssetFileDescriptor afd = assetManager.openFd("music_theme.ogg");
			sound1 = soundPool.load(afd, 1);
			afd.close();
			afd = assetManager.openFd("game_over.ogg");
			sound2 = soundPool.load(afd, 1);
			afd.close();
			afd = assetManager.openFd("continue.ogg");
			sound_conti = soundPool.load(afd, 1);
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void unloadSound(SoundPool soundPool) {
		if (soundPool != null) {
			soundPool .unload(sound1);
			soundPool .unload(sound2);
			soundPool .unload(sound_conti);
		}
	}

	/**
	 * textures must have room for two names: slot 0 gets the full sheet and slot 1 a small glow
	 * texture cut from it.
	 */
	static public void createTextures(int[] textures, int imgID, GL10 gl, Context context, Bitmap.Config colorDepth)
	{
		Bitmap bitmap = null;
		InputStream is = context.getResources().openRawResource(imgID);
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inPreferredConfig = colorDepth;
		options.inScaled = false;

		try
		{
			//BitmapFactory is an Android graphics utility for images
			bitmap = BitmapFactory.decodeStream(is, null, options);
		}
		catch (Exception e)
		{
			// Android couldn't load the bitmap from the given resource ID
		}
		finally{
			try {
				is.close();
			} catch (IOException e) {}
		}

		// Both texture names are generated together; slot 0 is set up and uploaded first.
		gl.glGenTextures(2, textures, 0);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		//actually create the texture from image
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// shrink the bottom-right tile of the sheet into a small bitmap
		Bitmap bitmap2 = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_4444); 
		Canvas canvas = new Canvas(bitmap2); 
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); 
		Rect destination = new Rect(); 
		Rect source = new Rect();
		destination.set(0, 0, 16, 16);
		// Pixels 768..1024 on both axes form the last tile of a 4x4 grid on a 1024-pixel-square
		// sheet; it is shrunk to 16x16 for the glow.
		source.set(768, 768, 1024, 1024);
		//Draw bitmap
		canvas.drawBitmap(bitmap, source, destination, paint);
		
		// ++++++++++++++ GLOW ++++++++++
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		//create the glow texture from the small bitmap
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap2, 0);
		// Both bitmaps are freed once uploaded, since GL keeps its own copy.
		bitmap2.recycle();

		//we are done using bitmap so we release memory
		bitmap.recycle();
	}
}
