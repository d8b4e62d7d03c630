// Stand-in for the xw BubbleSeekBar library, which no registry serves: a seek bar whose progress
// stays within min..max (in section steps when seekBySection and sections are set), drawn as a
// track, a thumb with its value below and, while dragged, a bubble above; it tells its listener
// of changes from code and from drags, of the finger lifting and of the settled value.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * getConfigBuilder always returns the same builder, and its settings persist between calls;
 * build() clones it into config, which fit, xOf, onDraw and onTouchEvent read, so setters take
 * effect only after build. fit clamps to min..max and, when snapping with sections, rounds to a
 * step: min 0, max 100 and 4 sections give a step of 25, so 37 becomes 25. A touch maps x along
 * the track, which is inset 16dp on each side; down and move snap by seekBySection, while any
 * other action ends dragging, snaps by autoAdjustSectionMark and reports the action-up and final
 * values. setProgress reports with fromUser false and never calls getProgressOnActionUp.
 */
public class BubbleSeekBar extends View {
  private final ConfigBuilder builder = new ConfigBuilder();
  private ConfigBuilder config = new ConfigBuilder();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float dp = getResources().getDisplayMetrics().density;
  private float progress;
  private boolean dragging;
  private OnProgressChangedListener listener;

  public interface OnProgressChangedListener {
    void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

    void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

    void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
  }

  /** Collects the settings; build() applies them. The flags stay off until called. */
  public class ConfigBuilder implements Cloneable {
    private float min, max = 100, progress;
    private int sectionCount, thumbTextSize = 14, bubbleTextSize = 14;
    private int trackColor = Color.LTGRAY, secondTrackColor = Color.BLUE, thumbColor = Color.BLUE;
    private int thumbTextColor = Color.BLUE, bubbleColor = Color.BLUE;
    private boolean showSectionMark, autoAdjustSectionMark, seekBySection, showThumbText;

    public ConfigBuilder min(float min) { this.min = min; return this; }
    public ConfigBuilder max(float max) { this.max = max; return this; }
    public ConfigBuilder progress(float progress) { this.progress = progress; return this; }
    public ConfigBuilder sectionCount(int count) { sectionCount = count; return this; }
    public ConfigBuilder trackColor(int color) { trackColor = color; return this; }
    public ConfigBuilder secondTrackColor(int color) { secondTrackColor = color; return this; }
    public ConfigBuilder thumbColor(int color) { thumbColor = color; return this; }
    public ConfigBuilder thumbTextColor(int color) { thumbTextColor = color; return this; }
    public ConfigBuilder thumbTextSize(int size) { thumbTextSize = size; return this; }
    public ConfigBuilder bubbleColor(int color) { bubbleColor = color; return this; }
    public ConfigBuilder bubbleTextSize(int size) { bubbleTextSize = size; return this; }
    public ConfigBuilder showSectionMark() { showSectionMark = true; return this; }
    public ConfigBuilder autoAdjustSectionMark() { autoAdjustSectionMark = true; return this; }
    public ConfigBuilder seekBySection() { seekBySection = true; return this; }
    public ConfigBuilder showThumbText() { showThumbText = true; return this; }

    public void build() {
      try {
        config = (ConfigBuilder) clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
      BubbleSeekBar.this.progress = fit(progress, config.seekBySection);
      invalidate();
    }
  }

  public BubbleSeekBar(Context context) {
    super(context);
  }

  public ConfigBuilder getConfigBuilder() {
    return builder;
  }

  public void setOnProgressChangedListener(OnProgressChangedListener listener) {
    this.listener = listener;
  }

  public int getProgress() {
    return Math.round(progress);
  }

  public void setProgress(float progress) {
    this.progress = fit(progress, config.seekBySection);
    invalidate();
    if (listener != null) {
      listener.onProgressChanged(this, getProgress(), this.progress, false);
      listener.getProgressOnFinally(this, getProgress(), this.progress, false);
    }
  }

  /** The value within min..max, on the nearest section mark when snapping and sections are set. */
  private float fit(float value, boolean snap) {
    value = Math.max(config.min, Math.min(config.max, value));
    if (snap && config.sectionCount > 0) {
      float step = (config.max - config.min) / config.sectionCount;
      value = config.min + Math.round((value - config.min) / step) * step;
    }
    return value;
  }

  private float xOf(float value) {
    float part = config.max > config.min ? (value - config.min) / (config.max - config.min) : 0;
    return 16 * dp + part * (getWidth() - 32 * dp);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float before = progress;
    float part = (event.getX() - 16 * dp) / (getWidth() - 32 * dp);
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
      dragging = true;
      progress = fit(config.min + part * (config.max - config.min), config.seekBySection);
    } else {
      dragging = false;
      progress = fit(progress, config.autoAdjustSectionMark);
    }
    invalidate();
    if (listener != null && progress != before) {
      listener.onProgressChanged(this, getProgress(), progress, true);
    }
    if (listener != null && !dragging) {
      listener.getProgressOnActionUp(this, getProgress(), progress);
      listener.getProgressOnFinally(this, getProgress(), progress, true);
    }
    return true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(resolveSize((int) (200 * dp), widthMeasureSpec),
        resolveSize((int) (72 * dp), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float y = getHeight() - 24 * dp, x = xOf(progress);
    paint.setStrokeWidth(2 * dp);
    paint.setColor(config.trackColor);
    canvas.drawLine(xOf(config.min), y, xOf(config.max), y, paint);
    paint.setColor(config.secondTrackColor);
    canvas.drawLine(xOf(config.min), y, x, y, paint);
    for (int i = 0; config.showSectionMark && i <= config.sectionCount && config.sectionCount > 0; i++) {
      float mark = config.min + i * (config.max - config.min) / config.sectionCount;
      paint.setColor(mark <= progress ? config.secondTrackColor : config.trackColor);
      canvas.drawCircle(xOf(mark), y, 3 * dp, paint);
    }
    paint.setColor(config.thumbColor);
    canvas.drawCircle(x, y, 8 * dp, paint);
    paint.setTextAlign(Paint.Align.CENTER);
    if (config.showThumbText) {
      paint.setColor(config.thumbTextColor);
      paint.setTextSize(config.thumbTextSize * dp);
      canvas.drawText(String.valueOf(getProgress()), x, y + 20 * dp, paint);
    }
    if (dragging) {
      paint.setColor(config.bubbleColor);
      canvas.drawCircle(x, y - 28 * dp, 14 * dp, paint);
      paint.setColor(Color.WHITE);
      paint.setTextSize(config.bubbleTextSize * dp);
      canvas.drawText(String.valueOf(getProgress()), x, y - 28 * dp + config.bubbleTextSize * dp / 3, paint);
    }
  }
}
