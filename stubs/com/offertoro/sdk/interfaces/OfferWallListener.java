// Stand-in for OfferToro's OfferWallListener (OfferToro SDK, not rebuilt here).
package com.offertoro.sdk.interfaces;

public interface OfferWallListener {
  void onOTOfferWallInitSuccess();

  void onOTOfferWallInitFail(String error);

  void onOTOfferWallOpened();

  void onOTOfferWallCredited(double credits, double totalCredits);

  void onOTOfferWallClosed();
}
