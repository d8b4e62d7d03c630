/*
 * Uses the WhiteMobi component on a screen that is only created, so each test advances the
 * lifecycle itself. It checks the offer-wall intents and their extras, and the OfferCompleted
 * event after WMManager.userCompletesOffer. It also checks that the screen's pause and resume
 * decide whether the wall opens.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.white.mobi.sdk.WMManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WhiteMobiTest {
  /**
   * The screen is created but not started, so tests that open the wall must start and resume it
   * first.
   */
  private final ActivityController<RecordingForm> screen =
      Robolectric.buildActivity(RecordingForm.class).create();
  private final RecordingForm form = screen.get();
  private final WhiteMobi whiteMobi = new WhiteMobi(form);

  private Intent opened() {
    // Each call takes the next started intent off the queue, or null when none is left.
    return shadowOf(form).getNextStartedActivity();
  }

  @Test
  public void showOfferWallOpensTheWall() {
    screen.start().resume();
    whiteMobi.showOfferWall("key");
    Intent wall = opened();
    assertEquals("com.white.mobi.sdk.WMOfferWall", wall.getComponent().getClassName());
    assertEquals("key", wall.getStringExtra("keyApp"));
    whiteMobi.showOfferWallWithUserId("key", "user7");
    assertEquals("user7", opened().getStringExtra("userId"));
  }

  @Test
  public void finishedOfferRaisesOfferCompleted() throws Exception {
    // Called with the screen only created; await then runs the main looper until the event arrives
    // or 1 s passes.
    WMManager.userCompletesOffer(30);
    form.await("OfferCompleted", 1000);
    assertEquals("[30]", form.describe("OfferCompleted"));
  }

  @Test
  public void screenResumeAndPauseReachTheSdk() {
    // While the screen is paused, showOfferWall should start nothing; once it is resumed, it
    // should open the wall again.
    screen.start().resume().pause();
    whiteMobi.showOfferWall("key");
    assertNull(opened());
    screen.resume();
    whiteMobi.showOfferWall("key");
    assertEquals("key", opened().getStringExtra("keyApp"));
  }
}
