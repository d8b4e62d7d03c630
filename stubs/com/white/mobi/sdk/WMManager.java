// Stand-in for WhiteMobi's WMManager (WhiteMobi SDK, not rebuilt here; no network): it opens the
// offer wall screen (WMOfferWall) from the activity that is resumed, none while paused. The user
// finishing an offer is played by userCompletesOffer(); the listener hears it on the main thread.
package com.white.mobi.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class WMManager {
  private static IRewardsListener listener;
  private static Context resumed;

  public static void setRewardListener(IRewardsListener rewardsListener) {
    listener = rewardsListener;
  }

  public static void showOfferWall(String keyApp) {
    showOfferWall(keyApp, null);
  }

  public static void showOfferWall(String keyApp, String userId) {
    if (resumed != null) {
      resumed.startActivity(new Intent().setClassName(resumed, "com.white.mobi.sdk.WMOfferWall")
          .putExtra("keyApp", keyApp).putExtra("userId", userId));
    }
  }

  public static void onResume(Context context) {
    resumed = context;
  }

  public static void onPause() {
    resumed = null;
  }

  /** The user finishes an offer on the wall worth these coins. */
  public static void userCompletesOffer(int coins) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onRewarded(coins));
  }
}
