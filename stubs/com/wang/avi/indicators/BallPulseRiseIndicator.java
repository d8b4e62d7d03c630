// Stand-in for the com.wang.avi BallPulseRise indicator, which no registry serves: five balls in a row.
package com.wang.avi.indicators;

public class BallPulseRiseIndicator extends com.wang.avi.Indicator {
  public BallPulseRiseIndicator() {
    super(5, BALL, false);
  }
}
