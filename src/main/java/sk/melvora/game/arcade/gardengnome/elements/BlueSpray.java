/*
 * A spray shot that plays a sound panned by its horizontal centre when created and deals a fixed
 * damage to each insect size. Each resize keeps it centred on that point and lowers PosY.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import android.media.SoundPool;

import sk.melvora.game.arcade.gardengnome.GameVars;

public class BlueSpray extends Spray {
    public static final float WIDTH = 0.06f;
    public static final float HEIGHT = 0.12f;
    private float _posX;

    public BlueSpray(float posX, float posY, SoundPool sp) {
        super(posX,posY,87);
        this.setSpeed(0.006f);
        this.setTextureOffset(0.5f, 0);
        // The centre of the base width (0.06 / 2 = 0.03). updateSize re-anchors PosX on it, so the
        // sprite grows around a fixed centre.
        _posX = posX+0.03f;
        smalInsectDamage=30;
        mediumInsectDamage=100;
        largeInsectDamage=20;
        // The pan follows the centre. At _posX 0.25 the left volume is 0.6*0.75+0.1 = 0.55 and the
        // right is 0.25.
        if(GameVars.soundON)    sp.play(spraySoundId, 0.6f*(1-_posX) + 0.1f, 0.6f*_posX + 0.1f, 0, 0, 0.8f);

    }

    @Override
    public void updateSize(float multiplier){
        width  = WIDTH*multiplier;
        height = HEIGHT*multiplier;
        PosY -= 0.008;
        PosX = _posX - width/2;
    }
}
