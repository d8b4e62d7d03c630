// Stand-in for catkeeper's CommissionUtil (the component maker's commission library, not rebuilt
// here; no network): the commission share cached from its server. Nothing is fetched here, so
// nothing is cached and the share is 0.
package com.block2code.catkeeper.commission;

import android.content.Context;

public final class CommissionUtil {
  private static final CommissionUtil instance = new CommissionUtil();
  private final Commission cached = new Commission();

  public static CommissionUtil getInstance() {
    return instance;
  }

  public Commission getCachedCommission(Context context) {
    return cached;
  }

  public static final class Commission {
    private float percentage;

    public float getPercentage() {
      return percentage;
    }
  }
}
