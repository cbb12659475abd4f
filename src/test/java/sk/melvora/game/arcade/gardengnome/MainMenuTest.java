/*
 * Checks the main menu: the hi-score drawn as digit glyphs into one image, the buttons and the
 * Menu key that open other screens, the more-games link, and turning touch buttons off when a
 * keyboard or gamepad is present. Native graphics mode makes Robolectric decode and draw real
 * pixels, which the score check compares column by column. Each test writes its prefs first and
 * then opens the menu through Screens.menu, since the menu reads them as it starts.
 */
package sk.melvora.game.arcade.gardengnome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.input.InputManager;
import android.os.Process;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The main menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void showsTheSavedHiScoreAsSixDigits() throws Exception {
        // 305 shows as 000305, so the first digit is 0 and the last is 5; 1234567 has seven
        // digits, and its first shown digit is 2, so only the last six digits are drawn.
        assertScoreImage(305, 0, 5);
        assertScoreImage(120450, 1, 0);
        assertScoreImage(1234567, 2, 7);
    }

    /** The last digit alone covers the image's right 80 px, the first digit alone 80 px from x 450. */
    private void assertScoreImage(int hiScore, int firstDigit, int lastDigit) throws Exception {
        Screens.prefs().edit().putInt("hiScore", hiScore).commit();
        ActivityController<MainMenu> menu = Screens.menu();
        ImageView scoreView = menu.get().findViewById(R.id.scoreView);
        Bitmap shown = ((BitmapDrawable) scoreView.getDrawable()).getBitmap();
        Bitmap glyphs = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.cisla);
        // The last digit sits at x 920 to 999 and matches columns 70 to 149 of its glyph, so only
        // the right 80 px of the glyph fit in the image.
        assertEquals(1000, shown.getWidth());
        assertTrue(sameColumns(shown, 920, glyphs, glyphX(lastDigit) + 70));
        assertTrue(sameColumns(shown, 450, glyphs, glyphX(firstDigit)));
        menu.pause().stop().destroy();
    }

    /** The strip holds the glyphs 1..9, then 0, 150 px each. */
    private static int glyphX(int digit) {
        // Digit 1 starts at x 0 and digit 9 at 1200; 0 is placed last, (0 + 9) % 10 = 9, at x
        // 1350.
        return ((digit + 9) % 10) * 150;
    }

    private static boolean sameColumns(Bitmap a, int ax, Bitmap b, int bx) {
        // Compares an 80 px wide strip down the full height of a; b must be at least as tall as a,
        // or getPixel throws.
        for (int x = 0; x < 80; x++)
            for (int y = 0; y < a.getHeight(); y++)
                if (a.getPixel(ax + x, y) != b.getPixel(bx + x, y)) return false;
        return true;
    }

    @Test
    public void buttonsAndMenuKeyOpenTheirScreens() throws Exception {
        MainMenu menu = Screens.menu().get();
        menu.findViewById(R.id.btnStart).performClick();
        assertStarted(menu, GameActivity.class);
        menu.findViewById(R.id.btnOptions).performClick();
        assertStarted(menu, OptionsActivity.class);
        menu.findViewById(R.id.btnInstructios).performClick();
        assertStarted(menu, Instructions.class);
        // Both the down and the up of the Menu key are sent, and the options screen must be
        // started by them.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertStarted(menu, OptionsActivity.class);
        // Exit kills the app's own process instead of only finishing the menu.
        menu.findViewById(R.id.btnExit).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each check sees only
        // the screen started by the action just before it.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreGamesOpensTheStorePageInAnyViewerWithoutTheStore() throws Exception {
        MainMenu menu = Screens.menu().get();
        // With activity checks on, starting an intent that no activity resolves fails, so each
        // viewer must be registered before the click.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        addViewer("org.example.browser");
        menu.findViewById(R.id.arcaderomButton).performClick();
        Intent page = shadowOf(menu).getNextStartedActivity();
        // With only a browser registered, the page opens in any viewer with no package set; once
        // the Play Store package is added, the next click sends the intent to it.
        assertNull(page.getPackage());
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000", page.getDataString());
        addViewer("com.android.vending");
        menu.findViewById(R.id.arcaderomButton).performClick();
        assertEquals("com.android.vending", shadowOf(menu).getNextStartedActivity().getPackage());
    }

    private static void addViewer(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName viewer = new ComponentName(pkg, pkg + ".View");
        pm.addActivityIfNotPresent(viewer);
        // A VIEW filter with the DEFAULT category and the https scheme lets this activity resolve
        // the implicit store-page intent.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(viewer, filter);
    }

    @Test
    @Config(qualifiers = "qwerty")
    public void keyboardSwitchesTouchButtonsOffUnlessSetByHand() throws Exception {
        // The qwerty qualifier makes the device report a hardware keyboard, so the menu turns
        // touch buttons off and says so in a toast.
        ActivityController<MainMenu> menu = Screens.menu();
        assertFalse(GameVars.virtualButtons);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Keyboard or controller detected."));
        menu.pause().stop().destroy();
        ShadowToast.reset();
        // With vButSet saved as true, the saved vButtons value is kept despite the keyboard, and
        // no toast is shown.
        Screens.prefs().edit().putBoolean("vButtons", true).putBoolean("vButSet", true).commit();
        Screens.menu();
        assertTrue(GameVars.virtualButtons);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void gamepadSwitchesTouchButtonsOffOnlyWhileConnected() throws Exception {
        InputManager input = Screens.app().getSystemService(InputManager.class);
        // The pad declares gamepad and joystick sources and its own keys under id 7, which is the
        // id later removed.
        shadowOf(input).addInputDevice(new InputDevice.Builder().setId(7).setName("pad")
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).build());
        shadowOf(input).addInputDeviceKeys(7, new int[] {KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_BUTTON_X});
        ActivityController<MainMenu> menu = Screens.menu();
        assertFalse(GameVars.virtualButtons);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Keyboard or controller detected."));
        menu.pause().stop().destroy();
        shadowOf(input).removeInputDevice(7);
        ShadowToast.reset();
        // Once the pad is gone, touch buttons come back on and a toast reports no controller, even
        // though vButtons was saved as false and no vButSet was written in this test.
        Screens.prefs().edit().putBoolean("vButtons", false).commit();
        Screens.menu();
        assertTrue(GameVars.virtualButtons);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No keyboard or controller detected."));
    }
}
