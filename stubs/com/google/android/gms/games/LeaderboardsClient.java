package com.google.android.gms.games;

import android.util.Log;

/**
 * Stand-in for Google Play Games leaderboards: each submitted score is logged.
 */
public class LeaderboardsClient {
    public void submitScore(String leaderboardId, long score) {
        Log.i("LeaderboardsClient", "submitScore " + leaderboardId + " " + score);
    }
}
