package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Stand-in for Google Sign-In: a silent sign-in signs the local account in with the options' scopes.
 */
public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        // Always succeeds at once here; the SDK's task can fail when no earlier sign-in exists.
        GoogleSignInAccount account = new GoogleSignInAccount(new HashSet<>(Arrays.asList(options.getScopeArray())));
        GoogleSignIn.signIn(context, account);
        Log.i("GoogleSignIn", "signed in silently");
        return Tasks.forResult(account);
    }
}
