/*
 * Displays a WaveLoadingView as a visible component and lets blocks restyle it and set its
 * progress. StartLoader applies border, wave, title, progress and shape settings in a single call.
 * The Set functions change one value at a time afterwards. Every color argument is a string parsed
 * with Color.parseColor. The shape argument must be one of the objects returned by the four shape
 * functions.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;

import me.itangqi.waveloadingview.WaveLoadingView;
import me.itangqi.waveloadingview.WaveLoadingView.ShapeType;

@DesignerComponent(version = 1,
    description = "Wave Loader extension",
    category = ComponentCategory.USERINTERFACE,
    iconName = "images/WaveLoader.png")
@UsesLibraries(libraries = "waveloader.jar, waveloader.aar")
@SimpleObject
public class WaveLoader extends AndroidViewComponent
{
	private Context context;
	private final Activity activity;
	/**
	 * Created in the constructor and returned by getView(), so every function writes to the view
	 * that is on screen.
	 */
	WaveLoadingView waveLoadingView;
	
	public WaveLoader(ComponentContainer container)
	{
		super(container);
		context = container.$context();
        activity = container.$context();
        waveLoadingView = new WaveLoadingView(context);
		// The view exists before the component is added, so the container can lay it out right
		// away.
		container.$add(this);
	}

	@Override
	public View getView() 
	{
		return waveLoadingView;
	}

	@SimpleFunction
	public void StartLoader(String waveBackgroundColor, 
                          String waveColor, 
                          String centerTitle, 
					                float centerTitleSize, 
						              String centerTitleColor,
						              int progressValue, 
						              float borderWidth, 
						              String borderColor, 
						              int amplitudeRatio,
							   Object shapeType)
	{
		// Settings are applied in the order shown. A color string that Color.parseColor rejects
		// throws IllegalArgumentException partway through, and the settings before it stay
		// applied.
		waveLoadingView.setBorderWidth(borderWidth);
		waveLoadingView.setBorderColor(Color.parseColor(borderColor));
		waveLoadingView.setAmplitudeRatio(amplitudeRatio);
		waveLoadingView.setWaveBgColor(Color.parseColor(waveBackgroundColor));
		waveLoadingView.setWaveColor(Color.parseColor(waveColor));
		waveLoadingView.setCenterTitle(centerTitle);
		waveLoadingView.setCenterTitleSize(centerTitleSize);
		waveLoadingView.setCenterTitleColor(Color.parseColor(centerTitleColor));
		waveLoadingView.setProgressValue(progressValue);
		// The cast succeeds only for a ShapeType such as the ones CircleShape and the other shape
		// functions return; any other value throws ClassCastException.
		waveLoadingView.setShapeType((ShapeType) shapeType);	
	}
	
  @SimpleFunction
  public Object CircleShape()
  {
    // Returns the library enum as an opaque Object for blocks to pass back into StartLoader.
    return ShapeType.CIRCLE;
  }
  
  @SimpleFunction
  public Object TriangleShape()
  {
    return ShapeType.TRIANGLE;
  }
  
  @SimpleFunction
  public Object RectangleShape()
  {
    return ShapeType.RECTANGLE;
  }
  
  @SimpleFunction
  public Object SquareShape()
  {
    return ShapeType.SQUARE;
  }
	
	@SimpleFunction
	public void SetProgress(int progressValue) 
  {  
		// Changes only the progress and leaves the style set by StartLoader in place.
		waveLoadingView.setProgressValue(progressValue);
	}
	
	@SimpleFunction
	public int GetProgress() 
  {  
		// Reads the value back from the view, so it reflects both StartLoader and SetProgress.
		return waveLoadingView.getProgressValue();
	}
	
	@SimpleFunction
	public void SetText(String text) 
  {    
		waveLoadingView.setCenterTitle(text);
	}
	
	@SimpleFunction
	public void SetTextColor(String colorText) 
  {  
		// Like the two wave color setters below, this parses the string with Color.parseColor and
		// throws on an unsupported format.
		waveLoadingView.setCenterTitleColor(Color.parseColor(colorText));   
	}
	
	@SimpleFunction
	public void SetWaveColor(String waveColor) 
  {  
		waveLoadingView.setWaveColor(Color.parseColor(waveColor));   	
	}
	
	@SimpleFunction
	public void SetBgWaveColor(String waveColor) 
  {  
		waveLoadingView.setWaveBgColor(Color.parseColor(waveColor));     
	}
}
