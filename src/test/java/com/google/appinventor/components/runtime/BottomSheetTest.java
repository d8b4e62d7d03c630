/*
 * Shows a TextView-backed component in a BottomSheet dialog and checks how the dialog and its
 * OnShow and OnDismiss events react to showing, hiding and the back key. show() creates and shows
 * the sheet, runs pending main-thread work, and returns the dialog Robolectric recorded last.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetTest {
  private final RecordingForm form = RecordingForm.start();
  private final BottomSheet sheet = new BottomSheet(form);
  private final EffectsTest.Box box = new EffectsTest.Box(form, new TextView(form));

  private Dialog show(boolean back) {
    // back is the second argument; the tests pass true, and the back-press test shows that with it
    // the key closes the sheet.
    sheet.CreateBottomSheet(box, back, false);
    sheet.ShowBottomSheet();
    ShadowLooper.idleMainLooper();
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void showShowsTheViewInTheSheetAndRaisesOnShow() {
    Dialog dialog = show(true);
    assertTrue(dialog.isShowing());
    // The box's view now hangs under the dialog's window, so it is displayed inside the sheet.
    assertSame(dialog.getWindow().getDecorView(), box.getView().getRootView());
    assertEquals(List.of("OnShow"), form.events);
  }

  @Test
  public void hideHidesWithoutOnDismiss() {
    Dialog dialog = show(true);
    // Hiding closes the dialog without an OnDismiss, unlike the back key in the next test.
    sheet.HideBottomSheet();
    ShadowLooper.idleMainLooper();
    assertFalse(dialog.isShowing());
    assertEquals(List.of("OnShow"), form.events);
  }

  @Test
  public void backPressWhenAllowedDismissesAndRaisesOnDismiss() {
    Dialog dialog = show(true);
    // A full down and up pair is sent, since Android's Dialog acts on the back key when it is
    // released.
    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    ShadowLooper.idleMainLooper();
    assertFalse(dialog.isShowing());
    assertEquals(List.of("OnShow", "OnDismiss"), form.events);
  }
}
