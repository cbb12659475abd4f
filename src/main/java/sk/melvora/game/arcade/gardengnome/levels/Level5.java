/*
 * Sets up a level in which three ZltaKvetinka plants stand along the bottom. The constructor
 * appends the plants to the static Plant.listOfPlants and registers the two outer ones with
 * CaterpGenerator. loadTextures and disposeTextures fill and free static texture fields owned by
 * other classes, so loadTextures has to run with the current GL10 before anything that uses those
 * fields is drawn. drawBackground paints the backdrop and then tinted decoration pieces over it.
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
import sk.melvora.game.arcade.gardengnome.elements.Mravec;
import sk.melvora.game.arcade.gardengnome.elements.Plant;
import sk.melvora.game.arcade.gardengnome.elements.PowerUpManager;
import sk.melvora.game.arcade.gardengnome.elements.Srsen;
import sk.melvora.game.arcade.gardengnome.elements.ZltaKvetinka;

public class Level5 extends Level{

	/**
	 * The plants are appended in the order x 0.66, 0.430, 0.2. The list is never cleared here, so
	 * anything already in it stays. The fourth argument falls from left to right: 65 at 0.2, 60 at
	 * 0.430 and 55 at 0.66.
	 */
	public Level5(Background dec, Context context, Gnome gnome) {
		super(dec, context);
		ZltaKvetinka z1 = 	new ZltaKvetinka(0.2f, 0.06f, gnome, 65.0f);
		
		ZltaKvetinka z2 = new ZltaKvetinka(0.66f, 0.06f, gnome, 55);
		Plant.listOfPlants.add(z2);
		Plant.listOfPlants.add(new ZltaKvetinka(0.430f, 0.06f, gnome, 60.0f));
		Plant.listOfPlants.add(z1);
		// Only the outer plants, at x 0.2 and 0.66, are given to CaterpGenerator. The middle one at
		// 0.430 is never registered.
		CaterpGenerator.add(z1, CaterpGenerator.SMER_VPRAVO);
		
		// The plant at x 0.2 is paired with SMER_VPRAVO and the one at 0.66 with SMER_VLAVO.
		CaterpGenerator.add(z2, CaterpGenerator.SMER_VLAVO);
	}

	/**
	 * Flower textures load as ARGB_8888, which uses four bytes per pixel. The power-ups, coin,
	 * Mravec and Srsen textures use ARGB_4444, which uses two. Each of the seven sets loaded here
	 * has a matching release in disposeTextures.
	 */
	public void loadTextures(GL10 gl) {
		bg_decorations.loadTexture(gl, R.drawable.decoration, context);		
		GenerateTexture.load(PowerUpManager.texture, R.drawable.powerups, gl, context, Bitmap.Config.ARGB_4444);
		GenerateTexture.load(PowerUpManager.textura_minca, R.drawable.coin, gl, context, Bitmap.Config.ARGB_4444);
		
		ZltaKvetinka.createTextures(ZltaKvetinka.textures, R.drawable.kvet2x, gl, context, Bitmap.Config.ARGB_8888);
		
		GenerateTexture.load(Mravec.texture, R.drawable.ant_512, gl, context, Bitmap.Config.ARGB_4444);
		GenerateTexture.load(Srsen.texture, R.drawable.srsen_512x, gl, context, Bitmap.Config.ARGB_4444);
		CaterpGenerator.loadTexture(context, gl);		
	}
	
	/**
	 * Frees the same seven texture sets that loadTextures creates, though not in the same order. A
	 * texture added there needs a release here.
	 */
	public void disposeTextures(GL10 gl) {
		bg_decorations.disposeTexture(gl);		
		GenerateTexture.dispose(Mravec.texture, gl);
		GenerateTexture.dispose(PowerUpManager.texture, gl);
		GenerateTexture.dispose(PowerUpManager.textura_minca, gl);
		
		GenerateTexture.dispose(Srsen.texture, gl);
		GenerateTexture.dispose(ZltaKvetinka.textures, gl);
		CaterpGenerator.unloadTexture(gl);
	}
	public void drawBackground(Background bg, GL10 gl)
	{
		//full background first, decorations on top
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Every piece starts from an identity modelview, so the translate and scale used for one
		// piece never build up into the next.
		gl.glLoadIdentity();
		bg.drawPortion(0,0,1,1,gl);
		
		// The colour set by glColor4f stays in effect for every later draw until it is changed.
		// This first and largest piece is grey 0.8 with alpha 0.85.
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.85f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.03f, 0.08f, 1.0f);
		gl.glScalef(0.32f, 0.38f, 1.0f);
		bg_decorations.drawPortion(0,0,0.5f,0.5f,gl);
		
		// No colour is set between the next two draws, so both use grey 0.65 with alpha 0.7.
		gl.glColor4f(0.65f, 0.65f, 0.65f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.420f, 0.095f, 1.0f);
		gl.glScalef(0.08f, 0.16f, 1.0f);
		bg_decorations.drawPortion(0,0.5f,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.64f, 0.09f, 1.0f);
		gl.glScalef(0.08f, 0.16f, 1.0f);
		bg_decorations.drawPortion(0.5f,0.5f,0.5f,0.5f,gl);
		
		// This colour, grey 0.8 with alpha 0.7, holds for all eight remaining draws. Each of them
		// repeats portion (0.5, 0, 0.5, 0.5) at a different offset and scale.
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.3f, 0.05f, 1.0f);
		gl.glScalef(0.06f, 0.03f, 1.0f);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.53f, 0.05f, 1.0f);
		gl.glScalef(0.06f, 0.03f, 1.0f);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.76f, 0.05f, 1.0f);
		gl.glScalef(0.06f, 0.03f, 1.0f);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// From here the copies are larger, about 0.09 by 0.07, spread from x 0.10 to 0.91.
		gl.glTranslatef(0.10f, 0.08f, 1.0f);
		gl.glScalef(0.09f, 0.07f, 1.0f);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.26f, 0.1f, 1.0f);
		gl.glScalef(0.095f, 0.07f, 1.0f);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.42f, 0.08f, 1.0f);
		gl.glScalef(0.095f, 0.07f, 1.0f);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.64f, 0.071f, 1.0f);
		gl.glScalef(0.09f, 0.065f, 1.0f);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.91f, 0.08f, 1.0f);
		gl.glScalef(0.09f, 0.07f, 1.0f);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);		
		
		
		
		
		// Resets to opaque white so that whatever is drawn after the background is not tinted or
		// faded by the last colour.
		gl.glColor4f(1f, 1f, 1f, 1f);
	}
	
}
