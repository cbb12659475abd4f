/*
 * Builds a level with a Kvetinka in the middle and a ZltaKvetinka on each side. The constructor
 * adds all three to the static Plant.listOfPlants and hands the two side plants to
 * CaterpGenerator. The level loads and releases the textures for both flower kinds, because both
 * appear in it. It also loads the power-ups, coin, Mravec, Srsen and caterpillar textures.
 * drawBackground lays down the full backdrop and then tinted decoration pieces.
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
import sk.melvora.game.arcade.gardengnome.elements.Kvetinka;
import sk.melvora.game.arcade.gardengnome.elements.Mravec;
import sk.melvora.game.arcade.gardengnome.elements.Plant;
import sk.melvora.game.arcade.gardengnome.elements.PowerUpManager;
import sk.melvora.game.arcade.gardengnome.elements.Srsen;
import sk.melvora.game.arcade.gardengnome.elements.ZltaKvetinka;

public class Level6 extends Level{

	/**
	 * The list receives the plants in the order x 0.66, 0.430, 0.2, appended after any existing
	 * entries. Both ZltaKvetinka get 101 as their fourth argument and the middle Kvetinka gets 14.
	 */
	public Level6(Background dec, Context context, Gnome gnome) {
		super(dec, context);
		ZltaKvetinka z1 = new ZltaKvetinka(0.66f, 0.06f, gnome, 101);
		ZltaKvetinka z2 = new ZltaKvetinka(0.2f, 0.06f, gnome, 101);
		Plant.listOfPlants.add(z1);
		Plant.listOfPlants.add(new Kvetinka(0.430f, 0.06f, gnome, 14));
		Plant.listOfPlants.add(z2);
		
		// Only the two ZltaKvetinka plants are given to CaterpGenerator, one from each side. The
		// middle Kvetinka is not.
		CaterpGenerator.add(z1, CaterpGenerator.SMER_VLAVO);
		// As with the other side, the plant at x 0.2 takes SMER_VPRAVO and the plant at 0.66 takes
		// SMER_VLAVO.
		CaterpGenerator.add(z2, CaterpGenerator.SMER_VPRAVO);
	}
	
	/**
	 * Both flower texture sets load at ARGB_8888 while the rest use ARGB_4444. Dropping either
	 * flower set would leave that plant type without a texture here.
	 */
	public void loadTextures(GL10 gl) {
		bg_decorations.loadTexture(gl, R.drawable.decoration, context);
		
		GenerateTexture.load(PowerUpManager.texture, R.drawable.powerups, gl, context, Bitmap.Config.ARGB_4444);
		GenerateTexture.load(PowerUpManager.textura_minca, R.drawable.coin, gl, context, Bitmap.Config.ARGB_4444);
		ZltaKvetinka.createTextures(ZltaKvetinka.textures, R.drawable.kvet2x, gl, context, Bitmap.Config.ARGB_8888);
		
		GenerateTexture.load(Mravec.texture, R.drawable.ant_512, gl, context, Bitmap.Config.ARGB_4444);
		GenerateTexture.load(Srsen.texture, R.drawable.srsen_512x, gl, context, Bitmap.Config.ARGB_4444);
		
		Kvetinka.createTextures(Kvetinka.textures, R.drawable.kvet1x, gl, context, Bitmap.Config.ARGB_8888);
		CaterpGenerator.loadTexture(context, gl);
	}
	
	/**
	 * Releases all eight sets loaded by loadTextures, including both flower kinds. Keep the two
	 * methods in step when adding a texture.
	 */
	public void disposeTextures(GL10 gl) {
		bg_decorations.disposeTexture(gl);		
		GenerateTexture.dispose(Mravec.texture, gl);
		GenerateTexture.dispose(PowerUpManager.texture, gl);
		GenerateTexture.dispose(PowerUpManager.textura_minca, gl);		
		GenerateTexture.dispose(Srsen.texture, gl);
		GenerateTexture.dispose(Kvetinka.textures, gl);
		GenerateTexture.dispose(ZltaKvetinka.textures, gl);
		CaterpGenerator.unloadTexture(gl);
	}
	public void drawBackground(Background bg, GL10 gl)
	{
		// The backdrop is drawn first at full size, so every decoration after it lands on top.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		bg.drawPortion(0,0,1,1,gl);
		
		// glColor4f persists until the next call. The large first piece uses grey 0.8 with alpha
		// 0.85.
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.85f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Loading the identity before each translate and scale keeps every piece's placement
		// independent of the one before.
		gl.glLoadIdentity();
		gl.glTranslatef(0.03f, 0.08f, 1.0f);
		gl.glScalef(0.32f, 0.38f, 1.0f);
		bg_decorations.drawPortion(0,0,0.5f,0.5f,gl);
		
		// This colour, grey 0.65 with alpha 0.7, covers both tall, narrow pieces that follow. They
		// are scaled 0.08 by 0.16 and placed at x 0.420 and 0.64.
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
		
		// The colour stays at grey 0.8 with alpha 0.7 for the last eight draws. All of them repeat
		// portion (0.5, 0, 0.5, 0.5): three small ones at 0.06 by 0.03, then five at about 0.09 by
		// 0.07.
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
		
		
		
		
		// Returns the colour to opaque white so that later drawing is not tinted or faded by the
		// decorations' colour.
		gl.glColor4f(1f, 1f, 1f, 1f);
	}
	
}
