// Stand-in for the MaterialList library's OnActionClickListener, which no registry serves: hears
// a tap on a card's button.
package com.dexafree.materialList.card;

import android.view.View;

public interface OnActionClickListener {
  void onActionClicked(View view, Card card);
}
