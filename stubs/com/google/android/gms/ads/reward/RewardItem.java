// Stand-in for AdMob's RewardItem (Google Mobile Ads SDK, not rebuilt here): the reward a
// watched video gives.
package com.google.android.gms.ads.reward;

public final class RewardItem {
  private final String type;
  private final int amount;

  RewardItem(String type, int amount) {
    this.type = type;
    this.amount = amount;
  }

  public String getType() {
    return type;
  }

  public int getAmount() {
    return amount;
  }
}
