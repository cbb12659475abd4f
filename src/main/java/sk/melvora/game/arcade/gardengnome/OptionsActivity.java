/*
 * Shows toggles for sound, music, touch-screen buttons and rumble. Each toggle flips its static
 * GameVars flag and swaps the button icon to match. The flags are shared with the rest of the
 * game, so a change applies at once. onDestroy writes them to the same SharedPreferences file that
 * MainMenu reads. Clicks play a short sound from a SoundPool built according to the Android
 * version, and the back button or menu key finishes the screen, which leads to the save in
 * onDestroy.
 */
package sk.melvora.game.arcade.gardengnome;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.io.IOException;

public class OptionsActivity extends Activity {

    SoundPool soundPool;
    /**
     * Stays -1 if click.ogg cannot be opened, as in MainMenu.
     */
    int clickSoundId = -1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.options);

        //** Controls the loudness of game sounds
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The pool is created before the click sound is loaded into it just below.
        createSoundPool();

        hideSystemUI();

        AssetManager am = getAssets();
        AssetFileDescriptor assetDescriptor;

        try {
            assetDescriptor = am.openFd("click.ogg");
            clickSoundId = soundPool.load(assetDescriptor, 1);
            assetDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("subor sa nenahral", "TAP");
        }

        // The buttons are final because the click listeners below use them to swap icons. Each
        // icon is first set from the current flag, so the screen opens showing the live settings.
        final ImageButton soundButton = findViewById(R.id.soundButton);
        final ImageButton musicButton = findViewById(R.id.musicButton);
        final ImageButton onscrbuttonsButton = findViewById(R.id.virtualButton);
        final ImageButton rumbleButton = findViewById(R.id.rumbleButton);
        final ImageButton backButton = findViewById(R.id.backButton);

        // Set the correct icons for buttons
        if (GameVars.soundON) {
            soundButton.setImageResource(R.drawable.sound_on);} else {
            soundButton.setImageResource(R.drawable.sound_off);
        }

        if (GameVars.musicON) {
            musicButton.setImageResource(R.drawable.music_on);} else {
            musicButton.setImageResource(R.drawable.music_off);
        }

        if (GameVars.virtualButtons) {
            onscrbuttonsButton.setImageResource(R.drawable.vir_on);} else {
            onscrbuttonsButton.setImageResource(R.drawable.vir_off);
        }

        if (GameVars.rumbleON) {
            rumbleButton.setImageResource(R.drawable.rumble_on);} else {
            rumbleButton.setImageResource(R.drawable.rumble_off);
        }

        // Implement button functionality

        soundButton.setHapticFeedbackEnabled(true);
        // Background alpha comes from GameVars.MENU_BUTTON_ALPHA, as on the other toggles; the
        // back button keeps its layout background.
        soundButton.getBackground().setAlpha(GameVars.MENU_BUTTON_ALPHA);
        soundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is checked before it flips, so the click plays only when sound is being
                // switched on; switching it off is silent.
                if (!GameVars.soundON) soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);

                if (GameVars.soundON) {
                    soundButton.setImageResource(R.drawable.sound_off);
                    GameVars.soundON = false;
                }
                else {
                    soundButton.setImageResource(R.drawable.sound_on);
                    GameVars.soundON = true;
                }
            }
        });

        musicButton.setHapticFeedbackEnabled(true);
        musicButton.getBackground().setAlpha(GameVars.MENU_BUTTON_ALPHA);
        musicButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The music, rumble and touch-button toggles play the click only while sound is
                // on, then flip their own flag.
                if (GameVars.soundON) soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);

                if (GameVars.musicON) {
                    musicButton.setImageResource(R.drawable.music_off);
                    GameVars.musicON = false;
                }
                else {
                    musicButton.setImageResource(R.drawable.music_on);
                    GameVars.musicON = true;
                }
            }
        });

        rumbleButton.setHapticFeedbackEnabled(true);
        rumbleButton.getBackground().setAlpha(GameVars.MENU_BUTTON_ALPHA);
        rumbleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GameVars.soundON) soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);

                if (GameVars.rumbleON) {
                    rumbleButton.setImageResource(R.drawable.rumble_off);
                    GameVars.rumbleON = false;
                }
                else {
                    rumbleButton.setImageResource(R.drawable.rumble_on);
                    GameVars.rumbleON = true;
                }
            }
        });
        
        onscrbuttonsButton.setHapticFeedbackEnabled(true);
        onscrbuttonsButton.getBackground().setAlpha(GameVars.MENU_BUTTON_ALPHA);
        onscrbuttonsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GameVars.soundON) soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);

                // While this is true, MainMenu skips its keyboard and controller check. onDestroy
                // saves the value under "vButSet".
                GameVars.virButSetMan = true; 	//if manually changed switch off auto enabling the virtual buttons at start

                if (GameVars.virtualButtons) {
                    onscrbuttonsButton.setImageResource(R.drawable.vir_off);
                    GameVars.virtualButtons = false;
                }
                else {
                    onscrbuttonsButton.setImageResource(R.drawable.vir_on);
                    GameVars.virtualButtons = true;
                }
            }
        });

        backButton.setHapticFeedbackEnabled(true);
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (GameVars.soundON) soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);

                // Finishing leads to onDestroy, where the settings are written.
                finish();
            }
        });

        if (GameVars.displayAd) {
        }
    }

    /**
     * Adds the ad banner at the bottom each time the screen comes to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Create the adView ===============================================================
        AdMob.addBannerToLayout(this, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the pool created in onCreate.
        soundPool.release();

        //save settings
        SharedPreferences settings = getSharedPreferences(GameVars.MyPREFERENCES, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Writes each toggle and the consent value to the file MainMenu reads; displayAd is not
        // written here. commit writes synchronously, so the values are stored before onDestroy
        // returns.
        editor.putBoolean("soundON", GameVars.soundON);
        editor.putBoolean("musicON", GameVars.musicON);
        editor.putBoolean("vButtons", GameVars.virtualButtons);
        editor.putBoolean("vButSet", GameVars.virButSetMan);
        editor.putBoolean("rumbleON", GameVars.rumbleON);
        editor.putInt("consent", GameVars.consent);
        editor.commit();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key finishes this screen, so the same key that opens Options from MainMenu also
        // closes it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            finish();
            return true;
        }
        else return super.onKeyUp(keyCode, event);
    }

    /**Sets up the soundpool according to the Android version on the phone
     * This is correctly implemented so that 'old' phones can have sounds too
     */
    protected void createSoundPool() {

        // From API 21 the builder with attributes is used; older devices get the stream-type
        // constructor.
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

        // Marks the clicks as game sound effects; the builder keeps its default single stream.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    protected void createOldSoundPool() {
        // Allows up to 20 streams on the music stream, matching setVolumeControlStream in
        // onCreate.
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the full-screen flags whenever the window regains focus, as well as in
        // onCreate.
        if (hasFocus) { hideSystemUI(); }
    }

    /**
     * Hides the status bar in immersive mode; below Honeycomb the method returns without changing
     * anything.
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
     * Brings the status bar back with a stable full-screen layout; below Honeycomb it does
     * nothing.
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
