/*
 * Builds a level with a yellow and a pink flower, each linked to the caterpillar generator with
 * its own direction, and draws the level's fixed scenery. The constructor registers both plants in
 * the shared static Plant.listOfPlants and in CaterpGenerator. Textures must be loaded with a live
 * GL context before drawing, and disposeTextures frees the same set that loadTextures creates,
 * including the caterpillar texture. drawBackground paints the full background and then lays
 * decoration pieces over it, resetting the transform before each one.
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
import sk.melvora.game.arcade.gardengnome.elements.Mravec;
import sk.melvora.game.arcade.gardengnome.elements.Plant;
import sk.melvora.game.arcade.gardengnome.elements.PowerUpManager;
import sk.melvora.game.arcade.gardengnome.elements.RuzovaKvetinka;
import sk.melvora.game.arcade.gardengnome.elements.Srsen;
import sk.melvora.game.arcade.gardengnome.elements.ZltaKvetinka;

public class Level9 extends Level {

	public Level9(Background bg_decorations, Context context, Gnome gnome) {
		super(bg_decorations, context);
		// The yellow flower stands at x 0.34 and the pink one at x 0.59, both at y 0.06; 50.0f and
		// 70.0f are passed through to the plants unchanged.
		ZltaKvetinka z1 = new ZltaKvetinka(0.34f, 0.06f, gnome, 50.0f);
		RuzovaKvetinka r1 = new RuzovaKvetinka(0.59f, 0.06f, gnome, 70.0f);

		// The pink flower goes into the shared list before the yellow one, so code that walks the
		// list meets them in that order.
		Plant.listOfPlants.add(r1);
		Plant.listOfPlants.add(z1);

		// Each flower gets its own direction constant, SMER_VPRAVO for the yellow one and
		// SMER_VLAVO for the pink one, as the second argument to CaterpGenerator.add.
		CaterpGenerator.add(z1, CaterpGenerator.SMER_VPRAVO);
		CaterpGenerator.add(r1, CaterpGenerator.SMER_VLAVO);
	}

	@Override
	public void loadTextures(GL10 gl) {
		bg_decorations.loadTexture(gl, R.drawable.decoration, context);
		GenerateTexture.load(PowerUpManager.texture, R.drawable.powerups, gl, context, Bitmap.Config.ARGB_4444);
		GenerateTexture.load(PowerUpManager.textura_minca, R.drawable.coin, gl, context, Bitmap.Config.ARGB_4444);
		GenerateTexture.load(Mravec.texture, R.drawable.ant_512, gl, context, Bitmap.Config.ARGB_4444);
		GenerateTexture.load(Srsen.texture, R.drawable.srsen_512x, gl, context, Bitmap.Config.ARGB_4444);
		GenerateTexture.load(Grasshopper.texture, R.drawable.grasshopper512, gl, context, Bitmap.Config.ARGB_4444);
		// The yellow flower is the only texture loaded as ARGB_8888; all the others use the
		// smaller ARGB_4444 format.
		ZltaKvetinka.createTextures(ZltaKvetinka.textures, R.drawable.kvet2x, gl, context, Bitmap.Config.ARGB_8888);
		RuzovaKvetinka.createTextures(RuzovaKvetinka.textures, R.drawable.kvet3, gl, context, Bitmap.Config.ARGB_4444);
		// The caterpillar texture is loaded through CaterpGenerator itself and is released by its
		// unloadTexture call in disposeTextures.
		CaterpGenerator.loadTexture(context, gl);

	}

	@Override
	public void disposeTextures(GL10 gl) {
		// Frees the same textures that loadTextures created, in a different order; each load there
		// needs a matching release here, or the texture stays in GL memory.
		bg_decorations.disposeTexture(gl);
		GenerateTexture.dispose(Srsen.texture, gl);
		GenerateTexture.dispose(Mravec.texture, gl);
		GenerateTexture.dispose(Grasshopper.texture, gl);
		GenerateTexture.dispose(PowerUpManager.texture, gl);
		GenerateTexture.dispose(PowerUpManager.textura_minca, gl);
		GenerateTexture.dispose(ZltaKvetinka.textures, gl);
		GenerateTexture.dispose(RuzovaKvetinka.textures, gl);
		CaterpGenerator.unloadTexture(gl);

	}

	@Override
	public void drawBackground(Background bg, GL10 gl) {

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Drawn first with an identity transform and the whole 0,0,1,1 portion, so every
		// decoration after it lands on top.
		bg.drawPortion(0, 0, 1, 1, gl);

		// This colour stays in effect for all the following draws until the next glColor4f, so one
		// call tints a whole group of pieces.
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.85f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.05f, 0.08f, 1.0f);
		// With the translate before the scale, the piece is scaled by 0.32 by 0.38 about its own
		// origin and then moved, so its origin lands at x 0.05, y 0.08.
		gl.glScalef(0.32f, 0.38f, 1.0f);
		bg_decorations.drawPortion(0 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);

		// dalej bariera
		gl.glColor4f(0.65f, 0.65f, 0.65f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.56f, 0.095f, 1.0f);
		gl.glScalef(0.08f, 0.16f, 1.0f);
		// Uses the decoration quarter at offsets 0, 1/2; the piece after it uses the quarter at
		// 1/2, 1/2 at the same 0.08 by 0.16 size.
		bg_decorations.drawPortion(0 / 2f, 1 / 2f, 1 / 2f, 1 / 2f, gl);
		
		
		// pravý
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.80f, 0.09f, 1.0f);
		gl.glScalef(0.08f, 0.16f, 1.0f);
		bg_decorations.drawPortion(1 / 2f, 1 / 2f, 1 / 2f, 1 / 2f, gl);

		
		

		// dalej kocky
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.44f, 0.05f, 1.0f);
		gl.glScalef(0.06f, 0.03f, 1.0f);
		// The two flattest pieces, both 0.06 by 0.03 at y 0.05, are placed at x 0.44 and x 0.70.
		bg_decorations.drawPortion(1 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.70f, 0.05f, 1.0f);
		gl.glScalef(0.06f, 0.03f, 1.0f);
		bg_decorations.drawPortion(1 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);
		

		// lavá
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.16f, 0.08f, 1.0f);
		gl.glScalef(0.09f, 0.07f, 1.0f);
		bg_decorations.drawPortion(1 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);

		// stredná
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.31f, 0.08f, 1.0f);
		// These two pieces are a little wider, at 0.095, than the 0.09 used for the left and
		// rightmost ones.
		gl.glScalef(0.095f, 0.07f, 1.0f);
		bg_decorations.drawPortion(1 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.56f, 0.08f, 1.0f);
		gl.glScalef(0.095f, 0.07f, 1.0f);
		bg_decorations.drawPortion(1 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);

		
		// pravá outdoor
				gl.glMatrixMode(GL10.GL_MODELVIEW);
				gl.glLoadIdentity();
				// Narrower at 0.08 and set lower, at y 0.071, than the other pieces cut from this
				// quarter.
				gl.glTranslatef(0.77f, 0.071f, 1.0f);
				gl.glScalef(0.08f, 0.07f, 1.0f);
				bg_decorations.drawPortion(1 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);
		
		// najpravejsi
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.91f, 0.08f, 1.0f);
		gl.glScalef(0.09f, 0.07f, 1.0f);
		bg_decorations.drawPortion(1 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);
		

		// Puts the colour back to opaque white so the grey tints above do not carry over into the
		// next drawing.
		gl.glColor4f(1f, 1f, 1f, 1.0f);

	}

}
