// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DesignerComponent {
  int version();
  String description() default "";
  String designerHelpDescription() default "";
  com.google.appinventor.components.common.ComponentCategory category();
  boolean nonVisible() default false;
  String iconName() default "";
}
