// Stand-in for the com.wang.avi LineScaleParty indicator, which no registry serves: four lines in a row.
package com.wang.avi.indicators;

public class LineScalePartyIndicator extends com.wang.avi.Indicator {
  public LineScalePartyIndicator() {
    super(4, LINE, false);
  }
}
