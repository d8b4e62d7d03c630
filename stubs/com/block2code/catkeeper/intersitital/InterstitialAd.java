// Stand-in for catkeeper's InterstitialAd (the component maker's own ad, not rebuilt here; no
// network): there is no ad to show here, so showing shows nothing.
package com.block2code.catkeeper.intersitital;

import android.content.Context;

public final class InterstitialAd {
  private static final InterstitialAd instance = new InterstitialAd();

  public static InterstitialAd getInstance() {
    return instance;
  }

  public void show(Context context) {
  }
}
