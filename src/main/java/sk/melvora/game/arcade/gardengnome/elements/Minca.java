/*
 * Minca is a coin power-up drawn as a textured quad until marked. After that it shows a shaking
 * "10" label whose alpha follows frame from PowerUP.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.GameActivity;

class Minca extends PowerUP
{
    boolean marked;
    Line text10;
    float textY;
    boolean update;

    public Minca(float x, float y)
    {
        super(-1, x, y);
        marked = false;
        width = 0.058f;
        height = 0.097f;
        text10 = new Line("10", PosX, 0, 0.05f);
        text10.setShake(true);
        text10.setColor(0.95f, 1.0f, 0.75f);
    }

    public void draw(GL10 gl)
    {
        if (marked)
        {
            if (update)
                text10.move(0, textY);
            // Fades with frame: 300 gives alpha 1.0, 400 gives 0.5 and 500 gives 0, while below
            // 300 the value exceeds 1.
            text10.alpha = (500-frame)/200.0f;
        text10.render(gl);
            textY = 0.005f;
        }
        else
        {
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glTranslatef(PosX, PosY, 0);
        gl.glScalef(width, height, 1.0f);

        gl.glMatrixMode(GL10.GL_TEXTURE);
        gl.glLoadIdentity();
        gl.glBindTexture(GL10.GL_TEXTURE_2D, PowerUpManager.textura_minca[0]);
        GameActivity.drawGLQuad(gl);
        }

    }
}
