// Stand-in for AdMob's AdRequest (Google Mobile Ads SDK, not rebuilt here): a request for an ad;
// test devices are taken and, with no ad server here, change nothing.
package com.google.android.gms.ads;

public final class AdRequest {
  public static final class Builder {
    /**
     * Ignored here, while the Mobile Ads SDK marks the device to get test ads.
     */
    public Builder addTestDevice(String deviceId) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
