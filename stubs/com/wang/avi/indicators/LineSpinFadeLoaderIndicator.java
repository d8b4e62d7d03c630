// Stand-in for the com.wang.avi LineSpinFadeLoader indicator, which no registry serves: eight lines in a ring.
package com.wang.avi.indicators;

public class LineSpinFadeLoaderIndicator extends com.wang.avi.Indicator {
  public LineSpinFadeLoaderIndicator() {
    super(8, LINE, true);
  }
}
