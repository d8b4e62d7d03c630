// Stand-in for the florent37 ViewTooltip library, which no registry serves: show() puts a rounded
// text bubble, with an arrow toward the target, beside the target over the activity's content.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewTooltip {
  public enum Position { LEFT, RIGHT, TOP, BOTTOM }

  public interface ListenerDisplay {
    void onDisplay(View view);
  }

  public interface ListenerHide {
    void onHide(View view);
  }

  private final Activity activity;
  private final View target;
  private final Bubble bubble;
  private Position position = Position.BOTTOM;
  private boolean autoHide;
  private long duration;
  private boolean clickToHide;
  private int distance;
  private ListenerDisplay listenerDisplay;
  private ListenerHide listenerHide;

  private ViewTooltip(Activity activity, View target) {
    this.activity = activity;
    this.target = target;
    bubble = new Bubble(activity);
  }

  public static ViewTooltip on(Activity activity, View target) {
    return new ViewTooltip(activity, target);
  }

  public ViewTooltip autoHide(boolean autoHide, long duration) {
    this.autoHide = autoHide;
    this.duration = duration;
    return this;
  }

  public ViewTooltip clickToHide(boolean clickToHide) {
    this.clickToHide = clickToHide;
    return this;
  }

  public ViewTooltip corner(int corner) {
    bubble.corner = corner;
    return this;
  }

  public ViewTooltip position(Position position) {
    this.position = position;
    return this;
  }

  public ViewTooltip arrowWidth(int arrowWidth) {
    bubble.arrowWidth = arrowWidth;
    return this;
  }

  public ViewTooltip arrowHeight(int arrowHeight) {
    bubble.arrowHeight = arrowHeight;
    return this;
  }

  public ViewTooltip text(String text) {
    bubble.setText(text);
    return this;
  }

  public ViewTooltip color(int color) {
    bubble.paint.setColor(color);
    return this;
  }

  public ViewTooltip distanceWithView(int distance) {
    this.distance = distance;
    return this;
  }

  public ViewTooltip textColor(int textColor) {
    bubble.setTextColor(textColor);
    return this;
  }

  public ViewTooltip onDisplay(ListenerDisplay listener) {
    listenerDisplay = listener;
    return this;
  }

  public ViewTooltip onHide(ListenerHide listener) {
    listenerHide = listener;
    return this;
  }

  /** Places the bubble once the target is laid out. */
  public ViewTooltip show() {
    // The bubble is added and removed at once, while the library fades it in and out by default.
    target.post(() -> {
      ViewGroup content = activity.findViewById(android.R.id.content);
      bubble.position = position;
      int p = 20, a = bubble.arrowHeight;
      bubble.setPadding(p + (position == Position.RIGHT ? a : 0), p + (position == Position.BOTTOM ? a : 0),
          p + (position == Position.LEFT ? a : 0), p + (position == Position.TOP ? a : 0));
      bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      int[] t = new int[2];
      int[] c = new int[2];
      target.getLocationInWindow(t);
      content.getLocationInWindow(c);
      int x = t[0] - c[0], y = t[1] - c[1];
      int w = bubble.getMeasuredWidth(), h = bubble.getMeasuredHeight();
      switch (position) {
        case TOP: x += (target.getWidth() - w) / 2; y -= h + distance; break;
        case BOTTOM: x += (target.getWidth() - w) / 2; y += target.getHeight() + distance; break;
        case LEFT: x -= w + distance; y += (target.getHeight() - h) / 2; break;
        default: x += target.getWidth() + distance; y += (target.getHeight() - h) / 2;
      }
      bubble.setX(x);
      bubble.setY(y);
      content.addView(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      bubble.setOnClickListener(v -> {
        if (clickToHide) {
          hide();
        }
      });
      if (autoHide) {
        bubble.postDelayed(this::hide, duration);
      }
      listenerDisplay.onDisplay(bubble);
    });
    return this;
  }

  private void hide() {
    if (bubble.getParent() != null) {
      ((ViewGroup) bubble.getParent()).removeView(bubble);
      listenerHide.onHide(bubble);
    }
  }

  /** The text on a rounded rectangle with an arrow on the side facing the target. */
  private static class Bubble extends TextView {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Position position;
    int corner;
    int arrowWidth;
    int arrowHeight;

    Bubble(Activity activity) {
      super(activity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      float w = getWidth(), h = getHeight(), a = arrowHeight, hw = arrowWidth / 2f;
      RectF box = new RectF(position == Position.RIGHT ? a : 0, position == Position.BOTTOM ? a : 0,
          w - (position == Position.LEFT ? a : 0), h - (position == Position.TOP ? a : 0));
      canvas.drawRoundRect(box, corner, corner, paint);
      Path arrow = new Path();
      switch (position) {
        case TOP: arrow.moveTo(w / 2 - hw, box.bottom); arrow.lineTo(w / 2, h); arrow.lineTo(w / 2 + hw, box.bottom); break;
        case BOTTOM: arrow.moveTo(w / 2 - hw, a); arrow.lineTo(w / 2, 0); arrow.lineTo(w / 2 + hw, a); break;
        case LEFT: arrow.moveTo(box.right, h / 2 - hw); arrow.lineTo(w, h / 2); arrow.lineTo(box.right, h / 2 + hw); break;
        default: arrow.moveTo(a, h / 2 - hw); arrow.lineTo(0, h / 2); arrow.lineTo(a, h / 2 + hw);
      }
      arrow.close();
      canvas.drawPath(arrow, paint);
      super.onDraw(canvas);
    }
  }
}
