/*
 * Builds a level with a Kvetinka on each side and a ZltaKvetinka in the middle. The constructor
 * appends all three to the static Plant.listOfPlants and gives the two side plants to
 * CaterpGenerator. loadTextures must run with a current GL10 before drawing, and it fills static
 * texture fields that disposeTextures later frees one by one. drawBackground draws the whole
 * backdrop and then layers grey, partly transparent decoration pieces over it, resetting the
 * colour at the end.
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

public class Level7 extends Level{


	/**
	 * The list gets the plants in the order x 0.66, 0.430, 0.2, after whatever entries it already
	 * holds. Each side Kvetinka takes 11 as its fourth argument and the middle ZltaKvetinka takes
	 * 101.
	 */
	public Level7(Background dec, Context context, Gnome gnome) {
		super(dec, context);
		Kvetinka kvetinka1 = new Kvetinka(0.66f, 0.06f, gnome, 11.0f);
		
		Kvetinka kvetinka2 = new Kvetinka(0.2f, 0.06f, gnome, 11);
		Plant.listOfPlants.add(kvetinka1);
		Plant.listOfPlants.add(new ZltaKvetinka(0.430f, 0.06f, gnome, 101.0f));
		Plant.listOfPlants.add(kvetinka2);
		// Only the two Kvetinka plants go to CaterpGenerator, one from each side. The middle
		// ZltaKvetinka is left out.
		CaterpGenerator.add(kvetinka1, CaterpGenerator.SMER_VLAVO);
		
		// The plant at x 0.2 goes with SMER_VPRAVO and the one at 0.66 with SMER_VLAVO.
		CaterpGenerator.add(kvetinka2, CaterpGenerator.SMER_VPRAVO);
	}

	/**
	 * Eight texture sets are created. The two flower sets use ARGB_8888 (four bytes per pixel) and
	 * the others use ARGB_4444 (two bytes per pixel). Both flower kinds are needed because the
	 * level mixes them.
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
	 * Frees the same eight sets loadTextures builds, in its own order. Any texture added to
	 * loadTextures needs a release here as well.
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
		//full background first, decorations on top
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Each piece resets the modelview to identity first, so its translate and scale are
		// absolute rather than added to the previous piece's.
		gl.glLoadIdentity();
		bg.drawPortion(0,0,1,1,gl);
		
		// The colour set here stays in effect for later draws. The biggest piece, scaled 0.32 by
		// 0.38, is drawn in grey 0.8 with alpha 0.85.
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.85f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.03f, 0.08f, 1.0f);
		gl.glScalef(0.32f, 0.38f, 1.0f);
		bg_decorations.drawPortion(0,0,0.5f,0.5f,gl);
		
		// Grey 0.65 with alpha 0.7 applies to both of the next two draws, since nothing changes
		// the colour between them.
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
		
		// All eight remaining draws use this colour and the same portion (0.5, 0, 0.5, 0.5). Only
		// the offset and scale change from one to the next.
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
		
		// The last five copies are larger, about 0.09 by 0.07, spread from x 0.10 to 0.91.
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
		
		
		
		
		// Puts back opaque white so that the decorations' grey and alpha do not carry over to
		// whatever is drawn next.
		gl.glColor4f(1f, 1f, 1f, 1f);
	}
	
}
