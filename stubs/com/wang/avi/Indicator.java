// Stand-in for the com.wang.avi loading-indicator library, which no registry serves: the shared
// base of its indicators, a Drawable drawing `count` marks of one shape in its colour, in a row
// across its bounds or in a ring round their centre. Each indicator passes its own pattern.
package com.wang.avi;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Unlike the library's Indicator, which is Animatable, this draws one still frame and has no start
 * or stop.
 */
public abstract class Indicator extends Drawable {
  protected static final int BALL = 0, LINE = 1, SQUARE = 2, TRIANGLE = 3, ARC = 4;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int count;
  private final int shape;
  private final boolean ring;

  protected Indicator(int count, int shape, boolean ring) {
    this.count = count;
    this.shape = shape;
    this.ring = ring;
  }

  public void setColor(int color) {
    paint.setColor(color);
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    Rect b = getBounds();
    float r = Math.min(b.width(), b.height()) / (ring ? 8f : 2f * count);
    for (int i = 0; i < count; i++) {
      double a = 2 * Math.PI * i / count;
      float x = ring ? b.exactCenterX() + 3 * r * (float) Math.cos(a) : b.left + r * (2 * i + 1);
      float y = ring ? b.exactCenterY() + 3 * r * (float) Math.sin(a) : b.exactCenterY();
      Path p = new Path();
      if (shape == BALL) {
        p.addCircle(x, y, r, Path.Direction.CW);
      } else if (shape == LINE) {
        p.addRect(x - r / 3, y - 2 * r, x + r / 3, y + 2 * r, Path.Direction.CW);
      } else if (shape == SQUARE) {
        p.addRect(x - r, y - r, x + r, y + r, Path.Direction.CW);
      } else if (shape == TRIANGLE) {
        p.moveTo(x, y - r);
        p.lineTo(x + r, y + r);
        p.lineTo(x - r, y + r);
        p.close();
      } else {
        p.arcTo(x - r, y - r, x + r, y + r, 45, 270, true);
        p.lineTo(x, y);
        p.close();
      }
      canvas.drawPath(p, paint);
    }
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
