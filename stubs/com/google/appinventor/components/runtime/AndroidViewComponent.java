// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.runtime;

import android.view.View;

/** A component with a view, placed in a container. */
public abstract class AndroidViewComponent implements Component {
  protected final ComponentContainer container;
  private int lastWidth;
  private int lastHeight;

  protected AndroidViewComponent(ComponentContainer container) {
    this.container = container;
  }

  public abstract View getView();

  public void setLastWidth(int width) {
    lastWidth = width;
  }

  public void setLastHeight(int height) {
    lastHeight = height;
  }
}
