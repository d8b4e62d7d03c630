// Stand-in for the MaterialList library's TextViewAction, which no registry serves: a text button
// of a card.
package com.dexafree.materialList.card.action;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.OnActionClickListener;

public class TextViewAction {
  private final TextView view;
  private OnActionClickListener listener;

  public TextViewAction(Context context) {
    view = new TextView(context);
    view.setPadding(24, 24, 24, 24);
  }

  public TextViewAction setText(String text) {
    view.setText(text);
    return this;
  }

  public TextViewAction setTextColor(int color) {
    view.setTextColor(color);
    return this;
  }

  public TextViewAction setListener(OnActionClickListener listener) {
    this.listener = listener;
    return this;
  }

  /** The button on the card, whose tap tells the listener; used by the card's provider. */
  public View getView(Card card) {
    view.setOnClickListener(v -> listener.onActionClicked(v, card));
    return view;
  }
}
