/*
 * Puts a draggable value bar on screen and turns its movement into App Inventor events. All
 * settings live in fields. configure() copies every field into the bar's config builder and calls
 * build(). The constructor runs configure() once with the field defaults, and each property setter
 * stores its value and runs it again. Moving the bar reaches the three listener callbacks at the
 * end. Each callback forwards its int and float progress to a matching event, which
 * EventDispatcher raises by name.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.PropertyTypeConstants;
import com.xw.repo.BubbleSeekBar;

/**
 * Visible component wrapping a BubbleSeekBar; the bar is configured from the fields in the
 * constructor and again by every property setter.
 */
@DesignerComponent(
    version = 1,
    category = ComponentCategory.EXPERIMENTAL,
    description = "")

@SimpleObject
@UsesLibraries(libraries = "seekbar.aar, seekbar.jar")

public class Seekbar extends AndroidViewComponent implements BubbleSeekBar.OnProgressChangedListener
{
  /**
   * These strings only feed the DesignerProperty annotations on the color setters; the int color
   * fields below start at 0 until a setter runs.
   */
  private final static String defaultTrackColor = "&HFF888888";
  private final static String defaultSecondTrackColor = "&HFF888888";
  private final static String defaultThumbColor = "&HFF888888";
  private final static String defaultThumbTextColor = "&HFF888888";
  private final static String defaultBubbleColor = "&HFF888888";
  
  /**
   * Values that configure() copies into the bar. The floats and ints start at Java's zero default,
   * so the constructor's first configure() sends min, max and progress all as 0.
   */
  private float minValue;
  private float maxValue;
  private float initialPosition;
  private int trackColor;
  private int secondTrackColor;
  private int thumbColor;
  private int thumbTextColor;
  private int bubbleColor;
  /**
   * Both text sizes start at 18, and the constructor's configure() uses that value until
   * ThumbTextSize or BubbleTextSize is called.
   */
  private int thumbTextSize = 18;
  private int bubbleTextSize = 18;
	/**
	 * The four flags start true, so the first build adds all four of their builder options.
	 */
	private int sectionCount = 0;
  private boolean showSectionMark = true;
  private boolean showThumbText = true;
  private boolean seekBySection = true;
  private boolean autoAdjustSectionMark = true;
  
	/**
	 * The bar is created in the constructor and returned by getView(), so configure() and the
	 * progress functions act on the view that is on screen.
	 */
	private BubbleSeekBar seekBar = null;
  private ComponentContainer container;
  private Context context;
  private Activity activity;
  
  public Seekbar(ComponentContainer container){
    super(container);

    this.container = container;
    // Both fields take $context(). Assigning it to an Activity field compiles only because
    // $context() returns an Activity.
    context = container.$context();
    activity = container.$context();
    seekBar = new BubbleSeekBar(context);
    // The bar is built with the field defaults before it is added, so it enters the layout already
    // configured.
    configure();
    container.$add(this);
    // Registered last; from here on, bar callbacks reach onProgressChanged and the other two
    // overrides below.
    seekBar.setOnProgressChangedListener(this);
  }

  // Configures the bar from the fields; the constructor runs it before any property setter, and
  // each setter runs it again so its value reaches the bar.
  private void configure() {
    // Every field is sent each time, so a setter that changes one value also sends all the others.
    // For example, MaxValue(50) again passes min, progress, section count, colors and sizes.
    seekBar.getConfigBuilder()
				.min(minValue)
				.max(maxValue)
				.progress(initialPosition)
				.sectionCount(sectionCount)
				.trackColor(trackColor)
				.secondTrackColor(secondTrackColor)
				.thumbColor(thumbColor)
				.thumbTextColor(thumbTextColor)
				.thumbTextSize(thumbTextSize)
				.bubbleColor(bubbleColor)
				.bubbleTextSize(bubbleTextSize);
				// Each flag adds its builder call only when it is true. A false value just skips
				// the call.
				if (showSectionMark) {
				  seekBar.getConfigBuilder().showSectionMark();
				}
				if (autoAdjustSectionMark) {
				  seekBar.getConfigBuilder().autoAdjustSectionMark();
				}
				if (seekBySection) {
				  seekBar.getConfigBuilder().seekBySection();
				}
				if (showThumbText) {
				  seekBar.getConfigBuilder().showThumbText();
				}
				// build() is called only after every option has been set on the builder.
				seekBar.getConfigBuilder().build();
  }

  /**
   * The framework places this view in the layout. It is the same bar that configure() and the
   * progress functions work on.
   */
  @Override
  public View getView() {
    return seekBar;
  }
  
  @DesignerProperty(
      defaultValue = defaultTrackColor,
      editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR
  )
  @SimpleProperty
  public void TrackColor(int trackColor) {
    // Like every setter below, this stores the value and then calls configure(), which sends every
    // field to the bar rather than just this one.
    this.trackColor = trackColor;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = defaultSecondTrackColor,
      editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR
  )
  @SimpleProperty
  public void SecondTrackColor(int secondTrackColor) {
    this.secondTrackColor = secondTrackColor;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = defaultThumbColor,
      editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR
  )
  @SimpleProperty
  public void ThumbColor(int thumbColor) {
    this.thumbColor = thumbColor;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = defaultThumbTextColor,
      editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR
  )
  @SimpleProperty
  public void ThumbTextColor(int thumbTextColor) {
    this.thumbTextColor = thumbTextColor;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = defaultBubbleColor,
      editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR
  )
  @SimpleProperty
  public void BubbleColor(int bubbleColor) {
    this.bubbleColor = bubbleColor;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = "100",
      editorType = PropertyTypeConstants.PROPERTY_TYPE_FLOAT)
  @SimpleProperty(description = "",
      userVisible = true)
  public void MaxValue(float maxValue) {
    // Neither this setter nor MinValue checks the other bound. Because configure() reads both
    // fields each time, the order in which MinValue and MaxValue are called does not change what
    // the builder receives.
    this.maxValue = maxValue;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = "0",
      editorType = PropertyTypeConstants.PROPERTY_TYPE_FLOAT)
  @SimpleProperty(description = "",
      userVisible = true)
  public void MinValue(float minValue) {
    this.minValue = minValue;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = "0",
      editorType = PropertyTypeConstants.PROPERTY_TYPE_FLOAT)
  @SimpleProperty(description = "",
      userVisible = true)
  public void InitialPosition(float initialPosition) {
    // Every configure() passes this value as the builder's progress, including the calls made by
    // other setters later on.
    this.initialPosition = initialPosition;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = "0",
      editorType = PropertyTypeConstants.PROPERTY_TYPE_INTEGER)
  @SimpleProperty(description = "",
      userVisible = true)
  public void SectionCount(int sectionCount) {
    // The count goes to the builder unchanged. configure() reads it together with the
    // SeekBySection and ShowSectionMark flags.
    this.sectionCount = sectionCount;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = "0",
      editorType = PropertyTypeConstants.PROPERTY_TYPE_INTEGER)
  @SimpleProperty(description = "",
      userVisible = true)
  public void BubbleTextSize(int bubbleTextSize) {
    this.bubbleTextSize = bubbleTextSize;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = "0",
      editorType = PropertyTypeConstants.PROPERTY_TYPE_INTEGER)
  @SimpleProperty(description = "",
      userVisible = true)
  public void ThumbTextSize(int thumbTextSize) {
    this.thumbTextSize = thumbTextSize;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = "True",
      editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
  @SimpleProperty(description = "",
      userVisible = true)
  public void ShowSectionMark(boolean showSectionMark) {
    // Setting true makes the next configure() add showSectionMark(). Setting false only stops that
    // call from being made. The three flag setters below work the same way.
    this.showSectionMark = showSectionMark;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = "True",
      editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
  @SimpleProperty(description = "",
      userVisible = true)
  public void ShowThumbText(boolean showThumbText) {
    this.showThumbText = showThumbText;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = "True",
      editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
  @SimpleProperty(description = "",
      userVisible = true)
  public void SeekBySection(boolean seekBySection) {
    this.seekBySection = seekBySection;
    configure();
  }
  
  @DesignerProperty(
      defaultValue = "True",
      editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
  @SimpleProperty(description = "",
      userVisible = true)
  public void AutoAdjustSectionMark(boolean autoAdjustSectionMark) {
    this.autoAdjustSectionMark = autoAdjustSectionMark;
    configure();
  }
  
  @SimpleFunction(description = "")
  public int getProgress() {
    // Returns the int form of the bar's progress; the listener callbacks supply a float form as
    // well.
    return seekBar.getProgress();
  }
  
  @SimpleFunction(description = "")
  public void setProgress(float progress) {
    // Moves the bar directly without changing initialPosition, so the next configure() run by any
    // setter passes initialPosition as the progress again.
    seekBar.setProgress(progress);
  }
  
  /**
   * Each event passes both progress forms, and the name given to dispatchEvent matches the method
   * name.
   */
  @SimpleEvent(description = "")
  public void onProgressChange(int progress, float progressFloat) {
    EventDispatcher.dispatchEvent(this, "onProgressChange", progress, progressFloat);
  }
  
  @SimpleEvent(description = "")
  public void getProgressOnUpAction(int progress, float progressFloat) {
    EventDispatcher.dispatchEvent(this, "getProgressOnUpAction", progress, progressFloat);
  }
  
  @SimpleEvent(description = "")
  public void getProgressFinally(int progress, float progressFloat) {
    EventDispatcher.dispatchEvent(this, "getProgressFinally", progress, progressFloat);
  }

  /**
   * The listener overrides only forward to the events above. The fromUser flag is not passed on.
   */
  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    onProgressChange(progress, progressFloat);
  }
  @Override
  public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
    getProgressOnUpAction(progress, progressFloat);
  }
  @Override
  public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    getProgressFinally(progress, progressFloat);
  }
}
