/*
 * Spawns, moves, animates and draws caterpillars that crawl to plants and eat them. Each generator
 * is tied to one plant and a direction, and all generators sit in one static list. On each update
 * tick a generator with no caterpillar may spawn one 0.9 from the plant. The caterpillar crawls
 * toward the plant centre, then switches to PAPA and drains the plant's health. It dies when the
 * walking gnome overlaps it or when killThemAll runs. Dead ones fade and are removed once their
 * frame drops below 1. The sound and texture are static and must be loaded through loadSound and
 * loadTexture before use. The shared slowdown flag halves crawl speed, health drain and animation
 * rate.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Vibrator;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.GameActivity;
import sk.melvora.game.arcade.gardengnome.GameVars;
import sk.melvora.game.arcade.gardengnome.GenerateTexture;
import sk.melvora.game.arcade.gardengnome.Gnome;
import sk.melvora.game.arcade.gardengnome.R;

public class CaterpGenerator {
	
	/**
	 * One caterpillar. Its fractional frame selects a cell of a 2x4 sprite sheet: column
	 * (int)frame%2, row (int)frame/2. For example, frame 5.3 gives column 1, row 2, a texture
	 * offset of (0.5, 0.5).
	 */
	private static class Caterpillar{
		private static int[] texture = new int[1];
		private static final float width = 0.17f;
		private static final float height = 0.12f;
		private static final float textureSegmentdX = 0.5f;
		private static final float textureSegmentdY = 0.25f;
		private static int sound = -1;
		enum Stav{PAPA,IDE};
		private float posX,posY,alpha;
		private Stav state;
		private boolean turnedRight;
		private float frame=0;
		private float frameIncrement=1f;
		private boolean zije = true;
		
		private Caterpillar(){
			alpha=1f;
		}
		/**
		 * Frame and frameIncrement are advanced together so the frame ping-pongs inside a band. In
		 * IDE it moves from 4.5 to about 6.5 in steps of 0.15, or 0.075 when slowed. In PAPA it
		 * moves from 6.5 to 7.5 in steps of 0.3, or 0.15 when slowed.
		 */
		private void update(boolean slowdown){
			frame+=frameIncrement;

			if(zije){
                if(state == Stav.IDE){
                    if(frame<4.5f){
                        frame = 4.5f;
                        if(slowdown) frameIncrement = 0.075f;
                        else         frameIncrement = 0.15f;
                    }
                    else if(frame>6.5f){
                        if(slowdown) frameIncrement = -0.075f;
                        else         frameIncrement = -0.15f;
                    }
                }
                else if(state == Stav.PAPA){
                    if(frame<6.5f){
                        frame = 6.5f;
                        if(slowdown) frameIncrement = 0.15f;
                        else        frameIncrement = 0.3f;
                    }
                    else if(frame>7.5f){
                        frame = 7.5f;
                        if(slowdown) frameIncrement = -0.15f;
                        else        frameIncrement = -0.3f;
                    }
                }
            }
            else{
                // On death the frame is forced to 3.5 and stepped down by 0.2. Near 1.3 the step
                // turns upward. Past 3.5 the frame jumps to 0.5, which the generator's frame<1
                // check then removes. Alpha falls 0.026 on every call meanwhile.
                if(frame>4.0f){
                    frame = 3.5f;
                    frameIncrement = -0.2f;
                }
                else if(frame<1.5f && frame>1.0f){
                    frameIncrement = 0.2f;
                }
                else if(frame>3.5f){
                    frame = .5f;
                    frameIncrement = -0.2f;
                }
                alpha -= 0.026f;
            }
            // Keeps the frame within 0 to below 60 so the sheet row never goes negative.
            if(frame>=60) frame = 0;
            else if(frame<=0) frame = 0;
		}
		private void draw(GL10 gl){
			
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			gl.glTranslatef(posX,posY, 0);
			
			gl.glMatrixMode(GL10.GL_TEXTURE);
			gl.glLoadIdentity();
			gl.glTranslatef((int)frame%2*textureSegmentdX, ((int)frame/2)*textureSegmentdY, 0);
			// The mirror is applied before the per-cell scale, so the 0.5 translate plus the -1
			// scale flip within one cell.
			if(turnedRight){
				gl.glTranslatef(0.5f,0,0);
				gl.glScalef(-1, 1, 1);
			}
			gl.glScalef(textureSegmentdX, textureSegmentdY,1);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
			
			// All four channels are set to alpha, which dims and fades the quad together. White is
			// restored afterwards so later draws are not tinted.
			if(alpha<1){
				gl.glColor4f(alpha, alpha, alpha, alpha);
				GameActivity.drawGLQuad(gl, width,height);
				gl.glColor4f(1f, 1f, 1f, 1f);
			}
			else GameActivity.drawGLQuad(gl, width,height);
		}
	}

	/**
	 * A generator with SMER_VLAVO spawns its caterpillar 0.9 to the right of the plant, moving
	 * left. SMER_VPRAVO spawns it 0.9 to the left, facing and moving right.
	 */
	public static final int SMER_VLAVO = 0;
	public static final int SMER_VPRAVO = 1;
	
	/**
	 * Shared by every generator and caterpillar. Set only through slowDown.
	 */
	private static boolean slowdown=false;
	
	private static ArrayList<CaterpGenerator> listOfGenerators = new ArrayList<CaterpGenerator>(2);
	private ArrayList<Caterpillar> caterpillars = new ArrayList<CaterpGenerator.Caterpillar>();
	private int smer;
	private Plant plant;
	
	public CaterpGenerator(Plant plant, int v_smere){
		smer=v_smere;
		this.plant=plant;
	}
	public static void add(Plant plant, int v_smere){
		listOfGenerators.add( new CaterpGenerator(plant,v_smere));
	}
	/**
	 * Only marks each caterpillar dead and vibrates once per caterpillar. The fade-out and removal
	 * happen in later update calls.
	 */
	public static void killThemAll(final Context ctx){
		int generCount = listOfGenerators.size();
		for(int i=0; i<generCount;i++){
			CaterpGenerator act = listOfGenerators.get(i);
			int len = act.caterpillars.size();
			for(int j=0; j<len; j++){
				act.caterpillars.get(j).zije=false;
                vibrate(ctx);
			}
		}
	}
    /**
     * Runs a 100 ms vibration on a new thread. Nothing happens when rumble is off or no vibrator
     * service is returned.
     */
    private static void vibrate(final Context ctx){
        if(!GameVars.rumbleON) return;
        final Vibrator vibrator = (Vibrator)ctx.getSystemService(Context.VIBRATOR_SERVICE);
        new Thread(){
            @Override
            public void run() {
                if(vibrator!=null)  vibrator.vibrate(100);
            }
        }.start();
    }
	public static void clearList(){
		listOfGenerators.clear();	
	}

    /**
     * The net effect is that the flag takes the value of slow.
     */
    public static void slowDown(boolean slow){
        if(CaterpGenerator.slowdown==false && slow) CaterpGenerator.slowdown = slow;
        else if(CaterpGenerator.slowdown==true && slow==false) CaterpGenerator.slowdown = slow;
    }
	
	/**
	 * Drives every generator: an optional spawn first, then collision, movement, eating and
	 * removal for each caterpillar, then its animation step.
	 */
	public static void update(SoundPool soundPool,Gnome g, Context ctx){
		int generCount = listOfGenerators.size();

		for(int i=0; i<generCount; i++){
			CaterpGenerator act = listOfGenerators.get(i);

            // The spawn chance per tick grows with level. At level 4 it is 4*0.0005 = 0.002. Each
            // generator holds at most one caterpillar at a time.
            if(act.caterpillars.size()==0 && Math.random()<GameVars.level*0.0005){
                Caterpillar nova = new Caterpillar();
                nova.posX = (act.smer==SMER_VLAVO?act.plant.posX+0.9f:act.plant.posX-0.9f);
                nova.turnedRight = act.smer==SMER_VPRAVO;
                nova.posY = act.plant.posY-0.028f;
                nova.state = Caterpillar.Stav.IDE;
                act.caterpillars.add(nova);
            }

			int len = act.caterpillars.size();
			for(int j=0; j<len;j++){
				Caterpillar cepil = act.caterpillars.get(j);
				if(cepil.zije){
					//logika
					if( g.getState() == GameVars.PLAYER_ACTION_WALKING && g.posX < cepil.posX-0.095f + Caterpillar.width && g.posX+GameVars.gnome_img_width>cepil.posX+0.095f){
						cepil.zije=false;

						g.score++;
						// The volume is panned by position. At posX 0.5 both channels get
						// 1.25*0.5-0.3 = 0.325.
						if(GameVars.soundON) soundPool.play(Caterpillar.sound, 1.25f*(0.3f+0.4f*(1-cepil.posX)) - 0.3f, 1.25f*(0.3f+0.4f*(cepil.posX)) - 0.3f, 0, 0, 1.2f);
						vibrate(ctx);
					}
					if(cepil.state == Caterpillar.Stav.IDE){
						if(cepil.turnedRight){
							if(slowdown) cepil.posX+=0.001f;
							else 		 cepil.posX+=0.002f;
							// A right-moving caterpillar starts eating once its right edge, less
							// 0.015, passes the plant centre. A left-moving one starts when the
							// centre is right of posX+0.01.
							if(act.plant.centerX<cepil.posX+Caterpillar.width-0.015f){
								cepil.state = Caterpillar.Stav.PAPA;
							}
						}
						else{
							if(slowdown) cepil.posX-=0.001f;
							else 		 cepil.posX-=0.002f;
							if(act.plant.centerX>cepil.posX+0.01f){
								cepil.state = Caterpillar.Stav.PAPA;
							}
						}
					}
					else if(cepil.state == Caterpillar.Stav.PAPA){
						// The drain continues every tick until the caterpillar is killed. It is
						// 0.07 per tick, or 0.035 when slowed.
						if(slowdown) act.plant.health-=0.035f;
						else		 act.plant.health-=0.07f;
					
					}
				}
				else{
					// Stepping j and len back keeps the loop on the element that shifted into slot
					// j after the removal.
					if(cepil.frame<1)  {
						act.caterpillars.remove(j);
						j--;
						len--;
					}
				}
				// Runs for live and dying caterpillars alike, which drives the walk and eat
				// animation and the death fade.
				cepil.update(slowdown);
			}
		}
	}
	public static void draw(GL10 gl){
		
		int generCount = listOfGenerators.size();
		
		for(int i=0; i<generCount; i++){
			CaterpGenerator act = listOfGenerators.get(i);
			for(int j=0,len=act.caterpillars.size(); j<len; j++){
				act.caterpillars.get(j).draw(gl);
			}
		}
	}
	/**
	 * When update is false the caterpillars are only drawn, frozen in place.
	 */
	public static void drawAndUpdate(GL10 gl, Gnome g, boolean update, SoundPool soundPool, Context ctx){
		if(update) {
			update(soundPool, g, ctx);
			draw(gl);
		}
		else draw(gl);
	}
	
	/**
	 * Every caterpillar shares one sound id. If the file fails to open, the id stays -1 and the
	 * stack trace is printed.
	 */
	public static void loadSound(SoundPool soundPool, Context context, String filename){
		AssetManager assetManager = context.getAssets();
		
        try {       	
            AssetFileDescriptor afd = assetManager.openFd(filename);
            Caterpillar.sound = soundPool.load(afd, 1);
            afd.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	public static void unloadSound(SoundPool soundPool){
		if(soundPool!=null) soundPool.unload(Caterpillar.sound);
	}
	
	/**
	 * Needs a live GL context. The texture handle is static and shared by every caterpillar.
	 */
	public static void loadTexture(Context context, GL10 gl){
		GenerateTexture.load(Caterpillar.texture, R.drawable.caterpillar, gl, context,Bitmap.Config.ARGB_4444);
	}
	public static void unloadTexture(GL10 gl){
		GenerateTexture.dispose(Caterpillar.texture, gl);
	}
}
