// Stand-in for Google sign-in's account (play-services-auth), a sign-in service not rebuilt here.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
  private final String idToken;

  GoogleSignInAccount(String idToken) {
    this.idToken = idToken;
  }

  public String getIdToken() {
    return idToken;
  }
}
