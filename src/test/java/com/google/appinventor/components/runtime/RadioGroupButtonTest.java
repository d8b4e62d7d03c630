/*
 * Tests RadioGroupButton with radio buttons added as Box children. CreateRadioGroupButton applies
 * the button and text colours to the buttons in the group. It also carries the checked position,
 * which counts from 1, reports -1 when nothing is checked, and is raised through OnCheckedChanged.
 * Background colour and percentage child sizes are checked on the group's and the child's views.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RadioGroupButtonTest {
  private final RecordingForm form = RecordingForm.start();
  private final RadioGroupButton group = new RadioGroupButton(form);
  /**
   * Both buttons join the group through Box, which adds each one to the group as it is built.
   */
  private final EffectsTest.Box first = new EffectsTest.Box(group, new RadioButton(form));
  private final RadioButton second =
      (RadioButton) new EffectsTest.Box(group, new RadioButton(form)).getView();

  @Test
  public void createRadioGroupButtonColoursItsButtons() {
    // The colours are set before CreateRadioGroupButton, which applies them to the buttons already
    // in the group.
    group.RadioButtonsColor(Color.RED);
    group.RadioButtonsTextColor(Color.BLUE);
    group.CreateRadioGroupButton();
    assertEquals(Color.RED, second.getButtonTintList().getDefaultColor());
    assertEquals(Color.BLUE, second.getCurrentTextColor());
    // A button added after the first call keeps its default tint until CreateRadioGroupButton runs
    // again.
    RadioButton third = (RadioButton) new EffectsTest.Box(group, new RadioButton(form)).getView();
    group.CreateRadioGroupButton();
    assertEquals(Color.RED, third.getButtonTintList().getDefaultColor());
  }

  @Test
  public void checkedButtonChecksThatButtonAndRaisesItsPosition() {
    // Ids are given to both buttons before the group is built.
    first.getView().setId(11);
    second.setId(12);
    group.CreateRadioGroupButton();
    // Position 2 is the second button, and the event reports that same position.
    group.CheckedButton(2);
    assertTrue(second.isChecked());
    assertEquals(2, form.last("OnCheckedChanged")[0]);
    // Clicking the first button moves the check to position 1. Rebuilding the group keeps that
    // check in place.
    first.getView().performClick();
    assertEquals(1, form.last("OnCheckedChanged")[0]);
    assertEquals(1, group.CheckedButton());
    group.CreateRadioGroupButton();
    assertTrue(((RadioButton) first.getView()).isChecked());
  }

  @Test
  public void clearCheckClearsTheCheck() {
    group.CreateRadioGroupButton();
    group.CheckedButton(2);
    group.ClearCheck();
    assertFalse(second.isChecked());
    // After ClearCheck, both the getter and the event report -1.
    assertEquals(-1, group.CheckedButton());
    assertEquals(-1, form.last("OnCheckedChanged")[0]);
  }

  @Test
  public void backgroundColorColoursTheGroup() {
    group.BackgroundColor(Color.YELLOW);
    assertEquals(Color.YELLOW, ((ColorDrawable) group.getView().getBackground()).getColor());
  }

  @Test
  public void percentageSizeFollowsTheScreen() {
    // Idling lets the form be laid out, so its width and height are above zero.
    ShadowLooper.idleMainLooper();
    int width = form.Width();
    int height = form.Height();
    // -1050 yields half the screen width and -1020 a fifth of its height. The amount past -1000 is
    // read as a percentage of the screen: 50 % and 20 %.
    group.setChildWidth(first, -1050);
    group.setChildHeight(first, -1020);
    assertTrue(width > 0 && height > 0);
    assertEquals(width / 2, first.getView().getLayoutParams().width);
    assertEquals(height / 5, first.getView().getLayoutParams().height);
  }
}
