package sk.melvora.game.arcade.gardengnome;

import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.android.controller.ActivityController;

import sk.melvora.game.arcade.gardengnome.elements.Plant;
import standin.gl.GLThreadStandIn;

/** A game opened from the menu's Start button, its frames stepped through the renderer's stand-in. */
public final class Game {
    public final ActivityController<MainMenu> menu;
    public final ActivityController<GameActivity> controller;
    public final GameActivity activity;
    public final GLThreadStandIn gl;

    private Game(ActivityController<MainMenu> menu, ActivityController<GameActivity> controller)
            throws ReflectiveOperationException {
        this.menu = menu;
        this.controller = controller;
        activity = controller.get();
        gl = new GLThreadStandIn((GLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Opens the game from the menu, as a user does; the game screen covers the menu. */
    public static Game start() throws Exception {
        ActivityController<MainMenu> menu = Screens.menu();
        menu.get().findViewById(R.id.btnStart).performClick();
        ActivityController<GameActivity> game = Screens.open(menu.get(), GameActivity.class);
        menu.pause().stop();
        return new Game(menu, game);
    }

    /** Steps n frames, letting the main thread run what the renderer posts to it. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            gl.frame();
            Launch.idle(0);
        }
    }

    /** Steps frames until the level is loaded and its banner has passed, so play has begun. */
    public Game play() {
        for (int i = 0; i < 400 && (OpenGLRenderer.runtime_state != GameVars.RUNTIME_STATE_GAME_RUNNING || GameVars.GAME_STARTED); i++) frames(1);
        assertTrue(OpenGLRenderer.runtime_state == GameVars.RUNTIME_STATE_GAME_RUNNING && !GameVars.GAME_STARTED);
        return this;
    }

    public Gnome gnome() {
        return activity.Gnome_player1;
    }

    /** With no lives left, a flower dies. */
    public void loseTheLastLife() {
        GameVars.lives = 0;
        Plant.listOfPlants.get(0).health = -1;
        frames(3);
    }

    public void key(int action, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    /** A key pressed and released, with a frame in between. */
    public void press(int keyCode) {
        key(KeyEvent.ACTION_DOWN, keyCode);
        frames(1);
        key(KeyEvent.ACTION_UP, keyCode);
        frames(1);
    }

    /** A touch event with a pointer on each view, at its centre; index is the pointer that acts. */
    public void touch(int action, int index, View... views) {
        int n = views.length;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            int[] at = new int[2];
            views[i].getLocationOnScreen(at);
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + views[i].getWidth() / 2f;
            coords[i].y = at[1] + views[i].getHeight() / 2f;
        }
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A tap anywhere on the screen. */
    public void tap() {
        View screen = activity.findViewById(android.R.id.content);
        touch(MotionEvent.ACTION_DOWN, 0, screen);
        frames(1);
        touch(MotionEvent.ACTION_UP, 0, screen);
        frames(1);
    }
}
