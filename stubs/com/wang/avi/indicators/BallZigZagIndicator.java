// Stand-in for the com.wang.avi BallZigZag indicator, which no registry serves: two balls in a row.
package com.wang.avi.indicators;

public class BallZigZagIndicator extends com.wang.avi.Indicator {
  public BallZigZagIndicator() {
    super(2, BALL, false);
  }
}
