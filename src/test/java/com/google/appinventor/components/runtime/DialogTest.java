/*
 * Exercises the Dialog component under Robolectric. Each Show call should put up a
 * SweetAlertDialog, and its buttons or the back key should close it and raise the matching event
 * on the recording form. Toasts should carry their text and duration. The helpers fetch the latest
 * dialog, click one of its buttons by view id, and then run the main looper so that click and
 * dismiss work posted there is done before any assertion. JUnit builds a fresh instance for each
 * test, so the form, the dialog and the recorded events start empty every time.
 */
package com.google.appinventor.components.runtime;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
  private final RecordingForm form = RecordingForm.start();
  private final Dialog dialog = new Dialog(form);

  /**
   * Returns the dialog Robolectric saw open most recently. The cast throws if that dialog is not a
   * SweetAlertDialog.
   */
  private static SweetAlertDialog shown() {
    return (SweetAlertDialog) ShadowDialog.getLatestDialog();
  }

  /**
   * Clicks the view with the given id inside the latest dialog. It then idles the main looper for
   * two seconds so that handlers and dismissal posted by the click have run.
   */
  private static void press(int button) {
    shown().findViewById(button).performClick();
    ShadowLooper.idleMainLooper(2, SECONDS);
  }

  /**
   * Opens a dialog and closes it with confirm, then opens a second one and closes it with cancel.
   * Each call therefore adds one confirmed event followed by one canceled event, which is the
   * pairing the final list in the message test relies on.
   */
  private static void confirmThenCancel(Runnable show) {
    show.run();
    press(R.id.confirm_button);
    show.run();
    press(R.id.cancel_button);
  }

  @Test
  public void progressDialogSpinsOnceAndItsCancelButtonRaisesOnProgressDialogCanel() {
    dialog.ShowProgressDialog("#FF0000", "Wait", "Loading", "Stop", true);
    SweetAlertDialog progress = shown();
    // A second call while the first dialog is still up must not open a new one. The latest dialog
    // stays the same object, and its title keeps "Wait" rather than "Again".
    dialog.ShowProgressDialog("#00FF00", "Again", "", "", true);
    assertSame(progress, shown());
    TextView title = progress.findViewById(R.id.title_text);
    assertEquals("Wait", title.getText().toString());
    assertTrue(dialog.IsSpinningProgressDialog());
    // Cancelling closes the dialog and records exactly one event, so the state set by the second
    // call raised nothing.
    press(R.id.cancel_button);
    assertEquals(List.of("OnProgressDialogCanel"), form.events);
    assertFalse(progress.isShowing());
  }

  @Test
  public void backButtonClosesACancelableProgressDialogAsItsCancelButtonDoes() {
    dialog.ShowProgressDialog("#FF0000", "Wait", "", "Stop", true);
    SweetAlertDialog progress = shown();
    // The back key on a dialog shown with cancelable true has to behave like the cancel button.
    // Idling lets the dismissal finish before the checks.
    progress.onBackPressed();
    ShadowLooper.idleMainLooper(2, SECONDS);
    assertFalse(progress.isShowing());
    assertEquals(List.of("OnProgressDialogCanel"), form.events);
    // Once the first dialog is closed, a new call opens a different dialog instead of reusing it.
    dialog.ShowProgressDialog("#FF0000", "Again", "", "Stop", true);
    assertNotSame(progress, shown());
  }

  @Test
  public void dimissProgressDialogClosesIt() {
    // Here cancelable is false, so the dialog is closed only through DimissProgressDialog. After
    // that the spinning flag also reads false.
    dialog.ShowProgressDialog("#FF0000", "", "", "", false);
    dialog.DimissProgressDialog();
    ShadowLooper.idleMainLooper(2, SECONDS);
    assertFalse(shown().isShowing());
    assertFalse(dialog.IsSpinningProgressDialog());
  }

  @Test
  public void messageDialogsRaiseConfirmedAndCanceledFromTheirButtons() {
    confirmThenCancel(() -> dialog.ShowMessageDialog("T", "M", "Yes", "No", true));
    confirmThenCancel(() -> dialog.ShowErrorMessageDialog("T", "M", "Yes", "No", true));
    confirmThenCancel(() -> dialog.ShowWarningMessageDialog("T", "M", "Yes", "No", true));
    confirmThenCancel(() -> dialog.ShowSuccessMessageDialog("T", "M", "Yes", "No", true));
    // The icon is named as an asset file, and the dialog's custom image view must end up holding a
    // drawable.
    confirmThenCancel(() -> dialog.ShowMessageDialogWithCustomIcon(
        "T", "M", "Yes", "dialog_icon.png", "No", true));
    // The latest dialog here is the second custom-icon dialog, already cancelled but still
    // reachable through the shadow.
    assertNotNull(((ImageView) shown().findViewById(R.id.custom_image)).getDrawable());
    assertEquals(List.of("OnMessageDialogConfirmed", "OnMessageDialogCanceled",
        "OnErrorMessageConfirmed", "OnErrorMessageCanceled",
        "OnWarningMessageConfirmed", "OnWarningMessageCanceled",
        "OnSuccessMessageConfirmed", "OnSuccessMessageCanceled",
        "OnMessageDialogWithCustomIconConfirmed", "OnMessageDialogWithCustomIconCanceled"),
        form.events);
  }

  @Test
  public void showToastShowsTheMessage() {
    // ShadowToast keeps the most recent toast, so both its text and its duration can be read back.
    dialog.ShowToast("Saved", Toast.LENGTH_LONG);
    assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
  }
}
