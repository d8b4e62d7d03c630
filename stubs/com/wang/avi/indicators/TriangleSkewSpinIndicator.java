// Stand-in for the com.wang.avi TriangleSkewSpin indicator, which no registry serves: one triangle.
package com.wang.avi.indicators;

public class TriangleSkewSpinIndicator extends com.wang.avi.Indicator {
  public TriangleSkewSpinIndicator() {
    super(1, TRIANGLE, false);
  }
}
