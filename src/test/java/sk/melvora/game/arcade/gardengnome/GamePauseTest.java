/*
 * Checks that play pauses and resumes from the on-screen pause button, from three keys and when
 * the activity leaves the foreground, and that Back asks before quitting. Each test opens a game
 * through Game.start().play(), so play is already running before the test acts. Frames are stepped
 * by hand through Game.frames, so nothing moves between checks unless a test steps it.
 * assertPaused reads the renderer's static runtime state and whether the music is playing, so a
 * pause counts only when both agree.
 */
package sk.melvora.game.arcade.gardengnome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pausing and quitting the game. */
@RunWith(RobolectricTestRunner.class)
public class GamePauseTest {

    @Before
    public void setUp() {
        // Every test reads static fields of GameVars and OpenGLRenderer, so this reset runs before
        // each test rather than once for the class.
        Screens.reset();
    }

    @Test
    public void pauseButtonAndKeysPauseAFrozenSceneAndResume() throws Exception {
        Game game = Game.start().play();
        ImageButton pause = game.activity.findViewById(R.id.pauseButton);
        // The walk key stays held through the pause, so the frozen posX below shows that pausing
        // stops movement even while a direction is held.
        game.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The pause acts on touch down, and one frame is stepped so the renderer runs in the new
        // state before it is checked.
        game.touch(MotionEvent.ACTION_DOWN, 0, pause);
        game.frames(1);
        assertPaused(game, true);
        assertEquals(R.drawable.play_button2, shadowOf(pause.getDrawable()).getCreatedFromResId());
        float x = game.gnome().posX;
        // Ten paused frames with the key still held must leave posX exactly where it was; the
        // delta of 0 allows no drift at all.
        game.frames(10);
        assertPaused(game, true);
        assertEquals(x, game.gnome().posX, 0);
        // The finger is lifted before the next touch down, as a real tap would be, so that second
        // down resumes play.
        game.touch(MotionEvent.ACTION_UP, 0, pause);
        game.frames(1);
        game.touch(MotionEvent.ACTION_DOWN, 0, pause);
        game.frames(1);
        assertPaused(game, false);
        game.touch(MotionEvent.ACTION_UP, 0, pause);
        game.frames(1);
        // press() sends down and up with a frame after each, so one press pauses and the next
        // press on the same key resumes.
        for (int key : new int[] {KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE}) {
            game.press(key);
            assertPaused(game, true);
            game.press(key);
            assertPaused(game, false);
        }
    }

    /**
     * Paused means the PAUSED state with the music stopped; running means the RUNNING state with
     * the music playing.
     */
    private static void assertPaused(Game game, boolean paused) {
        assertEquals(paused ? GameVars.RUNTIME_STATE_GAME_PAUSED : GameVars.RUNTIME_STATE_GAME_RUNNING, OpenGLRenderer.runtime_state);
        assertEquals(!paused, OpenGLRenderer.mediaPlayer.isPlaying());
    }

    @Test
    public void leavingTheGameScreenPausesIt() throws Exception {
        Game game = Game.start().play();
        game.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        // The activity is paused while DPAD_LEFT is held; the held flag must be cleared, or the
        // gnome would keep walking after the return.
        game.controller.pause();
        assertPaused(game, true);
        assertFalse(GameVars.BUTTON_LEFT_DOWN);
        // Coming back to the activity does not restart play: five frames later the game is still
        // paused and waits for the player.
        game.controller.resume();
        game.frames(5);
        assertPaused(game, true);
    }

    @Test
    public void backAsksToQuitNoResumesAndYesEnds() throws Exception {
        Game game = Game.start().play();
        AlertDialog quit = back(game);
        assertEquals("Quit", shadowOf(quit).getTitle());
        // Showing the quit dialog already pauses the game, before either button is chosen.
        assertEquals(GameVars.RUNTIME_STATE_GAME_PAUSED, OpenGLRenderer.runtime_state);
        // The positive button puts play back to running and leaves the activity open; the negative
        // button, on a second Back, finishes it.
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle(0);
        assertEquals(GameVars.RUNTIME_STATE_GAME_RUNNING, OpenGLRenderer.runtime_state);
        assertFalse(game.activity.isFinishing());
        back(game).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.idle(0);
        assertTrue(game.activity.isFinishing());
    }

    private static AlertDialog back(Game game) {
        game.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        game.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Runs what the Back key posted to the main thread, so a dialog has been shown before it
        // is looked up.
        Launch.idle(0);
        return Screens.showingDialog();
    }

    @Test
    public void backAfterGameOverWithNoLivesEndsAtOnce() throws Exception {
        Game game = Game.start().play();
        // With no reward and no lives left, Back shows no dialog and finishes the activity at
        // once.
        game.activity.reward = false;
        game.loseTheLastLife();
        assertNull(back(game));
        assertTrue(game.activity.isFinishing());
    }
}
