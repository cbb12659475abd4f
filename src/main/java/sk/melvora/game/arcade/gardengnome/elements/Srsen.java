/*
 * An insect with a fixed size and hunger 2 whose speed depends on the level. It adds 2 to the
 * score.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import sk.melvora.game.arcade.gardengnome.Gnome;

public class Srsen extends Insect {

	public static int[] texture = new int[1];
	
	public Srsen(float posX, float posY, int level, Gnome trpaslik) {
		super(posX, posY, 0.108f, 0.103f, texture, trpaslik);
		
		// Levels below 6 move 0.003 per step, levels 6 to 8 move 0.004, and level 9 and up move
		// 0.0045.
		if(level < 6) speed = 0.0030f;
		else if (level < 9) speed = 0.0040f ;
		else speed = 0.0045f;
		
		hunger = 2;
		soundSpeed = 1.2f;
	}
	
	@Override
	public void makeDamage(Spray sprej) {
		health -= sprej.mediumInsectDamage;
		// Zeroing the medium damage lets one spray hurt only one medium insect. A PowerSpray
		// instead kills outright and restores 9999.
		sprej.mediumInsectDamage = 0;
		if (sprej instanceof PowerSpray) {
			health = -1;
			sprej.mediumInsectDamage = 9999;
		}
	}
			
	@Override
	public void updateScore(Gnome trpaslik) { 
		trpaslik.score += 2;
	}
}
