// Stand-in for the MaterialList library's Card, which no registry serves: one card of a
// MaterialListView, with the view its provider's values make.
package com.dexafree.materialList.card;

import android.content.Context;
import android.view.View;

public class Card {
  private final Object tag;
  private final boolean dismissible;
  private final View view;

  private Card(Builder builder) {
    tag = builder.tag;
    dismissible = builder.dismissible;
    view = builder.provider.render(builder.context, this);
  }

  public Object getTag() {
    return tag;
  }

  /** Whether a swipe takes the card away; read by MaterialListView. */
  public boolean isDismissible() {
    return dismissible;
  }

  /** The card as shown; read by MaterialListView. */
  public View getView() {
    return view;
  }

  public static class Builder {
    private final Context context;
    private Object tag;
    private CardProvider provider;
    private boolean dismissible;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setTag(Object tag) {
      this.tag = tag;
      return this;
    }

    public CardProvider withProvider(CardProvider provider) {
      this.provider = provider;
      provider.builder = this;
      return provider;
    }

    public Builder setDismissible() {
      dismissible = true;
      return this;
    }

    public Card build() {
      return new Card(this);
    }
  }
}
