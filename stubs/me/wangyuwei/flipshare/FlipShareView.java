// Stand-in for the wangyuwei FlipShare library, which no registry serves: an overlay on the
// activity's content with the items as rows below the anchor, each flipped or slid in after the
// one before it.
package me.wangyuwei.flipshare;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FlipShareView extends FrameLayout {
  public static final int TYPE_VERTICLE = 0;
  public static final int TYPE_HORIZONTAL = 1;
  public static final int TYPE_SLIDE = 2;

  public interface OnFlipClickListener {
    void onItemClick(int position);

    void dismiss();
  }

  private final Activity activity;
  private final View anchor;
  private final List<ShareItem> items = new ArrayList<>();
  private int itemDuration = 300;
  private int lineColor;
  private int animType;
  private OnFlipClickListener listener;

  private FlipShareView(Activity activity, View anchor) {
    super(activity);
    this.activity = activity;
    this.anchor = anchor;
    setOnClickListener(v -> close());
  }

  public void setOnFlipClickListener(OnFlipClickListener listener) {
    this.listener = listener;
  }

  public void startAnim() {
    LinearLayout rows = new LinearLayout(activity);
    rows.setOrientation(LinearLayout.VERTICAL);
    for (int i = 0; i < items.size(); i++) {
      ShareItem item = items.get(i);
      if (i > 0) {
        View line = new View(activity);
        line.setBackgroundColor(lineColor);
        rows.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);
      }
      TextView row = new TextView(activity);
      row.setText(item.title);
      row.setTextColor(item.titleColor);
      row.setBackgroundColor(item.bgColor);
      row.setPadding(30, 20, 30, 20);
      if (item.icon != null) {
        row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), item.icon), null, null, null);
        row.setCompoundDrawablePadding(20);
      }
      int position = i;
      row.setOnClickListener(v -> {
        listener.onItemClick(position);
        close();
      });
      rows.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      if (animType == TYPE_SLIDE) {
        row.setTranslationX(-400);
      } else if (animType == TYPE_HORIZONTAL) {
        row.setRotationY(90);
      } else {
        row.setRotationX(90);
      }
      row.animate().translationX(0).rotationX(0).rotationY(0)
          .setStartDelay((long) i * itemDuration).setDuration(itemDuration);
    }
    ViewGroup content = activity.findViewById(android.R.id.content);
    int[] a = new int[2];
    int[] c = new int[2];
    anchor.getLocationInWindow(a);
    content.getLocationInWindow(c);
    rows.setX(a[0] - c[0]);
    rows.setY(a[1] - c[1] + anchor.getHeight());
    addView(rows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    content.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  /** Removes the overlay; a tap outside the rows lands here too. */
  private void close() {
    ((ViewGroup) getParent()).removeView(this);
    listener.dismiss();
  }

  public static class Builder {
    private final FlipShareView view;

    public Builder(Activity activity, View anchor) {
      view = new FlipShareView(activity, anchor);
    }

    public Builder addItems(List<ShareItem> items) {
      view.items.addAll(items);
      return this;
    }

    public Builder setItemDuration(int itemDuration) {
      view.itemDuration = itemDuration;
      return this;
    }

    public Builder setSeparateLineColor(int lineColor) {
      view.lineColor = lineColor;
      return this;
    }

    public Builder setAnimType(int animType) {
      view.animType = animType;
      return this;
    }

    public FlipShareView create() {
      return view;
    }
  }
}
