// Stand-in for Google sign-in's account-chooser screen (play-services-auth), a sign-in service
// not rebuilt here. Runs and tests play the user choosing an account with chosenAccount().
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import org.json.JSONObject;

import java.util.Map;

public class SignInHubActivity extends Activity {
  /** The result this screen returns when the user picks that account: its id token's claims. */
  public static Intent chosenAccount(String id, String email, String name) {
    String claims = new JSONObject(Map.of("sub", id, "email", email, "name", name)).toString();
    // Unsigned Base64 claims only, unlike a real id token, which is a signed JWT.
    return new Intent().putExtra("idToken", Base64.encodeToString(claims.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP));
  }
}
