/*
 * Drives FirebaseAuth's Google sign-in under Robolectric. Each test starts the login first, then
 * feeds the captured sign-in intent a result through the activity shadow and reads the success,
 * failure or logout event the form records.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAuthTest {
  private RecordingForm form;
  private FirebaseAuth auth;
  private Intent signIn;

  @Before
  public void startLogin() {
    form = RecordingForm.start();
    auth = new FirebaseAuth(form);
    auth.StartGoogleLogin();
    signIn = shadowOf(form).getNextStartedActivityForResult().intent;
  }

  @Test
  public void startGoogleLoginOpensTheSignInScreen() {
    assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
    // The intent must carry the app's default_web_client_id string resource under the
    // serverClientId extra.
    assertEquals(form.getString(R.string.default_web_client_id), signIn.getStringExtra("serverClientId"));
  }

  @Test
  public void chosenAccountSignsIn() throws Exception {
    // The result data built here carries an id, an email and a name. They come back as the success
    // arguments in that same order, and the test waits up to 2000 ms for that event.
    shadowOf(form).receiveResult(signIn, Activity.RESULT_OK,
        SignInHubActivity.chosenAccount("u1", "ana@example.com", "Ana"));
    assertEquals("[u1, ana@example.com, Ana]", Arrays.toString(form.await("OnFirebaseLoginSucceed", 2000)));
  }

  @Test
  public void cancelledSignInFails() throws Exception {
    shadowOf(form).receiveResult(signIn, Activity.RESULT_CANCELED, null);
    // A cancelled result is reported as code 12501 with the text "Sign in cancelled".
    assertEquals("[12501: Sign in cancelled]", form.describe("OnFirebaseLoginFailed"));
  }

  @Test
  public void logoutRaisesOnFirebaseLogout() throws Exception {
    // Reuses the sign-in test so that the logout starts from a signed-in state.
    chosenAccountSignsIn();
    auth.Logout();
    assertNotNull(form.last("OnFirebaseLogout"));
  }
}
