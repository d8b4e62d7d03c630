// Stand-in for the com.wang.avi BallScaleRippleMultiple indicator, which no registry serves: three notched balls in a ring.
package com.wang.avi.indicators;

public class BallScaleRippleMultipleIndicator extends com.wang.avi.Indicator {
  public BallScaleRippleMultipleIndicator() {
    super(3, ARC, true);
  }
}
