// Stand-in for the MaterialList library's RecyclerItemClickListener, which no registry serves:
// holds the listener for taps and long presses on cards.
package com.dexafree.materialList.listeners;

import com.dexafree.materialList.card.Card;

public class RecyclerItemClickListener {
  public interface OnItemClickListener {
    void onItemClick(Card card, int position);

    void onItemLongClick(Card card, int position);
  }
}
