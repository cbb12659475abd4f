/*
 * Sets up a level with two RuzovaKvetinka at the edges and two ZltaKvetinka between them, all in
 * the shared static plant list. Only the two RuzovaKvetinka are registered with CaterpGenerator,
 * one under each direction constant. loadTextures and disposeTextures handle the same seven
 * textures. drawBackground layers decoration pieces over the full backdrop, with a fresh modelview
 * matrix for each piece.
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
import sk.melvora.game.arcade.gardengnome.elements.RuzovaKvetinka;
import sk.melvora.game.arcade.gardengnome.elements.ZltaKvetinka;

public class Level14 extends Level {

	/**
	 * The two kinds of flower receive different values, 35 and 16, as their last argument. Their
	 * order in the static list runs left to right: x 0.18, 0.34, 0.52, then 0.66.
	 */
	public Level14(Background bg_decorations, Context context, Gnome gnome) {
		super(bg_decorations, context);
		RuzovaKvetinka rkvet = new RuzovaKvetinka(0.18f, 0.06f,gnome,35);
		RuzovaKvetinka rkvet2 = new RuzovaKvetinka(0.66f, 0.06f,gnome,35);
		Plant.listOfPlants.add(rkvet); 
		Plant.listOfPlants.add(new ZltaKvetinka(0.34f, 0.06f,gnome,16));
		Plant.listOfPlants.add(new ZltaKvetinka(0.52f, 0.06f,gnome,16));
		Plant.listOfPlants.add(rkvet2);
		// rkvet at x 0.18 and rkvet2 at x 0.66 get opposite direction constants; the ZltaKvetinka
		// flowers are not registered.
		CaterpGenerator.add(rkvet, CaterpGenerator.SMER_VPRAVO);
		CaterpGenerator.add(rkvet2, CaterpGenerator.SMER_VLAVO);
	
	}

	/**
	 * Only the classes used here are loaded; there is no Srsen, Mravec or Kvetinka sheet.
	 * ZltaKvetinka uses 32-bit ARGB_8888 and the rest use 16-bit ARGB_4444.
	 */
	@Override
	public void loadTextures(GL10 gl) {
		bg_decorations.loadTexture(gl, R.drawable.decoration,context);
		GenerateTexture.load(PowerUpManager.texture, R.drawable.powerups, gl, context,Bitmap.Config.ARGB_4444);
		GenerateTexture.load(PowerUpManager.textura_minca, R.drawable.coin, gl, context,Bitmap.Config.ARGB_4444);
		 GenerateTexture.load(Grasshopper.texture, R.drawable.grasshopper512, gl, context,Bitmap.Config.ARGB_4444);
		ZltaKvetinka.createTextures(ZltaKvetinka.textures,R.drawable.kvet2x,gl,context,Bitmap.Config.ARGB_8888);
		RuzovaKvetinka.createTextures(RuzovaKvetinka.textures,R.drawable.kvet3,gl,context,Bitmap.Config.ARGB_4444);
		CaterpGenerator.loadTexture(context, gl); 
	};
	
	/**
	 * Frees each texture loaded in loadTextures, including the CaterpGenerator texture.
	 */
	@Override
	public void disposeTextures(GL10 gl){
		bg_decorations.disposeTexture(gl);
		GenerateTexture.dispose(Grasshopper.texture, gl);
		GenerateTexture.dispose(PowerUpManager.texture, gl);
		GenerateTexture.dispose(PowerUpManager.textura_minca, gl);
		GenerateTexture.dispose(ZltaKvetinka.textures,gl);
		GenerateTexture.dispose(RuzovaKvetinka.textures,gl);
		CaterpGenerator.unloadTexture(gl); 
	}

	/**
	 * Translate precedes scale, so each piece is sized first and then moved. The upright piece at
	 * x 0.88, scaled 0.08 by 0.16, maps its corner (1,1) to (0.96, 0.25).
	 */
	@Override
	public void drawBackground(Background bg,GL10 gl){
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		bg.drawPortion(0,0,1,1,gl);

	      
		//#####################BG DECORATION#********************************************
	    gl.glColor4f(0.8f,0.8f,0.8f,0.85f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.02f, 0.08f, 1);
		gl.glScalef(0.32f,0.38f,1);
		bg_decorations.drawPortion(0,0,0.5f,0.5f,gl);
		
		// This dimmer colour is used by one piece only, since the next colour call follows right
		// after it.
		gl.glColor4f(0.65f,0.65f,0.65f,0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.88f, 0.09f, 1);
		gl.glScalef(0.08f,0.16f,1);
		bg_decorations.drawPortion(0.5f,0.5f,0.5f,0.5f,gl);
		
		// Covers the six remaining pieces, all drawn with (0.5,0,0.5,0.5). Four are small at scale
		// 0.06 by 0.03, and two are larger at scale 0.095 or 0.09 by 0.07.
		gl.glColor4f(0.8f,0.8f,0.8f,0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.29f, 0.05f, 1);
		gl.glScalef(0.06f,0.03f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.44f, 0.05f, 1);
		gl.glScalef(0.06f,0.03f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.62f, 0.05f, 1);
		gl.glScalef(0.06f,0.03f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.77f, 0.05f, 1);
		gl.glScalef(0.06f,0.03f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.23f, 0.09f, 1);
		gl.glScalef(0.095f,0.07f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.89f, 0.08f, 1);
		gl.glScalef(0.09f,0.07f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		// Restores opaque white so the 0.7 alpha colour does not carry over into later drawing.
		gl.glColor4f(1,1,1,1);
	}
}
