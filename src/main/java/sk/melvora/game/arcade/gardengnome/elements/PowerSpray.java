/*
 * A Spray that moves at 0.016, uses the sheet tile at (0.5, 0.5) and deals 9999 damage to small,
 * medium and large insects. Its spray sound is panned by horizontal position. updateSize rescales
 * it around the fixed centre _posX and lowers it each call.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import android.media.SoundPool;

import sk.melvora.game.arcade.gardengnome.GameVars;

@SuppressWarnings("boxing")
public class PowerSpray extends Spray {

	private float _posX;

	public static final float WIDTH = 0.07f;
	public static final float HEIGHT= 0.15f;	
	
	public PowerSpray(float x, float y, SoundPool soundPool) {
		super(x, y, 80);
		setSpeed(0.016f);

		setTextureOffset(0.5f, 0.5f);

		_posX = x + 0.035f;
		smalInsectDamage = 9999;
		mediumInsectDamage = 9999;
		largeInsectDamage = 9999;

		if (GameVars.soundON && soundPool != null) {
			// Left volume is 0.1 + 0.5(1 − x) and right is 0.1 + 0.5x; for example _posX 0.2 gives
			// 0.5 left and 0.2 right.
			soundPool.play(Spray.spraySoundId, 0.1f + (0.5f * (1 - _posX)), 0.1f + (_posX * 0.5f), 0, 0, 1);
		}

	}

	public void updateSize(float sizeIncrease){
		width = WIDTH * sizeIncrease;
		height = HEIGHT * (sizeIncrease);

		// Each call lowers it by 0.016 and re-centres it on _posX at the new width.
		PosY -= 0.016;

		PosX = _posX - width / 2.0f;
	}

}
