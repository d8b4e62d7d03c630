// Stand-in for Leadbolt's AppModuleListener (AppTracker SDK, not rebuilt here): what the SDK
// tells the app about its ad modules (placements).
package com.apptracker.android.listener;

public interface AppModuleListener {
  void onModuleLoaded(String placement);

  void onModuleFailed(String placement, String error, boolean isNetworkError);

  void onModuleClosed(String placement, boolean completed);

  void onModuleClicked(String placement);

  void onModuleCached(String placement);
}
