// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.runtime;

/** Hands a component's events to the blocks of its screen. */
public final class EventDispatcher {
  private EventDispatcher() {
  }

  /** Returns whether a handler ran for the event. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    Form form = component instanceof AndroidNonvisibleComponent
        ? ((AndroidNonvisibleComponent) component).form
        : ((AndroidViewComponent) component).container.$form();
    return form.dispatchEvent(component, eventName, args);
  }
}
