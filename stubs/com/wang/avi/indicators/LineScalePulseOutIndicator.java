// Stand-in for the com.wang.avi LineScalePulseOut indicator, which no registry serves: five lines in a row.
package com.wang.avi.indicators;

public class LineScalePulseOutIndicator extends com.wang.avi.Indicator {
  public LineScalePulseOutIndicator() {
    super(5, LINE, false);
  }
}
