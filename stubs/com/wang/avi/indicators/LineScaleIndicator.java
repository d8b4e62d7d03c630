// Stand-in for the com.wang.avi LineScale indicator, which no registry serves: five lines in a row.
package com.wang.avi.indicators;

public class LineScaleIndicator extends com.wang.avi.Indicator {
  public LineScaleIndicator() {
    super(5, LINE, false);
  }
}
