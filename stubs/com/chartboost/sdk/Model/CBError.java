// Stand-in for Chartboost's CBError (Chartboost SDK, not rebuilt here): why an ad failed.
package com.chartboost.sdk.Model;

public final class CBError {
  public enum CBImpressionError {
    SESSION_NOT_STARTED
  }
}
