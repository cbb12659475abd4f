/*
 * A Plant that loses health to insects and spawns them into the shared Insect.listOfInsect.
 * createEnemy takes the level and rolls against a limit of level * 0.008. On success it builds a
 * Mravec, Srsen or Grasshopper for that level, aims it at a random point on this plant through
 * setTarget, and appends it to the list. Levels 8, 12 and above 14 spawn nothing. makeDamage
 * lowers health by the insect's hunger and sets the global vibration flag.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import sk.melvora.game.arcade.gardengnome.GameActivity;
import sk.melvora.game.arcade.gardengnome.Gnome;

public class ZltaKvetinka extends Plant {

	public static int textures[] = new int[2];

	public ZltaKvetinka(float x, float y, Gnome trpaslik, float hlt) {
		
		super(x, y, 0.25f, 0.39f, textures, trpaslik, hlt);
	}

	@Override
	public void makeDamage(Insect enemy) {
		// An insect with hunger 2 costs 2 * 0.063 = 0.126 health per call.
		health = health - (enemy.hunger * 0.063f);

		GameActivity.vibrujeme = true;

	}
	
	public void scale(float value) {
		// A value of 1500 gives scaleF 1, width 1.15 and height 1.4.
		float scaleF = value / 1500;
		width = 0.20f + (0.95f * scaleF);
		height = 0.40f + scaleF;
	}
		

	
	public void createEnemy(int level) {
		
		// No spawn while the list holds more insects than the level number; at level 0 the limit
		// is also 0, so nothing ever spawns.
		if (Insect.listOfInsect.size() > level) return;
		
		float rand = (float) Math.random();
		
		// An empty field divides the roll by 1.5, so at level 5 the limit of 0.04 passes raw rolls
		// below 0.06.
		if (Insect.listOfInsect.size() == 0) rand = rand / 1.5f;
		float limit = 0.000f + (level * 0.008f);
		if (rand < limit) {
			if (level < 4) {
				// With two or more insects, rolls under 0.018 are dropped; at level 3 (limit
				// 0.024) only rolls in [0.018, 0.024) spawn.
				if ((Insect.listOfInsect.size() > 1) && (rand < 0.018f)) return;
				
				// Aim point on the plant: x in [0.43, 0.65), y in [0.53, 0.75).
				float x = 0.43f + (float)(Math.random() * 0.22f);
				float y = 0.530f + (float)(Math.random() * 0.220f);
				rand = (float) Math.random();
				// Pushes the start value toward 0 or 1: 0.3 gives 0.09 and 0.8 gives 0.96.
				if (rand < 0.5f) rand = rand * rand;
				else rand = 1f - ((1f - rand) * (1f - rand));
				Mravec enem = new Mravec(rand, 1.1f, level, trpaslik);
				enem.setTarget(this, x, y);
				Insect.listOfInsect.add(enem);
			}
			if (level == 4) {
				// The limit is 0.032, so with two or more insects only rolls in [0.031, 0.032)
				// spawn.
				if ((Insect.listOfInsect.size() > 1) && (rand < 0.031f)) return;
				
				float x = 0.43f + (float)(Math.random() * 0.22f);
				float y = 0.530f + (float)(Math.random() * 0.220f);
				rand = (float) Math.random();
				boolean srsen = false;
				// Decided before reshaping, so a Srsen starts above 0.75 and a Mravec at or below
				// 0.75, mostly under 0.25.
				if (rand > 0.5f) srsen = true;
				if (rand < 0.5f) rand = rand * rand;
				else rand = 1f - ((1f - rand) * (1f - rand));
				if (srsen) {
					Srsen enem = new Srsen(rand, 1.25f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);
				}
				else {
					Mravec enem = new Mravec(rand, 1.1f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);
				}
			}	
			if (level == 5) {
				// The limit is 0.04, so once two insects exist only [0.0398, 0.04) passes. Eight
				// in ten spawns are Srsen, and a Mravec starts at no more than 0.04.
				if ((Insect.listOfInsect.size() > 1) && (rand < 0.0398f)) return;
				
				float x = 0.43f + (float)(Math.random() * 0.22f);
				float y = 0.530f + (float)(Math.random() * 0.220f);
				rand = (float) Math.random();
				boolean srsen = false;
				if (rand > 0.2f) srsen = true;
				if (rand < 0.5f) rand = rand * rand;
				else rand = 1f - ((1f - rand) * (1f - rand));
				if (srsen) {
					Srsen enem = new Srsen(rand, 1.25f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);
				}
				else {
					Mravec enem = new Mravec(rand, 1.25f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);
				}
			}			
			if (level == 6) {
				// The limit is 0.048, so any insect on the field leaves only rolls in [0.0478,
				// 0.048).
				if ((Insect.listOfInsect.size() > 0) && (rand < 0.0478f)) return;
				
				float x = 0.43f + (float)(Math.random() * 0.22f);
				float y = 0.530f + (float)(Math.random() * 0.220f);
				rand = (float) Math.random();
				boolean srsen = false;
				if (rand > 0.2f) srsen = true;
				if (rand < 0.5f) rand = rand * rand;
				else rand = 1f - ((1f - rand) * (1f - rand));
				if (srsen) {
					Srsen enem = new Srsen(rand, 1.1f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);
				}
				else {
					Mravec enem = new Mravec(rand, 1.1f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);
				}
			}
			if (level == 7) {
				// The limit is 0.056, so more than two insects leave only [0.0557, 0.056). Nine in
				// ten spawns are Srsen.
				if ((Insect.listOfInsect.size() > 2) && (rand < 0.0557f)) return;
				
				float x = 0.43f + (float)(Math.random() * 0.22f);
				float y = 0.530f + (float)(Math.random() * 0.220f);
				rand = (float) Math.random();
				boolean srsen = false;
				if (rand > 0.1f) srsen = true;
				if (rand < 0.5f) rand = rand * rand;
				else rand = 1f - ((1f - rand) * (1f - rand));
				if (srsen) {
					Srsen enem = new Srsen(rand, 1.0f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);
				}
				else {
					Mravec enem = new Mravec(rand, 1.0f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);
				}
			}
			if (level == 9) {
				// The limit is 0.072, so two or more insects leave only [0.070, 0.072).
				// Grasshoppers, three in ten, start above 0.91.
				if ((Insect.listOfInsect.size() > 1) && (rand < 0.070f)) return;
				
				float x = 0.43f + (float)(Math.random() * 0.22f);
				float y = 0.530f + (float)(Math.random() * 0.220f);
				rand = (float) Math.random();
				boolean grasshop = false;
				if (rand > 0.7f) grasshop = true;
				if (rand < 0.5f) rand = rand * rand;
				else rand = 1f - ((1f - rand) * (1f - rand));		
					
				if (grasshop) {
					Grasshopper enem = new Grasshopper(rand, 1.0f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);												
				}
				else {
					Mravec enem = new Mravec(rand, 1.0f, level, trpaslik);
					enem.setTarget(this, x, y);
					Insect.listOfInsect.add(enem);					
				}
			}
			if (level == 10) {
				// The limit is 0.08, so more than two insects leave only [0.0792, 0.08). This
				// level always spawns a Srsen.
				if ((Insect.listOfInsect.size() > 2) && (rand < 0.0792f)) return;
				
				float x = 0.43f + (float)(Math.random() * 0.22f);
				float y = 0.530f + (float)(Math.random() * 0.220f);
				rand = (float) Math.random();
				if (rand < 0.5f) rand = rand * rand;
				else rand = 1f - ((1f - rand) * (1f - rand));
				Srsen enem = new Srsen(rand, 1.2f, level, trpaslik);
				enem.setTarget(this, x, y);
				Insect.listOfInsect.add(enem);
			}
			if (level == 11) {
				// At most two insects, and no spawn when the first one in the list already targets
				// this plant.
				if (Insect.listOfInsect.size() > 1) return;
				if ((Insect.listOfInsect.size() > 0) && (Insect.listOfInsect.get(0).getTargetPlant() == this)) return;
				
				float x = 0.43f + (float)(Math.random() * 0.22f);
				float y = 0.530f + (float)(Math.random() * 0.220f);
				rand = (float) Math.random();
				if (rand < 0.5f) rand = rand * rand;
				else rand = 1f - ((1f - rand) * (1f - rand));
				Grasshopper enem = new Grasshopper(rand, 1.25f, level, trpaslik);
				enem.setTarget(this, x, y);
				Insect.listOfInsect.add(enem);
			}
			if (level == 13) {
				// The limit is 0.104, so with four or more insects only [0.103, 0.104) passes. It
				// also skips when either of the last two added targets this plant, and the start
				// value is not reshaped.
				if ((Insect.listOfInsect.size() > 3) && (rand < 0.103)) return;
				if ((Insect.listOfInsect.size() > 1) 
						&& ((Insect.listOfInsect.get(Insect.listOfInsect.size() - 1).getTargetPlant() == this) 
								|| (Insect.listOfInsect.get(Insect.listOfInsect.size() - 2).getTargetPlant() == this))) return;
				
				float x = 0.43f + (float)(Math.random() * 0.22f);
				float y = 0.530f + (float)(Math.random() * 0.220f);
				rand = (float) Math.random();
				Srsen enem = new Srsen(rand, 1.25f, level, trpaslik);
				enem.setTarget(this, x, y);
				Insect.listOfInsect.add(enem);	
			}
			if (level == 14) {
				// Spawns only while at most three insects exist and none of the last three added
				// targets this plant; each lookup is guarded by the list size.
				if (Insect.listOfInsect.size() > 3) return;
				if ((Insect.listOfInsect.size() > 0) 
						&& (Insect.listOfInsect.get(Insect.listOfInsect.size() - 1).getTargetPlant() == this)) return;
				if ((Insect.listOfInsect.size() > 1) 
						&& (Insect.listOfInsect.get(Insect.listOfInsect.size() - 2).getTargetPlant() == this)) return;			
				if ((Insect.listOfInsect.size() > 2) 
						&& (Insect.listOfInsect.get(Insect.listOfInsect.size() - 3).getTargetPlant() == this)) return;
				
				float x = 0.43f + (float)(Math.random() * 0.22f);
				float y = 0.530f + (float)(Math.random() * 0.220f);
				// The start value is a fresh uniform roll and is not reshaped.
				rand = (float)Math.random();
				Grasshopper enem = new Grasshopper(rand, 1.1f, level, trpaslik);
				enem.setTarget(this, x, y);
				Insect.listOfInsect.add(enem);
			}
			
		
		}		
		
	
	}	
}
