// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.annotations.androidmanifest;

public @interface ReceiverElement {
  String name();
  IntentFilterElement[] intentFilters() default {};
}
