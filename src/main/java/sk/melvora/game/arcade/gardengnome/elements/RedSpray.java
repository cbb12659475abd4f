/*
 * A slower Spray that moves at 0.005, uses the sheet tile at (0, 0.5) and has rotation 2. It deals
 * 40, 50 and 100 damage to small, medium and large insects. It plays the spray sound panned by
 * position at pitch 0.6. updateSize grows it around _posX and lowers it by 0.005 per call.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import android.media.SoundPool;

import sk.melvora.game.arcade.gardengnome.GameVars;

@SuppressWarnings("boxing")
public class RedSpray extends Spray {

	private float _posX;

	public static final float WIDTH = 0.09f;
	public static final float HEIGHT= 0.15f;	
	
	public RedSpray(float x, float y, SoundPool soundPool) {
		super(x, y, 81);
		setSpeed(0.005f);

		setTextureOffset(0.0f, 0.5f);

		_posX = x + 0.045f;
		rotation = 2;
		smalInsectDamage = 40;
		mediumInsectDamage = 50;
		largeInsectDamage = 100;
		// The pan matches PowerSpray's formula, with more right-channel volume the further right
		// the spray starts.
		if (GameVars.soundON)
			soundPool.play(Spray.spraySoundId, 0.1f+(0.5f * (1-_posX)), 0.1f + (_posX * 0.5f), 0, 0, 0.6f);
	}

	public void updateSize(float sizeIncrease){
		width = WIDTH * sizeIncrease;
		height = HEIGHT * (sizeIncrease);

		PosY -= 0.005;

		PosX = _posX - width / 2.0f;
	}

}
