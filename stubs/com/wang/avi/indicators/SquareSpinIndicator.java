// Stand-in for the com.wang.avi SquareSpin indicator, which no registry serves: one square.
package com.wang.avi.indicators;

public class SquareSpinIndicator extends com.wang.avi.Indicator {
  public SquareSpinIndicator() {
    super(1, SQUARE, false);
  }
}
