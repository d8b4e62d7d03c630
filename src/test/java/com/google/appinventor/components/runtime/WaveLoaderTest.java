/*
 * Draws the WaveLoader's view onto a Canvas that records the colour of each path and the text,
 * colour and size of each text draw. The record is compared with the expected result after
 * StartLoader or after the individual setters.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaveLoaderTest {
  /** Background, wave and border colours, then the title with its colour and size. */
  private static String drawn(WaveLoader loader) {
    List<String> drawn = new ArrayList<>();
    loader.getView().draw(new Canvas() {
      @Override
      public void drawPath(Path path, Paint paint) {
        // Only the paint colour, as ARGB hex, is kept for each path, so the shapes themselves go
        // unchecked.
        drawn.add(Integer.toHexString(paint.getColor()));
      }

      @Override
      public void drawText(String text, float x, float y, Paint paint) {
        drawn.add(text + " " + Integer.toHexString(paint.getColor()) + " " + paint.getTextSize());
      }
    });
    return drawn.toString();
  }

  @Test
  public void startLoaderStylesTheLoader() {
    WaveLoader loader = new WaveLoader(RecordingForm.start());
    loader.StartLoader("#0000ff", "#00ff00", "42%", 20, "#ffffff", 42, 3, "#ff0000", 10,
        loader.TriangleShape());
    // Background blue, wave green, border red, then the title in white at size 20; the values 3
    // and 10 and the shape do not show in this record.
    assertEquals("[ff0000ff, ff00ff00, ffff0000, 42% ffffffff 20.0]", drawn(loader));
    assertEquals(42, loader.GetProgress());
  }

  @Test
  public void settersChangeTheLoader() {
    WaveLoader loader = new WaveLoader(RecordingForm.start());
    loader.SetProgress(70);
    loader.SetText("70%");
    loader.SetTextColor("#000000");
    loader.SetWaveColor("#ffff00");
    loader.SetBgWaveColor("#00ffff");
    assertEquals(70, loader.GetProgress());
    // The border ff444444 and the text size 36.0 are never set here, so they are the loader's own
    // defaults.
    assertEquals("[ff00ffff, ffffff00, ff444444, 70% ff000000 36.0]", drawn(loader));
  }
}
