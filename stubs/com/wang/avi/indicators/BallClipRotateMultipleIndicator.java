// Stand-in for the com.wang.avi BallClipRotateMultiple indicator, which no registry serves: two notched balls in a ring.
package com.wang.avi.indicators;

public class BallClipRotateMultipleIndicator extends com.wang.avi.Indicator {
  public BallClipRotateMultipleIndicator() {
    super(2, ARC, true);
  }
}
