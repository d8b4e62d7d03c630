// Stand-in for the com.wang.avi BallZigZagDeflect indicator, which no registry serves: two balls in a row.
package com.wang.avi.indicators;

public class BallZigZagDeflectIndicator extends com.wang.avi.Indicator {
  public BallZigZagDeflectIndicator() {
    super(2, BALL, false);
  }
}
