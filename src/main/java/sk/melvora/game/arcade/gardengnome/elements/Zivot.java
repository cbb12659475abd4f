/*
 * A PowerUP that draws the lives texture until it is marked, and from then on shows a shaking 1UP
 * label instead.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.GameActivity;

class Zivot extends PowerUP {

	Line text1UP;
	
	boolean update;
	float textY;
	
	boolean marked = false;
	
	public Zivot(float x, float y) {
		super(-1, x, y);
		width = 0.058f;
		height = 0.097f;
		
		text1UP = new Line("1UP", PosX, 0, 0.05f);
		text1UP.setShake(true);
		text1UP.setColor(0.95f, 1f, 0.75f);
	}
	
	public void draw(GL10 gl) {
		if(marked) {
			if(update) text1UP.move(-0 , textY); 
			// The label fades with frame: 400 gives 0.5, 300 gives 1, and lower frames give values
			// above 1.
			text1UP.alpha = ((500 - frame) / 200f);
			text1UP.render(gl);
			
			// Set after the first marked draw, so the label starts still and then moves 0.005 per
			// updated frame.
			textY = 0.005f;
			return;
		}
		
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glTranslatef(PosX, PosY, 0);
        gl.glScalef(width, height, 1.0f);
        
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();

		gl.glBindTexture(GL10.GL_TEXTURE_2D, GameActivity.lives_tex[0]);
		GameActivity.drawGLQuad(gl);
	}
	

}
