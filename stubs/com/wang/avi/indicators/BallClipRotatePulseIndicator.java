// Stand-in for the com.wang.avi BallClipRotatePulse indicator, which no registry serves: one ball.
package com.wang.avi.indicators;

public class BallClipRotatePulseIndicator extends com.wang.avi.Indicator {
  public BallClipRotatePulseIndicator() {
    super(1, BALL, false);
  }
}
