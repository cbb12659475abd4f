/*
 * Level10 places three plants of different kinds into the shared plant list and attaches a
 * CaterpGenerator entry to two of them, with opposite direction constants. loadTextures creates
 * every texture the level's elements draw with, and disposeTextures releases the same set in a
 * different order; when elements are added or removed, both lists must change together.
 * drawBackground draws the full background, three houses and eight clouds from bg_decorations,
 * each with a freshly reset transform, and ends by restoring white.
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

public class Level10 extends Level {
	public Level10(Background bg_decorations, Context context, Gnome gnome) {
		super(bg_decorations, context);
		
		// kve and kve2 are kept in locals because they get CaterpGenerator entries below; the
		// ZltaKvetinka is created inline and gets none.
		RuzovaKvetinka kve = new RuzovaKvetinka(0.2f,  0.06f, gnome, 60);
		Kvetinka kve2 = new Kvetinka(0.66f, 0.06f, gnome, 20);
		
		// Insertion order is kve2, then the ZltaKvetinka, then kve, which differs from the order
		// of construction; the list is static and shared, and this constructor only appends.
		Plant.listOfPlants.add(kve2);
		Plant.listOfPlants.add(new ZltaKvetinka(0.43f, 0.06f, gnome, 40));
		Plant.listOfPlants.add(kve);
		
		// prida caternu
		CaterpGenerator.add(kve, CaterpGenerator.SMER_VPRAVO);
		// kve is given SMER_VPRAVO and kve2 SMER_VLAVO, so the two entries use opposite direction
		// constants.
		CaterpGenerator.add(kve2, CaterpGenerator.SMER_VLAVO);
	}
	
	public void loadTextures(GL10 gl) {
		bg_decorations.loadTexture(gl, R.drawable.decoration, context);
		// powerups
		GenerateTexture.load(PowerUpManager.texture, R.drawable.powerups, gl, context, Bitmap.Config.ARGB_4444);
		GenerateTexture.load(PowerUpManager.textura_minca, R.drawable.coin, gl, context, Bitmap.Config.ARGB_4444);
		// ant
		GenerateTexture.load(Mravec.texture, R.drawable.ant_512, gl, context, Bitmap.Config.ARGB_4444);
		// hornet
		GenerateTexture.load(Srsen.texture, R.drawable.srsen_512x, gl, context, Bitmap.Config.ARGB_4444);
		// grasshopper
		GenerateTexture.load(Grasshopper.texture, R.drawable.grasshopper512, gl, context, Bitmap.Config.ARGB_4444);
		// kvetiny
		ZltaKvetinka.createTextures(ZltaKvetinka.textures, R.drawable.kvet2x, gl, context, Bitmap.Config.ARGB_8888);
		RuzovaKvetinka.createTextures(RuzovaKvetinka.textures, R.drawable.kvet3, gl, context, Bitmap.Config.ARGB_4444);
		Kvetinka.createTextures(Kvetinka.textures, R.drawable.kvet1x, gl, context, Bitmap.Config.ARGB_8888);
		// caterpillar
		CaterpGenerator.loadTexture(context, gl);
	}

	/**
	 * Each texture that loadTextures creates must be released here; the order differs from
	 * loading, and each call names its own texture set.
	 */
	public void disposeTextures(GL10 gl) {
		// background
		bg_decorations.disposeTexture(gl);
		// hornet
		GenerateTexture.dispose(Srsen.texture, gl);
		// ant
		GenerateTexture.dispose(Mravec.texture, gl);
		// grasshopper
		GenerateTexture.dispose(Grasshopper.texture, gl);
		// powerups
		GenerateTexture.dispose(PowerUpManager.texture, gl);
		// coin
		GenerateTexture.dispose(PowerUpManager.textura_minca, gl);
		// kvetiny
		GenerateTexture.dispose(ZltaKvetinka.textures, gl);
		GenerateTexture.dispose(RuzovaKvetinka.textures, gl);
		GenerateTexture.dispose(Kvetinka.textures, gl);
		// caterpillar
		CaterpGenerator.unloadTexture(gl);
	}
	
	public void drawBackground(Background bg, GL10 gl) {
		// draw background
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// The modelview matrix is reset before every piece, so no translate or scale carries over
		// to the next one.
		gl.glLoadIdentity();
		bg.drawPortion(0, 0, 1, 1, gl);
		// draw houses
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.85f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.05f, 0.08f, 1);
		gl.glScalef(0.32f, 0.38f, 1);
		bg_decorations.drawPortion(0, 0, 0.5f, 0.5f, gl);
		
		// This dimmer, more transparent colour applies to both smaller houses below, which differ
		// only in position and in the first two drawPortion arguments.
		gl.glColor4f(0.65f, 0.65f, 0.65f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.66f, 0.095f, 1);
		gl.glScalef(0.08f, 0.16f, 1);
		bg_decorations.drawPortion(0, 0.5f, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.85f, 0.09f, 1);
		gl.glScalef(0.08f, 0.16f, 1);
		bg_decorations.drawPortion(0.5f, 0.5f, 0.5f, 0.5f, gl);
		
		// draw clouds
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.31f, 0.05f, 1);
		gl.glScalef(0.06f, 0.03f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.53f, 0.05f, 1);
		gl.glScalef(0.06f, 0.03f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.76f, 0.05f, 1);
		gl.glScalef(0.06f, 0.03f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.16f, 0.08f, 1);
		gl.glScalef(0.09f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.35f, 0.08f, 1);
		gl.glScalef(0.095f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.65f, 0.08f, 1);
		gl.glScalef(0.095f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.83f, 0.071f, 1);
		gl.glScalef(0.08f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.89f, 0.08f, 1);
		gl.glScalef(0.09f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		// Restores opaque white so that later drawing is not tinted by the cloud colour.
		gl.glColor4f(1f, 1f, 1f, 1f);
	}
}
