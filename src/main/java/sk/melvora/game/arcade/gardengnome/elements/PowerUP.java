/*
 * One falling pickup. Its type picks a quadrant of the 2x2 sheet in PowerUpManager.texture[0].
 * draw pulses its alpha, and collision tests whether its inset box overlaps the gnome's box. frame
 * counts its age and is advanced by PowerUpManager, which uses it for fading and removal.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.GameActivity;
import sk.melvora.game.arcade.gardengnome.GameVars;
import sk.melvora.game.arcade.gardengnome.Gnome;

class PowerUP {

	public int type;
	public float PosX, PosY;
	private float textureOffsetX = 0f, textureOffsetY = 0f;
	private float alpha = 1f;

	/**
	 * The pickup sheet is a 2x2 grid, so each tile is half the texture on each axis.
	 */
	private static final float textureSegmentdX = 0.5f;
	private static final float textureSegmentdY = 0.5f;

	protected float width = 0.11f;
	protected float height = 0.07f;

	/**
	 * PowerUpManager starts flickering at 410 and removes the pickup above 500.
	 */
	public int frame;
	
	public PowerUP(int type, float posX, float posY) {

		// Set the current instance type
		this.type = type;
		this.PosX = posX;
		this.PosY = posY;

		this.frame = 0;

		// choose textureOffset
		switch (type) {
			case PowerUpManager.POWER_SPRAY_TYPE:
				textureOffsetX = 0f;
				textureOffsetY = 0f;
				break;
			case PowerUpManager.INSTANT_KILL_TYPE:
				textureOffsetX = 0.5f;
				textureOffsetY = 0.5f;
				break;
			case PowerUpManager.PLANT_WATERING_TYPE:
				textureOffsetX = 0.5f;
				textureOffsetY = 0f;
				break;
			case PowerUpManager.SLOW_DOWN_TYPE:
			// Slow-down and any unknown type share the tile at (0, 0.5).
			default:
				textureOffsetX = 0f;
				textureOffsetY = 0.5f;
				break;
		}
	}
	
	public void draw(GL10 gl) {
		
		// Alpha climbs 0.01 per draw and wraps from above 1 back to 0.7, about 30 draws per cycle;
		// it holds still once the game is over.
		if (!GameVars.GAME_OVER)					alpha += 0.01f;
		if (alpha > 1)								alpha = 0.7f;
		
		gl.glColor4f(1.0f, 0.8f, 0.6f, alpha);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		// places the verts in the right place [bottom left]
		gl.glTranslatef(PosX, PosY, 0.0f);
		
		// scale object size
		gl.glScalef(width, height, 1.0f);
		
		
		// apply texture tile offsets
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glTranslatef(textureOffsetX, textureOffsetY, 0.0f);
		
		gl.glScalef(textureSegmentdX, textureSegmentdY, 1.0f);
		
		// enable texture (of tile) to draw object
		gl.glBindTexture(GL10.GL_TEXTURE_2D, PowerUpManager.texture[0]);
		GameActivity.drawGLQuad(gl);

		gl.glColor4f(1,1,1,1);
	}
	
	// collision
	public boolean collision(Gnome gnome) {
		
		// Horizontally the box is inset 0.051 from each side. Vertically its edges are PosY +
		// 0.091 and PosY + height + 0.009; these are compared against the gnome's box from its
		// position and image size.
		float enemyRight = this.PosX + this.width - 0.051f;
		float enemyBottom = this.PosY + this.height - 0.041f + 0.5f * 0.1f;
		
		if (this.PosX + 0.051f < gnome.posX + GameVars.gnome_img_width)
			if (enemyRight > gnome.posX)
				if (this.PosY + 0.041f + 0.5f * 0.1f < gnome.posY + GameVars.gnome_img_height)
					if (enemyBottom > gnome.posY)
						return true;
		
		return false;
	}
}
