/*
 * Runs the game's start screen. onCreate loads a click sound into a SoundPool, starts the logo and
 * title animations, reads the saved high score and decodes a strip of digit images. It then wires
 * the buttons to the game, the options, the instructions, a store page or process exit. onResume
 * renders the static hiScore through rewriteScoreImage into the score ImageView and adds an ad
 * banner. Settings are held in static GameVars fields, which this screen may load from
 * SharedPreferences. It also changes the touch-button setting when a keyboard or controller is
 * detected. onDestroy releases the SoundPool and recycles the static bitmaps.
 */
package sk.melvora.game.arcade.gardengnome;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class MainMenu extends Activity {

    /**
     * Best score, read from the "hiScore" preference (default 0) in onCreate. It is public and
     * static, and onResume draws it again from this field each time.
     */
    public static int hiScore;
    public ImageView imageView;
    private Context context;
    /**
     * Static flag shared by both repeating-toast timers; onPause clears it so that later ticks
     * stop showing the toast again.
     */
    private static boolean displayToast;

    /**
     * cisla holds the decoded digit strip, ten equal-width glyphs side by side. bitmap is the last
     * rendered score image, which is replaced on each render. Both are static and are recycled in
     * onDestroy.
     */
    static Bitmap bitmap, cisla;

    SoundPool soundPool;
    /**
     * Stays -1 if click.ogg cannot be opened. SoundPool loads asynchronously, so a click played
     * very early may be silent.
     */
    int clickSoundId = -1;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();

        setContentView(R.layout.main);

        hideSystemUI();
        
        //** Controls the loudness of game sounds
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The pool must exist before the asset load just below puts the click sound into it.
        createSoundPool();

        AssetManager am = getAssets();
        AssetFileDescriptor assetDescriptor;

        try {
            assetDescriptor = am.openFd("click.ogg");
            clickSoundId = soundPool.load(assetDescriptor, 1);
            assetDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Animation logoAnim = AnimationUtils.loadAnimation(this, R.anim.logoanimation2);

        final View gnomeLogo = findViewById(R.id.gnomeLogo);
        gnomeLogo.startAnimation(logoAnim);

        Animation logoAnim2 = AnimationUtils.loadAnimation(this, R.anim.titleanimation);

        final View gnomeLogo2 = findViewById(R.id.titleView2);
        gnomeLogo2.startAnimation(logoAnim2);

        SharedPreferences pref = getSharedPreferences(GameVars.MyPREFERENCES, Context.MODE_PRIVATE);
        hiScore = pref.getInt("hiScore", 0);

        InputStream is = this.getResources().openRawResource(R.drawable.cisla);
        // Reset before decoding. If decodeStream cannot decode the resource it returns null, and
        // rewriteScoreImage then draws nothing.
        cisla = null;

        try {
            cisla = BitmapFactory.decodeStream(is);
        }
        finally {
            // The stream is closed whether or not decoding throws; a failure to close is ignored.
            try {
                is.close();
            }
            catch (IOException e) {
            }
        }

        imageView = findViewById(R.id.scoreView);

        ImageButton btnStart = findViewById(R.id.btnStart);
        ImageButton btnExit = findViewById(R.id.btnExit);
        ImageButton btnOptions = findViewById(R.id.btnOptions);
        ImageButton btnInstructions = findViewById(R.id.btnInstructios);
        ImageButton arcaderom = findViewById(R.id.arcaderomButton);

        btnStart.getBackground().setAlpha(GameVars.MENU_BUTTON_ALPHA);
        btnStart.setHapticFeedbackEnabled(true);
        btnStart.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Plays the click only when sound is enabled; the same check guards the other
                // click sounds in this class.
                if (GameVars.soundON) soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);

                Intent i = new Intent(getApplicationContext(), GameActivity.class);
                startActivity(i);
            }
        });

        btnExit.getBackground().setAlpha(GameVars.MENU_BUTTON_ALPHA);
        btnExit.setHapticFeedbackEnabled(true);
        btnExit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // killProcess ends the app's own process at once instead of finishing the
                // activity, so no later lifecycle callbacks such as onDestroy run.
                if (GameVars.soundON) soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);

                // Exit now --------------------------------------
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        btnOptions.getBackground().setAlpha(GameVars.MENU_BUTTON_ALPHA);
        btnOptions.setHapticFeedbackEnabled(true);
        btnOptions.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (GameVars.soundON) soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);

                Intent j = new Intent(getApplicationContext(), OptionsActivity.class);
                startActivity(j);
            }
        });

        btnInstructions.getBackground().setAlpha(GameVars.MENU_BUTTON_ALPHA);
        btnInstructions.setHapticFeedbackEnabled(true);
        btnInstructions.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (GameVars.soundON) soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);

                Intent k = new Intent(getApplicationContext(), Instructions.class);
                startActivity(k);
            }
        });
        
        arcaderom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tries the Play Store app first by pinning its package. If no activity matches,
                // the plain intent is sent again so any handler, such as a browser, can open the
                // web address.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                try {
                	startActivity(new Intent(goToMarket).setPackage("com.android.vending"));
                } catch (android.content.ActivityNotFoundException anfe) {
                	startActivity(goToMarket);
                }
            }
        });

        //---- Switch on virtual buttons if no controller or keyboard is connected
        if (!GameVars.virButSetMan) {

            // Auto-switching runs only while virButSetMan is false, which OptionsActivity changes
            // once the user toggles touch buttons by hand. If a keyboard or controller is present,
            // touch buttons are turned off.
            if (GameVars.virtualButtons && (GameVars.isController || GameVars.isKeyboard)) {

                GameVars.virtualButtons = false;
                
                final Toast tag = Toast.makeText(context, "Keyboard or controller detected. \nTouch screen buttons are disabled. \nYou can enable touch screen buttons in Options. \n", Toast.LENGTH_SHORT);
                tag.show();
                displayToast = true;
                // A short toast disappears after a few seconds. The timer shows it again on each
                // one-second tick and at the end, so the notice stays up for about eight seconds
                // unless onPause clears displayToast.
                new CountDownTimer(8000, 1000)
                {
                    public void onTick(long millisUntilFinished)
                    {if (displayToast) {tag.show();}}

                    public void onFinish()
                    {if (displayToast) {tag.show();}}
                }.start();
                
            }
            else if (!GameVars.virtualButtons && !GameVars.isController && !GameVars.isKeyboard) {

                // Mirror case: no keyboard or controller is present and touch buttons are off, so
                // they are turned on and announced the same way.
                GameVars.virtualButtons = true;
                
                final Toast tag = Toast.makeText(context, "No keyboard or controller detected. \nTouch screen buttons are enabled. \nYou can disable touch screen buttons in Options. \n", Toast.LENGTH_SHORT);
                tag.show();
                displayToast = true;
                new CountDownTimer(8000, 1000)
                {
                    public void onTick(long millisUntilFinished)
                    {if (displayToast) {tag.show();}}

                    public void onFinish()
                    {if (displayToast) {tag.show();}}
                }.start();
            }
        }

        if (GameVars.displayAd) {
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware menu key opens Options, just like the Options button, and consumes the
        // event; any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (GameVars.soundON) soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);

            Intent j = new Intent(getApplicationContext(), OptionsActivity.class);
            startActivity(j);
            return true;
        }
        else return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the repeating toast once the menu leaves the foreground.
        displayToast = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        soundPool.release();

        // Each bitmap is recycled only if it was set.
        if (cisla != null) {cisla.recycle();}
        if (bitmap != null) {bitmap.recycle();}

    }

    /**
     * Renders num as six digits, right to left, on a new bitmap 1000 pixels wide, using glyphs cut
     * from cisla; leading zeros are drawn too. It returns the static bitmap, which is left
     * unchanged (possibly null) when cisla failed to decode.
     */
    private Bitmap rewriteScoreImage(int num) {
        if (cisla != null) {
            int digitWidth = cisla.getWidth()/10;
            int digitHeight = cisla.getHeight();
            int digNumber = 6;
            // The rightmost digit starts one glyph width in from the right edge.
            int digPosX = 1000 - digitWidth;

            // The previous image is recycled before a new one replaces it.
            if (bitmap != null) {bitmap.recycle();}

            bitmap = Bitmap.createBitmap(1000, digitHeight, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect trg = new Rect();
            Rect scr = new Rect();

            while (digNumber > 0) {
                digNumber--;

                int endDigit = num % 10;

                // The strip holds 1 to 9 in slots 0 to 8 and 0 in slot 9. For example, digit 0
                // becomes 10 and then slot 9, while digit 7 becomes slot 6.
                if (endDigit == 0) endDigit = endDigit + 10;
                endDigit--;
                
                // Draw the digit
                trg.set(digPosX, 0, digPosX + digitWidth, digitHeight);
                scr.set(endDigit * digitWidth, 0, (endDigit * digitWidth) + digitWidth, digitHeight);
                cv.drawBitmap(cisla, scr, trg, paint);

                // Neighbouring digits overlap by 70 pixels, and after a 1 (slot 0) the step is 30
                // pixels shorter. With a 1200-pixel strip (glyphs 120 wide) and num 120, the 0 is
                // drawn at x 880, the 2 at 830 and the 1 at 780. The three leading zeros then land
                // at 760, 710 and 660.
                digPosX = digPosX - ((digitWidth-70));

                if (endDigit == 0) digPosX = digPosX + 30;

                num = num / 10;
            }
        }

        return bitmap;
    }

    /**Sets up the soundpool according to the Android version on the phone
     * This is correctly implemented so that 'old' phones can have sounds too
     */
    protected void createSoundPool() {

        // From API 21 the builder with game audio attributes is used; older versions fall back to
        // the stream-type constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createNewSoundPool();
        }
        else {
            createOldSoundPool();
        }
    }

    /**
     * Creates the new SoundPool instance fit for SDK 21
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void createNewSoundPool(){

        // Usage and content type mark these as game sound effects. No maximum stream count is set,
        // so the builder keeps its default of one stream.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    protected void createOldSoundPool() {
        // Allows up to 20 streams on the music stream, which matches the volume stream chosen in
        // onCreate; the last argument is the sample-rate converter quality.
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loads saved settings into GameVars only while context is unset. Sound and music default
        // to on, touch buttons and rumble keep their current values, and ads default to off.
        // Consent defaults to 0; it is stored as an int and narrowed to short.
        if (context == null) {
            context = getApplicationContext();

            // sharedPreferences
            SharedPreferences settings = getSharedPreferences(GameVars.MyPREFERENCES, Context.MODE_PRIVATE);
            GameVars.soundON = settings.getBoolean("soundON", true);
            GameVars.musicON = settings.getBoolean("musicON", true);
            GameVars.virtualButtons = settings.getBoolean("vButtons", GameVars.virtualButtons);
            GameVars.rumbleON = settings.getBoolean("rumbleON", GameVars.rumbleON);
            GameVars.displayAd = settings.getBoolean("displayAd", false);
            GameVars.consent = (short) settings.getInt("consent", 0);

        }

        // Redraws the high score each time the menu returns to the foreground, so a hiScore
        // changed while the menu was away shows here.
        if (imageView != null) {
            imageView.setImageBitmap(rewriteScoreImage(hiScore));
            imageView.invalidate();
        }

        // Create the adView
        AdMob.addBannerToLayout(this, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the full-screen flags whenever the window regains focus, in addition to the
        // call in onCreate.
        if (hasFocus) { hideSystemUI(); }
    }

    /**
     * Hides the status bar and lays content out beneath it; SYSTEM_UI_FLAG_IMMERSIVE keeps the
     * bars hidden while the user interacts. The method returns early below Honeycomb.
     */
    @SuppressLint("NewApi")
    private void hideSystemUI() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            return;

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN); //hide the statusbar
    }

    /**
     * Brings the status bar back while keeping a stable layout drawn behind the system bars; like
     * hideSystemUI, it does nothing below Honeycomb.
     */
    @SuppressLint("NewApi")
    private void showSystemUI() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            return;

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

}
