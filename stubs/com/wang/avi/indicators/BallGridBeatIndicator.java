// Stand-in for the com.wang.avi BallGridBeat indicator, which no registry serves: nine balls in a ring.
package com.wang.avi.indicators;

/**
 * The library lays these nine balls out as a three-by-three grid, not a ring.
 */
public class BallGridBeatIndicator extends com.wang.avi.Indicator {
  public BallGridBeatIndicator() {
    super(9, BALL, true);
  }
}
