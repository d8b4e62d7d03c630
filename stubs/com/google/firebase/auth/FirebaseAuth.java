// Stand-in for Firebase Auth, a sign-in service not rebuilt here: signs in the user that a Google
// id token names, fails on an empty token, and signs out.
package com.google.firebase.auth;

import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {
  private static final FirebaseAuth instance = new FirebaseAuth();
  private FirebaseUser currentUser;

  public static FirebaseAuth getInstance() {
    return instance;
  }

  public Task<AuthResult> signInWithCredential(AuthCredential credential) {
    if (TextUtils.isEmpty(credential.idToken)) {
      return Tasks.forException(new FirebaseException("The id token is empty"));
    }
    try {
      // Claims are read unverified here. Firebase checks the token on its servers.
      JSONObject claims = new JSONObject(new String(Base64.decode(credential.idToken, Base64.URL_SAFE)));
      currentUser = new FirebaseUser(claims.getString("sub"), claims.optString("email"), claims.optString("name"));
      return Tasks.forResult(new AuthResult());
    } catch (JSONException e) {
      return Tasks.forException(e);
    }
  }

  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public void signOut() {
    currentUser = null;
  }
}
