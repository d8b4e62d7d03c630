/*
 * Drives AdmobVideoRewards through RecordingForm, which records each raised event's name and
 * arguments. Setting an ad unit id starts a load, and ShowAd then runs the open, reward and close
 * events. The failure cases check the event names and their arguments.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdmobVideoRewardsTest {
  private final RecordingForm form = RecordingForm.start();
  private final AdmobVideoRewards ad = new AdmobVideoRewards(form);

  @Test
  public void adUnitIdLoadsAndShowAdRewards() throws Exception {
    ad.AdUnitId("ca-app-pub-1/2");
    form.await("OnAdLoaded", 1000);
    ad.ShowAd();
    form.await("OnAdClosed", 1000);
    // Repeats are folded while first-seen order is kept, so only which events came, and in what
    // order, is checked.
    assertEquals(List.of("OnAdLoaded", "OnAdOpened", "OnAdRewarded", "OnAdClosed"),
        List.copyOf(new LinkedHashSet<>(form.events)));
    assertEquals("[coins, 10]", form.describe("OnAdRewarded"));
  }

  @Test
  public void showAdWithNothingLoadedFails() {
    ad.ShowAd();
    assertEquals(List.of("OnAdFailedToShow"), form.events);
  }

  @Test
  public void emptyAdUnitFailsToLoad() throws Exception {
    ad.AdUnitId("");
    form.await("OnAdFailedToLoad", 1000);
    assertEquals("[1, Invalid Request]", form.describe("OnAdFailedToLoad"));
  }

  @Test
  public void disabledLoadsNothing() {
    ad.Enabled(false);
    ad.AdUnitId("ca-app-pub-1/2");
    // Runs all posted main-thread work, so a load that had started would already have reported.
    ShadowLooper.idleMainLooper();
    assertTrue(form.events.isEmpty());
  }
}
