// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screen: it holds the visible components in a vertical layout, tells registered components
 * of its lifecycle and hands their events to its blocks. A screen overrides $define() to create
 * its components and dispatchEvent() to run its event handlers.
 */
public class Form extends Activity implements ComponentContainer {
  private ScrollView scroller;
  private LinearLayout layout;
  private final List<OnStartListener> onStartListeners = new ArrayList<>();
  private final List<OnResumeListener> onResumeListeners = new ArrayList<>();
  private final List<OnPauseListener> onPauseListeners = new ArrayList<>();
  private final List<OnStopListener> onStopListeners = new ArrayList<>();
  private final List<OnDestroyListener> onDestroyListeners = new ArrayList<>();
  private final List<OnBackPressedListener> onBackPressedListeners = new ArrayList<>();
  private final Map<Integer, ActivityResultListener> activityResultListeners = new HashMap<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    scroller = new ScrollView(this);
    scroller.addView(layout);
    setContentView(scroller);
    $define();
  }

  /** Creates the screen's components; a screen overrides it. */
  protected void $define() {
  }

  /** Runs the screen's handler for a component's event; returns whether one ran. */
  public boolean dispatchEvent(Component component, String eventName, Object... args) {
    return false;
  }

  @Override
  public Activity $context() {
    return this;
  }

  @Override
  public Form $form() {
    return this;
  }

  @Override
  public void $add(AndroidViewComponent component) {
    layout.addView(component.getView(), new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
  }

  /**
   * A percentage width (at or below LENGTH_PERCENT_TAG) is set as it stands here, and setLastWidth
   * is never called. App Inventor's Form first scales it by the screen width and records it.
   */
  @Override
  public void setChildWidth(AndroidViewComponent component, int width) {
    component.getView().getLayoutParams().width = width;
    component.getView().requestLayout();
  }

  /**
   * Likewise a percentage height is not scaled by the screen height here, and setLastHeight is
   * never called.
   */
  @Override
  public void setChildHeight(AndroidViewComponent component, int height) {
    component.getView().getLayoutParams().height = height;
    component.getView().requestLayout();
  }

  /** The screen's width in pixels, 0 before layout. */
  public int Width() {
    return scroller.getWidth();
  }

  /** The screen's height in pixels, 0 before layout. */
  public int Height() {
    return scroller.getHeight();
  }

  public void registerForOnStart(OnStartListener listener) {
    onStartListeners.add(listener);
  }

  public void registerForOnResume(OnResumeListener listener) {
    onResumeListeners.add(listener);
  }

  public void registerForOnPause(OnPauseListener listener) {
    onPauseListeners.add(listener);
  }

  public void registerForOnStop(OnStopListener listener) {
    onStopListeners.add(listener);
  }

  public void registerForOnDestroy(OnDestroyListener listener) {
    onDestroyListeners.add(listener);
  }

  public void registerForOnBackPressed(OnBackPressedListener listener) {
    onBackPressedListeners.add(listener);
  }

  /** Returns the request code under which the listener hears its activity's result. */
  public int registerForActivityResult(ActivityResultListener listener) {
    int requestCode = activityResultListeners.size() + 1;
    activityResultListeners.put(requestCode, listener);
    return requestCode;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ActivityResultListener listener = activityResultListeners.get(requestCode);
    if (listener != null) {
      listener.resultReturned(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    for (OnStartListener listener : onStartListeners) {
      listener.onStart();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    for (OnResumeListener listener : onResumeListeners) {
      listener.onResume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    for (OnPauseListener listener : onPauseListeners) {
      listener.onPause();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    for (OnStopListener listener : onStopListeners) {
      listener.onStop();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    for (OnDestroyListener listener : onDestroyListeners) {
      listener.onDestroy();
    }
  }

  /** The back key goes to the registered listeners; without any, the Activity handles it. */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || onBackPressedListeners.isEmpty()) {
      return super.dispatchKeyEvent(event);
    }
    if (event.getAction() == KeyEvent.ACTION_UP) {
      for (OnBackPressedListener listener : onBackPressedListeners) {
        listener.onBackPressed();
      }
    }
    return true;
  }
}
