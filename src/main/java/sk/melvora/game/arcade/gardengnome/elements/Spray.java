/*
 * A short-lived textured puff that moves a fixed step each frame. It fades in, grows, fades out,
 * and damages the insects it overlaps. Instances live in the static listOfSmokes. drawAndUpdate is
 * the per-frame entry: for each live spray it tests every insect in Insect.listOfInsect, draws the
 * spray and then advances it, and it removes dead ones. Subclasses set speed, texture cell and
 * damage values, and may override updateSize, which update calls only during fade-in. loadSound
 * stores the sound id that subclasses play.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.GameActivity;

public class Spray {
	
	public static int[] texture;
	public static ArrayList<Spray> listOfSmokes = new ArrayList<Spray>();
	public float PosX, PosY, width, height;
	private float alpha;
	public int rotation;
	private float speed;
	private int lifeSpan;
	private int fadeInOutFrames;
	
	private float textureOffsetX, textureOffsetY;
	private static final float textureSegmentdX = 0.5f;
	private static final float textureSegmentdY = 0.5f;
	private boolean isAlive;

	private int frame; //jeho zivot
	
	public int smalInsectDamage,mediumInsectDamage, largeInsectDamage;
	
	static int spraySoundId = -1;
	
	public Spray(float x, float y, int lifeSpan) {
		PosX = x;
		PosY = y;
		rotation = 0;
		alpha = 1;
		isAlive = true;
		frame = 0;
		this.lifeSpan = lifeSpan;
		// Fade-in and fade-out each take a fifth of the life, so lifeSpan 80 gives 16 frames each.
		fadeInOutFrames = lifeSpan / 5;
	}
	
	private void update() {
		if(frame < lifeSpan) {
			if(frame < fadeInOutFrames) { //rychory spawn
				alpha = (float)frame / fadeInOutFrames;
				updateSize(alpha);

			}
			else if (frame > lifeSpan - fadeInOutFrames){ //pomaly zmiznutie
				// Alpha falls from 1 toward 0 over the last frames: with lifeSpan 80, frame 70
				// gives 1 - 6/16 = 0.625.
				alpha = 1.0f - ((float)(frame - lifeSpan + fadeInOutFrames) / fadeInOutFrames);
				height -= 0.001f;
			}
			else {
				// Between the fades the puff grows quadratically with frame. Half of the width
				// gain is taken from PosX, so it widens around the same centre.
				float x = (frame * 0.0011f);
				float y = (frame * 0.0019f);
				width += x * x;
				PosX -= x*x/2;
				height += y * y;
			}

			PosY += speed;
			frame++;
			
		}
		else isAlive = false;
	}
	
	private void draw(GL10 gl) {		
		if(!isAlive) return; //dead
		
		// All four channels get alpha, so colour and opacity fade together. Colour is reset to
		// white after drawing so that later quads are not tinted.
		gl.glColor4f(alpha, alpha, alpha, alpha);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(PosX, PosY, 0);
		gl.glScalef(width, height, 1.0f);
		// Rotation pivots around the centre of the unit quad and turns rotation degrees per frame.
		if(rotation != 0) {
			gl.glTranslatef(0.5f, 0.5f, 0);
			gl.glRotatef(rotation * frame, 0, 0, 1);
			gl.glTranslatef(-0.5f, -0.5f, 0);
		}
		
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glTranslatef(textureOffsetX, textureOffsetY, 0);
		// The texture matrix picks one 0.5 by 0.5 cell of the atlas, starting at the set offset.
		gl.glScalef(textureSegmentdX, textureSegmentdY, 1.0f);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		GameActivity.drawGLQuad(gl);
		
		gl.glColor4f(1, 1, 1, 1);

	}
	
	private boolean collision(Insect enemy) {
		if(!enemy.isAlive) return false; //ak je nepriatel mrtvy nevadzame sa
		
		// the hit box is shrunk by a ninth of the width and a fifth of the height on each side
		float x1 = PosX + (width / 9);
		float x2 = PosX + width - width / 9;
		float y1 = PosY + (height / 5);
		float y2 = PosY + height - height / 5;
		
		// Box overlap using the shrunk box; a width of 0.09 trims 0.01 from each side.
		return x1 < (enemy.PosX + enemy.width)
               && x2 > enemy.PosX 
               && y1 < (enemy.PosY + enemy.height)
               && y2 > enemy.PosY;
	}
	
	public void setTextureOffset(float x, float y) {
		textureOffsetX = x;
		textureOffsetY = y;
	}
	
	public void setSpeed(float s) {
		speed = s;
	}
	
	public void updateSize(float alpha) {};
	
	public static void drawAndUpdate(GL10 gl, boolean update) {
		int length = listOfSmokes.size();
		
		for(int i = 0; i < length; i++) {
			Spray smoke = listOfSmokes.get(i);
			
			if(smoke.isAlive) {
				// Hit tests run even when update is false, and they happen before the spray is
				// drawn and moved.
				for (Insect enemy : Insect.listOfInsect) {
					if(smoke.collision(enemy)) {
						enemy.makeDamage(smoke);

						// A normal spray stops at one hit per call. It jumps to frame lifeSpan -
						// fadeInOutFrames/5 (77 for lifeSpan 80, so the next update gives alpha
						// 0.1875), slows to 0.003 and skips the remaining insects. A PowerSpray
						// keeps going.
						if(!(smoke instanceof PowerSpray)) {
							smoke.frame = smoke.lifeSpan - smoke.fadeInOutFrames / 5;
							smoke.speed = 0.003f;
							break;
						}
					}
				}
								
				smoke.draw(gl);
				if(update) smoke.update();
				
			}
			else {
				// Removing an item shifts later ones down, so the index and length both step back
				// to reach the next spray.
				listOfSmokes.remove(i);
				
				i--;
				length--;
			}
		}
	}
	
    public static void loadSound(SoundPool sp, Context context) {
        AssetManager assetManager = context.getAssets();

        AssetFileDescriptor afd = null;

        try {
            afd = assetManager.openFd("spray.ogg");
            // Loaded with priority 1. On IOException the trace is printed and spraySoundId keeps
            // its previous value.
            spraySoundId = sp.load(afd, 1);
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }        
    }
    
    public static void unloadSound(SoundPool sp) {
    	if(sp != null) sp.unload(spraySoundId);
    }
}
