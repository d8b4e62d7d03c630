// Stand-in for the com.wang.avi CubeTransition indicator, which no registry serves: two squares in a row.
package com.wang.avi.indicators;

public class CubeTransitionIndicator extends com.wang.avi.Indicator {
  public CubeTransitionIndicator() {
    super(2, SQUARE, false);
  }
}
