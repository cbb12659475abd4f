/*
 * Splash-screen launcher: it shows an animated logo, detects a hardware keyboard and game
 * controllers, loads saved settings into GameVars and starts ads. After GAME_THREAD_DELAY it
 * either asks for age consent or opens MainMenu. If the delay expires while the activity is
 * paused, the stop/stopped pair defers that step to onResume. The consent answer is kept in
 * GameVars.consent and written in onDestroy. onResume also attempts a silent Google Play Games
 * sign-in, and the system bars are hidden whenever the window gains focus.
 */
package sk.melvora.game.arcade.gardengnome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Map;

public class MainActivity extends Activity {

	/**
	 * stopped records that the delayed step ran while paused, so onResume must carry it out.
	 */
	private boolean stop = false; //set true in onPause() and false in onResume(). If so then start menu
    private boolean stopped = false;
    private Context context;
    SharedPreferences sharedpreferences;
    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//set context
		this.context = getApplicationContext();

		//hide sys UI
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) hideSystemUI();
	    
	    // When this activity is not the root of its task it closes at once, skipping the splash
	    // and its delayed navigation, and sharedpreferences is left unset.
	    if (!isTaskRoot()) {
	        finish();
	        return;
	    }
		
		//set splash screen
		setContentView(R.layout.splashscreen);
		
		//detect if game pad
		GameVars.isKeyboard = this.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY ? true : false;
		// Controller detection needs API 9 or higher; older devices report no controller.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {					
	    	GameVars.isController = getGameControllerIds().size()>0;  
		}else {
			GameVars.isController = false;
		}
		
		//control sound by media buttons (not notification/events)
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		   
		//read setup
		sharedpreferences = getSharedPreferences(GameVars.MyPREFERENCES, Context.MODE_PRIVATE);
		// Defaults apply when nothing has been saved yet: sound, music, virtual buttons and rumble
		// on, manual button setup off.
		GameVars.soundON	= sharedpreferences.getBoolean("soundON", true);
		GameVars.musicON 	= sharedpreferences.getBoolean("musicON", true);
		GameVars.virtualButtons 	= sharedpreferences.getBoolean("vButtons", true);
		GameVars.virButSetMan 	= sharedpreferences.getBoolean("vButSet", false);
		GameVars.rumbleON 	= sharedpreferences.getBoolean("rumbleON", true);
		// 0 means not yet asked; the consent dialog sets 1 for accepted and -1 for rejected.
		GameVars.consent	= (short) sharedpreferences.getInt("consent",0);
		
		//init ads
		AdMob.init(this);
		
		//store setup
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// Writes displayAd and vButtons back after AdMob.init has run.
		editor.putBoolean("displayAd", GameVars.displayAd);
		editor.putBoolean("vButtons", GameVars.virtualButtons);
		editor.commit(); 
		
		//set logo animation
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.logoanimation);
	    View logoView = findViewById(R.id.logo);
	    logoView.startAnimation(animation);
	    
	    //continue after the splash delay
	  	new Handler().postDelayed(new Thread() {
        	@Override
            public void run() {
            	// postDelayed runs this on the main thread; the Thread object serves only as a
            	// Runnable and is never started.
            	if(stop) {
            		stopped=true;
            	}else{
            		//ask for age consent before showing ads
            		if(GameVars.displayAd==true && GameVars.consent==0) {
            			ConsentDialog.showDialog(MainActivity.this);
            		}else {
            			Intent intent = new Intent(MainActivity.this,MainMenu.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            		}	
            	}
            }
        } , GameVars.GAME_THREAD_DELAY );
    	
	}

	@Override
	protected void onResume() {
		super.onResume();
        signInSilently(); //login google play 
        // Carries out the step the delayed task skipped, using the same consent-or-menu branch.
        if(stopped) {
        	if(GameVars.displayAd==true && GameVars.consent==0) {
    			ConsentDialog.showDialog(MainActivity.this);
        	}else {
        		Intent intent = new Intent(MainActivity.this,MainMenu.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}	
        	stopped = false;
        }
        stop = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lets the delayed task know it must not navigate while paused.
		stop = true;
	}
	
	@Override
    protected void onDestroy(){
		super.onDestroy();
		//save settings
		if(sharedpreferences == null) {
			// Needed when onCreate returned early for a non-root activity before reading
			// preferences.
			sharedpreferences = getSharedPreferences(GameVars.MyPREFERENCES, Context.MODE_PRIVATE);
		}
		
        try{
        		SharedPreferences.Editor editor = sharedpreferences.edit();
				// commit writes synchronously, so the consent answer is saved before the activity
				// is gone.
				editor.putInt("consent",GameVars.consent);
				editor.commit();
		    }catch(Exception e) {
		    	e.printStackTrace();
		    }
	}
	
	/**
	 * Collects distinct ids of devices that report gamepad or joystick sources. From KitKat on, a
	 * device is added and then removed again unless it reports the A, DPAD_DOWN and X keys.
	 */
	public ArrayList getGameControllerIds() {
	    ArrayList gameControllerDeviceIds = new ArrayList<Integer>();
	    int[] deviceIds = InputDevice.getDeviceIds();
	    for (int deviceId : deviceIds) {
	        InputDevice dev = InputDevice.getDevice(deviceId);
	        int sources = dev.getSources();
	        // Verify that the device has gamepad buttons, control sticks, or both.
	        if (((sources & InputDevice.SOURCE_GAMEPAD)
	                == InputDevice.SOURCE_GAMEPAD)
	                || ((sources & InputDevice.SOURCE_JOYSTICK)
	                == InputDevice.SOURCE_JOYSTICK)) {
	            // This device is a game controller. Store its device ID.
	            if (!gameControllerDeviceIds.contains(deviceId)) {
	                gameControllerDeviceIds.add(deviceId);
	                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	                    //keep it only if it has the basic gamepad keys
	                    boolean[] bh = dev.hasKeys(KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_BUTTON_X );
	                    // All three keys are required; & on booleans evaluates every operand.
	                    boolean go  = bh[0] & bh[1] & bh[2];
	                    if(!go) gameControllerDeviceIds.remove(gameControllerDeviceIds.size()-1);
	                }
	            }
	        }
	    }
	    return gameControllerDeviceIds ;
	}

	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again each time focus returns.
        if(hasFocus) {
            hideSystemUI();
        }
    }
	
	private void hideSystemUI() {
    	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;
    	View decorView = getWindow().getDecorView();
    	// Keeps the layout stable and full screen and hides the status bar; the IMMERSIVE flag
    	// affects how the bars behave when swiped.
    	int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    		    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    	        | View.SYSTEM_UI_FLAG_IMMERSIVE
    		    | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
    	decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Keeps the full-screen layout but drops the fullscreen flag, so the status bar shows again.
     */
    private void showSystemUI() {
    	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;
    	View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
        	View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        	| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        	| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
    
    /**
     * Attempts a sign-in with no UI only when the last signed-in account lacks the default games
     * scopes; the listener is tied to this activity's lifecycle.
     */
    private void signInSilently() {
    	//login Google Play
    	GoogleSignInOptions signInOption = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
    	GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(this);
    	if(!GoogleSignIn.hasPermissions(signedInAccount,
                signInOption.getScopeArray())) {
	    	GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
	        signInOption);
	    	signInClient.silentSignIn().addOnCompleteListener(this,
	        new OnCompleteListener<GoogleSignInAccount>() {
	      @Override
	      public void onComplete(Task<GoogleSignInAccount> task) {
	        if (task.isSuccessful()) {
	          // The signed in account is stored in the task's result.
	          GoogleSignInAccount signedInAccount = task.getResult();
	          
	        }
	      }
	    });
    	}
	}
    
	/**
	 * Static builder and alert hold the one consent dialog; showDialog posts to the main looper,
	 * so it can be called from any thread. Each of the three outcomes initializes MobileAds, opens
	 * MainMenu and finishes the given activity.
	 */
	private static class ConsentDialog {
    	
    	private static AlertDialog alert = null;
    	private static AlertDialog.Builder builder = null;
    	public static Handler UIHandler = new Handler(Looper.getMainLooper());
    	private static final String text = "In order to comply with the COPPA law protecting minors, we need to verify that you are over 13 years old.\n\n If you are not over 13 years old, please hit the \"Dismiss\" button.";
    	
    	public static void showDialog(final MainActivity activity){
    	    UIHandler.post(new Runnable(){
    	    	@Override
    	        public void run(){    	    		
    	    		builder = new AlertDialog.Builder(activity);
    		        builder.setMessage(text)
    		           .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
    		        	   //CONSENT REJECTED
    		               public void onClick(DialogInterface dialog, int id) {
    		            	   // Rejection is recorded as -1, so the dialog is not shown on later
    		            	   // launches.
    		            	   GameVars.consent=-1;
    		            	   // Caps ad content at PG before MobileAds.initialize so that
    		            	   // requests use the limit.
    		            	   RequestConfiguration configuration =
    		                           MobileAds.getRequestConfiguration().toBuilder()
    		                               .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG)
    		                               .build();
    		            	   MobileAds.setRequestConfiguration(configuration);
    		            	   MobileAds.initialize(activity,new OnInitializationCompleteListener() {
    				        	        @Override
    				        	        public void onInitializationComplete(InitializationStatus initializationStatus) {
    				        	        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
    				        	        for (String adapterClass : statusMap.keySet()) {
    				        	            AdapterStatus status = statusMap.get(adapterClass);
    				        	        }
    				        	      }
    				        	    });
    	        			   Intent intent = new Intent(activity,MainMenu.class);
    	                       activity.startActivity(intent);
    	                       activity.finish();
    		               }
    		           });
    		           builder.setNegativeButton("I am over 13", new DialogInterface.OnClickListener() {
    		        	   //CONSENT ACCEPTED
    		               public void onClick(DialogInterface dialog, int id) {
    		            	   // Acceptance is recorded as 1, and no content rating cap is set.
    		            	   GameVars.consent=1;
    		            	   MobileAds.initialize(activity,new OnInitializationCompleteListener() {
				        	        @Override
				        	        public void onInitializationComplete(InitializationStatus initializationStatus) {
				        	        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
				        	        for (String adapterClass : statusMap.keySet()) {
				        	            AdapterStatus status = statusMap.get(adapterClass);
				        	        }
				        	      }
				        	    });
     	        				Intent intent = new Intent(activity,MainMenu.class);
     	                        activity.startActivity(intent);
     	                        activity.finish();
    		               }
    		           });
    		           // Back or an outside tap caps ad content at PG but leaves GameVars.consent
    		           // at 0, so the dialog appears again on the next launch while displayAd is
    		           // true.
    		           builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
    		        	   public void onCancel (DialogInterface dialog) {
    		        		   //CONSENT REJECTED
    		        		   RequestConfiguration configuration =
    		                           MobileAds.getRequestConfiguration().toBuilder()
    		                               .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG)
    		                               .build();
    		            	   MobileAds.setRequestConfiguration(configuration);
    		            	   MobileAds.initialize(activity,new OnInitializationCompleteListener() {
				        	        @Override
				        	        public void onInitializationComplete(InitializationStatus initializationStatus) {
				        	        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
				        	        for (String adapterClass : statusMap.keySet()) {
				        	            AdapterStatus status = statusMap.get(adapterClass);
				        	        }
				        		      }
    		            	   });
    	        			    Intent intent = new Intent(activity,MainMenu.class);
    	                        activity.startActivity(intent);
    	                        activity.finish();
    		        	   }
    		           });
    		        // The created dialog is kept in the static field alert.
    		        alert = builder.create();
    		        alert.show();
    	    	}
    	    });
    	}
   }
}
