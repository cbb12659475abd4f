package sk.melvora.game.arcade.gardengnome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The start: launches the app on Robolectric as Android's launcher would, lets the 3 s splash pass
 * and prints the screen that shows. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Launches the app's MAIN/LAUNCHER activity, with the media info Robolectric's MediaPlayer needs. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(main, intent).setup();
    }

    /** Lets the main thread run for the given time, as the device's clock would. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void start() throws Exception {
        Activity splash = launch().get();
        System.out.println("Started " + splash.getClass().getSimpleName() + " (" + BuildConfig.VERSION_NAME + ")");
        idle(3000);
        AlertDialog dialog = Screens.showingDialog();
        if (dialog != null) {
            System.out.println("Showing the consent dialog: " + shadowOf(dialog).getMessage());
            System.out.println("Buttons: [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText()
                    + "] [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
        } else {
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Showing " + next.getComponent().getShortClassName());
        }
    }
}
