/*
 * Level1 puts a single Kvetinka into the shared plant list, loads and releases the textures its
 * elements use, and draws a fixed backdrop each frame. drawBackground layers the full background,
 * then two houses and four clouds cut from bg_decorations, and, only while no game flag is set, a
 * bobbing water sign. loadTextures must run before drawing, and disposeTextures releases the same
 * set.
 */
package sk.melvora.game.arcade.gardengnome.levels;

import android.content.Context;
import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.Background;
import sk.melvora.game.arcade.gardengnome.GameActivity;
import sk.melvora.game.arcade.gardengnome.GameVars;
import sk.melvora.game.arcade.gardengnome.GenerateTexture;
import sk.melvora.game.arcade.gardengnome.Gnome;
import sk.melvora.game.arcade.gardengnome.R;
import sk.melvora.game.arcade.gardengnome.elements.Kvetinka;
import sk.melvora.game.arcade.gardengnome.elements.Mravec;
import sk.melvora.game.arcade.gardengnome.elements.Plant;

public class Level1 extends Level {
	/**
	 * Vertical position of the water sign; it is static, so it keeps its value across Level1
	 * instances instead of restarting at 0.5 for each new one.
	 */
	private static float _Y = 0.5f;
	
	public Level1(Background bg_decorations, Context context, Gnome gnome) {
		super(bg_decorations, context);
		Plant kve = new Kvetinka(0.4f,  0.06f, gnome, 50);
		// The list is static and shared by all levels; this constructor only appends to it and
		// clears nothing.
		Plant.listOfPlants.add(kve);
	}

	public void loadTextures(GL10 gl) {
		bg_decorations.loadTexture(gl, R.drawable.decoration, context);
		GenerateTexture.load(Mravec.texture, R.drawable.ant_512, gl, context, Bitmap.Config.ARGB_4444);
		Kvetinka.createTextures(Kvetinka.textures, R.drawable.kvet1x, gl, context, Bitmap.Config.ARGB_8888);
		// water sign texture
		GameActivity.createWaterSignTex(gl, context);
	}

	/**
	 * Releases each texture loadTextures created, including the water sign texture held by
	 * GameActivity; texture names belong to a GL context, so pass the one used for loading.
	 */
	public void disposeTextures(GL10 gl) {
		// background
		bg_decorations.disposeTexture(gl);
		// ant
		GenerateTexture.dispose(Mravec.texture, gl);
		// kvetiny
		GenerateTexture.dispose(Kvetinka.textures, gl);
		// water sign
		GenerateTexture.dispose(GameActivity.water_sign_tex, gl);
	}

	public void drawBackground(Background bg, GL10 gl) {
		// draw background
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Every piece resets the modelview matrix before its own translate and scale, so
		// transforms never build on the previous draw.
		gl.glLoadIdentity();
		bg.drawPortion(0, 0, 1, 1, gl);
		// draw houses
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.85f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.1f, 0.08f, 1);
		gl.glScalef(0.32f, 0.38f, 1);
		bg_decorations.drawPortion(0, 0, 0.5f, 0.5f, gl);
		
		gl.glColor4f(0.65f, 0.65f, 0.65f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.78f, 0.09f, 1);
		gl.glScalef(0.08f, 0.16f, 1);
		bg_decorations.drawPortion(0.5f, 0.5f, 0.5f, 0.5f, gl);
		
		// draw clouds
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.5f, 0.05f, 1);
		gl.glScalef(0.06f, 0.03f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.21f, 0.08f, 1);
		gl.glScalef(0.09f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.79f, 0.071f, 1);
		gl.glScalef(0.08f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.64f, 0.08f, 1);
		gl.glScalef(0.09f, 0.07f, 1);
		bg_decorations.drawPortion(0.5f, 0, 0.5f, 0.5f, gl);
		
		// draw water sign
		if(!GameVars.GAME_OVER && !GameVars.GAME_DONE && !GameVars.GAME_STARTED) {
			gl.glColor4f(0.3f, 1f, 0.86f, 1f);
			// Resetting the texture matrix stops any texture transform left by earlier drawing
			// from shifting the sign's image; modelview is then selected again for positioning.
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			gl.glTranslatef(0.534f, _Y, 1);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, GameActivity.water_sign_tex[0]);
			GameActivity.drawGLQuad(gl, 0.25f, 0.19f);
			// Moves the sign down 0.002 per drawn frame and snaps it back to 0.5 once it is below
			// 0.465: 0.5 - 18 × 0.002 = 0.464, so one cycle takes about 18 frames.
			if((_Y -= 0.002f) < 0.465f) {
				_Y = 0.5f;
			}
		}
		
		// Restores opaque white, because GL colour persists and would otherwise tint and fade
		// whatever is drawn after the background.
		gl.glColor4f(1f, 1f, 1f, 1f);
	}
}
