// Stand-in for the ChatMessageView library's User, which no registry serves: a chat user.
package com.github.bassaer.chatmessageview.models;

import android.graphics.Bitmap;

public class User {
  private final int id;
  private final String name;
  private Bitmap icon;

  public User(int id, String name, Bitmap icon) {
    this.id = id;
    this.name = name;
    this.icon = icon;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  /** The icon that ChatView shows beside this user's messages. */
  public Bitmap getIcon() {
    return icon;
  }

  public void setIcon(Bitmap icon) {
    this.icon = icon;
  }
}
