/*
 * Opens the instructions from the menu's button, checks that its text starts with HOW TO PLAY and
 * is shown, and that Back finishes the screen.
 */
package sk.melvora.game.arcade.gardengnome;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The instructions screen. */
@RunWith(RobolectricTestRunner.class)
public class InstructionsTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void opensFromTheMenuShowsHowToPlayAndBackReturns() throws Exception {
        MainMenu menu = Screens.menu().get();
        menu.findViewById(R.id.btnInstructios).performClick();
        Instructions instructions = Screens.open(menu, Instructions.class).get();
        ViewGroup content = instructions.findViewById(android.R.id.content);
        // The text is taken as the first child of the layout's root view, so putting another view
        // before it in the layout breaks this lookup.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("HOW TO PLAY"));
        assertTrue(text.isShown());
        instructions.onBackPressed();
        assertTrue(instructions.isFinishing());
    }
}
