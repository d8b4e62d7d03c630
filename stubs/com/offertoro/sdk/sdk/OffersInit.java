// Stand-in for OfferToro's OffersInit (OfferToro SDK, not rebuilt here; no network): create sets
// the wall up from the settings (failing without them), showOfferWall opens it. The user
// finishing offers and closing the wall is played by userCloses(). Listener calls come on the
// main thread after the call returns.
package com.offertoro.sdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.offertoro.sdk.OTOfferWallSettings;
import com.offertoro.sdk.interfaces.OfferWallListener;

public final class OffersInit {
  private static final OffersInit instance = new OffersInit();
  private OfferWallListener listener;
  private double totalCredits;

  public static OffersInit getInstance() {
    return instance;
  }

  public void create(Activity activity) {
    boolean set = OTOfferWallSettings.getInstance().isSet();
    totalCredits = 0;
    post(() -> {
      if (set) {
        listener.onOTOfferWallInitSuccess();
      } else {
        listener.onOTOfferWallInitFail("App id, secret key and user id are needed");
      }
    });
  }

  public void setOfferWallListener(OfferWallListener offerWallListener) {
    listener = offerWallListener;
  }

  public void showOfferWall(Activity activity) {
    post(() -> listener.onOTOfferWallOpened());
  }

  /** The user closes the open wall after finishing offers worth these credits (0 for none). */
  public static void userCloses(double credits) {
    post(() -> {
      if (credits > 0) {
        instance.totalCredits += credits;
        instance.listener.onOTOfferWallCredited(credits, instance.totalCredits);
      }
      instance.listener.onOTOfferWallClosed();
    });
  }

  private static void post(Runnable answer) {
    new Handler(Looper.getMainLooper()).post(answer);
  }
}
