// Stand-in for the ChatMessageView library's ChatView, which no registry serves: the sent
// messages as rows (icon, bubble with text and picture, left or right in its colours) above an
// input row (options button, text field, send button).
package com.github.bassaer.chatmessageview.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.bassaer.chatmessageview.models.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's ChatView, which shows its messages in a ListView, this stub builds and
 * keeps one row view per message inside a ScrollView.
 */
public class ChatView extends LinearLayout {
  private final List<Message> messages = new ArrayList<>();
  private final LinearLayout rows;
  private final ImageButton options;
  private final EditText input;
  private final ImageButton send;
  private Message.OnIconClickListener iconListener;
  private Message.OnBubbleClickListener bubbleListener;
  private Message.OnBubbleLongClickListener bubbleLongListener;
  private int leftTextColor = Color.BLACK;
  private int leftBubbleColor = Color.LTGRAY;
  private int rightTextColor = Color.WHITE;
  private int rightBubbleColor = Color.BLUE;

  public ChatView(Context context) {
    super(context);
    setOrientation(VERTICAL);
    rows = new LinearLayout(context);
    rows.setOrientation(VERTICAL);
    ScrollView scroll = new ScrollView(context);
    scroll.addView(rows);
    addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    options = new ImageButton(context);
    options.setImageResource(android.R.drawable.ic_input_add);
    options.setVisibility(GONE);
    input = new EditText(context);
    send = new ImageButton(context);
    send.setImageResource(android.R.drawable.ic_menu_send);
    LinearLayout inputRow = new LinearLayout(context);
    inputRow.addView(options);
    inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    inputRow.addView(send);
    addView(inputRow);
  }

  public void setOnClickSendButtonListener(View.OnClickListener listener) {
    send.setOnClickListener(listener);
  }

  public void setOnClickOptionButtonListener(View.OnClickListener listener) {
    options.setOnClickListener(listener);
  }

  public void setOnIconClickListener(Message.OnIconClickListener listener) {
    iconListener = listener;
  }

  public void setOnBubbleClickListener(Message.OnBubbleClickListener listener) {
    bubbleListener = listener;
  }

  public void setOnBubbleLongClickListener(Message.OnBubbleLongClickListener listener) {
    bubbleLongListener = listener;
  }

  public String getInputText() {
    return input.getText().toString();
  }

  public void setInputText(String text) {
    input.setText(text);
  }

  public void setOptionsIconVisible(boolean visible) {
    options.setVisibility(visible ? VISIBLE : GONE);
  }

  public void send(Message message) {
    messages.add(message);
    rows.addView(row(message));
  }

  public void removeMessage(int id) {
    messages.removeIf(message -> message.getId() == id);
    refreshView();
  }

  /** The id of the newest message, 0 when there is none. */
  public int getLastMessageId() {
    return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getId();
  }

  /** Draws the rows again, with the users' icons and the colours as they are now. */
  public void refreshView() {
    rows.removeAllViews();
    for (Message message : messages) {
      rows.addView(row(message));
    }
  }

  public void clearChat() {
    messages.clear();
    rows.removeAllViews();
  }

  public void setLeftMessageTextColor(int color) {
    leftTextColor = color;
    refreshView();
  }

  public void setLeftBubbleColor(int color) {
    leftBubbleColor = color;
    refreshView();
  }

  public void setRightMessageTextColor(int color) {
    rightTextColor = color;
    refreshView();
  }

  public void setRightBubbleColor(int color) {
    rightBubbleColor = color;
    refreshView();
  }

  private View row(Message message) {
    Context context = getContext();
    int iconSize = (int) (48 * context.getResources().getDisplayMetrics().density);
    ImageView icon = new ImageView(context);
    icon.setImageBitmap(message.user.getIcon());
    icon.setVisibility(message.iconHidden ? GONE : message.iconVisible ? VISIBLE : INVISIBLE);
    icon.setOnClickListener(v -> iconListener.onIconClick(message));
    LinearLayout bubble = new LinearLayout(context);
    bubble.setOrientation(VERTICAL);
    bubble.setBackgroundColor(message.right ? rightBubbleColor : leftBubbleColor);
    if (message.type == Message.Type.PICTURE && message.picture != null) {
      ImageView picture = new ImageView(context);
      picture.setImageBitmap(message.picture);
      bubble.addView(picture);
    }
    if (message.text != null && !message.text.isEmpty()) {
      TextView text = new TextView(context);
      text.setText(message.text);
      text.setTextColor(message.right ? rightTextColor : leftTextColor);
      bubble.addView(text);
    }
    bubble.setOnClickListener(v -> bubbleListener.onClick(message));
    bubble.setOnLongClickListener(v -> {
      bubbleLongListener.onLongClick(message);
      return true;
    });
    LinearLayout row = new LinearLayout(context);
    row.setGravity(message.right ? Gravity.END : Gravity.START);
    row.addView(message.right ? bubble : icon);
    row.addView(message.right ? icon : bubble);
    icon.setLayoutParams(new LayoutParams(iconSize, iconSize));
    return row;
  }
}
