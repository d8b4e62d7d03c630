// Stand-in for AdMob's RewardedVideoAdListener (Google Mobile Ads SDK, not rebuilt here).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
  void onRewardedVideoAdLoaded();

  void onRewardedVideoAdFailedToLoad(int errorCode);

  void onRewardedVideoAdOpened();

  void onRewardedVideoStarted();

  void onRewardedVideoCompleted();

  void onRewarded(RewardItem reward);

  void onRewardedVideoAdLeftApplication();

  void onRewardedVideoAdClosed();
}
