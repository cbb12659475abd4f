/*
 * Level11 puts two ZltaKvetinka plants into the shared plant list and attaches a CaterpGenerator
 * entry to each, with opposite direction constants. loadTextures creates the textures needed by
 * this smaller set of elements, and disposeTextures releases the same ones; the two methods must
 * stay matched. drawBackground layers the full background, three houses and seven clouds from
 * bg_decorations, and resets the modelview matrix before each piece.
 */
package sk.melvora.game.arcade.gardengnome.levels;

import android.content.Context;
import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.Background;
import sk.melvora.game.arcade.gardengnome.GenerateTexture;
import sk.melvora.game.arcade.gardengnome.Gnome;
import sk.melvora.game.arcade.gardengnome.R;
import sk.melvora.game.arcade.gardengnome.elements.CaterpGenerator;
import sk.melvora.game.arcade.gardengnome.elements.Grasshopper;
import sk.melvora.game.arcade.gardengnome.elements.Plant;
import sk.melvora.game.arcade.gardengnome.elements.PowerUpManager;
import sk.melvora.game.arcade.gardengnome.elements.ZltaKvetinka;

public class Level11 extends Level {
	public Level11(Background bg_decorations, Context context, Gnome gnome) {
		super(bg_decorations, context);
		// Both plants take the same second and last arguments; only the first coordinate differs,
		// 0.2 against 0.66.
		ZltaKvetinka kve = new ZltaKvetinka(0.2f,   0.06f, gnome, 35);
		ZltaKvetinka kve2 = new ZltaKvetinka(0.66f,  0.06f, gnome, 35);
		
		// Both plants are appended to the static shared list, kve2 first; nothing here clears
		// earlier entries.
		Plant.listOfPlants.add(kve2);
		Plant.listOfPlants.add(kve);
		
		// prida caternu
		CaterpGenerator.add(kve, CaterpGenerator.SMER_VPRAVO);
		CaterpGenerator.add(kve2, CaterpGenerator.SMER_VLAVO);
	}
	
	public void loadTextures(GL10 gl) {
		bg_decorations.loadTexture(gl, R.drawable.decoration, context);
		// powerups
		GenerateTexture.load(PowerUpManager.texture, R.drawable.powerups, gl, context, Bitmap.Config.ARGB_4444);
		GenerateTexture.load(PowerUpManager.textura_minca, R.drawable.coin, gl, context, Bitmap.Config.ARGB_4444);
		// kvetiny
		ZltaKvetinka.createTextures(ZltaKvetinka.textures, R.drawable.kvet2x, gl, context, Bitmap.Config.ARGB_8888);
		// grasshopper
		GenerateTexture.load(Grasshopper.texture, R.drawable.grasshopper512, gl, context, Bitmap.Config.ARGB_4444);
		// caterpillar
		CaterpGenerator.loadTexture(context, gl);
	}

	/**
	 * Releases exactly the set loaded above; the order differs from loading, and each call names
	 * its own texture.
	 */
	public void disposeTextures(GL10 gl) {
		// background
		bg_decorations.disposeTexture(gl);
		// powerups
		GenerateTexture.dispose(PowerUpManager.texture, gl);
		// coin
		GenerateTexture.dispose(PowerUpManager.textura_minca, gl);
		// grasshopper
		GenerateTexture.dispose(Grasshopper.texture, gl);
		// kvetiny
		GenerateTexture.dispose(ZltaKvetinka.textures, gl);
		// caterpillar
		CaterpGenerator.unloadTexture(gl);
	}
	
	public void drawBackground(Background bg, GL10 gl) {
		// draw background
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		bg.drawPortion(0, 0, 1, 1, gl);
		// draw houses
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.85f);
		// Each piece starts from an identity modelview matrix, so its translate and scale apply on
		// their own.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.03f, 0.08f, 1);
		gl.glScalef(0.32f, 0.38f, 1);
		bg_decorations.drawPortion(0, 0, 0.5f, 0.5f, gl);
		
		// This colour covers both smaller houses below, which differ only in position and in the
		// first two drawPortion arguments.
		gl.glColor4f(0.65f, 0.65f, 0.65f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.53f, 0.095f, 1);
		gl.glScalef(0.08f, 0.16f, 1);
		bg_decorations.drawPortion(0, 0.5f, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.61f, 0.09f, 1);
		gl.glScalef(0.08f, 0.16f, 1);
		bg_decorations.drawPortion(0.5f, 0.5f, 0.5f, 0.5f, gl);
		
		// draw clouds
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.3f, 0.05f, 1);
		gl.glScalef(0.06f, 0.03f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.76f, 0.05f, 1);
		gl.glScalef(0.06f, 0.03f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.1f, 0.08f, 1);
		gl.glScalef(0.09f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.43f, 0.1f, 1);
		gl.glScalef(0.095f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.52f, 0.08f, 1);
		gl.glScalef(0.095f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.62f, 0.071f, 1);
		gl.glScalef(0.09f, 0.065f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.91f, 0.08f, 1);
		gl.glScalef(0.09f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		// Restores opaque white so that anything drawn after the background is not tinted by the
		// cloud colour.
		gl.glColor4f(1f, 1f, 1f, 1f);
	}
}
