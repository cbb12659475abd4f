package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Set;

/**
 * Stand-in for Google Sign-In: one plain local account, kept in the app's preferences once a sign-in has run.
 */
public final class GoogleSignIn {
    private static final String PREFS = "google_sign_in";
    private static final String SCOPES = "scopes";

    /**
     * Unlike Google Sign-In, which tracks the account in Play services, this stub builds one only
     * from scopes saved in its own preferences, else null.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        Set<String> scopes = prefs(context).getStringSet(SCOPES, null);
        return scopes == null ? null : new GoogleSignInAccount(scopes);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, String... scopes) {
        return account != null && account.grantedScopes.containsAll(Arrays.asList(scopes));
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    static void signIn(Context context, GoogleSignInAccount account) {
        prefs(context).edit().putStringSet(SCOPES, account.grantedScopes).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
