// Stand-in for the com.wang.avi BallBeat indicator, which no registry serves: three balls in a row.
package com.wang.avi.indicators;

public class BallBeatIndicator extends com.wang.avi.Indicator {
  public BallBeatIndicator() {
    super(3, BALL, false);
  }
}
