// Stand-in for Google sign-in (play-services-auth), a sign-in service not rebuilt here: the
// account chosen on the sign-in screen comes back in that screen's result Intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
  static final String EXTRA_ID_TOKEN = "idToken";
  private static final int SIGN_IN_CANCELLED = 12501;

  public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
    return new GoogleSignInClient(activity, options);
  }

  /** The account of the sign-in screen's result; none (cancelled) fails with an ApiException. */
  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    if (data == null || !data.hasExtra(EXTRA_ID_TOKEN)) {
      return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
    }
    return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN)));
  }
}
