// Stand-in for the com.wang.avi SemiCircleSpin indicator, which no registry serves: a notched ball.
package com.wang.avi.indicators;

public class SemiCircleSpinIndicator extends com.wang.avi.Indicator {
  public SemiCircleSpinIndicator() {
    super(1, ARC, false);
  }
}
