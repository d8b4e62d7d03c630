// Stand-in for the itangqi WaveLoadingView library, which no registry serves: a View drawing its
// shape over the background colour, filled with the wave colour up to the progress (a sine edge
// as high as the amplitude ratio, in percent of the height), bordered, with the title centred.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class WaveLoadingView extends View {
  public enum ShapeType { CIRCLE, TRIANGLE, RECTANGLE, SQUARE }

  private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ShapeType shapeType = ShapeType.CIRCLE;
  private String title = "";
  private int amplitudeRatio = 10;
  private int progress = 50;

  public WaveLoadingView(Context context) {
    super(context);
    bgPaint.setColor(Color.LTGRAY);
    wavePaint.setColor(Color.BLUE);
    borderPaint.setColor(Color.DKGRAY);
    borderPaint.setStyle(Paint.Style.STROKE);
    titlePaint.setTextAlign(Paint.Align.CENTER);
    titlePaint.setTextSize(36);
  }

  public void setBorderWidth(float width) {
    borderPaint.setStrokeWidth(width);
    invalidate();
  }

  public void setBorderColor(int color) {
    borderPaint.setColor(color);
    invalidate();
  }

  public void setAmplitudeRatio(int ratio) {
    amplitudeRatio = ratio;
    invalidate();
  }

  public void setWaveBgColor(int color) {
    bgPaint.setColor(color);
    invalidate();
  }

  public void setWaveColor(int color) {
    wavePaint.setColor(color);
    invalidate();
  }

  public void setCenterTitle(String title) {
    this.title = title;
    invalidate();
  }

  public void setCenterTitleSize(float size) {
    titlePaint.setTextSize(size);
    invalidate();
  }

  public void setCenterTitleColor(int color) {
    titlePaint.setColor(color);
    invalidate();
  }

  public void setProgressValue(int progress) {
    this.progress = progress;
    invalidate();
  }

  public int getProgressValue() {
    return progress;
  }

  public void setShapeType(ShapeType shapeType) {
    this.shapeType = shapeType;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int size = (int) (100 * getResources().getDisplayMetrics().density);
    setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float w = getWidth(), h = getHeight(), side = Math.min(w, h);
    Path shape = new Path();
    if (shapeType == ShapeType.CIRCLE) {
      shape.addCircle(w / 2, h / 2, side / 2, Path.Direction.CW);
    } else if (shapeType == ShapeType.TRIANGLE) {
      shape.moveTo(w / 2, 0);
      shape.lineTo(w, h);
      shape.lineTo(0, h);
      shape.close();
    } else if (shapeType == ShapeType.RECTANGLE) {
      shape.addRect(0, 0, w, h, Path.Direction.CW);
    } else {
      shape.addRect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2, Path.Direction.CW);
    }
    float level = h - h * progress / 100f, amplitude = h * amplitudeRatio / 200f;
    // The wave is built fresh on each draw and stays still between calls to invalidate(), unlike
    // the itangqi view, whose animator keeps shifting the wave sideways on its own.
    Path wave = new Path();
    wave.moveTo(0, h);
    for (int x = 0; x <= w; x += 4) {
      wave.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w));
    }
    wave.lineTo(w, h);
    wave.close();
    canvas.save();
    canvas.clipPath(shape);
    canvas.drawPath(shape, bgPaint);
    canvas.drawPath(wave, wavePaint);
    canvas.restore();
    canvas.drawPath(shape, borderPaint);
    canvas.drawText(title, w / 2, h / 2 - (titlePaint.ascent() + titlePaint.descent()) / 2, titlePaint);
  }
}
