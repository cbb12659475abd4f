/*
 * Counts Post calls, and once at least a second has passed, logs the count under the FPS tag and
 * restarts counting.
 */
package sk.melvora.game.arcade.gardengnome;

import android.util.Log;

public final class FPScounter {
    private static long startTime = System.nanoTime();
    private static short frames = 0;

    public static final void Post() {
        frames++;
        if (System.nanoTime() - startTime >= 1000000000) {
            Log.i("FPS", "fps: " + frames);
            frames = 0;
            startTime = System.nanoTime();
        }
    }
}
