// Stand-in for the com.wang.avi BallScale indicator, which no registry serves: one ball.
package com.wang.avi.indicators;

public class BallScaleIndicator extends com.wang.avi.Indicator {
  public BallScaleIndicator() {
    super(1, BALL, false);
  }
}
