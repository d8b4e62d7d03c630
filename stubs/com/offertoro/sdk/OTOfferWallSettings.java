// Stand-in for OfferToro's OTOfferWallSettings (OfferToro SDK, not rebuilt here): the app id,
// secret key and user id the offer wall is set up with.
package com.offertoro.sdk;

import android.text.TextUtils;

public final class OTOfferWallSettings {
  private static final OTOfferWallSettings instance = new OTOfferWallSettings();
  private String appId;
  private String secretKey;
  private String userId;

  public static OTOfferWallSettings getInstance() {
    return instance;
  }

  public void configInit(String appId, String secretKey, String userId) {
    this.appId = appId;
    this.secretKey = secretKey;
    this.userId = userId;
  }

  /** Whether all three settings are given. */
  public boolean isSet() {
    return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(secretKey) && !TextUtils.isEmpty(userId);
  }
}
