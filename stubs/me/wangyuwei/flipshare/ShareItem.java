// Stand-in for the wangyuwei FlipShare library, which no registry serves: one row of a
// FlipShareView.
package me.wangyuwei.flipshare;

import android.graphics.Bitmap;

public class ShareItem {
  public String title;
  final int titleColor;
  final int bgColor;
  final Bitmap icon;

  public ShareItem(String title, int titleColor, int bgColor) {
    this(title, titleColor, bgColor, null);
  }

  public ShareItem(String title, int titleColor, int bgColor, Bitmap icon) {
    this.title = title;
    this.titleColor = titleColor;
    this.bgColor = bgColor;
    this.icon = icon;
  }
}
