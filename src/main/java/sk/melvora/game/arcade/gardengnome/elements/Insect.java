/*
 * A flying insect that steers toward a spot on its target plant, dodges away from the gnome,
 * damages the plant on reaching the spot, and buzzes with panned sound. The static listOfInsect
 * holds live and dying insects. drawAndUpdate walks this list each frame and updates each insect
 * only every frameTreshold calls. Once health reaches 0, an insect bounces, falls upside down and
 * spawns a power-up. After 25 dead updates, updateScore awards points and the insect is removed.
 * setTarget must be called before update, since update reads targetPlant directly.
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
import sk.melvora.game.arcade.gardengnome.GameVars;
import sk.melvora.game.arcade.gardengnome.Gnome;

public class Insect {

    private static final float textureSegmentdX = 0.5f;
    private static final float textureSegmentdY = 0.33333333f;

    public float PosX,PosY;
    public float speed;
    public int   health;
    public float width,height;
    public int   hunger;
    public Gnome gnome;
    public boolean isAlive;
    public static ArrayList<Insect> listOfInsect = new ArrayList<>();

    private int[] texture;
    private int frame;
    private boolean turnedRight;

    /**
     * flySoundId is loaded from fly2.ogg and flySound2Id from fly1.ogg.
     */
    static int flySoundId = -1,flySound2Id = -1;
    /**
     * How often in term of frames, the sound is played
     */
    private int soundInt = 25;
    protected float soundSpeed=1.25f;
    /**
     * Starting one below soundInt makes the first sound play on the first counted frame.
     */
    private int soundFrame = soundInt-1;
    private int frameSkip = 0;
    /**
     * The number of drawAndUpdate calls per update. slowDown multiplies it by 4 and speedUp
     * divides it by 4.
     */
    public int frameTreshold = 1;
    private float[] direction = new float[]{0.1f, 0};
    private float[] spotOnTarget = new float[2];

    private Plant targetPlant;

    public Insect(float posX, float posY, float width, float height, int[] textureArray, Gnome gnome){
        this.gnome = gnome;
        PosX = posX;
        PosY = posY;
        texture = textureArray;
        this.width = width;
        this.height = height;
        isAlive = true;
        health  = 100;
    }
    /**
     * With integer division soundInt goes from 25 to 8, so the slowed insect buzzes more often per
     * update to make up for fewer updates.
     */
    public void slowDown(){
        soundSpeed /= 4;
        frameTreshold *= 4;
        soundInt /=3;
        soundFrame = soundInt - 1;
    }

    public void speedUp(){
        soundSpeed *= 4;
        frameTreshold /= 4;
        soundInt *=3;
        soundFrame = soundInt-1;
    }
    //target is plant,  spotOnTarget is u,v relative to the plant's position, scaled by its width and height
    public void setTarget(Plant plant, float u, float v){
        targetPlant = plant;
        spotOnTarget[0] = u;
        spotOnTarget[1]= v;
    }
    public Plant getTargetPlant(){
        return targetPlant;
    }

    public void update(SoundPool soundPool, boolean reduceSound){

        if(health<=0) {
            isAlive=false;
        }
        if(isAlive){

            if(GameVars.soundON && PosY<1 && soundPool!=null) soundFrame++;

            // The reset value sets the gap to the next sound. With soundInt 25 and soundSpeed 1.25
            // it is 12, so 13 counted frames pass. A Grasshopper's speed of 1 gives 0, so 25
            // frames pass. cutOff = 1.25 - PosY makes lower insects louder.
            if(soundFrame==soundInt){
                float cutOff = 1.25f - PosY;
                if(this instanceof Grasshopper) soundPool.play(flySound2Id, cutOff*(1-PosX+0.1f),cutOff*(PosX+0.1f), 0, 0, soundSpeed); //move insects sound spheare a little bit to the center of the screen
                else if(!reduceSound) soundPool.play(flySoundId, cutOff*(0.3f+0.4f*(1-PosX)), cutOff*(0.3f+0.4f*(PosX)), 0, 0, soundSpeed);
                soundFrame = (int)(soundInt*2*(soundSpeed-1));
            }

            float targetOnPlX = targetPlant.posX + spotOnTarget[0]*targetPlant.width;
            float targetOnPlY = targetPlant.posY + spotOnTarget[1]*targetPlant.height;

            float toTargX = targetOnPlX - (PosX + width/2);
            float toTargY = targetOnPlY - (PosY + height/2);
            float toPlayerX = PosX - gnome.posX;

            // The direction is scaled so its vertical part is ±1. For a small |dy| the previous
            // direction is kept. For example, dx 0.2 and dy -0.1 give (2, -1), which the clamp
            // below turns into (1.5, 0).
            if(Math.abs(toTargY)>0.00001f){
                direction[0] = toTargX / Math.abs(toTargY);
                direction[1] = toTargY / Math.abs(toTargY);
            }

            //limit the horizontal steepness of the flight
            if(direction[0] > 1.5f){
                direction[0] = 1.5f;
                direction[1] += 1f;
            }
            else if(direction[0] < -1.5f){
                direction[0] = -1.5f;
                direction[1] += 1f;
            }

            // The push away from the gnome grows as the insect gets nearer and lower. At PosY 0.5
            // and 0.1 to the gnome's right, the horizontal push is 0.075. The vertical part also
            // gets random jitter in [-1, 1).
            if(Math.abs(toPlayerX)>0.01){
                direction[0] += (0.015f*(1-PosY)/toPlayerX);
                direction[1] += (Math.random()*2-1 + Math.abs(0.015f*(1-PosY)/toPlayerX));
            }
            // The 0.01 dead zone stops the sprite from flipping back and forth while hovering over
            // the plant centre.
            if(Math.abs(PosX+width/2 - targetPlant.centerX) > 0.01f)     this.turnedRight = PosX+width/2 < targetPlant.centerX;

            PosX += speed*direction[0];
            PosY += speed*direction[1];
            // The plant is damaged on every update while the target point lies inside the insect's
            // box.
            if(targetOnPlX>PosX && targetOnPlX<PosX+width && targetOnPlY>PosY && targetOnPlY<PosY+height){
                targetPlant.makeDamage(this);
            }

            frame++;
        }
        else {
            frame--;
        }
        // The frame counts down after death: frames -1 to -7 bounce up 0.005 each, and later
        // frames fall 0.01.
        if(frame>-8 && frame<0) PosY += 0.005; //short bounce up right after dying
        //padajuca chrobacka
        else if(frame<0) PosY -=0.01;

        // The frame passes -1 exactly once, because a live frame never goes below 0, so one
        // power-up spawns at the death point.
        if(frame == -1){
            PowerUpManager.createPowerUP(PosX,PosY,soundPool);
        }
    }
    public void draw(GL10 gl){
        // Wraps the live animation through the six cells of the 2x3 sheet.
        if(frame>5)  frame = 0;

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glTranslatef(PosX,PosY, 0);

        gl.glMatrixMode(GL10.GL_TEXTURE);
        gl.glLoadIdentity();
        gl.glTranslatef(frame%2*textureSegmentdX,(frame/2)*textureSegmentdY, 0);
        if(turnedRight){
            gl.glTranslatef(0.5f,0,0);
            gl.glScalef(-1, 1, 1);
        }
        if(frame<-8){//dead insect is drawn upside down
            gl.glTranslatef(0,textureSegmentdY,0);
            gl.glScalef(1, -1, 1);
        }
        gl.glScalef(textureSegmentdX, textureSegmentdY,1);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
        GameActivity.drawGLQuad(gl, width,height);
    }

    //draws and updates all insects
    public static void drawAndUpdate(GL10 gl, Gnome gnome, boolean update, SoundPool soundPool){
        int count=0;
        int insectCount = listOfInsect.size();
        for(int i=0; i<insectCount; i++){
            Insect listObject = listOfInsect.get(i);
            // Skipped insects are still drawn every call. With frameTreshold 4, only every fourth
            // call updates the insect.
            if(++listObject.frameSkip>=listObject.frameTreshold) {
                listObject.frameSkip=0;
                // Counts non-grasshoppers updated in this pass. From the fifth on, their buzz is
                // suppressed.
                if(!(listObject instanceof Grasshopper)) count++;

                // Each insect is hit once by a PowerSpray while the flag is set. The flag is
                // cleared after the pass, so the kill lasts one frame.
                if(PowerUpManager.INSTANT_KILL_ACTIVATED){
                    listObject.makeDamage(new PowerSpray(listObject.PosX, listObject.PosY,null));
                }

                // Once the frame drops below -24, the death animation is over: points are awarded
                // and the insect is removed. Stepping i back keeps the loop on the shifted
                // element.
                if(listObject.frame>=-24){
                    listObject.draw(gl);
                    if(update){
                        if(count>4) listObject.update(soundPool,true);
                        else        listObject.update(soundPool, false);
                    }
                }
                else{
                    listObject.updateScore(gnome);
                    listOfInsect.remove(i);
                    i--;
                    insectCount--;
                }

            }
            else{
                listObject.draw(gl);
                if(PowerUpManager.INSTANT_KILL_ACTIVATED){
                    listObject.makeDamage(new PowerSpray(listObject.PosX, listObject.PosY,null));
                }
            }

        }

        PowerUpManager.INSTANT_KILL_ACTIVATED= false;

    }

    /**
     * If either file fails to open, the remaining ids stay -1 and the stack trace is printed.
     */
    public static void loadSound(SoundPool soundPool, Context context){
        AssetManager assetManager = context.getAssets();

        try {
            AssetFileDescriptor afd = assetManager.openFd("fly2.ogg");
            flySoundId = soundPool.load(afd, 1);
            afd.close();
            afd = assetManager.openFd("fly1.ogg");
            flySound2Id = soundPool.load(afd,1);
            afd.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static void unloadSound(SoundPool soundPool){
        if(soundPool!=null) {
            soundPool.unload(flySoundId);
            soundPool.unload(flySound2Id);
        }
    }
    /**Overridden by subclasses*/
    public void updateScore(Gnome g){}
    /**
     * This does nothing here, so a base Insect's health is not changed by sprays. Subclasses
     * subtract their own damage.
     */
    public void makeDamage(Spray s){}
}
