// Stand-in for Firebase Auth's Google provider, a sign-in service not rebuilt here.
package com.google.firebase.auth;

public class GoogleAuthProvider {
  /** A credential from a Google id token; the access token is not used here. */
  public static AuthCredential getCredential(String idToken, String accessToken) {
    return new AuthCredential(idToken);
  }
}
