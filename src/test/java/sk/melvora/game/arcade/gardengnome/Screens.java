package sk.melvora.game.arcade.gardengnome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helpers: the app's saved settings, its screens as the app opens them, and its statics. */
public final class Screens {
    private Screens() {}

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences(GameVars.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /** The screen that from has just started, created and resumed as Android would. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Launches the app with consent answered and lets the splash open the menu. */
    static ActivityController<MainMenu> menu() throws Exception {
        prefs().edit().putInt("consent", 1).commit();
        Activity splash = Launch.launch().get();
        Launch.idle(3000);
        return open(splash, MainMenu.class);
    }

    static AlertDialog showingDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Game statics outlive a test: they get the values a new process starts with. */
    public static void reset() {
        GameVars.level = 1;
        GameVars.lives = 3;
        GameVars.consent = 0;
        GameVars.GAME_DONE = false;
        GameVars.GAME_STARTED = true;
        GameVars.GAME_OVER = true;
        GameVars.freeze = 0;
        GameVars.virButSetMan = false;
        GameVars.isController = false;
        GameVars.isKeyboard = false;
        GameVars.virtualButtons = true;
        GameVars.soundON = true;
        GameVars.musicON = true;
        GameVars.rumbleON = true;
        GameVars.displayAd = true;
        GameVars.BUTTON_LEFT_DOWN = GameVars.BUTTON_RIGHT_DOWN = GameVars.BUTTON_WATERING_DOWN = false;
        GameVars.BUTTON_SPRAY1_DOWN = GameVars.BUTTON_SPRAY2_DOWN = GameVars.BUTTON_SPRAY3_DOWN = false;
        GameVars.BUTTON_PAUSE_DOWN = false;
        GameActivity.displayTouched = false;
        MainMenu.hiScore = 0;
        OpenGLRenderer.runtime_state = GameVars.RUNTIME_STATE_LEVEL_LOADING;
        OpenGLRenderer.mediaPlayer = null;
        AdMob.rewardedAd = null;
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
    }
}
