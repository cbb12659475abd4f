/*
 * Holds all power-up state as statics: type ids, activation flags, remaining durations and the
 * list of dropped pickups. createPowerUP may drop a pickup at a given spot. Each frame,
 * managePowerUPs counts down the active timed effects, then updatePowerUPs ages, collects, draws
 * and drops each pickup. Effects reach other code through the public flags; Plant reads the spray
 * and watering flags and clears the watering one.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.GameVars;
import sk.melvora.game.arcade.gardengnome.Gnome;

public class PowerUpManager {

	// Power-Ups
	public static final int POWER_SPRAY_TYPE = 0;
	public static final int INSTANT_KILL_TYPE = 1;
	public static final int PLANT_WATERING_TYPE = 2;
	public static final int SLOW_DOWN_TYPE = 3;

	// flags
	public static boolean POWER_SPRAY_ACTIVATED = false;
	/**
	 * Set on pickup and read by other classes; only the spray and slow-down flags are cleared
	 * here, when their durations run out.
	 */
	public static boolean INSTANT_KILL_ACTIVATED = false;
	public static boolean PLANT_WATERING_ACTIVATED = false;
	public static boolean SLOW_DOWN_ACTIVATED = false;
	/**
	 * Remaining effect time in frames, counted down only on frames with doUpdate.
	 */
	public static	int slow_down_duration;
	public static	int power_spray_duration;

	/**
	 * Slot 0 holds the 2x2 pickup sheet bound by PowerUP.draw.
	 */
	public static int[] texture = new int[1];
	public static int[] textura_minca = new int[1];
	public static ArrayList<PowerUP> listOfPowerUPs = new ArrayList<PowerUP>();
	/**
	 * Pulses from 0.7 to 1 while the power spray is active and returns to 1 when it ends.
	 */
	public static float gnomeAlpha=1;

	// Sound
	static int sound_take = -1;
	static int sound_drop = -1;

	public static void managePowerUPs(GL10 gl, Gnome player, boolean doUpdate, SoundPool soundPool, Context ctx) {

		// Update player when power is taken
		if(POWER_SPRAY_ACTIVATED && power_spray_duration > 0) {
			gnomeAlpha += 0.01f;
			if (gnomeAlpha > 1)		gnomeAlpha = 0.7f;

			if (doUpdate)									power_spray_duration--;
			// end the duration
			if (power_spray_duration == 0) {
				// The effect ends when the countdown reaches exactly 0.
				POWER_SPRAY_ACTIVATED = false;
				gnomeAlpha = 1f;
			}
		}

		// Update insects and catepillar generation when power is taken
		if(SLOW_DOWN_ACTIVATED && slow_down_duration > 0) {

			// update insects
			int insects = Insect.listOfInsect.size();
			// Only insects still at frameTreshold 1 are slowed, so insects already slowed are not
			// slowed again on each frame of the effect.
			for (int i = 0; i < insects; i++) {
				Insect item = Insect.listOfInsect.get(i);
				if (item.frameTreshold == 1)
					item.slowDown();
			}

			CaterpGenerator.slowDown(true);

			if (doUpdate)									slow_down_duration--;

			// end the duration
			if (slow_down_duration == 0) {
				// When it expires, every insect above frameTreshold 1 is sped back up and
				// caterpillar generation returns to normal.
				SLOW_DOWN_ACTIVATED = false;

				insects = Insect.listOfInsect.size();
				for (int i = 0; i < insects; i++) {
					Insect item = Insect.listOfInsect.get(i);
					if (item.frameTreshold > 1)
						item.speedUp();
				}
				CaterpGenerator.slowDown(false);
			}
		}

		PowerUpManager.updatePowerUPs(gl, player, doUpdate, soundPool, ctx);
	}

	private static void updatePowerUPs(GL10 gl, Gnome player, boolean doUpdate, SoundPool soundPool, Context ctx){
		
		PowerUP item;
		boolean isMinca;
		boolean isZivot;
		int num_powerups = listOfPowerUPs.size();
		for(int i = 0; i < num_powerups; i++)
		{
			item = listOfPowerUPs.get(i);
			
			isMinca = (item instanceof Minca);
			isZivot = (item instanceof Zivot);
			
			// The current doUpdate is handed to coins and lives so their own drawing knows whether
			// to advance.
			if (isMinca)									((Minca) item).update = doUpdate;
			if (isZivot)									((Zivot) item).update = doUpdate;
			
			if (doUpdate)					item.frame++;
			if (item.frame > 500) {
				// remove item from world
				PowerUpManager.listOfPowerUPs.remove(i);			
				// Removal by index is followed by return, so the remaining pickups are skipped
				// this frame and handled on the next.
				return;
			}

			// check collision with player
			if (item.collision(player)) {
				// apply PowerUP
				if (item.type == POWER_SPRAY_TYPE) {
					POWER_SPRAY_ACTIVATED = true;
					// Collecting another spray resets the timer to 1400; it does not add to it.
					power_spray_duration = 1400;
				}
				if (item.type == SLOW_DOWN_TYPE) {
					SLOW_DOWN_ACTIVATED = true;
					slow_down_duration = 800;
				}
				if (item.type == INSTANT_KILL_TYPE) {
					INSTANT_KILL_ACTIVATED = true;
					// Instant kill acts at once, on top of setting its flag.
					CaterpGenerator.killThemAll(ctx);
				}
				if (item.type == PLANT_WATERING_TYPE) {
					// Plant.drawAndUpdate adds 30 to every plant on its next pass, then clears
					// this flag.
					PLANT_WATERING_ACTIVATED = true;
				}
				
				// Lives and coins are marked rather than removed. marked stops a second award, and
				// frame jumps to 350, so they flicker from 410 and are removed after 500. Lives
				// are capped at 9.
				if (isZivot) {
					if (! ((Zivot) item).marked) {
						// add life
						if (player != null) {
							GameVars.lives += 1;
							if (GameVars.lives >9)		GameVars.lives = 9;
						}
						
						item.frame = 350;
						((Zivot) item).marked = true;
						((Zivot) item).textY = item.PosY;
						if (GameVars.soundON && soundPool != null)		soundPool.play(sound_take, 0.6f, 0.6f, 0, 0, 1.8f);
					}
				}
				else if (isMinca){
					if (! ((Minca) item).marked) {
						// add score
						if (player != null)		player.score += 10;
						
						item.frame = 350;
						((Minca) item).marked = true;
						((Minca) item).textY = item.PosY;
						if (GameVars.soundON) soundPool.play(sound_take, 0.6f, 0.6f, 0, 0, 1.8f);
					}
				}
				else {
					// remove item from list
					PowerUpManager.listOfPowerUPs.remove(i);
					// Stepping i and the count back keeps the loop aligned after removal; item
					// still refers to the removed pickup, so it is drawn and moved once more this
					// frame.
					i--;
					num_powerups--;
					if (GameVars.soundON) soundPool.play(sound_take, 0.8f, 0.8f, 0, 0, 0.9f);
				}
			}
			
			// draw item and update position
			if (item.frame < 410)
				item.draw(gl);

			// flicking the PowerUP right before its gone - animation
			else if (item.frame%12<6)
				item.draw(gl);
			else {
				// After frame 410 pickups show only on 6 of every 12 frames; collected coins and
				// lives stay visible on the rest.
				if (isMinca) {
					if (((Minca) item).marked)	item.draw(gl);
				}
				if (isZivot) {
					if (((Zivot) item).marked)	item.draw(gl);
				}
			}
			
			// fall until reaching the ground
			if (item.PosY > 0.03f) {
				// The fall speed grows with age, frame * 0.0005 per update (e.g. 0.01 at frame
				// 20), and the pickup rests at 0.03.
				if(doUpdate)			item.PosY -= item.frame * 0.0005;
			}
			else 							item.PosY = 0.03f;
		}
	}
	
	/**
	 * No drops on level 1. rand is uniform in [0, 2.4/√level + 2), so higher levels narrow the
	 * range and raise every chance. At level 4 the range is [0, 3.2) and instant kill (< 0.09)
	 * comes about 2.8% of the time. Spray, watering and slow-down follow at thresholds 0.21, 0.32
	 * and 0.44. From level 3 a coin (< 0.52) or, while lives are below 9, a life (< 0.56) can
	 * drop.
	 */
	public static void createPowerUP(float posX, float posY, SoundPool soundPool) {
		
		if (GameVars.level > 1) {
			
			// get effect rand number
			// + rarer for lighter levels
			double rand = Math.random() * (2.4 / Math.sqrt(GameVars.level) + 2.0);
			
			if (rand < 0.09) {
				listOfPowerUPs.add(new PowerUP(PowerUpManager.INSTANT_KILL_TYPE, posX, posY));
				if (GameVars.soundON) soundPool.play(sound_drop, 1.0f, 1.0f, 0, 0, 0.8f);
			}
			else if (rand < 0.21) {
				listOfPowerUPs.add(new PowerUP(PowerUpManager.POWER_SPRAY_TYPE, posX, posY));
				if (GameVars.soundON) soundPool.play(sound_drop, 1.0f, 1.0f, 0, 0, 0.8f);
			}
			else if (rand < 0.32) {
				listOfPowerUPs.add(new PowerUP(PowerUpManager.PLANT_WATERING_TYPE, posX, posY));
				if (GameVars.soundON) soundPool.play(sound_drop, 1.0f, 1.0f, 0, 0, 0.8f);
			}
			else if (rand < 0.44) {
				listOfPowerUPs.add(new PowerUP(PowerUpManager.SLOW_DOWN_TYPE, posX, posY));
				if (GameVars.soundON) soundPool.play(sound_drop, 1.0f, 1.0f, 0, 0, 0.8f);
			}
			else if (GameVars.level > 2) {
				if (rand < 0.52) {
					listOfPowerUPs.add(new Minca(posX, posY));
					if (GameVars.soundON) soundPool.play(sound_drop, 1.0f, 1.0f, 0, 0, 0.8f);
				}
				else if (rand < 0.56 && GameVars.lives < 9) {
					listOfPowerUPs.add(new Zivot(posX, posY));
					if (GameVars.soundON) soundPool.play(sound_drop, 1.0f, 1.0f, 0, 0, 0.8f);
				}
			}
		}
	}	
	
	/**
	 * If an asset fails to open, the ids after it keep their previous values.
	 */
	public static void loadSound(SoundPool soundPool, Context mContext) {
		
		AssetManager assetManager = mContext.getAssets();

        try {
			AssetFileDescriptor afd = assetManager.openFd("powerup1.ogg");
			sound_take = soundPool.load(afd, 1);
			afd.close();
			afd = assetManager.openFd("powerup2.ogg");
			sound_drop = soundPool.load(afd, 1);
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void unloadSound(SoundPool soundPool) {
		if (soundPool != null) {
			soundPool .unload(sound_take);
			soundPool .unload(sound_drop);
		}
	}
	
}
