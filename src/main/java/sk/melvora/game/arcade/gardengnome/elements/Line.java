/*
 * Line draws text from a 7-by-6 glyph atlas with OpenGL ES, one textured quad per character, and
 * links further lines through next. setText turns the string into Character entries, each holding
 * an atlas cell and a leading gap. render sets the modelview position and scale once, then each
 * Character draws and moves the matrix on, so glyphs sit side by side. Color, shake and rotation
 * set on one line carry down the chain, and render recurses into the next line.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.GameActivity;

public class Line
{
    /**
     * One glyph: its atlas cell (u, v), the gap before it in glyph widths, and how far it moves
     * the pen (dx).
     */
    private class Character
    {
        private float offset;
        public char character;
        private float u;
        private float v;
        public float dx;

        public Character(char s, float o)
        {
            offset = o;
            character = s;
            // Maps the character code to a cell by subtracting a base that depends on its range.
            // For example, '5' gives 53-47 = 6 (column 6, row 0) and 'A' gives 65-52 = 13 (column
            // 6, row 1); '0' is placed at cell 27.
            int cellIndex = s-44;
            if (s > '-')
                cellIndex = s-45;
            if (s == '0')
                cellIndex = 27;
            if (s > '0')
                cellIndex = s-47;
            if (s > '>')
                cellIndex = s-51;
            if (s > '@')
                cellIndex = s-52;
            // Cells 2 and 21, where '1' and 'I' land, advance 0.4 instead of 0.64.
            dx = 0.64f;
            if ((cellIndex == 2) || (cellIndex == 21))
                dx = 0.4f;

            int stlpec = cellIndex%7;
            int riadok = (cellIndex/7);
            u = stlpec*textureSegmentdX;
            v = riadok*textureSegmentdY;
        }

        public void draw(GL10 gl)
        {
            // The rotation is applied and undone for each glyph, so the translations inside run
            // along the rotated axis and the text follows a tilted baseline.
            if (rotation != 0)
                gl.glRotatef(rotation, 0, 0, 1);
            gl.glTranslatef(offset, 0, 0);
            float rotacia = 0;
            if (shake)
            {
                // Shake adds a fresh random tilt in [0, 1.5) degrees on every draw; it is undone
                // after the quad, so it never builds up.
                rotacia = (float)(Math.random()*Math.random());
                rotacia = (1.5f*rotacia);
                gl.glRotatef(rotacia, 0, 0, 1);
            }

            // The texture matrix picks the glyph: unit quad coordinates are scaled to one cell and
            // shifted to (u, v).
            gl.glMatrixMode(GL10.GL_TEXTURE);
            gl.glLoadIdentity();
            gl.glTranslatef(u, v, 0);
            gl.glScalef(textureSegmentdX, textureSegmentdY, 1.0f);
            GameActivity.drawGLQuad(gl);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            if (shake)
                gl.glRotatef(-rotacia, 0, 0, 1);
            // Translations build up in the modelview matrix, so this advance is where the next
            // Character begins; it is measured in glyph widths because render scaled by width.
            gl.glTranslatef(dx, 0, 0);
            if (rotation != 0)
                gl.glRotatef(-rotation, 0, 0, 1);
        }
    }

    /**
     * Atlas texture ids; render binds the first slot, which this class never assigns.
     */
    public static int texture[];
    private static final float textureSegmentdX = 1.0f/7.0f;
    private static final float textureSegmentdY = 1.0f/6.0f;

    private float width;
    private float height;
    private float posX;
    private float posY;

    private float rotation;

    private String text;
    private float r;
    private float g;
    private float b;
    public float alpha;

    /**
     * Rebuilt by setText, in string order with spaces dropped.
     */
    private ArrayList<Character> listOfCharcaters;
    /**
     * Next line in the chain, drawn after this one; add appends to the tail.
     */
    private Line next;
    private boolean shake;

    public Line(String s, float x, float y, float size)
    {
        next = null;
        listOfCharcaters = new ArrayList<Character>();
        shake = false;
        alpha = 1.0f;
        rotation = 0;
        setPosition(x, y);
        width = size;
        // Glyph quads are 1.7 times taller than they are wide.
        height = size*1.7f;
        setText(s);
        setColor(0.0f, 1.0f, 0.0f);
    }

    public void setShake(boolean b)
    {
        shake = b;
        Line l = this;
        while (l.next != null)
        {
            l = l.next;
            l.shake = shake;
        }
    }

    public void setRotation(float f)
    {
        rotation = f;
        Line l = this;
        while (l.next != null)
        {
            l = l.next;
            l.rotation = rotation;
        }
    }

    public void add(Line l)
    {
        // The appended line takes this line's shake and color but keeps its own rotation and
        // alpha.
        l.shake = shake;
        l.setColor(r, g, b);
        Line lajn = this;
        while (lajn.next != null)
            lajn = lajn.next;
        lajn.next = l;
    }

    public void setColor(float R, float G, float B)
    {
        r = R;
        g = G;
        b = B;
        if (next != null)
            next.setColor(r, g, b);
    }

    public void setText(String t)
    {
        text = t;
        listOfCharcaters.clear();
        for (int i = 0; i < text.length(); i++)
        {
            // spaces preceding a character become extra offset for it
            float offset;
            offset = 0;
            char s = text.charAt(i);
            while (s == ' ')
            {
                // Each space adds 0.4 glyph widths to the next glyph's offset, e.g. "A  B" gives B
                // an extra 0.8 beyond A's advance.
                offset += 0.4f;
                // Trailing spaces draw nothing.
                if (++i == text.length())
                    return;
                s = text.charAt(i);
            }
            listOfCharcaters.add(new Character(s, offset));
        }
    }

    public void move(float dx, float dy)
    {
        posX += dx;
        posY += dy;
    }

    public void render(GL10 gl)
    {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
        // Color is premultiplied by alpha, so alpha 0.5 halves r, g and b as well as opacity.
        gl.glColor4f(r*alpha, g*alpha, b*alpha, alpha);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        // Starting from identity places each line at its own posX, posY, unaffected by the
        // previous line's glyph advances.
        gl.glLoadIdentity();
        gl.glTranslatef(posX, posY, 0);
        gl.glScalef(width, height, 1.0f);
        int count = listOfCharcaters.size();
        for (int i = 0; i < count; i++)
            listOfCharcaters.get(i).draw(gl);
        // Leaves the GL color at opaque white after this line; the next line sets its own.
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        if (next != null)
            next.render(gl);
    }

    public void setPosition(float x, float y)
    {
        posX = x;
        posY = y;
    }

}
