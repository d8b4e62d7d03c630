// Stand-in for the com.wang.avi BallPulseSync indicator, which no registry serves: three balls in a row.
package com.wang.avi.indicators;

public class BallPulseSyncIndicator extends com.wang.avi.Indicator {
  public BallPulseSyncIndicator() {
    super(3, BALL, false);
  }
}
