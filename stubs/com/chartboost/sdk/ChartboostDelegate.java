// Stand-in for Chartboost's ChartboostDelegate (Chartboost SDK, not rebuilt here): what the SDK
// tells the app about its ads.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public interface ChartboostDelegate {
  void didCacheInterstitial(String location);

  void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);

  void didCacheRewardedVideo(String location);

  void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error);

  void didCompleteRewardedVideo(String location, int reward);
}
