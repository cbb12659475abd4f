/*
 * Opens the options screen through the menu as the app does, clicks its sound, music,
 * virtual-button and rumble toggles, and checks the icon each then shows. It also checks the
 * GameVars flags, the preferences saved once the screen closes and what a later launch reads back,
 * along with click sounds and the menu key.
 */
package sk.melvora.game.arcade.gardengnome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The options screen. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /**
     * Stores consent via Screens.menu, clicks the options button and builds the screen from the
     * intent that click started; if the click started anything else, Screens.open fails.
     */
    private static ActivityController<OptionsActivity> options() throws Exception {
        MainMenu menu = Screens.menu().get();
        menu.findViewById(R.id.btnOptions).performClick();
        return Screens.open(menu, OptionsActivity.class);
    }

    /**
     * Returns the resource id the clicked button's drawable was created from, which tells the on
     * icon from the off one.
     */
    private static int toggle(OptionsActivity options, int button) {
        ImageButton view = options.findViewById(button);
        view.performClick();
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void togglesFlipFlagsAndIconsAndTheNextLaunchReadsThem() throws Exception {
        ActivityController<OptionsActivity> controller = options();
        OptionsActivity options = controller.get();
        assertEquals(R.drawable.sound_off, toggle(options, R.id.soundButton));
        assertEquals(R.drawable.music_off, toggle(options, R.id.musicButton));
        assertEquals(R.drawable.vir_off, toggle(options, R.id.virtualButton));
        assertEquals(R.drawable.rumble_off, toggle(options, R.id.rumbleButton));
        // Reset sets all four flags true, so one click on each turns every one of them off.
        assertFalse(GameVars.soundON || GameVars.musicON || GameVars.virtualButtons || GameVars.rumbleON);
        assertEquals(R.drawable.rumble_on, toggle(options, R.id.rumbleButton));
        options.findViewById(R.id.backButton).performClick();
        assertTrue(options.isFinishing());
        controller.pause().stop().destroy();
        // Read only after destroy: sound, music and virtual buttons must be saved off, rumble on
        // after its second click, and vButSet true.
        assertFalse(Screens.prefs().getBoolean("soundON", true) || Screens.prefs().getBoolean("musicON", true)
                || Screens.prefs().getBoolean("vButtons", true));
        assertTrue(Screens.prefs().getBoolean("rumbleON", false) && Screens.prefs().getBoolean("vButSet", false));

        // With the statics reset, the values below can only come from the saved preferences.
        Screens.reset();
        Launch.launch();
        assertFalse(GameVars.soundON || GameVars.musicON || GameVars.virtualButtons);
        assertTrue(GameVars.rumbleON && GameVars.virButSetMan);
    }

    @Test
    public void clickSoundsOnlyWhileSoundIsOrBecomesOn() throws Exception {
        OptionsActivity options = options().get();
        // Counts sounds through Robolectric's sound pool shadow: the music click with sound on
        // plays one, muting and then clicking music play none, and unmuting plays the second.
        List<?> played = ReflectionHelpers.getField(shadowOf(options.soundPool), "playedSounds");
        toggle(options, R.id.musicButton);
        assertEquals(1, played.size());
        toggle(options, R.id.soundButton);
        toggle(options, R.id.musicButton);
        assertEquals(1, played.size());
        toggle(options, R.id.soundButton);
        assertEquals(2, played.size());
    }

    @Test
    public void menuKeyClosesOptions() throws Exception {
        OptionsActivity options = options().get();
        options.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        options.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(options.isFinishing());
    }
}
