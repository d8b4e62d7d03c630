/*
 * Checks that Effects reshapes a component's view. It covers the GradientDrawable background
 * (shape, corner radius and fill colour), margins, padding, elevation, alpha, rotation, sound
 * effects and visibility. Box wraps a plain Button, so every result is read directly from that
 * view. Because Box adds itself to the form, the view gets LinearLayout.LayoutParams, which the
 * margin assertions cast to.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
  /** A test-only component with a plain view, placed in its container as the host does. */
  static class Box extends AndroidViewComponent {
    private final View view;

    /**
     * The view is stored before $add, so it is already set if the container asks for it while
     * adding.
     */
    Box(ComponentContainer container, View view) {
      super(container);
      this.view = view;
      container.$add(this);
    }

    @Override
    public View getView() {
      return view;
    }
  }

  private final RecordingForm form = RecordingForm.start();
  private final Effects effects = new Effects(form);
  private final Box box = new Box(form, new Button(form));
  private final View view = box.getView();

  /**
   * Reads the view's current background. The cast fails if Effects has installed any other kind of
   * drawable.
   */
  private GradientDrawable drawable() {
    return (GradientDrawable) view.getBackground();
  }

  @Test
  public void setDrawableGivesARoundedRectangleOrAnOvalInBackgoundColor() {
    // The colour and radius are set before SetDrawable, and the rectangle it builds then carries
    // the red fill and a corner radius of 8.
    effects.BackgoundColor(Color.RED);
    effects.Radius(8);
    effects.SetDrawable(box, false, 8);
    assertEquals(GradientDrawable.RECTANGLE, drawable().getShape());
    assertEquals(8, drawable().getCornerRadius(), 0);
    assertEquals(Color.RED, drawable().getColor().getDefaultColor());
    // Passing true for the second argument switches the same background to an oval.
    effects.SetDrawable(box, true, 0);
    assertEquals(GradientDrawable.OVAL, drawable().getShape());
  }

  @Test
  public void setDrawableAdvancedGivesTheShape() {
    effects.SetDrawableAdvanced(box, effects.ShapeRing());
    assertEquals(GradientDrawable.RING, drawable().getShape());
  }

  @Test
  public void marginPaddingAndElevationChangeTheView() {
    effects.SetMargin(box, 1, 2, 3, 4);
    assertEquals(4, ((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin);
    effects.SetPadding(box, 5, 6, 7, 8);
    assertEquals(8, view.getPaddingBottom());
    // SetElevation(box, 6, true, 0) sets elevation 6. It also leaves a bottom margin of 6,
    // replacing the 4 given by SetMargin just before, and installs an oval background.
    effects.SetElevation(box, 6, true, 0);
    assertEquals(6, view.getElevation(), 0);
    assertEquals(6, ((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin);
    assertEquals(GradientDrawable.OVAL, drawable().getShape());
  }

  @Test
  public void marginOnAViewAlreadyOnScreenMovesIt() {
    // Idling first runs a layout pass, so left is the laid-out position. After a left margin of 30
    // and another pass, the view sits 30 pixels further right.
    ShadowLooper.idleMainLooper();
    int left = view.getLeft();
    effects.SetMargin(box, 30, 0, 0, 0);
    ShadowLooper.idleMainLooper();
    assertEquals(left + 30, view.getLeft());
  }

  @Test
  public void alphaRotationSoundAndVisibilityChangeTheView() {
    // All four setters act on the view right away, with no looper run needed before the checks.
    effects.SetAlpha(box, 0.5f);
    effects.SetRotation(box, 90);
    effects.SetSoundEffectsEnabled(box, false);
    effects.SetVisibility(box, effects.VisibilityGone());
    assertEquals(0.5f, view.getAlpha(), 0);
    assertEquals(90, view.getRotation(), 0);
    assertFalse(view.isSoundEffectsEnabled());
    assertEquals(View.GONE, view.getVisibility());
  }
}
