/*
 * Kvetinka is a Plant that loses health to insects and spawns them. In createEnemy, the size of
 * the shared Insect.listOfInsect and a random roll decide whether to spawn. For each level that
 * has a branch, a spawn builds a Mravec or a Srsen near the left or right end of the 0..1 x range.
 * It aims the insect with setTarget at a random point on this plant and appends it to the shared
 * list. makeDamage lowers health by the insect's hunger, and scale sets width and height from a
 * value.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import sk.melvora.game.arcade.gardengnome.GameActivity;
import sk.melvora.game.arcade.gardengnome.Gnome;

public class Kvetinka extends Plant
{
    /**
     * Texture ids shared by every Kvetinka and handed to Plant in the constructor; nothing in this
     * class fills the two slots.
     */
    public static int textures[] = new int[2];
    /**
     * Grows the flower with its health: 0 gives 0.2 by 0.4, 1500 gives 1.15 by 1.4, and larger
     * values keep growing linearly.
     */
    public void scale(float value)
    {
        float modificator = value/1500;
        width = 0.2f + modificator*0.95f;
        height = 0.4f + modificator*1.0f;
    }
    public Kvetinka(float x, float y, Gnome g, float h)
    {
        // The starting size is 0.25 by 0.45; scale overwrites width and height whenever it is
        // called.
        super(x, y, 0.25f, 0.45f, textures, g, h);
    }

    @Override
    public void makeDamage(Insect i)
    {
        // Each call costs hunger times 0.059 health, so a Mravec with hunger 1 removes 0.059 per
        // call.
        health -= i.hunger*0.059f;
        // Sets the shared GameActivity.vibrujeme flag on every hit; nothing here clears it.
        GameActivity.vibrujeme = true;
    }

    @Override
    public void createEnemy(int level)
    {
        // No spawn while the shared list holds more insects than the level number, so this method
        // lets the list grow to at most level+1 entries, e.g. 4 at level 3.
        if (Insect.listOfInsect.size() > level)
            return;

        float nahoda = (float)Math.random();
        // With an empty list the roll is divided by 2.4, making the threshold below 2.4 times as
        // easy to pass; at level 1 the 0.007 chance becomes about 0.0168.
        if (Insect.listOfInsect.size() == 0)
            nahoda /= 2.4f;

        // A spawn needs a roll under level*0.007, e.g. 0.021 at level 3. A level other than 1, 2,
        // 3, 4, 6, 7, 10, 12 or 13 can pass this test but adds nothing.
        if (nahoda < level*0.007f)
        {
            if (level == 1)
            {
                // With insects already present, the roll must also be at least 0.004, which
                // narrows the window to [0.004, 0.007).
                if ((Insect.listOfInsect.size() > 0) && (nahoda < 0.004f))
                    return;
                // The target is a random point with x in [0.44, 0.56) and y in [0.67, 0.87),
                // passed to setTarget together with this plant.
                float targetX = (float)(Math.random()*0.12) + 0.44f;
                float targetY = (float)(Math.random()*0.2) + 0.67f;
                float bocnaPozicia = (float)Math.random();
                float randomPosX = 0;
                // Squaring pushes the start x toward an end: a roll b below 0.5 gives b² in [0,
                // 0.25), otherwise 1-(1-b)² gives [0.75, 1). For example, 0.3 gives 0.09 and 0.9
                // gives 0.99, so x never falls between 0.25 and 0.75.
                if (bocnaPozicia < 0.5f)
                    randomPosX = bocnaPozicia*bocnaPozicia;
                else
                {
                    bocnaPozicia = (1-bocnaPozicia);
                    randomPosX = 1-bocnaPozicia*bocnaPozicia;
                }
                // At level 1 the insect starts at y 1.0, and the level passed in sets the Mravec
                // speed.
                Insect mravuska = new Mravec(randomPosX, 1.0f, level, trpaslik);
                mravuska.setTarget(this, targetX, targetY);
                Insect.listOfInsect.add(mravuska);
            }
            if (level == 2)
            {
                // With insects present, level 2 spawns only for rolls in [0.0135, 0.014).
                if ((Insect.listOfInsect.size() > 0) && (nahoda < 0.0135f))
                    return;
                float targetX = (float)(Math.random()*0.12) + 0.44f;
                float targetY = (float)(Math.random()*0.2) + 0.67f;
                float bocnaPozicia = (float)Math.random();
                float randomPosX = 0;
                if (bocnaPozicia < 0.5f)
                    randomPosX = bocnaPozicia*bocnaPozicia;
                else
                {
                    bocnaPozicia = (1-bocnaPozicia);
                    randomPosX = 1-bocnaPozicia*bocnaPozicia;
                }
                Insect mravuska = new Mravec(randomPosX, 1.1f, level, trpaslik);
                mravuska.setTarget(this, targetX, targetY);
                Insect.listOfInsect.add(mravuska);
            }
            if (level == 3)
            {
                // With more than one insect present, level 3 spawns only for rolls in [0.02,
                // 0.021).
                if ((Insect.listOfInsect.size() > 1) && (nahoda < 0.02f))
                    return;
                float targetX = (float)(Math.random()*0.12) + 0.44f;
                float targetY = (float)(Math.random()*0.2) + 0.67f;
                float bocnaPozicia = (float)Math.random();
                // The Srsen choice uses the raw roll before reshaping, so 30% of spawns are Srsen
                // and each of them starts with x above 0.91.
                boolean srsen = bocnaPozicia > 0.7f;
                float randomPosX = 0;
                if (bocnaPozicia < 0.5f)
                    randomPosX = bocnaPozicia*bocnaPozicia;
                else
                {
                    bocnaPozicia = (1-bocnaPozicia);
                    randomPosX = 1-bocnaPozicia*bocnaPozicia;
                }
                Insect novyHmyz;
                // A Srsen starts higher, at y 1.2, while a Mravec starts at 1.1.
                if (srsen)
                    novyHmyz = new Srsen(randomPosX, 1.2f, level, trpaslik);
                else
                    novyHmyz = new Mravec(randomPosX, 1.1f, level, trpaslik);
                novyHmyz.setTarget(this, targetX, targetY);
                Insect.listOfInsect.add(novyHmyz);
            }
            if (level == 4)
            {
                // With more than one insect present, level 4 spawns only for rolls in [0.027,
                // 0.028).
                if ((Insect.listOfInsect.size() > 1) && (nahoda < 0.027f))
                    return;
                float targetX = (float)(Math.random()*0.12) + 0.44f;
                float targetY = (float)(Math.random()*0.2) + 0.67f;
                float bocnaPozicia = (float)Math.random();
                // At level 4 only rolls above 0.8 give a Srsen, so 20% of spawns, each starting
                // with x above 0.96.
                boolean srsen = bocnaPozicia > 0.8f;
                float randomPosX = 0;
                if (bocnaPozicia < 0.5f)
                    randomPosX = bocnaPozicia*bocnaPozicia;
                else
                {
                    bocnaPozicia = (1-bocnaPozicia);
                    randomPosX = 1-bocnaPozicia*bocnaPozicia;
                }
                Insect novyHmyz;
                if (srsen)
                    novyHmyz = new Srsen(randomPosX, 1.25f, level, trpaslik);
                else
                    novyHmyz = new Mravec(randomPosX, 1.1f, level, trpaslik);
                novyHmyz.setTarget(this, targetX, targetY);
                Insect.listOfInsect.add(novyHmyz);
            }
            if (level == 6)
            {
                // With more than one insect present, level 6 spawns only for rolls in [0.041,
                // 0.042), and both kinds start at y 1.0.
                if ((Insect.listOfInsect.size() > 1) && (nahoda < 0.041f))
                    return;
                float targetX = (float)(Math.random()*0.12) + 0.44f;
                float targetY = (float)(Math.random()*0.2) + 0.67f;
                float bocnaPozicia = (float)Math.random();
                boolean srsen = bocnaPozicia > 0.8f;
                float randomPosX = 0;
                if (bocnaPozicia < 0.5f)
                    randomPosX = bocnaPozicia*bocnaPozicia;
                else
                {
                    bocnaPozicia = (1-bocnaPozicia);
                    randomPosX = 1-bocnaPozicia*bocnaPozicia;
                }
                Insect novyHmyz;
                if (srsen)
                    novyHmyz = new Srsen(randomPosX, 1.0f, level, trpaslik);
                else
                    novyHmyz = new Mravec(randomPosX, 1.0f, level, trpaslik);
                novyHmyz.setTarget(this, targetX, targetY);
                Insect.listOfInsect.add(novyHmyz);
            }
            if (level == 7)
            {
                // With any insect present, level 7 spawns only for rolls in [0.0489, 0.049).
                if ((Insect.listOfInsect.size() > 0) && (nahoda < 0.0489f))
                    return;
                float targetX = (float)(Math.random()*0.12) + 0.44f;
                float targetY = (float)(Math.random()*0.2) + 0.67f;
                float bocnaPozicia = (float)Math.random();
                boolean srsen = bocnaPozicia > 0.8f;
                float randomPosX = 0;
                if (bocnaPozicia < 0.5f)
                    randomPosX = bocnaPozicia*bocnaPozicia;
                else
                {
                    bocnaPozicia = (1-bocnaPozicia);
                    randomPosX = 1-bocnaPozicia*bocnaPozicia;
                }
                Insect novyHmyz;
                if (srsen)
                    novyHmyz = new Srsen(randomPosX, 1.0f, level, trpaslik);
                else
                    novyHmyz = new Mravec(randomPosX, 1.0f, level, trpaslik);
                novyHmyz.setTarget(this, targetX, targetY);
                Insect.listOfInsect.add(novyHmyz);
            }
            if (level == 10)
            {
                // With more than two insects present, level 10 spawns only for rolls in [0.0689,
                // 0.07).
                if ((Insect.listOfInsect.size() > 2) && (nahoda < 0.0689f))
                    return;
                float targetX = (float)(Math.random()*0.12) + 0.44f;
                float targetY = (float)(Math.random()*0.2) + 0.67f;
                // Shifting the roll to [0.25, 1.25) limits the start x to [0.0625, 0.25) or [0.75,
                // 1]; for example, a roll of 1.1 gives 1-(-0.1)² = 0.99.
                float bocnaPozicia = (float)Math.random() + 0.25f;
                float randomPosX = 0;
                if (bocnaPozicia < 0.5f)
                    randomPosX = bocnaPozicia*bocnaPozicia;
                else
                {
                    bocnaPozicia = (1-bocnaPozicia);
                    randomPosX = 1-bocnaPozicia*bocnaPozicia;
                }
                Insect mravuska = new Mravec(randomPosX, 1.0f, level, trpaslik);
                mravuska.setTarget(this, targetX, targetY);
                Insect.listOfInsect.add(mravuska);
            }
            if (level == 12)
            {
                // With more than four insects present, level 12 spawns only for rolls in [0.083,
                // 0.084).
                if ((Insect.listOfInsect.size() > 4) && (nahoda < 0.083))
                    return;
                // The spawn is also skipped when the list holds at least two insects and the
                // newest one already targets this plant, so this plant never gets two level 12
                // spawns in a row.
                if ((Insect.listOfInsect.size() > 1) && (Insect.listOfInsect.get(Insect.listOfInsect.size()-1).getTargetPlant() == this))
                    return;
                float targetX = (float)(Math.random()*0.12) + 0.44f;
                float targetY = (float)(Math.random()*0.2) + 0.67f;
                float bocnaPozicia = (float)Math.random();
                float randomPosX = 0;
                if (bocnaPozicia < 0.5f)
                    randomPosX = bocnaPozicia*bocnaPozicia;
                else
                {
                    bocnaPozicia = (1-bocnaPozicia);
                    randomPosX = 1-bocnaPozicia*bocnaPozicia;
                }
                Insect novyHmyz;
                // Level 12 spawns only Srsen.
                novyHmyz = new Srsen(randomPosX, 1.25f, level, trpaslik);
                novyHmyz.setTarget(this, targetX, targetY);
                Insect.listOfInsect.add(novyHmyz);
            }
            if (level == 13)
            {
                if ((Insect.listOfInsect.size() > 4) && (nahoda < 0.09))
                    return;
                // Level 13 checks the two newest entries instead; size > 1 guarantees that index
                // size-2 exists.
                if ((Insect.listOfInsect.size() > 1) && ((Insect.listOfInsect.get(Insect.listOfInsect.size()-1).getTargetPlant() == this) || (Insect.listOfInsect.get(Insect.listOfInsect.size()-2).getTargetPlant() == this)))
                    return;
                float targetX = (float)(Math.random()*0.12) + 0.44f;
                float targetY = (float)(Math.random()*0.2) + 0.67f;
                // Here the start x is uniform over [0, 1), with no reshaping toward the ends.
                float randomPosX = (float)Math.random();
                Insect novyHmyz;
                novyHmyz = new Mravec(randomPosX, 1.25f, level, trpaslik);
                novyHmyz.setTarget(this, targetX, targetY);
                Insect.listOfInsect.add(novyHmyz);
            }
        }
    }

}
