// Stand-in for the ChatMessageView library's Message, which no registry serves: one message of a
// ChatView, made with its Builder.
package com.github.bassaer.chatmessageview.models;

import android.graphics.Bitmap;

public class Message {
  public enum Type { TEXT, PICTURE }

  public interface OnIconClickListener {
    void onIconClick(Message message);
  }

  public interface OnBubbleClickListener {
    void onClick(Message message);
  }

  public interface OnBubbleLongClickListener {
    void onLongClick(Message message);
  }

  // What ChatView draws in the message's row; set by the Builder.
  public int id;
  public User user;
  public boolean right;
  public String text;
  public boolean iconVisible = true;
  public boolean iconHidden;
  public Type type = Type.TEXT;
  public Bitmap picture;

  public int getId() {
    return id;
  }

  public User getUser() {
    return user;
  }

  public static class Builder {
    private final Message message = new Message();

    public Builder setId(int id) {
      message.id = id;
      return this;
    }

    public Builder setUser(User user) {
      message.user = user;
      return this;
    }

    public Builder setRightMessage(boolean right) {
      message.right = right;
      return this;
    }

    public Builder setMessageText(String text) {
      message.text = text;
      return this;
    }

    /** Whether the icon shows; when not, its place stays empty. */
    public Builder setUserIconVisibility(boolean visible) {
      message.iconVisible = visible;
      return this;
    }

    /** Whether the icon is left out of the row, place and all. */
    public Builder hideIcon(boolean hidden) {
      message.iconHidden = hidden;
      return this;
    }

    public Builder setType(Type type) {
      message.type = type;
      return this;
    }

    public Builder setPicture(Bitmap picture) {
      message.picture = picture;
      return this;
    }

    public Message build() {
      return message;
    }
  }
}
