// Stand-in for the com.wang.avi LineScalePulseOutRapid indicator, which no registry serves: five lines in a row.
package com.wang.avi.indicators;

public class LineScalePulseOutRapidIndicator extends com.wang.avi.Indicator {
  public LineScalePulseOutRapidIndicator() {
    super(5, LINE, false);
  }
}
