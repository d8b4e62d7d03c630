// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.runtime.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtil {
  private ViewUtil() {
  }

  /**
   * Width is used as raw pixels here. App Inventor converts dp and its special lengths.
   */
  public static void setChildWidthForVerticalLayout(View view, int width) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    params.width = width;
    view.requestLayout();
  }

  public static void setChildHeightForVerticalLayout(View view, int height) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    params.height = height;
    view.requestLayout();
  }
}
