// Stand-in for AdMob's MobileAds (Google Mobile Ads SDK, not rebuilt here): hands out the
// rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
  /**
   * Each call gives a new ad here; the SDK hands out one singleton.
   */
  public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
    return new RewardedVideoAd();
  }
}
