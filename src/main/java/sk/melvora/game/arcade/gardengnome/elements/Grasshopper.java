/*
 * A faster insect whose speed rises with level, worth 3 points when removed, and hurt only by a
 * spray's large-insect damage.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import sk.melvora.game.arcade.gardengnome.Gnome;

public class Grasshopper extends Insect {

    public static int[] texture = new int[1];
    public Grasshopper(float posX, float posY, int level, Gnome gnome) {
        super(posX, posY, 0.110f, 0.125f, texture,gnome);
        if(level<6)             speed = 0.005f;
        else if (level < 9)     speed = 0.0055f;
        else                    speed = 0.006f;
        hunger = 3;
        soundSpeed = 1f;
    }
    @Override
    public void updateScore(Gnome g){
        g.score+=3;
    }
    @Override
    public void makeDamage(Spray s){
        // Zeroing the spray's damage after one hit keeps that spray from hurting a second
        // grasshopper. A PowerSpray kills outright and restores 9999.
        this.health -= s.largeInsectDamage;
        s.largeInsectDamage = 0;
        if(s instanceof PowerSpray){
            this.health=-1;
            s.largeInsectDamage = 9999;
        }
    }

}
