// Stand-in for the MaterialList library's OnDismissCallback, which no registry serves: hears a
// card swiped away.
package com.dexafree.materialList.listeners;

import com.dexafree.materialList.card.Card;

public interface OnDismissCallback {
  void onDismiss(Card card, int position);
}
