/*
 * Non-visible component with no blocks of its own: its constructor only registers it with the form
 * through the superclass and keeps the container's context, which also serves as its activity.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;

@DesignerComponent(version = 1,
    description = "Component to handle removal",
    category = ComponentCategory.INTERNAL,
    nonVisible = true,
    iconName = "images/clock.png")
@SimpleObject
public class Empty extends AndroidNonvisibleComponent implements Component {

  private static final String LOG_TAG = "Empty";

  // Context and Activity
  private Context context;
  private Activity activity;

  /**
   * Creates a new Empty.
   *
   * @param container the container in which this component is running
   */
  public Empty(ComponentContainer container) {
    super(container.$form());
    this.context = container.$context();
    // Assigning $context() to an Activity field without a cast means its declared return type is
    // Activity.
    this.activity = container.$context();
  }


}
