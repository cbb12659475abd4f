/*
 * Mravec is a small Insect with hunger 1, whose speed depends on level and which adds one to the
 * gnome's score in updateScore.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import sk.melvora.game.arcade.gardengnome.Gnome;

public class Mravec extends Insect
{
    public static int texture[];

    static
    {
        texture = new int[1];
    }

    public Mravec(float dx, float dy, int level, Gnome g)
    {
        super(dx, dy, 0.08f, 0.11f, texture, g);
        // Speed steps with level: below 5 gives 0.002, 5 to 7 gives 0.003, and higher levels
        // 0.0035.
        if (level < 5)
            speed = 0.002f;
        else if (level < 8)
                speed = 0.003f;
             else
                 speed = 0.0035f;
        hunger = 1;
        soundSpeed = 1.1f;
    }

    @Override
    public void makeDamage(Spray s)
    {
        // The spray's small-insect damage is spent on this hit and then zeroed, while a PowerSpray
        // kills at once and sets it to 9999.
        this.health -= s.smalInsectDamage;
        s.smalInsectDamage = 0;
        if (s instanceof PowerSpray)
        {
            health = -1;
            s.smalInsectDamage = 9999;
        }
    }

    @Override
    public void updateScore(Gnome g)
    {
        g.score++;
    }
}
