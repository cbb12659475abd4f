/*
 * Follows the same level pattern with a smaller setup. The constructor places a single Kvetinka
 * and adds it to the static Plant.listOfPlants, and registers nothing with CaterpGenerator.
 * Accordingly, loadTextures skips the CaterpGenerator texture but adds a coin sheet and a Srsen
 * sheet, and disposeTextures frees exactly the textures that were loaded. drawBackground draws the
 * background and then fewer decoration pieces at shifted positions, resetting the modelview matrix
 * before each piece.
 */
package sk.melvora.game.arcade.gardengnome.levels;

import android.content.Context;
import android.graphics.Bitmap.Config;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.Background;
import sk.melvora.game.arcade.gardengnome.GenerateTexture;
import sk.melvora.game.arcade.gardengnome.Gnome;
import sk.melvora.game.arcade.gardengnome.R;
import sk.melvora.game.arcade.gardengnome.elements.Kvetinka;
import sk.melvora.game.arcade.gardengnome.elements.Mravec;
import sk.melvora.game.arcade.gardengnome.elements.Plant;
import sk.melvora.game.arcade.gardengnome.elements.PowerUpManager;
import sk.melvora.game.arcade.gardengnome.elements.Srsen;

public class Level3 extends Level{

	public Level3(Background bg_decorations, Context context, Gnome gnome) {
		super(bg_decorations, context);
		// The only plant in this level; it is not handed to CaterpGenerator.
		Kvetinka k1 = new Kvetinka(0.40f, 0.06f, gnome,50);
		Plant.listOfPlants.add(k1);
	}
	
	@Override
	public void loadTextures(GL10 gl){
		bg_decorations.loadTexture(gl,R.drawable.decoration,context);
		GenerateTexture.load(PowerUpManager.texture, R.drawable.powerups, gl, context, Config.ARGB_4444);
		// textura_minca is a second static texture field of PowerUpManager, and disposeTextures
		// frees it alongside PowerUpManager.texture.
		GenerateTexture.load(PowerUpManager.textura_minca, R.drawable.coin, gl, context, Config.ARGB_4444);
		GenerateTexture.load(Mravec.texture, R.drawable.ant_512, gl, context, Config.ARGB_4444);
		GenerateTexture.load(Srsen.texture, R.drawable.srsen_512x, gl, context, Config.ARGB_4444);
		Kvetinka.createTextures(Kvetinka.textures,R.drawable.kvet1x, gl, context, Config.ARGB_8888);
	}
	
	@Override
	public void disposeTextures(GL10 gl){
		// There is no CaterpGenerator.unloadTexture call, which matches loadTextures, since that
		// texture is never loaded here.
		bg_decorations.disposeTexture(gl);
		GenerateTexture.dispose(Mravec.texture, gl);
		GenerateTexture.dispose(PowerUpManager.texture, gl);
		GenerateTexture.dispose(PowerUpManager.textura_minca, gl);
		GenerateTexture.dispose(Srsen.texture, gl);
		GenerateTexture.dispose(Kvetinka.textures, gl);
	}

	@Override
	public void drawBackground(Background bg, GL10 gl) {
		//////BACKGROUND
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		bg.drawPortion(0, 0, 1, 1, gl);
		//Tmavsie sklo
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.85f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.1f, 0.08f, 1);
		// Compared with the other layouts, this piece moves 0.05 to the right: point (1,1) maps to
		// (0.1+0.32, 0.08+0.38) = (0.42, 0.46).
		gl.glScalef(0.32f, 0.38f, 1);
		bg_decorations.drawPortion(0, 0.0f, 0.5f, 0.5f, gl);
		//Svetlejsie sklo
		gl.glColor4f(0.65f, 0.65f, 0.65f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.78f, 0.09f, 1);
		gl.glScalef(0.08f, 0.16f, 1);
		// Only one lighter piece is drawn here, using portion (0.5, 0.5, 0.5, 0.5) at x 0.78 under
		// the 0.65 tint.
		bg_decorations.drawPortion(0.5f, 0.5f, 0.5f, 0.5f, gl);
		
		//Tmavsie lamely
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// A single piece in this group, at x 0.5 with the 0.7 alpha tint set just above.
		gl.glTranslatef(0.5f, 0.05f, 1);
		gl.glScalef(0.06f, 0.03f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);
		
		///Kvety
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.21f, 0.08f, 1);
		gl.glScalef(0.09f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.36f, 0.085f, 1);
		gl.glScalef(0.08f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);
		
		
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.79f, 0.071f, 1);
		gl.glScalef(0.08f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// This piece is drawn after the one at 0.79 although it sits further left, so draw order
		// here does not follow x.
		gl.glTranslatef(0.64f, 0.08f, 1);
		gl.glScalef(0.09f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0.0f, 0.5f, 0.5f, gl);
		
		// Resets the color to opaque white so the tint does not carry into later draws.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}

}
