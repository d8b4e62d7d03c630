// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.runtime;

/** What every component is. */
public interface Component {
  /** Fully transparent: no colour. */
  int COLOR_NONE = 0x00FFFFFF;
  String COLOR_BLUE = "&HFF0000FF";
  String DEFAULT_VALUE_COLOR_NONE = "&H00FFFFFF";
  /** A length at or below this is a percentage, encoded as -(1000 + percent). */
  int LENGTH_PERCENT_TAG = -1000;
}
