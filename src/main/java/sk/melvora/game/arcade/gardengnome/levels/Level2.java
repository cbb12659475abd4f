/*
 * Sets up one level's fixed content. The constructor places two Kvetinka objects, adds them to the
 * static Plant.listOfPlants and registers each with CaterpGenerator under an opposite direction
 * constant. loadTextures and disposeTextures form a pair: each texture that one loads into a
 * static field or into bg_decorations, the other releases. drawBackground paints the full
 * background and then a fixed layout of tinted decoration pieces, resetting the modelview matrix
 * before each one.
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

public class Level2  extends Level {
	public Level2(Background bg_decorations, Context context,Gnome gnome) {
		super(bg_decorations,context);
		// The first two arguments place the object. k1 and k2 share 0.06 as the second coordinate
		// and differ in the first coordinate and in the last integer (50 against 80).
		Kvetinka k1 = new Kvetinka(0.34f, 0.06f, gnome,50);
		Kvetinka k2 = new Kvetinka(0.59f, 0.06f, gnome, 80);
		
		// listOfPlants is static, so these adds go into a list shared beyond this instance; k2
		// goes in before k1.
		Plant.listOfPlants.add(k2);
		Plant.listOfPlants.add(k1);
		
		// k2, the object with the larger first coordinate, gets SMER_VLAVO, and k1 gets
		// SMER_VPRAVO.
		CaterpGenerator.add(k2, CaterpGenerator.SMER_VLAVO);
		CaterpGenerator.add(k1, CaterpGenerator.SMER_VPRAVO);
	}
	
	@Override
	public void loadTextures(GL10 gl){
		// A load added here needs a matching call in disposeTextures, or that GL texture stays
		// allocated after the level is left.
		CaterpGenerator.loadTexture(context, gl);
		bg_decorations.loadTexture(gl,R.drawable.decoration,context);
		// ARGB_4444 sheets use half the bits per pixel of the ARGB_8888 passed for the Kvetinka
		// sheet.
		GenerateTexture.load(PowerUpManager.texture, R.drawable.powerups, gl, context, Config.ARGB_4444);
		GenerateTexture.load(Mravec.texture, R.drawable.ant_512, gl, context, Config.ARGB_4444);
		Kvetinka.createTextures(Kvetinka.textures,R.drawable.kvet1x, gl, context, Config.ARGB_8888);
	}
	
	@Override
	public void disposeTextures(GL10 gl){
		bg_decorations.disposeTexture(gl);
		GenerateTexture.dispose(Mravec.texture, gl);
		GenerateTexture.dispose(PowerUpManager.texture, gl);
		GenerateTexture.dispose(Kvetinka.textures, gl);
		CaterpGenerator.unloadTexture(gl);
	}

	@Override
	public void drawBackground(Background bg, GL10 gl) {
		//////BACKGROUND
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Starting from identity keeps the full background free of any transform left over from
		// earlier drawing.
		gl.glLoadIdentity();
		
		bg.drawPortion(0, 0, 1, 1, gl);
		//Tmavsie sklo
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.85f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// glTranslatef and glScalef multiply into the current matrix, so without this reset the
		// pieces would compound. Here a point (1,1) maps to (0.05+0.32, 0.08+0.38) = (0.37, 0.46).
		gl.glLoadIdentity();
		gl.glTranslatef(0.05f, 0.08f, 1);
		gl.glScalef(0.32f, 0.38f, 1);
		bg_decorations.drawPortion(0, 0.0f, 0.5f, 0.5f, gl);
		//Svetlejsie sklo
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
		
		//Tmavsie lamely
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.44f, 0.05f, 1);
		gl.glScalef(0.06f, 0.03f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.69f, 0.05f, 1);
		gl.glScalef(0.06f, 0.03f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);
		
		///Kvety
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.16f, 0.08f, 1);
		gl.glScalef(0.09f, 0.07f, 1);
		// The five pieces in this group reuse the previous group's tint and the same portion (0.5,
		// 0.0, 0.5, 0.5); they differ only in position and size.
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
		gl.glTranslatef(0.77f, 0.071f, 1);
		gl.glScalef(0.08f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.91f, 0.08f, 1);
		gl.glScalef(0.09f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);
		
		// Opaque white is restored so draws after this method are not tinted by the last color
		// set.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}

}
