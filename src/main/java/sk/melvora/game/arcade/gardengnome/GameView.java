package sk.melvora.game.arcade.gardengnome;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GameView extends GLSurfaceView {
    private OpenGLRenderer renderer;

    public GameView(Context c, GameActivity parentActivity) {
        super(c);
        // set our renderer to be the main renderer with
        // the current activity context
        renderer = new OpenGLRenderer();
        renderer.setGameActivity(parentActivity);
        // setRenderer starts the GL thread, so the renderer gets its activity first and the first
        // frame already sees it.
        setRenderer(renderer);
    }
}
