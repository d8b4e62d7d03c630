// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.runtime.util;

public final class AsynchUtil {
  private AsynchUtil() {
  }

  /** Runs the work on a background thread. */
  public static void runAsynchronously(Runnable call) {
    new Thread(call).start();
  }
}
