package sk.melvora.game.arcade.gardengnome;

import android.app.Activity;
import android.os.Bundle;

/**
 * Instructions screen opened from the main menu. It shows how to play; Back returns to the menu.
 */
public class Instructions extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.instructions);
    }
}
