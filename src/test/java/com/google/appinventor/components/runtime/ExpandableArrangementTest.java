/*
 * Wraps a laid-out WaveLoader in an ExpandableArrangement, collapses it and expands it again. The
 * test checks the wrapper's height at each end and the last OnExpansionChange arguments. It also
 * checks that each animation records several events rather than a single one.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExpandableArrangementTest {
  @Test
  public void collapseAndExpandChangeTheSizeAndRaiseOnExpansionChange() {
    RecordingForm form = RecordingForm.start();
    WaveLoader loader = new WaveLoader(form);
    // Idling lets the loader be measured and laid out, so the height read next is its natural
    // size. The final assertion requires that height to be above zero.
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    int height = loader.getView().getHeight();
    ExpandableArrangement arrangement = new ExpandableArrangement(form);
    arrangement.StartExpandableLayout(loader, 1, 300);
    // After StartExpandableLayout the loader's parent is the expandable wrapper, and it is the
    // wrapper's height that gets checked.
    View layout = (View) loader.getView().getParent();
    arrangement.Collapse();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // Once the collapse animation has run, the last event carries 0.0 and 0, and the wrapper's
    // height is 0.
    assertEquals("[0.0, 0]", form.describe("OnExpansionChange"));
    assertEquals(0, layout.getHeight());
    // Remembers how many events the collapse left, so the expansion can be shown to add more than
    // two of its own.
    int steps = form.events.size();
    arrangement.Expand();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // A full expansion ends with 1.0 and 3 and restores the height measured before wrapping.
    assertEquals("[1.0, 3]", form.describe("OnExpansionChange"));
    assertTrue(height > 0 && steps > 2 && form.events.size() > steps + 2);
    assertEquals(height, layout.getHeight());
  }
}
