// Stand-in for the com.wang.avi Pacman indicator, which no registry serves: a ball with its mouth open.
package com.wang.avi.indicators;

public class PacmanIndicator extends com.wang.avi.Indicator {
  public PacmanIndicator() {
    super(1, ARC, false);
  }
}
