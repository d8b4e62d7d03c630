// Stand-in for the tyrantgit HeartLayout library, which no registry serves: a layout that holds
// the views put in it and floats small hearts up over them, each removed when its flight ends.
package tyrantgit.widget;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class HeartLayout extends FrameLayout {
  public HeartLayout(Context context) {
    super(context);
  }

  /** Adds a heart of that colour at the bottom centre; it rises and fades over three seconds. */
  public void addHeart(int color) {
    Path path = new Path();
    path.moveTo(12, 22);
    path.cubicTo(-6, 9, 5, -4, 12, 5);
    path.cubicTo(19, -4, 30, 9, 12, 22);
    ShapeDrawable heart = new ShapeDrawable(new PathShape(path, 24, 24));
    heart.getPaint().setColor(color);
    View view = new View(getContext());
    view.setBackground(heart);
    int size = (int) (24 * getResources().getDisplayMetrics().density);
    addView(view, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    // Rises straight up here; the library's hearts drift along random curved paths.
    view.animate().translationY(-getHeight()).alpha(0).setDuration(3000)
        .withEndAction(() -> removeView(view));
  }
}
