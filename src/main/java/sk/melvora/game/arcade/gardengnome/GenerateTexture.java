package sk.melvora.game.arcade.gardengnome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Decodes a raw resource into a new GL texture and deletes it later. The caller owns the int[]
 * that holds the texture name.
 */
public class GenerateTexture {
    /**
     * Generates and loads the texture.
     *
     * @param texture the int to save the texture in.
     * @param resourceId the resource ID of the image we are loading.
     * @param gl the GL10 object to create the texture with.
     * @param context the context to load the texture in.
     * @param format the bitmap config to decode the image with
     */
    public static void load(int[] texture, int resourceId, GL10 gl, Context context, Bitmap.Config format){
        // openRawResource reads the image bytes as stored. Together with inScaled = false, the
        // texture keeps the file's own pixel size, with no density scaling.
        InputStream inputStream = context.getResources().openRawResource(resourceId);

        // BitmapFactory object holding information for the format settings.
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Bitmap to hold the image.
        Bitmap bitmap = null;

        // decode with the requested bitmap config
        options.inPreferredConfig = format;

        // A bit of a hack but lets suppress rescaling the asset thats supposedly tailored for the device
        // we are running on.
        options.inScaled = false;

        // Decode the image from the stream using the options just set.
        try{
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        }catch(Exception e){
        }finally{
            // Closing in finally releases the stream even when decoding throws.
            try{ inputStream.close(); inputStream = null; }catch(IOException e){}
        }

        // Generate one texture pointer.
        gl.glGenTextures(1, texture, 0);

        // Bind to texture to prepare it.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);

        // Store parameters for texture.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        //Use the bitmap texture
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

        // Generate textures with bitmap data
        //
        // We have the bitmap texture data loaded and are ready to clean up
        // after GLUtils.texImage2D call (internal texture loading?).
        bitmap.recycle();
    }

    /**
     * Removes the texture from memory.
     * @param texture the texture holding int.
     * @param gl the GL10 instance used to create the texture.
     */
    public static void dispose(int[] texture, GL10 gl){
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
        // Deletes texture.length names, so every id in the array is freed, while load fills only
        // index 0.
        gl.glDeleteTextures(texture.length, texture, 0);
    }

}
