// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.common;

public enum ComponentCategory {
  INTERNAL, USERINTERFACE, SOCIAL, MONETIZATION, EXPERIMENTAL, CONNECTIVITY, SENSORS, UTILS, LAYOUT,
  GOOGLE
}
