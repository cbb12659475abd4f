/*
 * A narrow Spray that lives 80 frames, plays the spray sound panned by its position, and grows
 * from a point during fade-in.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import android.media.SoundPool;

import sk.melvora.game.arcade.gardengnome.GameVars;

public class WhiteSpray extends Spray {

	private float _posX;
	public static final float WIDTH = 0.03f;
	public static final float HEIGHT = 0.09f;

	public WhiteSpray(float x, float y, SoundPool soundPool) {
		super(x, y, 80);
		
		setSpeed(0.011f);
		setTextureOffset(0, 0);
		
		// Centre of the 0.03-wide sprite; a centre of 0.2 plays at left volume 0.5 and right
		// volume 0.2.
		_posX = x + 0.015f;
		
		smalInsectDamage = 100;
		mediumInsectDamage = 20;
		largeInsectDamage = 10;
		
		if (GameVars.soundON) soundPool.play(spraySoundId, 0.1f + 0.5f*(1-_posX), 0.1f + 0.5f*_posX, 0, 0, 0.9f);
		
	}
	
	public void updateSize(float alpha) {
		width = WIDTH * alpha;
		height = HEIGHT * alpha;
		
		// Cancels the 0.011 step that update adds after this hook, so the spray holds still while
		// it grows.
		PosY -= 0.011;
		PosX = _posX - width / 2;
    }
}
