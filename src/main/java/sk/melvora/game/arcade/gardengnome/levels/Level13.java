/*
 * Sets up a level with three flowers of three kinds, all placed in the shared static plant list.
 * Only the two outer flowers are registered with CaterpGenerator, one under each direction
 * constant. loadTextures uploads ten textures into static holders on the element classes, and
 * disposeTextures frees the same ten. drawBackground draws the full backdrop, then decoration
 * pieces placed with absolute modelview transforms under three successive colours, and ends by
 * restoring opaque white.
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
import sk.melvora.game.arcade.gardengnome.elements.Kvetinka;
import sk.melvora.game.arcade.gardengnome.elements.Mravec;
import sk.melvora.game.arcade.gardengnome.elements.Plant;
import sk.melvora.game.arcade.gardengnome.elements.PowerUpManager;
import sk.melvora.game.arcade.gardengnome.elements.RuzovaKvetinka;
import sk.melvora.game.arcade.gardengnome.elements.Srsen;
import sk.melvora.game.arcade.gardengnome.elements.ZltaKvetinka;

public class Level13 extends Level {
	
	/**
	 * The middle ZltaKvetinka goes into the plant list but is never passed to CaterpGenerator.add.
	 * Its only handle is the list entry.
	 */
	public Level13(Background bg_decorations, Context context, Gnome gnome) {
		super(bg_decorations, context);
		RuzovaKvetinka rkvet = new RuzovaKvetinka(0.2f, 0.06f,gnome,20);
		Kvetinka kvet2 = new Kvetinka(0.66f, 0.06f,gnome,20);
		Plant.listOfPlants.add(kvet2);
		Plant.listOfPlants.add(new ZltaKvetinka(0.43f, 0.06f,gnome,20));
		Plant.listOfPlants.add(rkvet);
		// rkvet on the left, at x 0.2, gets one direction constant and kvet2 on the right, at x
		// 0.66, gets the other.
		CaterpGenerator.add(rkvet, CaterpGenerator.SMER_VPRAVO);
		CaterpGenerator.add(kvet2, CaterpGenerator.SMER_VLAVO);
		
	}

	/**
	 * Each flower class has its own texture holder, so all three sheets must be loaded even though
	 * every flower is created the same way. Kvetinka and ZltaKvetinka keep ARGB_8888, which takes
	 * 32 bits per pixel, while RuzovaKvetinka uses 16-bit ARGB_4444.
	 */
	@Override
	public void loadTextures(GL10 gl) {
		bg_decorations.loadTexture(gl, R.drawable.decoration,context);
		GenerateTexture.load(PowerUpManager.texture, R.drawable.powerups, gl, context,Bitmap.Config.ARGB_4444);
		GenerateTexture.load(PowerUpManager.textura_minca, R.drawable.coin, gl, context,Bitmap.Config.ARGB_4444);
		GenerateTexture.load(Mravec.texture, R.drawable.ant_512, gl, context,Bitmap.Config.ARGB_4444);
		GenerateTexture.load(Srsen.texture, R.drawable.srsen_512x, gl, context,Bitmap.Config.ARGB_4444);
		 GenerateTexture.load(Grasshopper.texture, R.drawable.grasshopper512, gl, context,Bitmap.Config.ARGB_4444);
		ZltaKvetinka.createTextures(ZltaKvetinka.textures,R.drawable.kvet2x,gl,context,Bitmap.Config.ARGB_8888);
		RuzovaKvetinka.createTextures(RuzovaKvetinka.textures,R.drawable.kvet3,gl,context,Bitmap.Config.ARGB_4444);
		Kvetinka.createTextures(Kvetinka.textures,R.drawable.kvet1x,gl,context,Bitmap.Config.ARGB_8888);
		CaterpGenerator.loadTexture(context, gl);
	};


	
	/**
	 * Releases every texture loaded above: decoration, Srsen, Mravec, Grasshopper, both power-up
	 * sheets, the three flower sheets and the CaterpGenerator texture. The order differs from the
	 * order of loading.
	 */
	@Override
	public void disposeTextures(GL10 gl){
		bg_decorations.disposeTexture(gl);
		GenerateTexture.dispose(Srsen.texture, gl);
		GenerateTexture.dispose(Mravec.texture, gl);
		GenerateTexture.dispose(Grasshopper.texture, gl);
		GenerateTexture.dispose(PowerUpManager.texture, gl);
		GenerateTexture.dispose(PowerUpManager.textura_minca, gl);
		GenerateTexture.dispose(ZltaKvetinka.textures,gl);
		GenerateTexture.dispose(RuzovaKvetinka.textures,gl);
		GenerateTexture.dispose(Kvetinka.textures,gl);
		CaterpGenerator.unloadTexture(gl);
	}
	
	/**
	 * Each piece calls glLoadIdentity before glTranslatef and glScalef, so placements are
	 * absolute. The piece at x 0.66 with scale 0.08 by 0.16 spans x from 0.66 to 0.74 and y from
	 * 0.095 to 0.255.
	 */
	@Override
	public void drawBackground(Background bg,GL10 gl){
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// The backdrop is drawn across the full 0 to 1 range before any tint is set.
		bg.drawPortion(0,0,1,1,gl);

	      
		//#####################BG DECORATION#********************************************
	    gl.glColor4f(0.8f,0.8f,0.8f,0.85f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.05f, 0.08f, 1);
		gl.glScalef(0.32f,0.38f,1);
		bg_decorations.drawPortion(0,0,0.5f,0.5f,gl);
		
		// This colour remains current for the next piece too, so both upright pieces at x 0.66 and
		// 0.85 are drawn at 0.65 grey and 0.7 alpha.
		gl.glColor4f(0.65f,0.65f,0.65f,0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.66f, 0.095f, 1);
		gl.glScalef(0.08f,0.16f,1);
		bg_decorations.drawPortion(0,0.5f,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.85f, 0.09f, 1);
		gl.glScalef(0.08f,0.16f,1);
		bg_decorations.drawPortion(0.5f,0.5f,0.5f,0.5f,gl);
		
		// The eight remaining pieces all use (0.5,0,0.5,0.5). The three at scale 0.06 by 0.03 come
		// out smaller than the five at scale 0.09 or 0.095 by 0.07.
		gl.glColor4f(0.8f,0.8f,0.8f,0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.31f, 0.05f, 1);
		gl.glScalef(0.06f,0.03f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.53f, 0.05f, 1);
		gl.glScalef(0.06f,0.03f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.76f, 0.05f, 1);
		gl.glScalef(0.06f,0.03f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.16f, 0.08f, 1);
		gl.glScalef(0.09f,0.07f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.35f, 0.08f, 1);
		gl.glScalef(0.095f,0.07f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.65f, 0.08f, 1);
		gl.glScalef(0.095f,0.07f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.83f, 0.071f, 1);
		gl.glScalef(0.08f,0.07f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.89f, 0.08f, 1);
		gl.glScalef(0.09f,0.07f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		// Resets the colour to opaque white so that drawing after this method is not tinted.
		gl.glColor4f(1,1,1,1);
	}

}
