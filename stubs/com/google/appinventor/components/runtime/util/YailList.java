// Stand-in for the blocks-app host runtime, which is not served: only what the components use.
package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A blocks list, as the host hands it to a component. */
public class YailList {
  private final List<Object> items;

  private YailList(List<Object> items) {
    this.items = items;
  }

  /** Makes a list of the given values, as the host does for a list block. */
  public static YailList makeList(Object... values) {
    return new YailList(new ArrayList<>(Arrays.asList(values)));
  }

  public int size() {
    return items.size();
  }

  /** The item at the 0-based index, as text. */
  public String getString(int index) {
    return String.valueOf(items.get(index));
  }

  public String[] toStringArray() {
    String[] strings = new String[items.size()];
    for (int i = 0; i < strings.length; i++) {
      strings[i] = getString(i);
    }
    return strings;
  }
}
