/*
 * Builds ChatView users with asset, storage and online icons, then adds text and picture messages.
 * Each row is flattened to its image widths and texts for checking. Icons are the 8x8 asset, a 4x4
 * PNG written to external storage, or the asset served from a local HttpServer. Online ones load
 * later, so those tests poll with RecordingForm.waitFor. Other tests cover message ids after
 * deletes and clears, colours, input text, the options icon and tap events.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatViewTest {
  private static final String ICON = "chatview_icon.png";
  private final RecordingForm form = RecordingForm.start();
  private final ChatView chat = new ChatView(form);
  private HttpServer server;

  @After
  public void stopServer() {
    if (server != null) {
      server.stop(0);
    }
  }

  /** Serves the 8x8 icon on 127.0.0.1 and returns its URL. */
  private String url() throws IOException {
    // The asset bytes are served unchanged, so an online icon is 8 pixels wide like the asset one.
    byte[] png = form.getAssets().open(ICON).readAllBytes();
    server = RecordingForm.serve(png);
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
  }

  /** Writes a size x size PNG to external storage. */
  private static void store(String name, int size) throws IOException {
    // Creates the parent folders first; the bitmap is blank, since only its size matters to the
    // checks.
    File file = new File(Environment.getExternalStorageDirectory(), name);
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
          .compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /**
   * Follows child indexes from view; for example, (0, 0) is the message list inside the chat view.
   */
  private ViewGroup child(View view, int... path) {
    for (int i : path) {
      view = ((ViewGroup) view).getChildAt(i);
    }
    return (ViewGroup) view;
  }

  /** The rows, each as its views in order: images by width (- when hidden), texts. */
  private List<String> rows() {
    List<String> rows = new ArrayList<>();
    ViewGroup list = child(chat.getView(), 0, 0);
    for (int i = 0; i < list.getChildCount(); i++) {
      rows.add(show(list.getChildAt(i)).trim());
    }
    return rows;
  }

  /**
   * An ImageView shows "-" when not visible, its bitmap width when shown, and 0 when the drawable
   * holds no bitmap, as for a missing asset; a TextView shows its text.
   */
  private static String show(View view) {
    if (view instanceof TextView text) {
      return " " + text.getText();
    }
    if (view instanceof ImageView image) {
      Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
      return image.getVisibility() != View.VISIBLE ? " -" : " " + (bitmap == null ? 0 : bitmap.getWidth());
    }
    String shown = "";
    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
      shown += show(((ViewGroup) view).getChildAt(i));
    }
    return shown;
  }

  @Test
  public void usersOfEachIconAndMessagesOfEachKindAddRowsWithIdsFromOne() throws Exception {
    String url = url();
    store("chatview_4.png", 4);
    chat.CreateUserWithAssetIcon(1, "Ann", ICON);
    chat.CreateUserWithStorageIcon(2, "Bob", "chatview_4.png");
    chat.CreateUserWithOnlineIcon(3, "Cy", url);
    chat.AddMessage(1, "hi", false, true);
    chat.AddMessage(2, "yo", true, true);
    chat.AddAssetsPictureMessage(1, "a", ICON, false, false);
    chat.AddStoragePictureMessage(2, "", "chatview_4.png", true, true);
    // User 3's online icon loads in the background, and a message for an unknown user adds
    // nothing, so the message is retried until it takes id 5, after the four before it.
    RecordingForm.waitFor(() -> {
      chat.AddMessage(3, "web", false, true);
      return chat.GetLastMessageId() == 5;
    });
    // The online picture message is added later too; reaching id 6 marks it done.
    chat.AddOnlinePictureMessage(1, "pic", url, true, true);
    RecordingForm.waitFor(() -> chat.GetLastMessageId() == 6);
    // For AddMessage, false puts the icon before the text and true after it; a picture message
    // with its last flag false shows a hidden icon, as in "- 8 a".
    assertEquals(List.of("8 hi", "yo 4", "- 8 a", "4 4", "8 web", "8 pic 8"), rows());
  }

  @Test
  public void messageForAnUnknownUserAddsNothing() {
    chat.AddMessage(9, "hi", false, true);
    // An unknown user id leaves the last id at 0 and adds no row.
    assertEquals(0, chat.GetLastMessageId());
    assertEquals(List.of(), rows());
  }

  @Test
  public void deleteUpdateIconsAndClear() throws Exception {
    store("chatview_4.png", 4);
    // A missing asset leaves the icon without a bitmap, which shows as width 0.
    chat.CreateUserWithAssetIcon(1, "Ann", "chatview_missing.png");
    chat.AddMessage(1, "a", false, true);
    chat.AddMessage(1, "b", false, true);
    chat.AddMessage(1, "c", false, true);
    assertEquals(List.of("0 a", "0 b", "0 c"), rows());
    // Changing a user's icon also updates the rows already added for that user.
    chat.UpdateUserAssetsIcon(1, ICON);
    assertEquals(List.of("8 a", "8 b", "8 c"), rows());
    chat.UpdateUserWithStorageIcon(1, "chatview_4.png");
    assertEquals(List.of("4 a", "4 b", "4 c"), rows());
    chat.UpdateUserWithOnlineIcon(1, url());
    RecordingForm.waitFor(() -> rows().get(0).equals("8 a"));
    assertEquals(List.of("8 a", "8 b", "8 c"), rows());
    chat.DeleteMessage(2);
    // Deleting message 2 keeps 3 as the last id.
    assertEquals(3, chat.GetLastMessageId());
    assertEquals(List.of("8 a", "8 c"), rows());
    chat.ClearChat();
    assertEquals(0, chat.GetLastMessageId());
    chat.AddMessage(1, "d", false, true);
    // ClearChat reports 0 as the last id, yet the next message gets id 4, so ids keep counting
    // after a clear.
    assertEquals(4, chat.GetLastMessageId());
    assertEquals(List.of("8 d"), rows());
  }

  @Test
  public void coloursInputTextAndOptionsIcon() {
    chat.CreateUserWithAssetIcon(1, "Ann", ICON);
    chat.AddMessage(1, "left", false, true);
    chat.AddMessage(1, "right", true, true);
    chat.ReceivedMessageTextColor("#ff0000");
    chat.ReceivedMessageBgColor("#00ff00");
    chat.SendedMessageTextColor("#0000ff");
    chat.SendedMessageBgColor("#ffff00");
    chat.BackgroundColor("#00ffff");
    ViewGroup rows = child(chat.getView(), 0, 0);
    // A received row holds its bubble at index 1, after the icon; a sent row holds it at index 0,
    // before the icon. The bubble's first child is the text.
    ViewGroup left = child(rows, 0, 1);
    ViewGroup right = child(rows, 1, 0);
    assertEquals(Color.GREEN, ((ColorDrawable) left.getBackground()).getColor());
    assertEquals(Color.RED, ((TextView) left.getChildAt(0)).getCurrentTextColor());
    assertEquals(Color.YELLOW, ((ColorDrawable) right.getBackground()).getColor());
    assertEquals(Color.BLUE, ((TextView) right.getChildAt(0)).getCurrentTextColor());
    assertEquals(Color.CYAN, ((ColorDrawable) chat.getView().getBackground()).getColor());
    chat.SetInputText("typed");
    assertEquals("typed", chat.GetInputText(""));
    // The options icon is the first child of the input bar, which is the chat view's second child.
    View options = child(chat.getView(), 1).getChildAt(0);
    chat.SetOptionsIconVisible(true);
    assertEquals(View.VISIBLE, options.getVisibility());
    chat.SetOptionsIconVisible(false);
    assertEquals(View.GONE, options.getVisibility());
  }

  @Test
  public void tapsRaiseTheirEvents() {
    chat.CreateUserWithAssetIcon(7, "Ann", ICON);
    chat.AddMessage(7, "hi", false, true);
    chat.SetInputText("hello");
    chat.SetOptionsIconVisible(true);
    ViewGroup input = child(chat.getView(), 1);
    ViewGroup row = child(chat.getView(), 0, 0, 0);
    // Input bar child 2 is the send button; in the row, child 0 is the user image and child 1 the
    // message.
    input.getChildAt(2).performClick();
    row.getChildAt(0).performClick();
    row.getChildAt(1).performClick();
    row.getChildAt(1).performLongClick();
    input.getChildAt(0).performClick();
    assertEquals(List.of("OnSendButtonClick", "OnUserImageClick", "OnMessageClick",
        "OnMessageLongClick", "OnOptionsClick"), form.events);
    assertEquals("[hello]", form.describe("OnSendButtonClick"));
    // The user image event gives the name, the user id and the message id.
    assertEquals("[Ann, 7, 1]", form.describe("OnUserImageClick"));
    assertEquals("[1]", form.describe("OnMessageClick"));
    assertEquals("[1]", form.describe("OnMessageLongClick"));
  }
}
