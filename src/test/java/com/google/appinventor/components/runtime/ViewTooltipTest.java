/*
 * Wraps a Button as a component on the screen and shows a ViewTooltip above it, then finds the
 * bubble in the content view by its text. The tests check the bubble's colour and position, that a
 * tap hides it, and that AutoHide removes it once Duration has passed.
 */
package com.google.appinventor.components.runtime;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewTooltipTest {
  private final RecordingForm form = RecordingForm.start();
  private final View target = new Button(form);

  private TextView show(boolean autoHide) throws InterruptedException {
    // An anonymous component whose view is the target button; $add places it on the screen.
    AndroidViewComponent c = new AndroidViewComponent(form) {
      public View getView() {
        return target;
      }
    };
    form.$add(c);
    ViewTooltip tooltip = new ViewTooltip(form);
    tooltip.Text("Hello");
    tooltip.Duration(2000);
    tooltip.CornerRadius(20);
    tooltip.ArrowWidth(15);
    tooltip.ArrowHeight(15);
    tooltip.DistanceWithView(5);
    tooltip.ClickToHide(true);
    tooltip.AutoHide(autoHide);
    // The text is expected in white, so the second colour is taken as the text colour.
    tooltip.ShowViewTooltip(c, tooltip.TopPosition(), "#000000", "#FFFFFF");
    assertNotNull(form.await("OnDisplay", 2000));
    ArrayList<View> found = new ArrayList<>();
    // The first view that contains "Hello" is taken as the bubble.
    form.findViewById(android.R.id.content).findViewsWithText(found, "Hello", View.FIND_VIEWS_WITH_TEXT);
    return (TextView) found.get(0);
  }

  @Test
  public void showsTheTextAboveTheComponent() throws Exception {
    TextView bubble = show(false);
    assertEquals(Color.WHITE, bubble.getCurrentTextColor());
    // The bubble's bottom should sit DistanceWithView (5 px) above the target's top, and its
    // centre over the target's centre, each within 1 px.
    assertEquals(target.getTop() - 5, bubble.getY() + bubble.getMeasuredHeight(), 1);
    assertEquals(target.getWidth() / 2f, bubble.getX() + bubble.getMeasuredWidth() / 2f, 1);
  }

  @Test
  public void aTapHidesIt() throws Exception {
    TextView bubble = show(false);
    // With ClickToHide on, a tap should detach the bubble and raise OnHide.
    bubble.performClick();
    assertNull(bubble.getParent());
    assertNotNull(form.last("OnHide"));
  }

  @Test
  public void autoHideHidesItAfterTheDuration() throws Exception {
    show(true);
    // Idles 10 ms short of the 2000 ms Duration, then the last 10 ms, so OnHide must come exactly
    // at the Duration.
    ShadowLooper.idleMainLooper(1990, MILLISECONDS);
    assertNull(form.last("OnHide"));
    ShadowLooper.idleMainLooper(10, MILLISECONDS);
    assertNotNull(form.last("OnHide"));
  }
}
