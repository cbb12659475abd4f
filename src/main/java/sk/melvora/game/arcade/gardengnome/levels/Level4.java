/*
 * Sets up a level with two plant types: a Kvetinka and a ZltaKvetinka. Both go into the static
 * Plant.listOfPlants and are registered with CaterpGenerator in opposite directions. loadTextures
 * gathers eight textures: decoration, power-ups, coin, both plant sheets, Mravec, Srsen and
 * CaterpGenerator. disposeTextures frees the same eight. drawBackground uses the same
 * translations, scales, portions and tints as the Level2 layout.
 */
package sk.melvora.game.arcade.gardengnome.levels;

import android.content.Context;
import android.graphics.Bitmap.Config;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.Background;
import sk.melvora.game.arcade.gardengnome.GenerateTexture;
import sk.melvora.game.arcade.gardengnome.Gnome;
import sk.melvora.game.arcade.gardengnome.R;
import sk.melvora.game.arcade.gardengnome.elements.CaterpGenerator;
import sk.melvora.game.arcade.gardengnome.elements.Kvetinka;
import sk.melvora.game.arcade.gardengnome.elements.Mravec;
import sk.melvora.game.arcade.gardengnome.elements.Plant;
import sk.melvora.game.arcade.gardengnome.elements.PowerUpManager;
import sk.melvora.game.arcade.gardengnome.elements.Srsen;
import sk.melvora.game.arcade.gardengnome.elements.ZltaKvetinka;

public class Level4 extends Level{
	public Level4(Background bg_decorations, Context context, Gnome gnome) {
		super(bg_decorations, context);
		
		// Same position as in Level2, but with 60 as the last argument. The plant at 0.59 becomes
		// a ZltaKvetinka with 50.
		Kvetinka k1 = new Kvetinka(0.34f, 0.06f, gnome, 60);
		ZltaKvetinka k2 = new ZltaKvetinka(0.59f, 0.06f, gnome, 50);
		
		// Unlike Level2, k1 goes into the shared static list before k2.
		Plant.listOfPlants.add(k1);
		Plant.listOfPlants.add(k2);
		
		// Directions follow position: k1 at 0.34 gets SMER_VPRAVO, and k2 at 0.59 gets SMER_VLAVO.
		CaterpGenerator.add(k1, CaterpGenerator.SMER_VPRAVO);
		CaterpGenerator.add(k2, CaterpGenerator.SMER_VLAVO);
	
	}
	
	@Override
	public void loadTextures(GL10 gl){
		bg_decorations.loadTexture(gl,R.drawable.decoration,context);
		GenerateTexture.load(PowerUpManager.texture, R.drawable.powerups, gl, context, Config.ARGB_4444);
		GenerateTexture.load(PowerUpManager.textura_minca, R.drawable.coin, gl, context, Config.ARGB_4444);
		// ZltaKvetinka has its own static textures array, built at ARGB_8888 like the Kvetinka
		// sheet, and disposeTextures frees it separately.
		ZltaKvetinka.createTextures(ZltaKvetinka.textures, R.drawable.kvet2x, gl, context, Config.ARGB_8888);
		GenerateTexture.load(Mravec.texture, R.drawable.ant_512, gl, context, Config.ARGB_4444);
		GenerateTexture.load(Srsen.texture, R.drawable.srsen_512x, gl, context, Config.ARGB_4444);
		Kvetinka.createTextures(Kvetinka.textures,R.drawable.kvet1x, gl, context, Config.ARGB_8888);
		// Here the CaterpGenerator texture is loaded last; it takes context before gl, unlike the
		// other loaders.
		CaterpGenerator.loadTexture(context, gl);
	}
	
	@Override
	public void disposeTextures(GL10 gl){
		// Each dispose below pairs with one load above, so adding a texture to loadTextures needs
		// a line here too.
		bg_decorations.disposeTexture(gl);
		GenerateTexture.dispose(Mravec.texture, gl);
		GenerateTexture.dispose(PowerUpManager.texture, gl);
		GenerateTexture.dispose(PowerUpManager.textura_minca, gl);
		GenerateTexture.dispose(Srsen.texture, gl);
		GenerateTexture.dispose(Kvetinka.textures, gl);
		GenerateTexture.dispose(ZltaKvetinka.textures, gl);
		// The eighth release, matching CaterpGenerator.loadTexture; both registered plants use
		// this generator.
		CaterpGenerator.unloadTexture(gl);
	}

	@Override
	public void drawBackground(Background bg, GL10 gl) {
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// The matrix is reset so the full background quad carries no leftover transform.
		gl.glLoadIdentity();

		bg.drawPortion(0, 0, 1, 1, gl);
		// Tmavsie sklo
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.85f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.05f, 0.08f, 1);
		// After translate then scale, point (1,1) maps to (0.05+0.32, 0.08+0.38) = (0.37, 0.46).
		gl.glScalef(0.32f, 0.38f, 1);
		bg_decorations.drawPortion(0, 0.0f, 0.5f, 0.5f, gl);
		// Svetlejsie sklo
		gl.glColor4f(0.65f, 0.65f, 0.65f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.56f, 0.095f, 1);
		gl.glScalef(0.08f, 0.16f, 1);
		bg_decorations.drawPortion(0, 0.5f, 0.5f, 0.5f, gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.8f, 0.09f, 1);
		gl.glScalef(0.08f, 0.16f, 1);
		bg_decorations.drawPortion(0.5f, 0.5f, 0.5f, 0.5f, gl);

		// Tmavsie lamely
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Each piece resets to identity first, because glTranslatef and glScalef multiply into the
		// current matrix and would otherwise stack.
		gl.glLoadIdentity();
		gl.glTranslatef(0.44f, 0.05f, 1);
		gl.glScalef(0.06f, 0.03f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.69f, 0.05f, 1);
		gl.glScalef(0.06f, 0.03f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);

		// Kvety
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.16f, 0.08f, 1);
		gl.glScalef(0.09f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.31f, 0.08f, 1);
		gl.glScalef(0.095f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.56f, 0.08f, 1);
		gl.glScalef(0.095f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// This piece sits slightly lower, at 0.071 instead of the 0.08 shared by the other pieces
		// in the group.
		gl.glTranslatef(0.77f, 0.071f, 1);
		gl.glScalef(0.08f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.91f, 0.08f, 1);
		gl.glScalef(0.09f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);

		// Restores opaque white so later drawing is not left with the 0.7 alpha tint.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}

}
