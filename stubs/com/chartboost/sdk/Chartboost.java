// Stand-in for the Chartboost SDK (not rebuilt here; no network): a session starts on the main
// thread after startWithAppId returns and ends when the host activity is destroyed; before it,
// caching fails. Shown ads stay on screen until a back press closes them; a rewarded video
// completes with the reward set for the app. Delegate calls come on the main thread after the
// call returns.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

public final class Chartboost {
  private static ChartboostDelegate delegate;
  private static boolean started;
  /** The reward set for the app's rewarded videos in the ad service. */
  static final int REWARD = 10;
  private static String showing; // location of the ad on screen, or null

  public static void startWithAppId(Activity activity, String appId, String appSignature) {
    started = false;
    post(() -> started = true);
  }

  public static void setDelegate(ChartboostDelegate chartboostDelegate) {
    delegate = chartboostDelegate;
  }

  /** Ads are cached only when asked for here. */
  public static void setAutoCacheAds(boolean autoCache) {
  }

  public static void cacheInterstitial(String location) {
    boolean ok = started;
    post(() -> {
      if (ok) {
        delegate.didCacheInterstitial(location);
      } else if (delegate != null) {
        delegate.didFailToLoadInterstitial(location, CBImpressionError.SESSION_NOT_STARTED);
      }
    });
  }

  public static void cacheRewardedVideo(String location) {
    boolean ok = started;
    post(() -> {
      if (ok) {
        delegate.didCacheRewardedVideo(location);
      } else if (delegate != null) {
        delegate.didFailToLoadRewardedVideo(location, CBImpressionError.SESSION_NOT_STARTED);
      }
    });
  }

  public static void showInterstitial(String location) {
    showing = location;
  }

  public static void showRewardedVideo(String location) {
    showing = location;
    post(() -> delegate.didCompleteRewardedVideo(location, REWARD));
  }

  /** Closes the ad on screen and returns true, or returns false when none shows. */
  public static boolean onBackPressed() {
    boolean shown = showing != null;
    showing = null;
    return shown;
  }

  public static void onCreate(Activity activity) {
  }

  public static void onStart(Activity activity) {
  }

  public static void onResume(Activity activity) {
  }

  public static void onPause(Activity activity) {
  }

  public static void onStop(Activity activity) {
  }

  public static void onDestroy(Activity activity) {
    started = false;
    showing = null;
  }

  private static void post(Runnable answer) {
    new Handler(Looper.getMainLooper()).post(answer);
  }
}
