// Stand-in for Google sign-in's client (play-services-auth), a sign-in service not rebuilt here:
// it opens the sign-in screen for the app's options.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
  private final Activity activity;
  private final GoogleSignInOptions options;

  GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
    this.activity = activity;
    this.options = options;
  }

  public Intent getSignInIntent() {
    return new Intent(activity, SignInHubActivity.class)
        .putExtra("serverClientId", options.serverClientId)
        .putExtra("requestEmail", options.requestEmail);
  }

  /** Nothing is remembered between sign-ins here, so signing out always succeeds. */
  public Task<Void> signOut() {
    return Tasks.forResult(null);
  }
}
