/*
 * Drives a level from loading to its end: the banner and music, walking, watering, spraying
 * insects, finishing a level, losing lives, game over, sound settings and multi-touch buttons.
 * Tests act on a Game, which steps the renderer one frame at a time and runs the main thread after
 * each frame. Most tests set static fields on GameVars, Plant, Insect, PowerUpManager or AdMob and
 * then step frames to see what the renderer does with them. Private fields are read by name
 * through ReflectionHelpers, so renaming those fields breaks the tests that use them.
 */
package sk.melvora.game.arcade.gardengnome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import sk.melvora.game.arcade.gardengnome.elements.BlueSpray;
import sk.melvora.game.arcade.gardengnome.elements.Insect;
import sk.melvora.game.arcade.gardengnome.elements.Mravec;
import sk.melvora.game.arcade.gardengnome.elements.Plant;
import sk.melvora.game.arcade.gardengnome.elements.PowerSpray;
import sk.melvora.game.arcade.gardengnome.elements.PowerUpManager;
import sk.melvora.game.arcade.gardengnome.elements.RedSpray;
import sk.melvora.game.arcade.gardengnome.elements.Spray;
import sk.melvora.game.arcade.gardengnome.elements.WhiteSpray;

/** Playing a level. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void levelLoadsShowsItsBannerThenPlaysWithMusic() throws Exception {
        Game game = Game.start();
        // Two frames in, the level is still loading and nothing is saved yet; the third frame
        // starts the level, saves level 1 with 3 lives and creates one flower.
        game.frames(2);
        assertEquals(GameVars.RUNTIME_STATE_LEVEL_LOADING, OpenGLRenderer.runtime_state);
        assertFalse(Screens.prefs().contains("actualLevel"));
        game.frames(1);
        assertEquals(GameVars.RUNTIME_STATE_GAME_RUNNING, OpenGLRenderer.runtime_state);
        assertTrue(GameVars.GAME_STARTED);
        assertEquals(1, Plant.listOfPlants.size());
        assertEquals(1, Screens.prefs().getInt("actualLevel", 0));
        assertEquals(3, Screens.prefs().getInt("lives", 0));
        // The music waits for the level's banner to pass and starts only once play() has stepped
        // through it.
        assertFalse(OpenGLRenderer.mediaPlayer.isPlaying());
        game.play();
        assertTrue(OpenGLRenderer.mediaPlayer.isPlaying());
    }

    @Test
    public void gnomeWalksBothWaysAndStopsAtTheMargins() throws Exception {
        Game game = Game.start().play();
        View right = game.activity.findViewById(R.id.ButtonRight);
        // Holding the right button walks the gnome past 0.35 within 10 frames; 80 more frames take
        // it to the right margin, between 0.768 and 0.776, where it stops walking.
        game.touch(MotionEvent.ACTION_DOWN, 0, right);
        game.frames(10);
        assertEquals(GameVars.PLAYER_ACTION_WALKING, game.gnome().getState());
        assertTrue(game.gnome().posX > 0.35f);
        game.frames(80);
        assertEquals(GameVars.PLAYER_ACTION_DEFAULT, game.gnome().getState());
        assertTrue(game.gnome().posX >= 0.768f && game.gnome().posX < 0.776f);
        // The right finger is lifted first, so only the left key is held for the 120 frames that
        // take the gnome to the left margin, between 0.033 and 0.04.
        game.touch(MotionEvent.ACTION_UP, 0, right);
        game.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        game.frames(120);
        assertFalse(game.gnome().turnedRight);
        assertTrue(game.gnome().posX <= 0.04f && game.gnome().posX > 0.033f);
    }

    @Test
    public void wateringRaisesTheHealthOfAFlowerInReach() throws Exception {
        Game game = Game.start().play();
        Plant flower = Plant.listOfPlants.get(0);
        View water = game.activity.findViewById(R.id.krhlaButton);
        float before = flower.health;
        // Starting next to the flower, 20 frames of watering must raise its health by more than 1.
        game.touch(MotionEvent.ACTION_DOWN, 0, water);
        game.frames(20);
        assertEquals(GameVars.PLAYER_ACTION_WATERING, game.gnome().getState());
        assertTrue(flower.health > before + 1);
        game.touch(MotionEvent.ACTION_UP, 0, water);
        // The gnome is moved to the left margin facing left, out of reach of the flower, so the
        // same watering must not raise its health.
        game.gnome().posX = 0.04f;
        game.gnome().turnedRight = false;
        before = flower.health;
        game.touch(MotionEvent.ACTION_DOWN, 0, water);
        game.frames(10);
        assertTrue(flower.health <= before);
    }

    @Test
    public void eachSprayButtonAndKeyThrowsItsSprayOncePerPress() throws Exception {
        Game game = Game.start().play();
        // Each spray kind has three keys and one touch button, matched by index to sprayButton1..3
        // and to the WhiteSpray, BlueSpray and RedSpray classes.
        int[][] keys = {
                {KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_BUTTON_A},
                {KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_BUTTON_X},
                {KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_BUTTON_Y}};
        int[] buttons = {R.id.sprayButton1, R.id.sprayButton2, R.id.sprayButton3};
        Class<?>[] sprays = {WhiteSpray.class, BlueSpray.class, RedSpray.class};
        for (int s = 0; s < 3; s++) {
            for (int key : keys[s]) {
                game.key(KeyEvent.ACTION_DOWN, key);
                assertThrown(game, sprays[s]);
                game.key(KeyEvent.ACTION_UP, key);
                game.frames(1);
            }
            View button = game.activity.findViewById(buttons[s]);
            game.touch(MotionEvent.ACTION_DOWN, 0, button);
            assertThrown(game, sprays[s]);
            game.touch(MotionEvent.ACTION_UP, 0, button);
            game.frames(1);
        }
        // With the power-up switched on and given 100 of duration, the same C key throws a
        // PowerSpray instead of a RedSpray.
        PowerUpManager.POWER_SPRAY_ACTIVATED = true;
        PowerUpManager.power_spray_duration = 100;
        game.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C);
        assertThrown(game, PowerSpray.class);
    }

    /** Held for 25 frames, the press throws one spray of the given kind; no insect is near to stop it. */
    private static void assertThrown(Game game, Class<?> spray) {
        // Clearing the insects means no spray stops early on an insect while the 25 frames run.
        Insect.listOfInsect.clear();
        List<Spray> before = new ArrayList<>(Spray.listOfSmokes);
        game.frames(25);
        List<Spray> thrown = new ArrayList<>(Spray.listOfSmokes);
        // Only sprays that are new since the press are kept, so sprays still flying from earlier
        // presses do not count; exactly one new spray means a held press throws once and not once
        // per frame.
        thrown.removeAll(before);
        assertEquals(1, thrown.size());
        assertEquals(spray, thrown.get(0).getClass());
    }

    @Test
    public void sprayedAntDiesFallsAndScores() throws Exception {
        Game game = Game.start().play();
        // An ant at 0.39, 0.36 with speed 0 stays still in front of the gnome, and Z is held for
        // up to 100 frames until the ant dies.
        Insect ant = new Mravec(0.39f, 0.36f, 1, game.gnome());
        ant.setTarget(Plant.listOfPlants.get(0), 0.5f, 0.8f);
        ant.speed = 0;
        Insect.listOfInsect.add(ant);
        game.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z);
        for (int i = 0; i < 100 && ant.isAlive; i++) game.frames(1);
        assertFalse(ant.isAlive);
        // After it dies, the ant falls for 20 frames with no score; only once it has left the
        // insect list, 10 frames later, does the score become 1.
        float fell = ant.PosY;
        game.frames(20);
        assertTrue(ant.PosY < fell);
        assertEquals(0, game.gnome().score);
        game.frames(10);
        assertFalse(Insect.listOfInsect.contains(ant));
        assertEquals(1, game.gnome().score);
    }

    @Test
    public void allFlowersAboveHundredFinishTheLevelAndATapLoadsTheNext() throws Exception {
        Game game = Game.start().play();
        // The level's only flower at 100.5 is over a hundred, so three frames are enough to finish
        // the level; a tap and two frames then load level 2, save it and create its two flowers.
        Plant.listOfPlants.get(0).health = 100.5f;
        game.frames(3);
        assertTrue(GameVars.GAME_DONE);
        game.tap();
        game.frames(2);
        assertEquals(2, GameVars.level);
        assertEquals(2, Screens.prefs().getInt("actualLevel", 0));
        assertEquals(2, Plant.listOfPlants.size());
        assertFalse(GameVars.GAME_DONE);
    }

    @Test
    public void deadFlowerCostsALifeAndRestartsTheLevelWithItsMusicOnce() throws Exception {
        Game game = Game.start().play();
        Plant dying = Plant.listOfPlants.get(0);
        MediaPlayer music = OpenGLRenderer.mediaPlayer;
        // Health below zero costs one life, 3 becomes 2, and restarts the level with a new flower
        // at health 50.
        dying.health = -0.5f;
        game.frames(3);
        assertEquals(2, GameVars.lives);
        assertFalse(GameVars.GAME_OVER);
        assertTrue(GameVars.GAME_STARTED);
        assertNotSame(dying, Plant.listOfPlants.get(0));
        assertEquals(50f, Plant.listOfPlants.get(0).health, 0.01f);
        // The old player reaches END, so after play() only the new player that starts with the
        // level is playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        game.play();
        assertTrue(OpenGLRenderer.mediaPlayer.isPlaying());
    }

    @Test
    public void aRunningFrameSleepsOffWhatThePreviousFrameLeftOfItsTwentyMilliseconds() throws Exception {
        Game game = Game.start().play();
        Object renderer = ReflectionHelpers.getField(ReflectionHelpers.getField(game.activity, "gameView"), "renderer");
        // Zeroing loopRunTime lets the frame's own drawing time be read back afterwards; the frame
        // must last at least 20 ms beyond it, so 3 ms of drawing needs a frame of 23 ms or more.
        ReflectionHelpers.setField(renderer, "loopRunTime", 0L);
        long start = System.currentTimeMillis();
        game.gl.frame();
        long took = System.currentTimeMillis() - start;
        long drawTime = ReflectionHelpers.getField(renderer, "loopRunTime");
        assertTrue(drawTime + " ms of drawing in a " + took + " ms frame", drawTime <= took - 20);
    }

    @Test
    public void withNoLivesLeftAndNoRewardedAdItIsGameOverAndATapEndsTheGame() throws Exception {
        Game game = Game.start().play();
        // With no reward and no rewarded ad, losing the last life gives game over with no dialog,
        // and the activity stays open until a tap finishes it.
        game.activity.reward = false;
        AdMob.rewardedAd = null;
        game.loseTheLastLife();
        assertTrue(GameVars.GAME_OVER);
        assertNull(Screens.showingDialog());
        assertFalse(game.activity.isFinishing());
        game.tap();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void afterLevel14LivesTurnIntoPointsAndLevel1Follows() throws Exception {
        // The level is set before the game starts, so level 14 is the one loaded, with four
        // flowers.
        GameVars.level = 14;
        Game game = Game.start().play();
        assertEquals(4, Plant.listOfPlants.size());
        // All four flowers at 101 finish the last level: within six frames lives drop to 0, the
        // score reaches 300, all_levels_done is logged once, and a tap with two frames loads level
        // 1 with one flower.
        for (Plant flower : Plant.listOfPlants) flower.health = 101;
        game.frames(6);
        assertTrue(GameVars.GAME_DONE);
        assertEquals(0, GameVars.lives);
        assertEquals(300, game.gnome().score);
        assertEquals(1, ServicesTest.logged("FirebaseAnalytics", "all_levels_done"));
        game.tap();
        game.frames(2);
        assertEquals(1, GameVars.level);
        assertEquals(1, Plant.listOfPlants.size());
    }

    @Test
    public void flowerDamageVibratesOnlyWithRumbleOn() throws Exception {
        Vibrator vibrator = (Vibrator) Screens.app().getSystemService(Context.VIBRATOR_SERVICE);
        Game game = Game.start().play();
        // With rumble off, an ant eating the flower for ten frames takes its health below 50
        // without vibrating; once rumble is on, a single further frame is enough to vibrate.
        GameVars.rumbleON = false;
        eatingAnt(game);
        game.frames(10);
        assertTrue(Plant.listOfPlants.get(0).health < 50);
        assertFalse(shadowOf(vibrator).isVibrating());
        GameVars.rumbleON = true;
        game.frames(1);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    /** An ant put on the spot of the flower that it eats. */
    private static Insect eatingAnt(Game game) {
        Plant flower = Plant.listOfPlants.get(0);
        Insect ant = new Mravec(0, 0, 1, game.gnome());
        ant.setTarget(flower, 0.5f, 0.8f);
        // The ant's centre is put at 0.5 of the flower's width and 0.8 of its height, the same
        // fractions given to setTarget, so it starts on its target, and speed 0 keeps it there.
        ant.PosX = flower.posX + 0.5f * flower.width - ant.width / 2;
        ant.PosY = flower.posY + 0.8f * flower.height - ant.height / 2;
        ant.speed = 0;
        Insect.listOfInsect.add(ant);
        return ant;
    }

    @Test
    public void soundOffPlaysNoSoundAndMusicOffMakesNoMusic() throws Exception {
        // The prefs are written before the game starts so the level loads with them; with music
        // off, no MediaPlayer is created at all.
        Screens.prefs().edit().putBoolean("soundON", false).putBoolean("musicON", false).commit();
        Game game = Game.start().play();
        assertNull(OpenGLRenderer.mediaPlayer);
        List<?> played = ReflectionHelpers.getField(shadowOf(OpenGLRenderer.soundPool), "playedSounds");
        // The SoundPool shadow's list of played sounds is cleared, so only sounds from here on are
        // counted.
        played.clear();
        game.press(KeyEvent.KEYCODE_Z);
        game.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        game.frames(5);
        assertTrue(played.isEmpty());
        // soundON is set straight on GameVars mid-game; after DPAD_DOWN is released and 25 frames
        // pass, a spray press plays a sound.
        GameVars.soundON = true;
        game.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN);
        game.frames(25);
        game.press(KeyEvent.KEYCODE_Z);
        assertFalse(played.isEmpty());
    }

    @Test
    public void touchButtonsFollowEachFingerAndSlideOff() throws Exception {
        // play() is not called, so the buttons are checked while the level is still loading.
        Game game = Game.start();
        View left = game.activity.findViewById(R.id.ButtonLeft);
        View right = game.activity.findViewById(R.id.ButtonRight);
        View spray = game.activity.findViewById(R.id.sprayButton2);
        View screen = game.activity.findViewById(android.R.id.content);
        game.touch(MotionEvent.ACTION_DOWN, 0, left);
        // A second finger on spray2 while the first stays on left holds both buttons; lifting
        // pointer 1 releases only the spray button.
        game.touch(MotionEvent.ACTION_POINTER_DOWN, 1, left, spray);
        assertTrue(GameVars.BUTTON_LEFT_DOWN && GameVars.BUTTON_SPRAY2_DOWN);
        game.touch(MotionEvent.ACTION_POINTER_UP, 1, left, spray);
        assertTrue(GameVars.BUTTON_LEFT_DOWN);
        assertFalse(GameVars.BUTTON_SPRAY2_DOWN);
        // Sliding pointer 0 off onto the bare screen releases left, and sliding it onto right
        // presses right without a new touch down.
        game.touch(MotionEvent.ACTION_MOVE, 0, screen);
        assertFalse(GameVars.BUTTON_LEFT_DOWN);
        game.touch(MotionEvent.ACTION_MOVE, 0, right);
        assertTrue(GameVars.BUTTON_RIGHT_DOWN);
        game.touch(MotionEvent.ACTION_UP, 0, right);
        assertFalse(GameVars.BUTTON_RIGHT_DOWN);
        // With virtualButtons off, a touch on the left button no longer sets its flag.
        GameVars.virtualButtons = false;
        game.touch(MotionEvent.ACTION_DOWN, 0, left);
        assertFalse(GameVars.BUTTON_LEFT_DOWN);
    }
}
