// Stand-in for the com.wang.avi BallClipRotate indicator, which no registry serves: a notched ball.
package com.wang.avi.indicators;

public class BallClipRotateIndicator extends com.wang.avi.Indicator {
  public BallClipRotateIndicator() {
    super(1, ARC, false);
  }
}
