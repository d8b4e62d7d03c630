// Stand-in for the com.wang.avi BallScaleMultiple indicator, which no registry serves: three balls in a ring.
package com.wang.avi.indicators;

public class BallScaleMultipleIndicator extends com.wang.avi.Indicator {
  public BallScaleMultipleIndicator() {
    super(3, BALL, true);
  }
}
