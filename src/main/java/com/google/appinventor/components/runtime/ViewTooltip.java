/*
 * Shows a tooltip next to another component's view using the viewtooltip library. The properties
 * only store values in fields. ShowViewTooltip reads them all when it is called, so a change
 * affects only tooltips shown afterwards. The position argument must be one of the objects
 * returned by the four position functions. Both colors are strings parsed with Color.parseColor.
 * The library's display and hide callbacks are forwarded as the OnDisplay and OnHide events.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

@DesignerComponent(
	version = 1,
	category = ComponentCategory.USERINTERFACE,
	description = "",
	nonVisible = true,
	iconName = "images/tooltip.png")

@SimpleObject
@UsesLibraries(libraries = "viewtooltip.jar, viewtooltip.aar")

public class ViewTooltip extends AndroidNonvisibleComponent implements Component
{
	private Context context;
	private Activity activity;
	/**
	 * These fields start at Java defaults (null text and zeros). The defaults declared on the
	 * setters take effect only when those setters are called.
	 */
	private String text;
	private int duration;
	private int cornerRadius;
	private int arrowWidth;
	private int arrowHeight;
	private int distanceWithView;
  private boolean clickToHide = true;
  private boolean autoHide = true;
		
	public ViewTooltip(ComponentContainer container) 
	{
		super(container.$form());
		activity = container.$context();	
	}
		
	@SimpleFunction(description = "The available positions are: 1 = UP, 2 = DOWN, 2 = LEFT, 3 = RIGHT")
	public void ShowViewTooltip(AndroidViewComponent androidViewComponent, Object position, String backgroundColor, String textColor)
	{
	  // The cast succeeds only for a Position value such as the ones TopPosition and the other
	  // position functions return. Any other block value throws ClassCastException here, before
	  // any tooltip is built.
	  com.github.florent37.viewtooltip.ViewTooltip.Position tooltipPosition = (com.github.florent37.viewtooltip.ViewTooltip.Position)position;
	  
		// The builder starts from the target component's view, and show() at the end displays the
		// tooltip. Color.parseColor accepts strings like "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException for other formats, which stops the method before show().
		com.github.florent37.viewtooltip.ViewTooltip.on(activity, androidViewComponent.getView())
		  .autoHide(autoHide, duration)
      .clickToHide(clickToHide)
      .corner(cornerRadius)
      .position(tooltipPosition)
      .arrowWidth(arrowWidth)
      .arrowHeight(arrowHeight)
      .text(text)
      .color(Color.parseColor(backgroundColor))
      .distanceWithView(distanceWithView)
      .textColor(Color.parseColor(textColor))
      .onDisplay(new com.github.florent37.viewtooltip.ViewTooltip.ListenerDisplay()
	    {
	      // Forwarded from the library when the tooltip appears. The view argument is not passed
	      // on.
	      @Override
	      public void onDisplay(View view)
	      {
	        OnDisplay();
	      }
	    })
      .onHide(new com.github.florent37.viewtooltip.ViewTooltip.ListenerHide()
	    {
	      // Forwarded when the tooltip goes away. As with OnDisplay, the view is dropped.
	      @Override
	      public void onHide(View view)
	      {
	        OnHide();
	      }
	    })
	    .show();
	}
  
	@SimpleFunction(description = "Returns Bottom Position")
	public Object BottomPosition() 
	{
		// The four functions hand the library's enum values to blocks as opaque Objects. These are
		// the only values ShowViewTooltip can cast.
		return com.github.florent37.viewtooltip.ViewTooltip.Position.BOTTOM;
	}
	
	@SimpleFunction(description = "Returns Top Position")
	public Object TopPosition() 
	{
		return com.github.florent37.viewtooltip.ViewTooltip.Position.TOP;
	}
	
	@SimpleFunction(description = "Returns Left Position")
	public Object LeftPosition() 
	{
		return com.github.florent37.viewtooltip.ViewTooltip.Position.LEFT;
	}
	
	@SimpleFunction(description = "Returns Right Position")
	public Object RightPosition() 
	{
		return com.github.florent37.viewtooltip.ViewTooltip.Position.RIGHT;
	}
	
  @SimpleEvent(description = "")
  public void OnDisplay() 
  {
    EventDispatcher.dispatchEvent(this, "OnDisplay");
  }
  
  @SimpleEvent(description = "")
  public void OnHide() 
  {
    EventDispatcher.dispatchEvent(this, "OnHide");
  }
	
  @DesignerProperty(defaultValue = "True",  editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
  @SimpleProperty
  public void ClickToHide(boolean clickToHide) 
  {
    // Like every setter here, this only stores the value; nothing changes on screen until the next
    // ShowViewTooltip.
    this.clickToHide = clickToHide;
  }
  
  @DesignerProperty(defaultValue = "True",  editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
  @SimpleProperty
  public void AutoHide(boolean autoHide) 
  {
    this.autoHide = autoHide;
  }
  
  @DesignerProperty(defaultValue = "",  editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING)
  @SimpleProperty
  public void Text(String text) 
  {
    this.text = text;
  }
  
  @DesignerProperty(defaultValue = "2000",  editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
  @SimpleProperty
  public void Duration(int duration) 
  {
    // Passed to the library as the second argument of autoHide, together with the AutoHide flag.
    this.duration = duration;
  }
  
  @DesignerProperty(defaultValue = "20",  editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
  @SimpleProperty
  public void CornerRadius(int cornerRadius) 
  {
    this.cornerRadius = cornerRadius;
  }
  
  @DesignerProperty(defaultValue = "15",  editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
  @SimpleProperty
  public void ArrowWidth(int arrowWidth) 
  {
    this.arrowWidth = arrowWidth;
  }
  
  @DesignerProperty(defaultValue = "15",  editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
  @SimpleProperty
  public void ArrowHeight(int arrowHeight) 
  {
    this.arrowHeight = arrowHeight;
  }
  
  @DesignerProperty(defaultValue = "5",  editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_INTEGER)
  @SimpleProperty
  public void DistanceWithView(int distanceWithView) 
  {
    // Sent to distanceWithView, which sets the space between the tooltip and the target view.
    this.distanceWithView = distanceWithView;
  }
}
