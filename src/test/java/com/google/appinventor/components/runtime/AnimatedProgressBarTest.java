/*
 * Checks which indicator AnimatedProgressBar puts in its ProgressBar, and in what colour, by
 * drawing that indicator onto a canvas that records the paint colour of each path. A style name
 * maps to the indicator class of that name plus "Indicator". Color re-tints the current indicator,
 * and an unknown name changes nothing.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatedProgressBarTest {
  private final AnimatedProgressBar bar = new AnimatedProgressBar(RecordingForm.start());
  private final ProgressBar view = (ProgressBar) bar.getView();

  /** The indicator's name and the colour of each mark it draws. */
  private String drawn() {
    // Fixed 90x90 bounds give the indicator a size to lay out its marks; only drawPath calls are
    // counted, so marks drawn by other Canvas methods do not appear.
    Drawable indicator = view.getIndeterminateDrawable();
    List<String> marks = new ArrayList<>();
    indicator.setBounds(0, 0, 90, 90);
    indicator.draw(new Canvas() {
      @Override
      public void drawPath(Path path, Paint paint) {
        marks.add(Integer.toHexString(paint.getColor()));
      }
    });
    return indicator.getClass().getSimpleName() + marks;
  }

  @Test
  public void showsBallPulseByDefaultAndColorReTintsIt() {
    // The default is three marks in 0xff00c6c6; after Color(RED) all three are 0xffff0000.
    assertEquals("BallPulseIndicator[ff00c6c6, ff00c6c6, ff00c6c6]", drawn());
    bar.Color(Color.RED);
    assertEquals("BallPulseIndicator[ffff0000, ffff0000, ffff0000]", drawn());
  }

  @Test
  public void animationStylePicksThatIndicatorInColor() {
    bar.Color(Color.GREEN);
    // The colour set first carries over to the indicator picked afterwards: Pacman draws one path
    // in green.
    bar.AnimationStyle("Pacman");
    assertEquals("PacmanIndicator[ff00ff00]", drawn());
    for (String name : ("BallBeat BallClipRotate BallClipRotateMultiple BallClipRotatePulse "
        + "BallGridBeat BallGridPulse BallPulse BallPulseRise BallPulseSync BallRotate BallScale "
        + "BallScaleMultiple BallScaleRipple BallScaleRippleMultiple BallSpinFadeLoader "
        + "BallTrianglePath BallZigZag BallZigZagDeflect CubeTransition LineScale LineScaleParty "
        + "LineScalePulseOut LineScalePulseOutRapid LineSpinFadeLoader SemiCircleSpin SquareSpin "
        + "TriangleSkewSpin").split(" ")) {
      bar.AnimationStyle(name);
      assertEquals(name + "Indicator", view.getIndeterminateDrawable().getClass().getSimpleName());
    }
  }

  @Test
  public void anUnknownNameKeepsThePreviousIndicator() {
    Drawable before = view.getIndeterminateDrawable();
    // The same instance remains afterwards: the unknown name neither replaces nor resets the
    // indicator.
    bar.AnimationStyle("Spiral");
    assertSame(before, view.getIndeterminateDrawable());
  }

  @Test
  public void backgroundColorPaintsTheBar() {
    bar.BackgroundColor(Color.BLUE);
    // BackgroundColor sets a ColorDrawable of that colour as the bar view's background.
    assertEquals(Color.BLUE, ((ColorDrawable) view.getBackground()).getColor());
  }
}
