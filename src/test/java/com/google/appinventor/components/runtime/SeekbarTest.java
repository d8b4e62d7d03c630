/*
 * Drives the Seekbar component through its property setters, a programmatic setProgress and a
 * simulated touch drag. After each, it reads back the progress, the thumb text drawn onto a
 * capturing Canvas, and the events recorded by RecordingForm.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SeekbarTest {
  @Test
  public void propertiesShapeTheBar() {
    Seekbar seekbar = new Seekbar(RecordingForm.start());
    seekbar.MinValue(10);
    seekbar.MaxValue(50);
    seekbar.SectionCount(4);
    seekbar.InitialPosition(33);
    seekbar.ThumbTextColor(Color.RED);
    seekbar.ThumbTextSize(12);
    // With min 10, max 50 and 4 sections, the boundaries are 10, 20, 30, 40 and 50, so a start of
    // 33 is expected to land on 30.
    assertEquals(30, seekbar.getProgress());
    StringBuilder drawn = new StringBuilder();
    // The Canvas subclass records every drawText call, so the assertion also requires that exactly
    // one text is drawn: the progress, in red, at size 12.
    seekbar.getView().draw(new Canvas() {
      @Override
      public void drawText(String text, float x, float y, Paint paint) {
        drawn.append(text + " " + Integer.toHexString(paint.getColor()) + " " + paint.getTextSize());
      }
    });
    assertEquals("30 ffff0000 12.0", drawn.toString());
    // A start above MaxValue is expected to be clamped to 50.
    seekbar.InitialPosition(99);
    assertEquals(50, seekbar.getProgress());
  }

  @Test
  public void setProgressRaisesChangeAndFinally() {
    RecordingForm form = RecordingForm.start();
    Seekbar seekbar = new Seekbar(form);
    seekbar.MaxValue(100);
    seekbar.setProgress(30);
    assertEquals(30, seekbar.getProgress());
    // Each event carries the progress twice, as an int and as a float.
    assertEquals("[30, 30.0]", form.describe("onProgressChange"));
    assertEquals("[30, 30.0]", form.describe("getProgressFinally"));
  }

  @Test
  public void aDragRaisesChangeUpAndFinally() {
    RecordingForm form = RecordingForm.start();
    Seekbar seekbar = new Seekbar(form);
    seekbar.MaxValue(100);
    // Runs main-looper work due within 100 ms before the view's width is read for the drag.
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    View view = seekbar.getView();
    float middle = view.getWidth() / 2f;
    // The drag starts near the left edge at x 16 and ends at the middle of the view, so it is
    // expected to land at 50 of 100.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 16, 10, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, middle, 10, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 90, MotionEvent.ACTION_UP, middle, 10, 0));
    assertEquals("[50, 50.0]", form.describe("onProgressChange"));
    assertEquals("[50, 50.0]", form.describe("getProgressOnUpAction"));
    assertEquals("[50, 50.0]", form.describe("getProgressFinally"));
  }
}
