// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.annotations.androidmanifest;

public @interface ActivityElement {
  String name();
  String theme() default "";
  String configChanges() default "";
  String hardwareAccelerated() default "";
  String launchMode() default "";
  String permission() default "";
  String exported() default "";
  String excludeFromRecents() default "";
}
