// Stand-in for AdMob's RewardedVideoAd (Google Mobile Ads SDK, not rebuilt here; no network):
// an ad unit id loads an ad (an empty one fails with code 1, invalid request); show() opens and
// starts it. The viewer's side is played by userEnds(). Callbacks come on the main thread after
// the call returns.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
  private static RewardedVideoAd showing;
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
    showing = this;
    post(() -> {
      listener.onRewardedVideoAdOpened();
      listener.onRewardedVideoStarted();
    });
  }

  /**
   * The viewer ends the ad on screen: with a reward type, having watched it to the end for that
   * reward (set in the ad unit); with null, by tapping it and leaving the app.
   */
  public static void userEnds(String rewardType, int rewardAmount) {
    RewardedVideoAdListener listener = showing.listener;
    showing = null;
    post(() -> {
      if (rewardType != null) {
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem(rewardType, rewardAmount));
      } else {
        listener.onRewardedVideoAdLeftApplication();
      }
      listener.onRewardedVideoAdClosed();
    });
  }

  private static void post(Runnable answer) {
    new Handler(Looper.getMainLooper()).post(answer);
  }
}
