/*
 * Checks what survives a new GL surface during play, what a renderer with no level yet rebuilds
 * from the saved prefs, and when the hi-score is saved and then shown by the menu.
 */
package sk.melvora.game.arcade.gardengnome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.melvora.game.arcade.gardengnome.elements.Line;
import sk.melvora.game.arcade.gardengnome.elements.Mravec;
import sk.melvora.game.arcade.gardengnome.elements.Plant;
import sk.melvora.game.arcade.gardengnome.elements.ZltaKvetinka;

/** Progress kept across surfaces and the hi-score. */
@RunWith(RobolectricTestRunner.class)
public class GameProgressTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void aNewSurfaceMidGameReloadsTheTexturesAndKeepsTheLevel() throws Exception {
        Game game = Game.start().play();
        Plant flower = Plant.listOfPlants.get(0);
        int font = Line.texture[0];
        int ant = Mravec.texture[0];
        // A new surface during play gives the font and ant textures new ids, showing they were
        // loaded again, while the same Plant object and the running state remain.
        game.gl.surfaceCreated();
        game.frames(1);
        assertNotEquals(font, Line.texture[0]);
        assertNotEquals(ant, Mravec.texture[0]);
        assertSame(flower, Plant.listOfPlants.get(0));
        assertEquals(GameVars.RUNTIME_STATE_GAME_RUNNING, OpenGLRenderer.runtime_state);
    }

    @Test
    public void aRendererWithNoLevelYetRebuildsTheSavedLevelAndLives() throws Exception {
        Screens.prefs().edit().putInt("actualLevel", 5).putInt("lives", 2).commit();
        Game game = Game.start();
        // The state is forced to PAUSED before the first frame, so the level never loads the usual
        // way; the frame must still rebuild saved level 5 with 2 lives, whose three flowers are
        // all ZltaKvetinka.
        OpenGLRenderer.runtime_state = GameVars.RUNTIME_STATE_GAME_PAUSED;
        game.frames(1);
        assertEquals(5, GameVars.level);
        assertEquals(2, GameVars.lives);
        assertEquals(3, Plant.listOfPlants.size());
        for (Plant flower : Plant.listOfPlants) assertTrue(flower instanceof ZltaKvetinka);
    }

    @Test
    public void aBeatenHiScoreIsSavedWhenTheGamePausesAndTheMenuShowsIt() throws Exception {
        Screens.prefs().edit().putInt("hiScore", 100).commit();
        Game game = Game.start().play();
        // A score of 150 beats the saved 100 and is saved when the activity pauses; a later 120
        // does not replace it.
        game.gnome().score = 150;
        game.controller.pause();
        assertEquals(150, Screens.prefs().getInt("hiScore", 0));
        game.controller.resume();
        game.gnome().score = 120;
        game.controller.pause();
        assertEquals(150, Screens.prefs().getInt("hiScore", 0));
        game.controller.stop().destroy();
        // The menu is brought back after the game is destroyed and reads 150 as its hi-score.
        game.menu.restart().start().resume();
        assertEquals(150, MainMenu.hiScore);
    }
}
