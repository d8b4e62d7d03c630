// Stand-in for the com.wang.avi BallScaleRipple indicator, which no registry serves: a notched ball.
package com.wang.avi.indicators;

public class BallScaleRippleIndicator extends com.wang.avi.Indicator {
  public BallScaleRippleIndicator() {
    super(1, ARC, false);
  }
}
