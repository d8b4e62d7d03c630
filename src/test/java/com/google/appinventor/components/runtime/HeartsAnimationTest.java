/*
 * Checks that HeartsAnimation wraps a component's view in a new layout at the same spot in the
 * screen. Further initialisations must leave that wrapping alone. Each heart added is a
 * ShapeDrawable in the requested colour that is removed once its animation ends. A colour string
 * that cannot be parsed is rejected with IllegalArgumentException.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.ViewGroup;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HeartsAnimationTest {
  @Test
  public void wrapsTheViewInPlaceAndFloatsAHeartOfThatColour() {
    RecordingForm form = RecordingForm.start();
    WaveLoader loader = new WaveLoader(form);
    // The loader's parent before wrapping is the screen layout the wrapper will be inserted into.
    ViewGroup screen = (ViewGroup) loader.getView().getParent();
    HeartsAnimation hearts = new HeartsAnimation(form);
    hearts.InitializeHeartsAnimation(loader);
    // After the first initialisation, the screen's first child is the new layout, and the loader
    // now sits inside it.
    ViewGroup layout = (ViewGroup) screen.getChildAt(0);
    assertSame(layout, loader.getView().getParent());
    // Initialising again with the same loader, and then with another one, neither rewraps the
    // first loader nor moves its layout out of the screen.
    hearts.InitializeHeartsAnimation(loader);
    hearts.InitializeHeartsAnimation(new WaveLoader(form));
    assertSame(layout, loader.getView().getParent());
    assertSame(screen, layout.getParent());
    hearts.AddHeart("#ff0000");
    // The heart is the layout's second child, after the loader, and its paint carries the parsed
    // red.
    ShapeDrawable heart = (ShapeDrawable) layout.getChildAt(1).getBackground();
    assertEquals(Color.RED, heart.getPaint().getColor());
    // Five seconds is enough for the heart's animation to end, after which only the loader is
    // left.
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    assertEquals(1, layout.getChildCount());
  }

  @Test(expected = IllegalArgumentException.class)
  public void aColourTextThatIsNotAColourThrows() {
    new HeartsAnimation(RecordingForm.start()).AddHeart("not a colour");
  }
}
