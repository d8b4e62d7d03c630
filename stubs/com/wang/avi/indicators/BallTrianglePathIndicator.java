// Stand-in for the com.wang.avi BallTrianglePath indicator, which no registry serves: three triangles in a ring.
package com.wang.avi.indicators;

public class BallTrianglePathIndicator extends com.wang.avi.Indicator {
  public BallTrianglePathIndicator() {
    super(3, TRIANGLE, true);
  }
}
