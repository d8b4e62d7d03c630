/*
 * Runs ChartboostBasic on a RecordingForm built through an ActivityController, so the screen's
 * lifecycle can be driven. start() sets the app id and signature. The session they start needs the
 * main looper to run. Loads made before that, or after the screen is destroyed, fail with
 * SESSION_NOT_STARTED.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChartboostBasicTest {
  private final ActivityController<RecordingForm> screen =
      Robolectric.buildActivity(RecordingForm.class).setup();
  private final RecordingForm form = screen.get();
  private final ChartboostBasic chartboost = new ChartboostBasic(form);

  private void start() {
    chartboost.appId("app");
    chartboost.appSignature("signature");
  }

  /**
   * Waits up to a second for the event, then returns its arguments as text.
   */
  private String await(String event) throws InterruptedException {
    form.await(event, 1000);
    return form.describe(event);
  }

  private void pressBack() {
    form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  @Test
  public void interstitialIsShownUntilBackClosesItThenTheScreenTakesBack() {
    start();
    // Lets the session start finish; without this the load fails as in loadingBeforeTheStartFails.
    ShadowLooper.idleMainLooper();
    chartboost.loadInterstitialAd();
    ShadowLooper.idleMainLooper();
    // The first back press closes the interstitial and the screen stays; only the second one
    // finishes the activity.
    pressBack();
    assertFalse(form.isFinishing());
    pressBack();
    assertTrue(form.isFinishing());
    assertTrue(form.events.isEmpty());
  }

  @Test
  public void rewardedVideoCompletesWithTheReward() throws Exception {
    start();
    ShadowLooper.idleMainLooper();
    chartboost.loadRewardedVideoAd();
    assertEquals("[10]", await("DidCompleteRewardedVideo"));
  }

  @Test
  public void loadingBeforeTheStartFails() throws Exception {
    start();
    chartboost.loadInterstitialAd();
    chartboost.loadRewardedVideoAd();
    assertEquals("[SESSION_NOT_STARTED]", await("DidFailToLoadRewardedVideo"));
    // The interstitial failure is read without waiting, as it was requested before the rewarded
    // load that was just awaited.
    assertEquals("[SESSION_NOT_STARTED]", form.describe("DidFailToLoadInterstitial"));
  }

  @Test
  public void screenLifecycleReachesTheSdk() throws Exception {
    start();
    ShadowLooper.idleMainLooper();
    // Pausing, stopping and destroying the screen ends the session, so a later load fails as if
    // the session had never started.
    screen.pause().stop().destroy();
    chartboost.loadInterstitialAd();
    assertEquals("[SESSION_NOT_STARTED]", await("DidFailToLoadInterstitial"));
  }
}
