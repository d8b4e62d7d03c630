// Stand-in for AdMob's RewardedVideoAd (Google Mobile Ads SDK, not rebuilt here; no network):
// an ad unit id loads an ad (an empty one fails with code 1, invalid request); show() opens,
// starts, completes, rewards with the ad unit's reward and closes it. Callbacks come on the main
// thread after the call returns.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
  /** The reward set for the ad units in the ad service. */
  static final String REWARD_TYPE = "coins";
  static final int REWARD_AMOUNT = 10;
  private RewardedVideoAdListener listener;
  private boolean loaded;

  public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    this.listener = listener;
  }

  public void loadAd(String adUnitId, AdRequest request) {
    boolean valid = !TextUtils.isEmpty(adUnitId);
    post(() -> {
      loaded = valid;
      if (valid) {
        listener.onRewardedVideoAdLoaded();
      } else {
        listener.onRewardedVideoAdFailedToLoad(1);
      }
    });
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    loaded = false;
    post(() -> {
      listener.onRewardedVideoAdOpened();
      listener.onRewardedVideoStarted();
      listener.onRewardedVideoCompleted();
      listener.onRewarded(new RewardItem(REWARD_TYPE, REWARD_AMOUNT));
      listener.onRewardedVideoAdClosed();
    });
  }

  private static void post(Runnable answer) {
    new Handler(Looper.getMainLooper()).post(answer);
  }
}
