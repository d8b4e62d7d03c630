package com.google.appinventor.components.runtime.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the example screen under Robolectric, the Android host here: Robolectric builds its
 * sandbox through a JUnit runner, so main hands it this class to run.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {

  public static void main(String[] args) {
    // Makes Robolectric instrument the Android jars itself instead of using its pre-instrumented
    // ones.
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = JUnitCore.runClasses(ExampleMain.class);
    result.getFailures().forEach(failure -> failure.getException().printStackTrace());
    // The exit status is 0 only when the run had no failures, so a calling script can tell a
    // failed start.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @org.junit.Test
  public void start() {
    Robolectric.buildActivity(ExampleScreen.class).setup();
    // Runs the work posted to the main looper during setup, so events queued while components are
    // created get printed before the run ends.
    ShadowLooper.idleMainLooper();
  }
}
