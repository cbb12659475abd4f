/*
 * Launches the splash through the Launch helper and advances the main looper by set spans to check
 * when it shows the consent dialog or opens the menu. It also checks how each answer is saved and
 * sets the ad content rating, and which settings the splash reads and stores. A saved consent of 1
 * or -1 sends the splash straight to the menu.
 */
package sk.melvora.game.arcade.gardengnome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The splash and the consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void firstLaunchAsksForConsentAfterTheSplash() throws Exception {
        long created = SystemClock.uptimeMillis();
        Launch.launch();
        // Timed from just before launch: there is no dialog at 2.9 s and one 300 ms later, so the
        // delay falls between 2.9 and 3.2 s.
        Launch.idle(created + 2900 - SystemClock.uptimeMillis());
        assertNull(Screens.showingDialog());
        Launch.idle(300);
        assertNotNull(Screens.showingDialog());
    }

    @Test
    public void answeredConsentGoesStraightToTheMenu() throws Exception {
        Screens.prefs().edit().putInt("consent", -1).commit();
        ActivityController<?> splash = Launch.launch();
        Launch.idle(3000);
        assertNull(Screens.showingDialog());
        Screens.open(splash.get(), MainMenu.class);
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void transitionSkippedWhilePausedHappensOnResume() throws Exception {
        Screens.prefs().edit().putInt("consent", 1).commit();
        ActivityController<?> splash = Launch.launch();
        // While the splash is paused the delayed step starts nothing; the resume is expected to
        // start the menu.
        splash.pause();
        Launch.idle(3000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.resume();
        Screens.open(splash.get(), MainMenu.class);
    }

    @Test
    public void relaunchIntoAnExistingTaskFinishesAtOnce() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class);
        // Not being its task's root makes the splash finish during setup, scheduling neither the
        // dialog nor the menu.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        assertTrue(splash.get().isFinishing());
        Launch.idle(3000);
        assertNull(Screens.showingDialog());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void splashReadsTheSettingsStoresAdsAndSignsIn() throws Exception {
        // Each saved value is the opposite of what reset sets, so the statics below match only if
        // the launch read them.
        Screens.prefs().edit().putBoolean("soundON", false).putBoolean("musicON", false)
                .putBoolean("rumbleON", false).putBoolean("vButtons", false).putBoolean("vButSet", true).commit();
        assertNull(GoogleSignIn.getLastSignedInAccount(RuntimeEnvironment.getApplication()));
        Launch.launch();
        assertFalse(GameVars.soundON || GameVars.musicON || GameVars.rumbleON || GameVars.virtualButtons);
        assertTrue(GameVars.virButSetMan);
        // The launch also saves displayAd true, keeps vButtons false and leaves an account signed
        // in where none was before.
        assertTrue(Screens.prefs().getBoolean("displayAd", false));
        assertFalse(Screens.prefs().getBoolean("vButtons", true));
        assertNotNull(GoogleSignIn.getLastSignedInAccount(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void overThirteenAcceptsAndIsNotAskedAgain() throws Exception {
        // The negative button stores consent 1, so the next launch shows no dialog.
        answer(DialogInterface.BUTTON_NEGATIVE, 1, "");
        Launch.launch();
        Launch.idle(3000);
        assertNull(Screens.showingDialog());
    }

    @Test
    public void dismissRejectsWithThePgRating() throws Exception {
        // The positive button rejects, giving consent -1 and a PG maximum rating.
        answer(DialogInterface.BUTTON_POSITIVE, -1, RequestConfiguration.MAX_AD_CONTENT_RATING_PG);
    }

    @Test
    public void backCancelsWithThePgRatingAndAsksAgain() throws Exception {
        // Back gives consent 0 and a PG rating, and with 0 saved the next launch asks again.
        answer(0, 0, RequestConfiguration.MAX_AD_CONTENT_RATING_PG);
        Launch.launch();
        Launch.idle(3000);
        assertNotNull(Screens.showingDialog());
    }

    /** Answers the dialog with button, or Back for 0, and checks what the answer leaves. */
    private void answer(int button, int consent, String rating) throws Exception {
        // Every answer must also initialise MobileAds, which logs under its tag, and open the
        // menu. After the splash is destroyed the same consent must be saved; 99 as the read
        // default shows a missing key.
        ActivityController<?> splash = Launch.launch();
        Launch.idle(3000);
        AlertDialog dialog = Screens.showingDialog();
        if (button == 0) dialog.onBackPressed();
        else dialog.getButton(button).performClick();
        Launch.idle(0);
        assertEquals(consent, GameVars.consent);
        assertEquals(rating, MobileAds.getRequestConfiguration().getMaxAdContentRating());
        assertFalse(ShadowLog.getLogsForTag("MobileAds").isEmpty());
        Screens.open(splash.get(), MainMenu.class);
        splash.pause().stop().destroy();
        assertEquals(consent, Screens.prefs().getInt("consent", 99));
        GameVars.consent = 99;
    }
}
