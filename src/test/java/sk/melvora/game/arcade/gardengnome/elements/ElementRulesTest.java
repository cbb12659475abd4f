/*
 * Checks the rules of the game's elements by calling their static update methods by hand, one call
 * per frame, instead of through the renderer. setUp starts a game for its GameActivity and builds
 * a gnome there with a GL10 from StandInGL10. It gives Spray and Line one-slot texture arrays and
 * empties the insect, plant, spray, power-up and caterpillar lists, so each test meets only the
 * elements it adds.
 */
package sk.melvora.game.arcade.gardengnome.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import sk.melvora.game.arcade.gardengnome.Game;
import sk.melvora.game.arcade.gardengnome.GameActivity;
import sk.melvora.game.arcade.gardengnome.GameVars;
import sk.melvora.game.arcade.gardengnome.Gnome;
import sk.melvora.game.arcade.gardengnome.Screens;
import standin.gl.StandInGL10;

/** The rules that playing rests on: sprays, flowers, power-ups and caterpillars. */
@RunWith(RobolectricTestRunner.class)
public class ElementRulesTest {
    private final GL10 gl = StandInGL10.create();
    private Context context;
    private Gnome gnome;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        GameActivity game = Game.start().activity;
        // Sound is turned off, and GAME_OVER is cleared so the flower test can see it set.
        GameVars.soundON = false;
        GameVars.GAME_OVER = false;
        context = game;
        Gnome.initialize(0.3f, 0.03f, gl, context, game);
        gnome = game.Gnome_player1;
        Spray.texture = new int[1];
        Line.texture = new int[1];
        Insect.listOfInsect.clear();
        Plant.listOfPlants.clear();
        Spray.listOfSmokes.clear();
        PowerUpManager.listOfPowerUPs.clear();
        CaterpGenerator.clearList();
    }

    private Insect insect(int size, float x, float y) {
        Insect insect = size == 0 ? new Mravec(x, y, 1, gnome) : size == 1 ? new Srsen(x, y, 1, gnome) : new Grasshopper(x, y, 1, gnome);
        Insect.listOfInsect.add(insect);
        return insect;
    }

    private static Spray spray(int colour, float x, float y) {
        return colour == 0 ? new WhiteSpray(x, y, null) : colour == 1 ? new BlueSpray(x, y, null) : new RedSpray(x, y, null);
    }

    @Test
    public void eachSprayHurtsAnInsectByItsSize() {
        // Rows are spray colours 0 to 2 and columns insect sizes 0 to 2: each spray leaves 0 on
        // its own size and 50 to 90 on the others; red on size 0, for example, leaves 60.
        int[][] healthLeft = {{0, 80, 90}, {70, 0, 80}, {60, 50, 0}};
        for (int colour = 0; colour < 3; colour++) {
            for (int size = 0; size < 3; size++) {
                Insect insect = insect(size, 0, 0);
                insect.makeDamage(spray(colour, 0, 0));
                assertEquals(healthLeft[colour][size], insect.health);
            }
        }
    }

    @Test
    public void aSprayIsSpentOnItsFirstHitWhileAPowerSprayKillsAllItMeets() {
        // Both insects sit where the spray reaches within five updates, yet the second keeps 100,
        // so the spray ends on one hit; a PowerSpray leaves all three overlapping insects at -1
        // after one update.
        Insect first = insect(0, 0.5f, 0.5f);
        Insect second = insect(0, 0.5f, 0.5f);
        Spray.listOfSmokes.add(spray(0, 0.54f, 0.55f));
        for (int i = 0; i < 5; i++) Spray.drawAndUpdate(gl, true);
        assertEquals(0, first.health);
        assertEquals(100, second.health);

        Insect.listOfInsect.clear();
        Insect[] all = {insect(0, 0.5f, 0.5f), insect(1, 0.5f, 0.5f), insect(2, 0.5f, 0.5f)};
        Spray.listOfSmokes.add(new PowerSpray(0.54f, 0.55f, null));
        Spray.drawAndUpdate(gl, true);
        for (Insect insect : all) assertEquals(-1, insect.health);
    }

    @Test
    public void flowersWinAboveHundredLoseBelowZeroAndStopAt120() {
        // Flower b at 130 is clamped to 120 by one update passed true. Exactly 100 does not win,
        // and 100.01 wins only on an update passed true. At -0.01 GAME_OVER is set without
        // GAME_DONE.
        Plant a = new Kvetinka(0.2f, 0.06f, gnome, 100);
        Plant b = new Kvetinka(0.6f, 0.06f, gnome, 130);
        Plant.listOfPlants.add(a);
        Plant.listOfPlants.add(b);
        Plant.drawAndUpdate(gl, true, null);
        assertFalse(GameVars.GAME_DONE);
        assertEquals(120, b.health, 0);
        a.health = 100.01f;
        Plant.drawAndUpdate(gl, false, null);
        assertFalse(GameVars.GAME_DONE);
        Plant.drawAndUpdate(gl, true, null);
        assertTrue(GameVars.GAME_DONE);
        GameVars.GAME_DONE = false;
        a.health = -0.01f;
        Plant.drawAndUpdate(gl, true, null);
        assertTrue(GameVars.GAME_OVER);
        assertFalse(GameVars.GAME_DONE);
    }

    @Test
    public void textEndingInSpacesKeepsOnlyItsGlyphs() {
        Line line = new Line("GAME OVER  ", 0, 0, 0.1f);
        // Read by reflection: 'GAME OVER  ' keeps 8 entries, its letters only, and '1UP ' keeps 3,
        // so no space, inner or trailing, gets an entry.
        assertEquals(8, ((List<?>) ReflectionHelpers.getField(line, "listOfCharcaters")).size());
        line.setText("1UP ");
        assertEquals(3, ((List<?>) ReflectionHelpers.getField(line, "listOfCharcaters")).size());
    }

    private void take(PowerUP powerUp) {
        PowerUpManager.listOfPowerUPs.add(powerUp);
        // The power-up lies at the gnome's position, so this single update passed true collects
        // it.
        update(true, 1);
    }

    private void update(boolean doUpdate, int times) {
        for (int i = 0; i < times; i++) PowerUpManager.managePowerUPs(gl, gnome, doUpdate, null, context);
    }

    @Test
    public void powerSprayAndSlowDownLastTheirUpdates() {
        // The 50 calls passed false do not count down; the spray turns off on the 1,400th call
        // passed true after the collecting one.
        take(new PowerUP(PowerUpManager.POWER_SPRAY_TYPE, gnome.posX, gnome.posY));
        assertTrue(PowerUpManager.POWER_SPRAY_ACTIVATED);
        update(false, 50);
        update(true, 1399);
        assertTrue(PowerUpManager.POWER_SPRAY_ACTIVATED);
        update(true, 1);
        assertFalse(PowerUpManager.POWER_SPRAY_ACTIVATED);

        Insect ant = insect(0, 0.5f, 0.9f);
        // Slow-down makes the ant's frameTreshold 4. On the 800th call passed true after
        // collection it puts the value back to 1 and clears the flag.
        take(new PowerUP(PowerUpManager.SLOW_DOWN_TYPE, gnome.posX, gnome.posY));
        update(true, 1);
        assertEquals(4, ant.frameTreshold);
        update(true, 798);
        assertEquals(4, ant.frameTreshold);
        update(true, 1);
        assertEquals(1, ant.frameTreshold);
        assertFalse(PowerUpManager.SLOW_DOWN_ACTIVATED);
    }

    @Test
    public void wateringAndInstantKillWorkOnTheNextFrame() {
        Plant flower = new Kvetinka(0.4f, 0.06f, gnome, 50);
        Plant.listOfPlants.add(flower);
        take(new PowerUP(PowerUpManager.PLANT_WATERING_TYPE, gnome.posX, gnome.posY));
        // The watering only shows in plant updates: two of them, passed false, lift the flower
        // from 50 to 80.
        Plant.drawAndUpdate(gl, false, null);
        Plant.drawAndUpdate(gl, false, null);
        assertEquals(80, flower.health, 0);

        Insect ant = insect(0, 0.5f, 0.9f);
        Insect hornet = insect(1, 0.2f, 0.9f);
        take(new PowerUP(PowerUpManager.INSTANT_KILL_TYPE, gnome.posX, gnome.posY));
        // A single insect update puts both insects below zero and already clears the flag.
        Insect.drawAndUpdate(gl, gnome, false, null);
        assertTrue(ant.health < 0 && hornet.health < 0);
        assertFalse(PowerUpManager.INSTANT_KILL_ACTIVATED);
    }

    @Test
    public void coinGivesTenPointsOnceAndLivesStopAtNine() {
        // Five more updates leave the coin's 10 points unchanged; a life takes the reset 3 to 4,
        // but at 9 another life leaves 9.
        take(new Minca(gnome.posX, gnome.posY));
        update(true, 5);
        assertEquals(10, gnome.score);
        take(new Zivot(gnome.posX, gnome.posY));
        assertEquals(4, GameVars.lives);
        GameVars.lives = 9;
        take(new Zivot(gnome.posX, gnome.posY));
        assertEquals(9, GameVars.lives);
    }

    @Test
    public void caterpillarsEatFlowersAndDieUnderAWalkingGnome() {
        GameVars.level = 2;
        // With the gnome at 0.04 the caterpillar bites the flower and scores nothing; the loops
        // stop at 50,000 so a broken rule fails instead of hanging.
        Plant eaten = new Kvetinka(0.34f, 0.06f, gnome, 50);
        CaterpGenerator.add(eaten, CaterpGenerator.SMER_VLAVO);
        gnome.posX = 0.04f;
        for (int i = 0; i < 50000 && eaten.health == 50; i++) CaterpGenerator.update(null, gnome, context);
        assertTrue(eaten.health < 50);
        assertEquals(0, gnome.score);

        CaterpGenerator.clearList();
        Plant saved = new Kvetinka(0.34f, 0.06f, gnome, 50);
        CaterpGenerator.add(saved, CaterpGenerator.SMER_VLAVO);
        // A walking gnome at 0.64 kills the caterpillar for one point, and 1,000 more updates
        // leave the saved flower at 50.
        gnome.posX = 0.64f;
        gnome.setState(GameVars.PLAYER_ACTION_WALKING, null);
        for (int i = 0; i < 50000 && gnome.score == 0; i++) CaterpGenerator.update(null, gnome, context);
        assertEquals(1, gnome.score);
        for (int i = 0; i < 1000; i++) CaterpGenerator.update(null, gnome, context);
        assertEquals(50, saved.health, 0);
    }
}
