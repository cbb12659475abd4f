/*
 * A Plant that loses health to insects and also spawns them. createEnemy is called with the
 * current level. It rolls a random number against a limit that grows with the level. On a pass it
 * builds a Mravec, Srsen or Grasshopper, aims it at a random point on this plant with setTarget
 * and appends it to the shared static Insect.listOfInsect. makeDamage lowers health by the
 * insect's hunger and raises the global vibration flag.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import sk.melvora.game.arcade.gardengnome.GameActivity;
import sk.melvora.game.arcade.gardengnome.Gnome;

public class RuzovaKvetinka extends Plant {

	public static int textures[] = new int[2];

	public RuzovaKvetinka(float x, float y, Gnome trpaslik, float hlt) {
		
		super(x, y, 0.28f, 0.49f, textures, trpaslik, hlt); 
	}

	@Override
	public void makeDamage(Insect enemy) {
		// Damage scales with the insect's hunger: a Srsen with hunger 2 removes 2 * 0.069 = 0.138
		// per call.
		health = health - (enemy.hunger * 0.069f);

		GameActivity.vibrujeme = true;

	}
	
	public void scale(float value) {
		// The value is divided by 1500, so 750 gives scaleF 0.5, width 0.675 and height 0.9, while
		// 1500 gives 1.15 by 1.4.
		float scaleF = value / 1500;
		width = 0.20f + (0.95f * scaleF);
		height = 0.40f + scaleF;
	}
		

	
	public void createEnemy(int level) {
		
		// Nothing spawns while the shared list already holds more insects than the level number.
		if (Insect.listOfInsect.size() > level) return;
		
		float rand = (float) Math.random();
		
		// With no insects on the field the roll is shrunk, which makes a spawn more likely: at
		// level 5 the limit is 0.08, and any raw roll below 0.176 then passes instead of only
		// rolls below 0.08.
		if (Insect.listOfInsect.size() == 0) rand = rand / 2.2f;
		float limit = 0.000f + (level * 0.016f);
		// Levels 11, 12 and above 14 match no branch below, so a passing roll spawns nothing for
		// them.
		if (rand < limit) {
			if (level < 8) {
				// Reuses the spawn roll: with two or more insects, rolls under 0.018 are dropped,
				// so at level 5 only rolls in [0.018, 0.08) spawn.
				if ((Insect.listOfInsect.size() > 1) && (rand < 0.018f)) return;
				
				// Aim point on the plant: x in [0.4, 0.56), y in [0.55, 0.82).
				float x = 0.4f + (float)(Math.random() * 0.160f);
				float y = 0.55f + (float)(Math.random() * 0.270f);
				rand = (float) Math.random();
				// A fresh roll is pushed toward 0 or 1, so 0.3 becomes 0.09 and 0.8 becomes 0.96.
				// It goes in as the first constructor argument, which Srsen takes as its start X.
				if (rand < 0.5f) rand = rand * rand;
				else rand = 1f - ((1f - rand) * (1f - rand));
				Mravec enem = new Mravec(rand, 1f, level, trpaslik);
				enem.setTarget(this, x, y);
				Insect.listOfInsect.add(enem);
			}
			if (level == 8) {
				// The limit here is 0.128, so with four or more insects only rolls in [0.126,
				// 0.128) get through.
				if ((Insect.listOfInsect.size() > 3) && (rand < 0.126f)) return;
				
				float x = 0.4f + (float)(Math.random() * 0.160f);
				float y = 0.55f + (float)(Math.random() * 0.270f);
				rand = (float) Math.random();
				boolean srsen = false;
				// Decided before reshaping, so every Srsen gets a start value above 0.84 (1 - 0.4
				// * 0.4).
				if (rand > 0.6f) srsen = true;
				if (rand < 0.5f) rand = rand * rand;
				else rand = 1f - ((1f - rand) * (1f - rand));
				if (srsen) {
					Srsen enem = new Srsen(rand, 1f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);
				}
				else {
					Mravec enem = new Mravec(rand, 1f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);
				}
			}
			if (level == 9) {
				// The limit is 0.144, so once any insect exists only rolls in [0.142, 0.144)
				// spawn. Grasshoppers take raw rolls above 0.7 and so start above 0.91.
				if ((Insect.listOfInsect.size() > 0) && (rand < 0.142f)) return;
				
				float x = 0.4f + (float)(Math.random() * 0.160f);
				float y = 0.55f + (float)(Math.random() * 0.270f);
				rand = (float) Math.random();
				boolean grasshop = false;
				if (rand > 0.7f) grasshop = true;
				if (rand < 0.5f) rand = rand * rand;
				else rand = 1f - ((1f - rand) * (1f - rand));		
					
				if (grasshop) {
					Grasshopper enem = new Grasshopper(rand, 1f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);												
				}
				else {
					Srsen enem = new Srsen(rand, 1f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);					
				}
			}
			if (level == 10) {
				if ((Insect.listOfInsect.size() > 2) && (rand < 0.159f)) return;
				
				float x = 0.4f + (float)(Math.random() * 0.160f);
				float y = 0.55f + (float)(Math.random() * 0.270f);
				rand = (float) Math.random();
				// Shifting to [-0.25, 0.75) before reshaping leaves start values in [0, 0.25) or
				// [0.75, 0.9375); for example -0.2 becomes 0.04.
				rand = rand - 0.25f;
				if (rand < 0.5f) rand = rand * rand;
				else rand = 1f - ((1f - rand) * (1f - rand));
				Grasshopper enem = new Grasshopper(rand, 1f, level, trpaslik);
				enem.setTarget(this, x, y);
				Insect.listOfInsect.add(enem);
			}
			if (level == 13) {
				// At most five insects. It skips if either of the last two added already targets
				// this plant, and the start value here is not reshaped.
				if (Insect.listOfInsect.size() > 4) return;
				if ((Insect.listOfInsect.size() > 1) 
						&& ((Insect.listOfInsect.get(Insect.listOfInsect.size() - 1).getTargetPlant() == this) 
								|| (Insect.listOfInsect.get(Insect.listOfInsect.size() - 2).getTargetPlant() == this))) return;
				
				float x = 0.4f + (float)(Math.random() * 0.160f);
				float y = 0.55f + (float)(Math.random() * 0.270f);
				rand = (float) Math.random();
				Grasshopper enem = new Grasshopper(rand, 1.25f, level, trpaslik);
				enem.setTarget(this, x, y);
				Insect.listOfInsect.add(enem);	
			}
			if (level == 14) {
				// Spawns only while at most three insects exist and none of the last three added
				// targets this plant; each index lookup is guarded by the list size.
				if (Insect.listOfInsect.size() > 3) return;
				if ((Insect.listOfInsect.size() > 0) 
						&& (Insect.listOfInsect.get(Insect.listOfInsect.size() - 1).getTargetPlant() == this)) return;
				if ((Insect.listOfInsect.size() > 1) 
						&& (Insect.listOfInsect.get(Insect.listOfInsect.size() - 2).getTargetPlant() == this)) return;			
				if ((Insect.listOfInsect.size() > 2) 
						&& (Insect.listOfInsect.get(Insect.listOfInsect.size() - 3).getTargetPlant() == this)) return;
				
				float x = 0.4f + (float)(Math.random() * 0.160f);
				float y = 0.55f + (float)(Math.random() * 0.270f);				
				// The spawn roll is replaced by a start value of exactly -0.1 or 0.1.
				if ((float) Math.random() < 0.5f) rand = -0.1f; else rand = 0.1f;
				Grasshopper enem = new Grasshopper(rand, 1f, level, trpaslik);
				enem.setTarget(this, x, y);
				Insect.listOfInsect.add(enem);
			}
		}		
	
	}	
}
