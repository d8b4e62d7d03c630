// Stand-in for the com.wang.avi BallPulse indicator, which no registry serves: three balls in a row.
package com.wang.avi.indicators;

public class BallPulseIndicator extends com.wang.avi.Indicator {
  public BallPulseIndicator() {
    super(3, BALL, false);
  }
}
