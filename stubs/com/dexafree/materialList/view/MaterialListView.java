// Stand-in for the MaterialList library's MaterialListView, which no registry serves: a scrolling
// list of cards in the order added; taps, long presses, swipes of dismissible cards (which take
// them away) reach the listeners with the card.
package com.dexafree.materialList.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.listeners.OnDismissCallback;
import com.dexafree.materialList.listeners.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's MaterialListView, which is a RecyclerView, this stub keeps every card's
 * view as a child of one vertical LinearLayout inside a ScrollView, so card views are never
 * recycled.
 */
public class MaterialListView extends ScrollView {
  private final List<Card> cards = new ArrayList<>();
  private final List<RecyclerItemClickListener.OnItemClickListener> itemListeners = new ArrayList<>();
  private final LinearLayout list;
  private final Adapter adapter = new Adapter();
  private OnDismissCallback dismissCallback;

  public MaterialListView(Context context) {
    super(context);
    list = new LinearLayout(context);
    list.setOrientation(LinearLayout.VERTICAL);
    addView(list);
  }

  public Adapter getAdapter() {
    return adapter;
  }

  public void addOnItemTouchListener(RecyclerItemClickListener.OnItemClickListener listener) {
    itemListeners.add(listener);
  }

  public void setOnDismissCallback(OnDismissCallback callback) {
    dismissCallback = callback;
  }

  /** The list's cards. */
  public class Adapter {
    public void add(Card card) {
      View view = card.getView();
      view.setOnClickListener(v -> {
        for (RecyclerItemClickListener.OnItemClickListener listener : itemListeners) {
          listener.onItemClick(card, cards.indexOf(card));
        }
      });
      view.setOnLongClickListener(v -> {
        for (RecyclerItemClickListener.OnItemClickListener listener : itemListeners) {
          listener.onItemLongClick(card, cards.indexOf(card));
        }
        return true;
      });
      view.setOnTouchListener(new OnTouchListener() {
        private float downX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
          if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
          } else if (event.getActionMasked() == MotionEvent.ACTION_UP && card.isDismissible()
              && Math.abs(event.getX() - downX) > v.getWidth() / 3) {
            int position = cards.indexOf(card);
            cards.remove(card);
            list.removeView(v);
            dismissCallback.onDismiss(card, position);
            return true;
          }
          return false;
        }
      });
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      params.setMargins(16, 16, 16, 16);
      cards.add(card);
      list.addView(view, params);
    }
  }
}
