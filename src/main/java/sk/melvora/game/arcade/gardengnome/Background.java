/*
 * Keeps one OpenGL texture for an image: loadTexture decodes a raw resource and uploads it to a
 * newly generated texture name, drawPortion draws part of it through the texture matrix, and
 * disposeTexture deletes it.
 */
package sk.melvora.game.arcade.gardengnome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class Background {

    private int[] textures = new int[1];

    public Background() {}

    /**
     * Translating and then scaling maps a quad coordinate (u, v) to (x1 + b1·u, y1 + h1·v); for a
     * 0–1 quad, x1=0.5 and b1=0.5 select the right half. The matrix mode is left at GL_TEXTURE.
     */
    public void drawPortion(float x1, float y1, float b1, float h1, GL10 gl) {
        gl.glMatrixMode(GL10.GL_TEXTURE);
        gl.glLoadIdentity();
        gl.glTranslatef(x1, y1, 0);
        gl.glScalef(b1, h1, 1);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        GameActivity.drawGLQuad(gl);
    }

    public void loadTexture(GL10 gl, int resource, Context context) {
        Bitmap bmp;
        InputStream is = context.getResources().openRawResource(resource);
        try {
            bmp = BitmapFactory.decodeStream(is);
        } catch(Exception e) {
            bmp = null;
        } finally {
            try {
                is.close();
            } catch(IOException e) {
            }
        }
        gl.glGenTextures(1, textures, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        // Minification uses nearest sampling and magnification uses linear sampling.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);

        if(bmp != null) bmp.recycle();

    }
    public void disposeTexture(GL10 gl){
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        gl.glDeleteTextures(1, textures, 0);
    }
}
