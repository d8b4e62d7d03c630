/*
 * Tests that OfferToro reports the wall as initialised once both the app id and the secret key are
 * set. It also checks that an opened wall records the credit and a close event when it is shut.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.offertoro.sdk.sdk.OffersInit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfferToroTest {
  private final RecordingForm form = RecordingForm.start();
  private final OfferToro offerToro = new OfferToro(form);

  @Test
  public void appIdAndSecretKeyInitialiseTheWall() throws Exception {
    offerToro.appId("app");
    offerToro.secretKey("secret");
    // Initialisation is awaited for up to one second after both values are set.
    assertNotNull(form.await("OnOfferwallInitSuccess", 1000));
  }

  @Test
  public void wallOpensCreditsAFinishedOfferAndCloses() throws Exception {
    offerToro.appId("app");
    offerToro.secretKey("secret");
    offerToro.showOfferWall();
    assertNotNull(form.await("OnOfferwallOpened", 1000));
    // userCloses(25) ends the wall, and the credit event then carries 25 as both of its values.
    OffersInit.userCloses(25);
    assertNotNull(form.await("OnOfferwallClosed", 1000));
    assertEquals("[25.0, 25.0]", form.describe("OnOfferwallCredited"));
  }
}
