// Stand-in for WhiteMobi's IRewardsListener (WhiteMobi SDK, not rebuilt here).
package com.white.mobi.sdk;

public interface IRewardsListener {
  void onRewarded(int coins);
}
