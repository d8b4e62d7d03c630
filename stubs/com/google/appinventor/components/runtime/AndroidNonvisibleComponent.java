// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.runtime;

/** A component without a view, living on a screen. */
public abstract class AndroidNonvisibleComponent implements Component {
  protected final Form form;

  protected AndroidNonvisibleComponent(Form form) {
    this.form = form;
  }
}
