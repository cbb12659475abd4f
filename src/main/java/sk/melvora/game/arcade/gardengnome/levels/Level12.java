/*
 * Sets up one level. The constructor adds two flowers to the shared static plant list and
 * registers both with CaterpGenerator under opposite direction constants. loadTextures and
 * disposeTextures upload and free a matching set of textures. drawBackground paints the full
 * backdrop, then layers tinted decoration pieces over it. The constructor fills global state that
 * outlives this object, and each texture loaded here is released again in disposeTextures.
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
import sk.melvora.game.arcade.gardengnome.elements.Plant;
import sk.melvora.game.arcade.gardengnome.elements.PowerUpManager;
import sk.melvora.game.arcade.gardengnome.elements.Srsen;

public class Level12 extends Level {
	
	
	/**
	 * Plant.listOfPlants is static, so these plants stay listed after this object is gone.
	 * kvetinka2 is added before kvetinka, which sets their order in that list.
	 */
	public Level12(Background bg_decorations, Context context, Gnome gnome) {
		super(bg_decorations, context);
		Kvetinka kvetinka = new Kvetinka(0.34f, 0.06f,gnome,20);
		Kvetinka kvetinka2 = new Kvetinka(0.59f, 0.06f,gnome,20);
		Plant.listOfPlants.add(kvetinka2);
		Plant.listOfPlants.add(kvetinka);
		// The two flowers are registered with different direction constants, so the two generator
		// entries differ in direction as well as position.
		CaterpGenerator.add(kvetinka, CaterpGenerator.SMER_VPRAVO);
		CaterpGenerator.add(kvetinka2, CaterpGenerator.SMER_VLAVO);
	}


	/**
	 * Textures go into static holders on the element classes, so one upload serves every instance.
	 * The coin, power-up and Srsen sheets use ARGB_4444, which takes 16 bits per pixel; the
	 * Kvetinka sheet keeps ARGB_8888, which takes 32.
	 */
	@Override
	public void loadTextures(GL10 gl) { 
		bg_decorations.loadTexture(gl, R.drawable.decoration,context);
		GenerateTexture.load(PowerUpManager.textura_minca, R.drawable.coin, gl, context,Bitmap.Config.ARGB_4444); 
		GenerateTexture.load(PowerUpManager.texture, R.drawable.powerups, gl, context,Bitmap.Config.ARGB_4444);
		GenerateTexture.load(Srsen.texture, R.drawable.srsen_512x, gl, context,Bitmap.Config.ARGB_4444);
		Kvetinka.createTextures(Kvetinka.textures, R.drawable.kvet1x,gl,context,Bitmap.Config.ARGB_8888);
		CaterpGenerator.loadTexture(context, gl); 
	};
	
	/**
	 * Frees the same six textures that loadTextures creates, in a different order. A texture added
	 * to loadTextures without a matching line here stays in GL memory after the level ends.
	 */
	@Override
	public void disposeTextures(GL10 gl){
		bg_decorations.disposeTexture(gl);
		GenerateTexture.dispose(Srsen.texture, gl);
		GenerateTexture.dispose(PowerUpManager.texture, gl);
		GenerateTexture.dispose(PowerUpManager.textura_minca, gl);
		GenerateTexture.dispose(Kvetinka.textures,gl);
		CaterpGenerator.unloadTexture(gl);
	}

	/**
	 * Each piece resets the modelview matrix with glLoadIdentity, so its translate and scale are
	 * absolute and never build on the previous piece. Because translate comes before scale, the
	 * scale acts on the piece first: the corner (1,1) of the first decoration lands at (0.05+0.32,
	 * 0.08+0.38) = (0.37, 0.46).
	 */
	@Override
	public void drawBackground(Background bg,GL10 gl){

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// The backdrop spans the full 0 to 1 range on both axes. It is drawn before any colour is
		// set here, so it uses whatever colour is current on entry.
		bg.drawPortion(0,0,1,1,gl);

	      
		//#####################BG DECORATION#********************************************
	    gl.glColor4f(0.8f,0.8f,0.8f,0.85f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.05f, 0.08f, 1);
		gl.glScalef(0.32f,0.38f,1);
		bg_decorations.drawPortion(0,0,0.5f,0.5f,gl);
		
		// glColor4f stays in effect until it is changed, so this dimmer, more transparent colour
		// also applies to the next piece at x 0.80.
		gl.glColor4f(0.65f,0.65f,0.65f,0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.56f, 0.095f, 1);
		gl.glScalef(0.08f,0.16f,1);
		bg_decorations.drawPortion(0,0.5f,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.80f, 0.09f, 1);
		gl.glScalef(0.08f,0.16f,1);
		bg_decorations.drawPortion(0.5f,0.5f,0.5f,0.5f,gl);
		
		// This colour applies to all seven remaining pieces. They share the argument set
		// (0.5,0,0.5,0.5) and differ only in position and scale.
		gl.glColor4f(0.8f,0.8f,0.8f,0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.44f, 0.05f, 1);
		gl.glScalef(0.06f,0.03f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.69f, 0.05f, 1);
		gl.glScalef(0.06f,0.03f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.16f, 0.08f, 1);
		gl.glScalef(0.09f,0.07f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.31f, 0.08f, 1);
		gl.glScalef(0.095f,0.07f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.56f, 0.08f, 1);
		gl.glScalef(0.095f,0.07f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.77f, 0.071f, 1);
		gl.glScalef(0.08f,0.07f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.91f, 0.08f, 1);
		gl.glScalef(0.09f,0.07f,1);
		bg_decorations.drawPortion(0.5f,0,0.5f,0.5f,gl);
		
		// Restores opaque white so that drawing after this method is not left with the 0.7 alpha
		// colour.
		gl.glColor4f(1,1,1,1);
	}

}
