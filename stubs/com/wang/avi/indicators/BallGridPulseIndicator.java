// Stand-in for the com.wang.avi BallGridPulse indicator, which no registry serves: nine balls in a ring.
package com.wang.avi.indicators;

/**
 * The library lays these nine balls out as a three-by-three grid, not a ring.
 */
public class BallGridPulseIndicator extends com.wang.avi.Indicator {
  public BallGridPulseIndicator() {
    super(9, BALL, true);
  }
}
