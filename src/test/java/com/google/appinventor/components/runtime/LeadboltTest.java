/*
 * Runs Leadbolt through caching, showing and closing both an in-app ad and a rewarded ad. It also
 * shows that caching before the session has started fails. The events arrive asynchronously, so
 * each one is awaited on the form before its arguments are compared.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LeadboltTest {
  private final RecordingForm form = RecordingForm.start();
  private final Leadbolt leadbolt = new Leadbolt(form);

  /**
   * Waits up to one second for the event and then returns the form's describe text for that event.
   */
  private String await(String event) throws InterruptedException {
    form.await(event, 1000);
    return form.describe(event);
  }

  @Test
  public void cachedAdIsShownThenClosed() throws Exception {
    leadbolt.apiKey("key");
    // Idling lets the session that apiKey sets up actually start. The failure test skips this step
    // and gets "No session started".
    ShadowLooper.idleMainLooper();
    leadbolt.CacheAd();
    assertEquals("[inapp]", await("onModuleCached"));
    assertTrue(leadbolt.AdLoaded());
    leadbolt.ShowAd();
    assertEquals("[inapp]", await("onModuleLoaded"));
    // Closing an ad reports the same module name as the earlier events, plus true.
    assertEquals("[inapp, true]", await("onModuleClosed"));
  }

  @Test
  public void cachedRewardedAdIsShownThenClosed() throws Exception {
    leadbolt.apiKey("key");
    ShadowLooper.idleMainLooper();
    leadbolt.CacheAdRewarded();
    assertEquals("[reward]", await("onModuleCached"));
    assertTrue(leadbolt.RewardedAdLoaded());
    leadbolt.ShowAdRewarded();
    assertEquals("[reward]", await("onModuleLoaded"));
    assertEquals("[reward, true]", await("onModuleClosed"));
  }

  @Test
  public void loadingBeforeTheSessionFails() throws Exception {
    leadbolt.apiKey("key");
    leadbolt.CacheAd();
    // The failure reports the in-app module, the reason text and false, and AdLoaded stays false
    // afterwards.
    assertEquals("[inapp, No session started, false]", await("onModuleFailed"));
    assertFalse(leadbolt.AdLoaded());
  }
}
