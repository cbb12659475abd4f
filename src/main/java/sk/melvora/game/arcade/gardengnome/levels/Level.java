/*
 * Base level type holding the decoration background and Android context; its three texture and
 * drawing hooks do nothing here, so subclasses override whichever they need.
 */
package sk.melvora.game.arcade.gardengnome.levels;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.Background;

public class Level {
	public Background bg_decorations;
	Context context;
	
	public Level(Background bg_decorations, Context context) {
		this.bg_decorations = bg_decorations;
		this.context = context;
	}

	public void disposeTextures(GL10 gl) {}

	public void loadTextures(GL10 gl) {}

	public void drawBackground(Background bg, GL10 gl) {}	
}
