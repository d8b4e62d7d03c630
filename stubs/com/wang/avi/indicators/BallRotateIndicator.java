// Stand-in for the com.wang.avi BallRotate indicator, which no registry serves: three balls in a ring.
package com.wang.avi.indicators;

public class BallRotateIndicator extends com.wang.avi.Indicator {
  public BallRotateIndicator() {
    super(3, BALL, true);
  }
}
