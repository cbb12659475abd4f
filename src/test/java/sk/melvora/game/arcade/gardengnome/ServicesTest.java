/*
 * Checks ads, analytics and the leaderboard by running real screens and a game and counting the
 * lines the ad, analytics and leaderboard classes log under their tags, which ShadowLog collects.
 * Banners are found by walking a screen's view tree and dialogs through Screens.showingDialog. The
 * game is moved on by the Game helper's frames, taps and key presses.
 */
package sk.melvora.game.arcade.gardengnome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import sk.melvora.game.arcade.gardengnome.elements.Plant;

/** Ads, analytics and the leaderboard, through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** How many messages under tag start with text. */
    static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(text)).count();
    }

    /**
     * Walks depth-first in child order, adding each AdView to found and returning that same list;
     * the game test relies on this order to take the first as the playing banner and the second as
     * the pause banner.
     */
    private static List<AdView> banners(View view, List<AdView> found) {
        if (view instanceof AdView) found.add((AdView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) banners(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    private static List<AdView> banners(Activity activity) {
        return banners(activity.findViewById(android.R.id.content), new ArrayList<>());
    }

    @Test
    public void bannersShowOnEachScreenAndInTheGameWhileLoadingOrPaused() throws Exception {
        ActivityController<MainMenu> menu = Screens.menu();
        assertEquals(1, banners(menu.get()).size());
        menu.get().findViewById(R.id.btnOptions).performClick();
        assertEquals(1, banners(Screens.open(menu.get(), OptionsActivity.class).get()).size());

        Game game = Game.start();
        List<AdView> ads = banners(game.activity);
        AdView banner = ads.get(0);
        AdView pauseBanner = ads.get(1);
        // Two frames in, the game has not been played yet, so the playing banner shows and the
        // pause banner is hidden; play() hides the first, and each P press flips the second.
        game.frames(2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.INVISIBLE, pauseBanner.getVisibility());
        game.play();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        game.press(KeyEvent.KEYCODE_P);
        assertEquals(View.VISIBLE, pauseBanner.getVisibility());
        game.press(KeyEvent.KEYCODE_P);
        assertEquals(View.INVISIBLE, pauseBanner.getVisibility());
    }

    @Test
    public void anInterstitialShowsWhenLevel3LoadsAndTheNextLoadsOnResume() throws Exception {
        // From level 2 the next finished level is 3, where exactly one interstitial is expected.
        GameVars.level = 2;
        Game game = Game.start().play();
        assertEquals(0, logged("InterstitialAd", "shown"));
        // Health 101 is above the 100 at which flowers win, so a few frames end the level and the
        // tap moves to the next.
        for (Plant flower : Plant.listOfPlants) flower.health = 101;
        game.frames(3);
        game.tap();
        game.frames(2);
        assertEquals(3, GameVars.level);
        assertEquals(1, logged("InterstitialAd", "shown"));
        assertEquals(1, logged("InterstitialAd", "loaded"));
        // A pause and resume while the game runs leaves the state at running and, once the looper
        // runs, loads a second interstitial.
        game.controller.pause();
        assertEquals(GameVars.RUNTIME_STATE_GAME_RUNNING, OpenGLRenderer.runtime_state);
        game.controller.resume();
        Launch.idle(0);
        assertEquals(2, logged("InterstitialAd", "loaded"));
    }

    @Test
    public void outOfLivesAWatchedRewardedAdGivesThreeLivesAndPlayGoesOn() throws Exception {
        Game game = Game.start().play();
        game.loseTheLastLife();
        AlertDialog offer = Screens.showingDialog();
        assertEquals("NO THANKS", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Accepting sets lives to 3 and clears the reward flag; two frames later lives read 2, yet
        // the game is not over and is still started.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle(0);
        assertEquals(3, GameVars.lives);
        assertFalse(game.activity.reward);
        game.frames(2);
        assertFalse(GameVars.GAME_OVER);
        assertEquals(2, GameVars.lives);
        assertTrue(GameVars.GAME_STARTED);
    }

    @Test
    public void noThanksLeadsToGameOver() throws Exception {
        Game game = Game.start().play();
        game.loseTheLastLife();
        Screens.showingDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.idle(0);
        assertFalse(game.activity.reward);
        game.frames(2);
        assertNull(Screens.showingDialog());
        assertEquals(0, GameVars.lives);
        game.tap();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void theRewardFlagIsSetOnlyByALoadedAdAndClearedByItsReward() throws Exception {
        Game game = Game.start();
        GameActivity activity = game.activity;
        // Game.start leaves a rewarded ad loaded; showing it adds three to the reset 3 lives and
        // clears the flag, and a second show with the flag false leaves lives at 6.
        assertTrue(activity.reward);
        AdMob.showRewardAd(activity);
        assertFalse(activity.reward);
        assertEquals(6, GameVars.lives);
        AdMob.showRewardAd(activity);
        assertEquals(6, GameVars.lives);
        // From the menu activity no rewarded ad is kept, and with displayAd off the flag stays
        // false; in this test only the game activity with displayAd on sets it.
        AdMob.loadRewardedAd(game.menu.get());
        assertNull(AdMob.rewardedAd);
        GameVars.displayAd = false;
        AdMob.loadRewardedAd(activity);
        assertFalse(activity.reward);
        GameVars.displayAd = true;
        AdMob.loadRewardedAd(activity);
        assertTrue(activity.reward);
    }

    @Test
    public void closingTheGameLogsTheSessionDuration() throws Exception {
        Game game = Game.start().play();
        game.gnome().score = 42;
        game.controller.pause().stop().destroy();
        // The last FirebaseAnalytics line must be the session event, carrying level, lives, the
        // score set above and the duration text.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        String event = events.get(events.size() - 1).msg;
        assertTrue(event.startsWith("game_session_duration "));
        for (String value : new String[] {"level=level:1", "lives=lives:3", "score=score:42", "duration=game activity closed in 0m 0"})
            assertTrue(event, event.contains(value));
    }

    @Test
    public void aBeatenHiScoreGoesToTheLeaderboardOnlyWithAnAccountSignedIn() throws Exception {
        Game game = Game.start().play();
        game.gnome().score = 150;
        game.controller.pause();
        // A score of 150 beats the reset hiScore of 0, so the pause submits it once; after the
        // google_sign_in preferences are cleared, 200 is still saved as hiScore, but no second
        // submit is logged.
        assertEquals(1, logged("LeaderboardsClient", "submitScore " + game.activity.getString(R.string.leaderboard_id) + " 150"));
        game.controller.resume();
        Screens.app().getSharedPreferences("google_sign_in", 0).edit().clear().commit();
        game.gnome().score = 200;
        game.controller.pause();
        assertEquals(200, Screens.prefs().getInt("hiScore", 0));
        assertEquals(1, ShadowLog.getLogsForTag("LeaderboardsClient").size());
    }
}
