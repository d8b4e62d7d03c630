// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.common;

/** The designer's editor names for property types. */
public final class PropertyTypeConstants {
  public static final String PROPERTY_TYPE_STRING = "string";
  public static final String PROPERTY_TYPE_BOOLEAN = "boolean";
  public static final String PROPERTY_TYPE_NON_NEGATIVE_INTEGER = "non_negative_integer";
  public static final String PROPERTY_TYPE_COLOR = "color";
  public static final String PROPERTY_TYPE_FLOAT = "float";
  public static final String PROPERTY_TYPE_INTEGER = "integer";

  private PropertyTypeConstants() {
  }
}
