// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** A component that holds other components' views. */
public interface ComponentContainer {
  Activity $context();

  Form $form();

  void $add(AndroidViewComponent component);

  void setChildWidth(AndroidViewComponent component, int width);

  void setChildHeight(AndroidViewComponent component, int height);
}
