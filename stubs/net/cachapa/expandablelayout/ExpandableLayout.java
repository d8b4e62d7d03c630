// Stand-in for the cachapa ExpandableLayout library, which no registry serves: a FrameLayout whose
// size along its orientation follows an expansion fraction that expand() and collapse() move to
// 1 or 0 over the duration, telling the listener of every step.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
  private static final int COLLAPSED = 0, COLLAPSING = 1, EXPANDING = 2, EXPANDED = 3;
  private int orientation = 1;
  private int duration = 300;
  /**
   * Starting at 1 makes the layout open before any call to expand() or collapse(), unlike the
   * cachapa library, which starts collapsed unless it is set as expanded.
   */
  private float fraction = 1;
  private ValueAnimator animator;
  private OnExpansionUpdateListener listener;

  public interface OnExpansionUpdateListener {
    void onExpansionUpdate(float expansionFraction, int state);
  }

  public ExpandableLayout(Context context) {
    super(context);
  }

  /** 0 horizontal, 1 vertical. */
  public void setOrientation(int orientation) {
    this.orientation = orientation;
    requestLayout();
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
    this.listener = listener;
  }

  public void expand() {
    animateTo(1);
  }

  public void collapse() {
    animateTo(0);
  }

  private void animateTo(float target) {
    if (animator != null) {
      animator.cancel();
    }
    animator = ValueAnimator.ofFloat(fraction, target).setDuration(duration);
    animator.addUpdateListener(a -> {
      fraction = (float) a.getAnimatedValue();
      requestLayout();
      if (listener != null) {
        int state = target == 1 ? (fraction == 1 ? EXPANDED : EXPANDING)
            : (fraction == 0 ? COLLAPSED : COLLAPSING);
        listener.onExpansionUpdate(fraction, state);
      }
    });
    animator.start();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    if (orientation == 0) {
      width = Math.round(width * fraction);
    } else {
      height = Math.round(height * fraction);
    }
    setMeasuredDimension(width, height);
  }
}
