/*
 * Holds the player gnome's position, facing, animation frame and action state, and draws it with
 * OpenGL ES 1.0 by binding one of three sprite sheets and moving the texture matrix onto the
 * current frame's cell. The single instance lives in activity.Gnome_player1: initialize builds it
 * on the first call and on later calls only resets position, facing and state. Texture names must
 * exist before loadTextures binds them, and loadSound must set waterSoundId before setState can
 * play the looping watering sound.
 */
package sk.melvora.game.arcade.gardengnome;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.elements.PowerUpManager;

public class Gnome {

	public float posY = 0, posX = 0;
	public int spriteFrame = 0;
	public boolean turnedRight = true;
	public int score = 0;
	
	/**
	 * Texture names from glGenTextures; a textureColumn of 1, 2 or 3 maps to index textureColumn -
	 * 1.
	 */
	private int textures[] = new int[3];
	private int state = GameVars.PLAYER_ACTION_DEFAULT; //5-walking, 6-watering, 7-sprite sheet animation, 8-idle
	private Context context;
	int soundStreamID;
	
	/**
	 * Static, so it is shared by every instance even though it is written through instance
	 * references; texture names are generated only while it is non-null.
	 */
	private static GL10 gl = null;
	/**
	 * Stays -1 until loadSound loads the asset.
	 */
	static int waterSoundId = -1;
	
	/**
	 * The first call also clears the power-up flags and durations in PowerUpManager; later calls
	 * leave them as they are.
	 */
	public static void initialize(float x, float y,GL10 gl,Context context,GameActivity activity) {
		if(activity.Gnome_player1 == null) {
			//FIRST TIME
			activity.Gnome_player1 = new Gnome(x,y,gl,context);
			if(activity.Gnome_player1.gl!=null) gl.glGenTextures(3, activity.Gnome_player1.textures, 0);
		
			PowerUpManager.POWER_SPRAY_ACTIVATED=false;
			PowerUpManager.gnomeAlpha = 1;
			PowerUpManager.power_spray_duration = 0;
			PowerUpManager.SLOW_DOWN_ACTIVATED = false;
			PowerUpManager.slow_down_duration = 0;
		}else{
			//NOT FIRST TIME
			activity.Gnome_player1.posX = x;  
			activity.Gnome_player1.posY = y;
			// Texture names are generated only once, the first time a non-null gl arrives, so
			// names from an earlier call are kept.
			if(activity.Gnome_player1.gl==null) {
				activity.Gnome_player1.gl = gl;
				if(activity.Gnome_player1.gl!=null) {
					gl.glGenTextures(3, activity.Gnome_player1.textures, 0);
				}
			}
			activity.Gnome_player1.turnedRight = true;
			activity.Gnome_player1.state = GameVars.PLAYER_ACTION_DEFAULT;
		}
	}
		
	private Gnome(float x,float y,GL10 gl,Context context) {
		this.posX=x;
		this.posY=y;
		this.context=context;
		this.gl = gl;
	}
	
	/**
	 * The columns match drawTexture: 1 is the walk cycle, 2 the sprite sheet, 3 the watering
	 * sheet.
	 */
	public void loadTextures(GL10 gl) {
		loadTexture(gl,R.drawable.walk_cycle,this.context,1);
		loadTexture(gl,R.drawable.sprite_sheet512,this.context,2);
		loadTexture(gl,R.drawable.watering_sprite,this.context,3);	
	}

	public void disposeTextures(GL10 gl) {
		gl.glDeleteTextures(this.textures.length, this.textures, 0);
	}
	
	private void drawTexture(GL10 gl,int textureColumn) {
		//textureColumn: 1-walk cycle, 2-sprite sheet, 3-watering
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[textureColumn - 1]);
		GameActivity.drawGLQuad(gl,GameVars.gnome_img_width,GameVars.gnome_img_height);
	}
	
	public void draw(GL10 gl) {

		//alpha for spray power
		if(GameVars.GAME_OVER==false && PowerUpManager.gnomeAlpha<1) {
			gl.glColor4f( 1.0f, 0.8f, 0.5f, PowerUpManager.gnomeAlpha);
		}
		
		switch(state) {
		case GameVars.PLAYER_ACTION_WALKING: //walking
			// The walk sheet is a 4x4 grid of 16 frames; frame 6 gives column 2, row 1, so the
			// texture offset is (0.5, 0.25).
			int frame = spriteFrame % 16;
			//animate
			gl.glMatrixMode( GL10.GL_MODELVIEW );
			gl.glLoadIdentity();
			gl.glTranslatef(posX,posY,0.0f); //0.04f - 0.768f
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glTranslatef(0.25f * (frame % 4), 0.25f * (frame / 4),0.0f); //0 - 0.75
			// GL post-multiplies, so a coordinate u is scaled to 0.25u, negated, then shifted by
			// 0.25, giving 0.25 - 0.25u: the cell is mirrored in place.
			if (turnedRight == true) {
				gl.glTranslatef(0.25f,0.0f, 0.0f);
				gl.glScalef(-1f, 1f, 1f);
			}
			gl.glScalef(0.25f, 0.25f, 1f);
			drawTexture(gl,1);
			break;
		case GameVars.PLAYER_ACTION_WATERING: //watering
			// Yields 0..5, each held for two ticks, and 4 and 5 fold back to 2 and 1, so the 2x2
			// watering sheet ping-pongs 0,1,2,3,2,1.
			frame = ( spriteFrame % 12 ) / 2 ;
			if ( frame >= 4 ) frame = 6 - frame ; 
			//animate
			gl.glMatrixMode( GL10.GL_MODELVIEW );
			gl.glLoadIdentity();
			gl.glTranslatef(posX,posY+0.01f,0.0f); //0.04f - 0.768f
			gl.glScalef(1.34f, 1.34f, 1f);
			// Applied after the 1.34 scale, so the shift in model space is 0.05 * 1.34 = 0.067.
			if(turnedRight==false) gl.glTranslatef(-0.05f,0.0f,0.0f);
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glTranslatef(0.5f * (frame % 2), 0.5f * (frame / 2), 0.0f);
			// The watering sheet is mirrored when facing left, the reverse of the other two
			// sheets.
			if (turnedRight == false) {
				gl.glTranslatef(0.5f,0.0f, 0.0f);
				gl.glScalef(-1f, 1f, 1f);
			}
			gl.glScalef(0.5f, 0.5f, 1f);
			drawTexture(gl,3);
			break;
		case GameVars.PLAYER_ACTION_SPRAYING:
			// Values 3, 4 and 5 fold to 2, 1 and 0, so the sequence is 0,1,2,2,1,0 over the first
			// three cells of the sheet.
			frame = spriteFrame % 6;
			if ( frame >= 3 ) frame = 5 - frame ;
			//animate
			gl.glMatrixMode( GL10.GL_MODELVIEW );
			gl.glLoadIdentity();
			gl.glTranslatef(posX,posY,0.0f); //0.04f - 0.768f
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glTranslatef(0.5f * (frame % 2), 0.5f * (frame / 2), 0.0f);
			if (turnedRight == true) {
				gl.glTranslatef(0.5f,0.0f, 0.0f);
				gl.glScalef(-1f, 1f, 1f);
			}
			gl.glScalef(0.5f, 0.5f, 1f);
			drawTexture(gl,2);
			break;
		default: //idle
			//animate
			gl.glMatrixMode( GL10.GL_MODELVIEW );
			gl.glLoadIdentity();
			gl.glTranslatef(posX,posY,0.0f); //0.04f - 0.768f
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			// Idle always shows the bottom-right cell, which the spraying sequence never reaches.
			gl.glTranslatef(0.5f, 0.5f, 0.0f);
			if (turnedRight == true) {
				gl.glTranslatef(0.5f,0.0f, 0.0f);
				gl.glScalef(-1f, 1f, 1f);
			}
			gl.glScalef(0.5f, 0.5f, 1f);
			drawTexture(gl,2);
			break;
		}
		gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * Only acts while walking: it steps PLAYER_MOVE_SPEED in the facing direction until leftMargin
	 * or 0.768 is passed, then switches to idle. The last step can go past the limit by less than
	 * one step.
	 */
	public void move(boolean update,SoundPool soundPool) {
		//special for players movement
		if(update==true) {
			if(state==GameVars.PLAYER_ACTION_WALKING && turnedRight == false && posX>GameVars.leftMargin) 	posX -= GameVars.PLAYER_MOVE_SPEED;
			else 	if(state==GameVars.PLAYER_ACTION_WALKING && turnedRight == true && posX<0.768f) posX += GameVars.PLAYER_MOVE_SPEED;	
			else if(state==GameVars.PLAYER_ACTION_WALKING) setState(GameVars.PLAYER_ACTION_DEFAULT,soundPool);	
		}
	}
	
	public void setState(int state,SoundPool soundPool) {
		// Restarting the animation is skipped while freeze is non-zero.
		if(GameVars.freeze == 0) spriteFrame = 0;
		if(state!=GameVars.PLAYER_ACTION_SPRAYING && state!=GameVars.PLAYER_ACTION_WALKING && state!=GameVars.PLAYER_ACTION_WATERING) {
			//any other state falls back to idle
			state = GameVars.PLAYER_ACTION_DEFAULT;
		}
		if(GameVars.soundON!=false && soundPool!=null) {
			// Pans by position: at posX = 0.768 the left volume is 0.1 + 0.7 * 0.232 = 0.2624 and
			// the right is 0.6376. A loop of -1 repeats until stopped, at rate 1.2.
			if(state==GameVars.PLAYER_ACTION_WATERING && this.state!=GameVars.PLAYER_ACTION_WATERING ) soundStreamID = soundPool.play(waterSoundId, 0.1f + 0.7f*(1f-posX), 0.1f + 0.7f*posX, 0, -1, 1.2f);
			else if(state!=GameVars.PLAYER_ACTION_WATERING && this.state==GameVars.PLAYER_ACTION_WATERING ) { 
				soundPool.stop(soundStreamID);
			}	
			// Setting watering again while already watering restarts the sound only when the game
			// is running and not frozen; when frozen or paused it stops the stream.
			if(state==GameVars.PLAYER_ACTION_WATERING && this.state==GameVars.PLAYER_ACTION_WATERING) {
				if(GameVars.freeze <= 0 && OpenGLRenderer.runtime_state!=GameVars.RUNTIME_STATE_GAME_PAUSED ) {
					if(OpenGLRenderer.runtime_state==GameVars.RUNTIME_STATE_GAME_RUNNING) soundStreamID = soundPool.play(waterSoundId, 0.1f + 0.7f*(1f-posX), 0.1f + 0.7f*posX, 0, -1, 1.2f);
				}else{
					soundPool.stop(soundStreamID);
				}
			}
		}
		// Assigned last because the sound checks above compare against the previous state.
		this.state = state;
	}
	
	public int getState() {
		return this.state;
	}
	
	/**
	 * Decodes into ARGB_4444 without density scaling; decode exceptions are swallowed, leaving
	 * bitmap null.
	 */
	private void loadTexture(GL10 gl,int id, Context context,int textureColumn) { // 1, 2 or 3

		InputStream is = context.getResources().openRawResource(id);
		Bitmap bitmap = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
		opt.inScaled = false;
		try {
			bitmap = BitmapFactory.decodeStream(is, null, opt);
		} catch (Exception e) {
		} finally {
			try {
				is.close();
				is = null;
			} catch (IOException e) {
			}
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[textureColumn - 1]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		// Clamping stops linear filtering at the sheet's outer edges from sampling texels wrapped
		// from the opposite edge.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		try {
			// GL keeps its own copy after texImage2D, so the bitmap's pixel memory can be
			// released.
			bitmap.recycle();
		} catch (Exception mException) {
		}
		bitmap = null;
	}

	/**
	 * On an IOException the stack trace is printed and waterSoundId keeps its previous value.
	 */
	public static void loadSound(SoundPool soundPool,Context context){
        AssetManager assetManager = context.getAssets();
        try {
	        AssetFileDescriptor descriptor;
			descriptor = assetManager.openFd("water.ogg");
	        waterSoundId = soundPool.load(descriptor, 1);
	        descriptor.close();
        } catch (IOException e) {
			e.printStackTrace();
		} 
    }
	
	public static void unloadSound(SoundPool soundPool) {
		if(soundPool != null) {
            soundPool.unload(waterSoundId);
        }
	}
	
}
