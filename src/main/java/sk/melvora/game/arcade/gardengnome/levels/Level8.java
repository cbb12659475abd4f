/*
 * Builds one level with a single pink flower plant and draws its static scenery. The constructor
 * registers the plant in the shared static Plant.listOfPlants, so building the level is enough to
 * put it into play. loadTextures must run with a live GL context before any drawing, and
 * disposeTextures frees exactly the same set of textures. drawBackground paints the full
 * background and then places pieces cut from the decoration texture, each with its own fresh
 * transform and tint.
 */
package sk.melvora.game.arcade.gardengnome.levels;

import android.content.Context;
import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.Background;
import sk.melvora.game.arcade.gardengnome.GenerateTexture;
import sk.melvora.game.arcade.gardengnome.Gnome;
import sk.melvora.game.arcade.gardengnome.R;
import sk.melvora.game.arcade.gardengnome.elements.Mravec;
import sk.melvora.game.arcade.gardengnome.elements.Plant;
import sk.melvora.game.arcade.gardengnome.elements.PowerUpManager;
import sk.melvora.game.arcade.gardengnome.elements.RuzovaKvetinka;
import sk.melvora.game.arcade.gardengnome.elements.Srsen;

public class Level8 extends Level {

	/**
	 * Only the plant is set up here; textures are left for loadTextures, because they need a GL
	 * context.
	 */
	public Level8(Background bg_decorations, Context context, Gnome gnome) {
		super(bg_decorations, context);
		// Places the flower at x 0.4 and y 0.06 and ties it to the gnome; 35.0f is passed through
		// unchanged to the plant.
		RuzovaKvetinka r1 = new RuzovaKvetinka(0.4f, 0.06f, gnome, 35.0f);

		// The list is static and shared, so the plant is visible to any code that walks
		// Plant.listOfPlants, not only to this level.
		Plant.listOfPlants.add(r1);
	}

	@Override
	public void loadTextures(GL10 gl) {
		// Every texture here uses ARGB_4444, which keeps the alpha channel at half the memory of
		// ARGB_8888.
		bg_decorations.loadTexture(gl, R.drawable.decoration, context);
		GenerateTexture.load(PowerUpManager.texture, R.drawable.powerups, gl, context, Bitmap.Config.ARGB_4444);
		GenerateTexture.load(PowerUpManager.textura_minca, R.drawable.coin, gl, context, Bitmap.Config.ARGB_4444);
		GenerateTexture.load(Mravec.texture, R.drawable.ant_512, gl, context, Bitmap.Config.ARGB_4444);
		GenerateTexture.load(Srsen.texture, R.drawable.srsen_512x, gl, context, Bitmap.Config.ARGB_4444);
		RuzovaKvetinka.createTextures(RuzovaKvetinka.textures, R.drawable.kvet3, gl, context, Bitmap.Config.ARGB_4444);

	}

	@Override
	public void disposeTextures(GL10 gl) {
		// Each texture loaded in loadTextures is freed here; a texture added there without a
		// matching call here would stay in GL memory.
		bg_decorations.disposeTexture(gl);
		GenerateTexture.dispose(Mravec.texture, gl);
		GenerateTexture.dispose(Srsen.texture, gl);
		GenerateTexture.dispose(PowerUpManager.texture, gl);
		GenerateTexture.dispose(PowerUpManager.textura_minca, gl);
		GenerateTexture.dispose(RuzovaKvetinka.textures, gl);

	}

	@Override
	public void drawBackground(Background bg, GL10 gl) {

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Drawn first with an identity transform and the whole 0,0,1,1 portion, so all decorations
		// that follow appear over it.
		bg.drawPortion(0, 0, 1, 1, gl);

		// The current GL colour stays set for every later draw until it is changed again, so each
		// group of pieces that follows shares this tint.
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.85f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.10f, 0.08f, 1.0f);
		// Because the translate comes before the scale, the piece is scaled by 0.32 by 0.38 about
		// its own origin and then moved, so its origin ends at x 0.10, y 0.08 whatever its size.
		gl.glScalef(0.32f, 0.38f, 1.0f);
		bg_decorations.drawPortion(0 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);

		// dalej bariera
		gl.glColor4f(0.65f, 0.65f, 0.65f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.78f, 0.09f, 1.0f);
		gl.glScalef(0.08f, 0.16f, 1.0f);
		// Uses the quarter of the decoration texture at offsets 1/2, 1/2, in the same 0 to 1 units
		// as the full-background call.
		bg_decorations.drawPortion(1 / 2f, 1 / 2f, 1 / 2f, 1 / 2f, gl);

		// lavý
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.41f, 0.095f, 1.0f);
		gl.glScalef(0.08f, 0.16f, 1.0f);
		// The left and middle pieces share the quarter at 0, 1/2 and the 0.08 by 0.16 size, and
		// differ only in x (0.41 and 0.64).
		bg_decorations.drawPortion(0 / 2f, 1 / 2f, 1 / 2f, 1 / 2f, gl);

		// stredný
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.64f, 0.095f, 1.0f);
		gl.glScalef(0.08f, 0.16f, 1.0f);
		bg_decorations.drawPortion(0 / 2f, 1 / 2f, 1 / 2f, 1 / 2f, gl);

		// dalej kocky
		gl.glColor4f(0.8f, 0.8f, 0.8f, 0.7f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.51f, 0.05f, 1.0f);
		gl.glScalef(0.06f, 0.03f, 1.0f);
		// The quarter at 1/2, 0 is reused for all the small pieces below, which differ only in
		// position and size; this one is the flattest, at 0.06 by 0.03.
		bg_decorations.drawPortion(1 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);

		// lavá
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.21f, 0.08f, 1.0f);
		gl.glScalef(0.09f, 0.07f, 1.0f);
		bg_decorations.drawPortion(1 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);

		// stredná
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.41f, 0.08f, 1.0f);
		gl.glScalef(0.09f, 0.07f, 1.0f);
		bg_decorations.drawPortion(1 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);

		// pravá outdoor
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.79f, 0.071f, 1.0f);
		gl.glScalef(0.08f, 0.07f, 1.0f);
		// Narrower at 0.08 and set slightly lower, at y 0.071, than the 0.08 used by the other
		// pieces of this size.
		bg_decorations.drawPortion(1 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);

		// pravá
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0.64f, 0.08f, 1.0f);
		gl.glScalef(0.09f, 0.07f, 1.0f);
		bg_decorations.drawPortion(1 / 2f, 0 / 2f, 1 / 2f, 1 / 2f, gl);

		// Puts the colour back to opaque white so the tint above does not carry over into whatever
		// is drawn after the background.
		gl.glColor4f(1f, 1f, 1f, 1.0f);

	}

}
