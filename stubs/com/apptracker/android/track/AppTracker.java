// Stand-in for Leadbolt's AppTracker SDK (not rebuilt here; no network): a session starts on the
// main thread after startSession returns; before it, loads fail. Caching a placement makes its ad
// ready; loading one shows it, then closes it. Listener calls come on the main thread after the
// call returns.
package com.apptracker.android.track;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.apptracker.android.listener.AppModuleListener;

import java.util.HashSet;
import java.util.Set;

public final class AppTracker {
  /** Asks the SDK to fetch ads by itself; with nothing to fetch here, it changes nothing. */
  public static final boolean ENABLE_AUTO_CACHE = true;
  private static final Set<String> ready = new HashSet<>();
  private static AppModuleListener listener;
  private static boolean session;

  public static void setModuleListener(AppModuleListener moduleListener) {
    listener = moduleListener;
  }

  public static void startSession(Activity activity, String apiKey, boolean autoCache) {
    session = false;
    ready.clear();
    post(() -> session = true);
  }

  public static void loadModuleToCache(Activity activity, String placement) {
    load(placement, true);
  }

  public static void loadModule(Activity activity, String placement) {
    load(placement, false);
  }

  public static boolean isAdReady(String placement) {
    return ready.contains(placement);
  }

  private static void load(String placement, boolean cache) {
    boolean ok = session;
    post(() -> {
      if (!ok) {
        if (listener != null) {
          listener.onModuleFailed(placement, "No session started", false);
        }
      } else if (cache) {
        ready.add(placement);
        listener.onModuleCached(placement);
      } else {
        ready.remove(placement);
        listener.onModuleLoaded(placement);
        listener.onModuleClosed(placement, true);
      }
    });
  }

  private static void post(Runnable answer) {
    new Handler(Looper.getMainLooper()).post(answer);
  }
}
