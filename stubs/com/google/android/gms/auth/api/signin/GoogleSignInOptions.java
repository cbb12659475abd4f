package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Sign-In: the scopes that a sign-in asks for.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions("games_lite");

    private final String[] scopes;

    private GoogleSignInOptions(String... scopes) {
        this.scopes = scopes;
    }

    public String[] getScopeArray() {
        return scopes.clone();
    }
}
