// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.runtime.util;

import android.widget.TextView;

public final class TextViewUtil {
  private TextViewUtil() {
  }

  public static void setTextColor(TextView textview, int argb) {
    textview.setTextColor(argb);
    textview.invalidate();
  }
}
