package com.google.android.gms.auth.api.signin;

import java.util.Set;

/**
 * Stand-in for Google Sign-In: the local account and the scopes granted to it.
 */
public class GoogleSignInAccount {
    final Set<String> grantedScopes;

    GoogleSignInAccount(Set<String> grantedScopes) {
        this.grantedScopes = grantedScopes;
    }
}
