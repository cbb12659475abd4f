/*
 * Loads and shows ads through the Google Mobile Ads SDK: init configures and starts the SDK, the
 * load methods fetch a rewarded and an interstitial ad into static fields, and the show methods
 * display whatever those fields currently hold. Every entry point does nothing while
 * GameVars.displayAd is false. The three loaders share one lazily built AdRequest. Loading is
 * asynchronous, so a show call only has an effect after the matching load callback has stored an
 * ad, and each ad must be loaded again after it is dismissed or fails to show.
 */
package sk.melvora.game.arcade.gardengnome;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;

/**
 * Advertising class
 */
public class AdMob {
    /**
     * Each unit ID feeds exactly one call: this one addBannerToLayout, the next loadRewardedAd and
     * the third loadInterstitial.
     */
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";           // banner
    public static final String AD_UNIT_2_ID = "ca-app-pub-0000000000000000/2222222222";         // reward
    public static final String AD_UNIT_3_ID = "ca-app-pub-0000000000000000/3333333333";         // full
    /**
     * Non-null only between a successful load and the ad's dismissal or failure to show; while
     * null, showInterstitial does nothing.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * Built on first use by whichever of the three loaders runs first, then reused for every later
     * request.
     */
    private static AdRequest adRequest;
    /**
     * Public and written from the load callback; the full-screen callback resets it to null after
     * one showing.
     */
    public static RewardedAd rewardedAd;

    public static void init(final Activity activity) {
        if (GameVars.displayAd) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Only the unchosen (negative) consent state caps ad content at the PG rating; a
                // refused or accepted choice keeps the SDK's existing rating.
                if (GameVars.consent < 0) {     //  user did not yet set his cookie consent
                    // set ad content rating
                    RequestConfiguration configuration =
                            MobileAds.getRequestConfiguration().toBuilder()
                                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG)
                                    .build();
                    MobileAds.setRequestConfiguration(configuration);
                }
                // Initialize the Google Mobile Ads SDK
                if (GameVars.consent != 0) {    // If google advertising services are allowed
                    // Both unchosen (negative) and accepted (positive) consent start the SDK; only
                    // zero skips initialization, while displayAd stays true, so the load methods
                    // still run.
                    MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                            for (String adapterClass : statusMap.keySet()) {
                                AdapterStatus status = statusMap.get(adapterClass);
                            }
                        }
                    });
                }
            } else {    // Fall back for old API levels, ads are disabled
                // While this flag stays false, later calls to every other method here become
                // no-ops and addBannerToLayout returns null.
                GameVars.displayAd = false;
            }
        }
    }

    /**
     * Any Activity other than a GameActivity returns at once, because the success path must flag
     * that activity. On success the ad is stored and gameActivity.reward becomes true;
     * showRewardAd sets it back to false once the reward is granted.
     */
    public static void loadRewardedAd(final Activity activity){
        if (!(activity instanceof GameActivity)) return;
        if (GameVars.displayAd) {
            final GameActivity gameActivity = (GameActivity) activity;
            if(adRequest==null) adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, AD_UNIT_2_ID, adRequest, new RewardedAdLoadCallback(){
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    rewardedAd = ad;
                    if(rewardedAd != null) {
                        gameActivity.reward = true;
                        // After either clearing callback runs, showRewardAd does nothing until
                        // loadRewardedAd succeeds again; gameActivity.reward is not reset here,
                        // only in showRewardAd.
                        rewardedAd.setFullScreenContentCallback(
                                new FullScreenContentCallback(){
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        rewardedAd = null;
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        rewardedAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        // Called when ad is clicked.
                                    }
                                });
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // A failed load leaves gameActivity.reward unchanged and the reference null,
                    // so showRewardAd skips showing.
                    rewardedAd = null;
                }
            });
        }
    }

    /**
     * Works like loadRewardedAd but accepts any Activity and flags nothing; the result is visible
     * only through mInterstitialAd.
     */
    public static void loadInterstitial(final Activity activity){
        if (GameVars.displayAd) {
            if(adRequest==null) adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity,AD_UNIT_3_ID, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until an ad is loaded.
                    AdMob.mInterstitialAd = interstitialAd;
                    if(mInterstitialAd!=null) {
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback(){
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        mInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        // Called when ad is clicked.
                                    }
                                });
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    mInterstitialAd = null;
                }
            });
        }
    }

    /**
     * Starts no new load, so to show another interstitial a caller must call loadInterstitial
     * again after this one is dismissed.
     */
    public static void showInterstitial(final Activity activity){
        if (GameVars.displayAd) {
            if (AdMob.mInterstitialAd != null) {
                AdMob.mInterstitialAd.show(activity);
            }
        }
    }

    /**
     * Returns without effect when there is no loaded ad or when the Activity is not a
     * GameActivity.
     */
    public static void showRewardAd(final Activity activity){
        if (!(activity instanceof GameActivity)) return;
        if (GameVars.displayAd) {
            final GameActivity gameActivity = (GameActivity) activity;
            if(rewardedAd!=null){
                rewardedAd.show(activity, new OnUserEarnedRewardListener(){
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // Handle the reward.
                        int rewardAmount = rewardItem.getAmount();
                        String rewardType = rewardItem.getType();
                        // The compound assignment casts back to short implicitly, so 2 lives
                        // become 5.
                        GameVars.lives+=3;
                        // Clearing reward marks the offer as used; the ad reference itself is
                        // cleared by the full-screen callback on dismissal.
                        gameActivity.reward = false;
                    }});
            }
        }
    }

    /**
     * Returns the created banner, or null when ads are disabled. The gravity argument goes to
     * addRule, so it must be a RelativeLayout rule constant such as ALIGN_PARENT_BOTTOM, not a
     * Gravity value.
     */
    public static AdView addBannerToLayout(Activity activity, int gravity){
        AdView adView = null;
        if (GameVars.displayAd) {
            adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AD_UNIT_ID);
            if(adRequest==null) adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.addRule(gravity);
            RelativeLayout mLlayout = new RelativeLayout(activity);
            mLlayout.setGravity(Gravity.CENTER_HORIZONTAL);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(params2);
            mLlayout.addView(adView);
            // The banner sits in its own full-screen RelativeLayout added over the existing
            // content, so it overlays the game; each call adds another such layer.
            activity.addContentView(mLlayout, params1);
        }
        return adView;
    }
}
