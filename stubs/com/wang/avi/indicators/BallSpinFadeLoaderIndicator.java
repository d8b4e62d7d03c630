// Stand-in for the com.wang.avi BallSpinFadeLoader indicator, which no registry serves: eight balls in a ring.
package com.wang.avi.indicators;

public class BallSpinFadeLoaderIndicator extends com.wang.avi.Indicator {
  public BallSpinFadeLoaderIndicator() {
    super(8, BALL, true);
  }
}
