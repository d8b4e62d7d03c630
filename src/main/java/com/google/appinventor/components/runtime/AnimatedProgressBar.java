/*
 * Shows an indeterminate Android progress bar whose spinner drawable is one of the animated
 * indicators, chosen by a style name and tinted with the component color. Color and AnimationStyle
 * share state. The style name is kept in a field, so each Color change rebuilds the current
 * indicator with the new color. Each AnimationStyle call builds a fresh indicator from the color
 * stored at that time. The constructor sets the color first, which installs the default indicator,
 * then adds the view to its container and clears the background.
 */
package com.google.appinventor.components.runtime;

import android.util.Log;
import android.view.View;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;
import com.wang.avi.indicators.BallBeatIndicator;
import com.wang.avi.indicators.BallClipRotateIndicator;
import com.wang.avi.indicators.BallClipRotateMultipleIndicator;
import com.wang.avi.indicators.BallClipRotatePulseIndicator;
import com.wang.avi.indicators.BallGridBeatIndicator;
import com.wang.avi.indicators.BallGridPulseIndicator;
import com.wang.avi.indicators.BallPulseIndicator;
import com.wang.avi.indicators.BallPulseRiseIndicator;
import com.wang.avi.indicators.BallPulseSyncIndicator;
import com.wang.avi.indicators.BallRotateIndicator;
import com.wang.avi.indicators.BallScaleIndicator;
import com.wang.avi.indicators.BallScaleMultipleIndicator;
import com.wang.avi.indicators.BallScaleRippleIndicator;
import com.wang.avi.indicators.BallScaleRippleMultipleIndicator;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;
import com.wang.avi.indicators.BallTrianglePathIndicator;
import com.wang.avi.indicators.BallZigZagDeflectIndicator;
import com.wang.avi.indicators.BallZigZagIndicator;
import com.wang.avi.indicators.CubeTransitionIndicator;
import com.wang.avi.indicators.LineScaleIndicator;
import com.wang.avi.indicators.LineScalePartyIndicator;
import com.wang.avi.indicators.LineScalePulseOutIndicator;
import com.wang.avi.indicators.LineScalePulseOutRapidIndicator;
import com.wang.avi.indicators.LineSpinFadeLoaderIndicator;
import com.wang.avi.indicators.PacmanIndicator;
import com.wang.avi.indicators.SemiCircleSpinIndicator;
import com.wang.avi.indicators.SquareSpinIndicator;
import com.wang.avi.indicators.TriangleSkewSpinIndicator;

/**
 * AnimatedProgressbar is an animated visual indicator of progress in some operation. 
 */
 
@DesignerComponent(version = 1,
    description = "Animated visual indicator of progress in some operation.",
    category = ComponentCategory.USERINTERFACE,
    iconName = "images/animatedprogressbar.png")
@SimpleObject
@UsesLibraries(libraries = "animatedProgressbar.jar, animatedProgressbar.aar")
public final class AnimatedProgressBar extends AndroidViewComponent {

    private static final String logTag = "AnimatedProgressBar";
    /**
     * The wrapped widget, created once; getView hands it to the container, and every style change
     * replaces its indeterminate drawable.
     */
    private final android.widget.ProgressBar progressBar;
    private int backgroundColor;
    /**
     * Last color set through Color. AnimationStyle reads it when building each indicator, so it
     * must be set before the style for the style to show it.
     */
    private int color;
    /**
     * Starts as the designer default, so the first Color call in the constructor has a style to
     * rebuild. After AnimationStyle runs, it holds the normalized form: lower-cased and without
     * the suffix.
     */
    private String animationStyle = "BallPulseIndicator";

  /**
   * Creates ProgressBar.
   */
    public AnimatedProgressBar(ComponentContainer container) {
        super(container);
        progressBar = new android.widget.ProgressBar(container.$context());
        // Uses the same value as the Color designer default. As a side effect it installs the
        // default BallPulse indicator through AnimationStyle.
        Color(-16726330);	
        // Registers the component's view with its container so that it is laid out.
        container.$add(this);
        // Starts with no background color, matching the designer default.
        BackgroundColor(Component.COLOR_NONE);
        
    }

    @Override
    public View getView() {
        // Always the same widget; only its drawable changes over time.
        return progressBar;
    }
  /**
   * Background color of the progress bar.
   */
    @SimpleProperty(category = PropertyCategory.APPEARANCE)
    public int BackgroundColor() {
        return backgroundColor;
    }

    @DesignerProperty(
        defaultValue = Component.DEFAULT_VALUE_COLOR_NONE,
        editorType = "color")

    @SimpleProperty
    public void BackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // The value is stored as well as applied, so the getter returns exactly what was set.
        progressBar.setBackgroundColor(backgroundColor);
    }

  
    /**
     * Color property getter method.
     *
     * @return the color of this ProgressBar as an alpha-red-green-blue
     *         integer.
     */
    @SimpleProperty(
        category = PropertyCategory.APPEARANCE)
    public int Color() {
        return color;
    }

    /**
     * Sets the color of this ProgressBar.
     *
     * @param argb  alpha-red-green-blue integer representing the component's 
     *              color
     */
    @DesignerProperty(
        defaultValue = "-16726330",
        editorType = "color")
    @SimpleProperty
    public void Color(int argb) {
        // Only the field changes here; the current drawable keeps its old color until the call
        // below swaps in a new one.
        color = argb;
        
        // Rebuilds the current style's indicator so the new color shows. The stored style is
        // already normalized and matching ignores case, so the same branch is selected again.
        AnimationStyle(animationStyle);
    }    
    
    @DesignerProperty(defaultValue = "BallPulseIndicator",
    editorType = "progress_options")
    @SimpleProperty(userVisible=false,
      description = "Allows you to specify animation style of AnimatedProgressBar")
    public void AnimationStyle(String style){
       // The style is stored lower-cased; since each match below ignores case, "ballpulse" and
       // "BallPulse" pick the same indicator. A null argument throws here.
       // Each name is matched without the "Indicator" suffix, which is dropped here, so the
       // designer default "BallPulseIndicator" picks BallPulse.
       style=style.toLowerCase().replaceFirst("indicator$", "");
       // Stored even when no branch matches, so an unknown name stays current; each later Color
       // call then logs it again and changes nothing.
       animationStyle=style;       
       // Each test matches the whole string, so shared prefixes do not collide. For example,
       // "BallClipRotatePulseIndicator" becomes "ballcliprotatepulse" and matches only the
       // BallClipRotatePulse branch, never BallClipRotate.
       if(style.equalsIgnoreCase("BallPulse"))
       {
          BallPulseIndicator ballPulseIndicator=new BallPulseIndicator();
          // Every branch follows the same order: build a new indicator, give it the stored color,
          // then install it as the bar's indeterminate drawable, replacing the previous one.
          ballPulseIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballPulseIndicator);          
       }
       else if(style.equalsIgnoreCase("BallGridPulse"))
       {
          BallGridPulseIndicator ballGridPulseIndicator=new BallGridPulseIndicator();
          ballGridPulseIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballGridPulseIndicator);          
       }
       else if(style.equalsIgnoreCase("BallClipRotate"))
       {
          // BallClipRotate, BallClipRotatePulse and BallClipRotateMultiple are related names
          // below; each is reached only by its exact name.
          BallClipRotateIndicator ballClipRotateIndicator=new BallClipRotateIndicator();
          ballClipRotateIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballClipRotateIndicator);          
       } 
       else if(style.equalsIgnoreCase("BallClipRotatePulse")) 
       {
          BallClipRotatePulseIndicator ballClipRotatePulseIndicator=new BallClipRotatePulseIndicator();
          ballClipRotatePulseIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballClipRotatePulseIndicator);                    
       }
       else if(style.equalsIgnoreCase("SquareSpin")) 
       {
          SquareSpinIndicator squareSpinIndicator=new SquareSpinIndicator();
          squareSpinIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(squareSpinIndicator);                    
       }   
       else if(style.equalsIgnoreCase("BallClipRotateMultiple")) 
       {
          BallClipRotateMultipleIndicator ballClipRotateMultipleIndicator=new BallClipRotateMultipleIndicator();
          ballClipRotateMultipleIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballClipRotateMultipleIndicator);                    
       }   
       else if(style.equalsIgnoreCase("BallPulseRise")) 
       {
          BallPulseRiseIndicator ballPulseRiseIndicator=new BallPulseRiseIndicator();
          ballPulseRiseIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballPulseRiseIndicator);                    
       }   
       else if(style.equalsIgnoreCase("BallRotate")) 
       {
          BallRotateIndicator ballRotateIndicator=new BallRotateIndicator();
          ballRotateIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballRotateIndicator);                    
       } 
       else if(style.equalsIgnoreCase("CubeTransition")) 
       {
          CubeTransitionIndicator cubeTransitionIndicator=new CubeTransitionIndicator();
          cubeTransitionIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(cubeTransitionIndicator);                    
       }    
       else if(style.equalsIgnoreCase("BallZigZag")) 
       {
          // BallZigZag and BallZigZagDeflect are separate names; "BallZigZagDeflect" reaches only
          // the second branch.
          BallZigZagIndicator ballZigZagIndicator =new BallZigZagIndicator ();
          ballZigZagIndicator .setColor(color);
          progressBar.setIndeterminateDrawable(ballZigZagIndicator);                    
       } 
       else if(style.equalsIgnoreCase("BallZigZagDeflect")) 
       {
          BallZigZagDeflectIndicator ballZigZagDeflectIndicator =new BallZigZagDeflectIndicator ();
          ballZigZagDeflectIndicator .setColor(color);
          progressBar.setIndeterminateDrawable(ballZigZagDeflectIndicator);                    
       }    
       else if(style.equalsIgnoreCase("BallTrianglePath")) 
       {
          BallTrianglePathIndicator ballTrianglePathIndicator =new BallTrianglePathIndicator ();
          ballTrianglePathIndicator .setColor(color);
          progressBar.setIndeterminateDrawable(ballTrianglePathIndicator);                    
       }    
       else if(style.equalsIgnoreCase("BallScale")) 
       {
          BallScaleIndicator ballScaleIndicator=new BallScaleIndicator();
          ballScaleIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballScaleIndicator);                    
       }    
       else if(style.equalsIgnoreCase("LineScale")) 
       {
          // LineScale, LineScaleParty, LineScalePulseOut and LineScalePulseOutRapid are tested one
          // at a time. Since each test is exact, their order in the chain does not change which
          // one is chosen.
          LineScaleIndicator lineScaleIndicator=new LineScaleIndicator();
          lineScaleIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(lineScaleIndicator);                    
       }  
       else if(style.equalsIgnoreCase("LineScaleParty")) 
       {
          LineScalePartyIndicator lineScalePartyIndicator=new LineScalePartyIndicator();
          lineScalePartyIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(lineScalePartyIndicator);                    
       }   
       else if(style.equalsIgnoreCase("BallScaleMultiple")) 
       {
          BallScaleMultipleIndicator ballScaleMultipleIndicator=new BallScaleMultipleIndicator();
          ballScaleMultipleIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballScaleMultipleIndicator);                    
       }    
       else if(style.equalsIgnoreCase("BallPulseSync")) 
       {
          BallPulseSyncIndicator ballPulseSyncIndicator=new BallPulseSyncIndicator();
          ballPulseSyncIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballPulseSyncIndicator);                    
       } 
       else if(style.equalsIgnoreCase("BallBeat")) 
       {
          BallBeatIndicator ballBeatIndicator=new BallBeatIndicator();
          ballBeatIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballBeatIndicator);                    
       }   
       else if(style.equalsIgnoreCase("LineScalePulseOut")) 
       {
          // "LineScalePulseOutRapidIndicator" becomes "linescalepulseoutrapid"; this test rejects
          // it and the next one accepts it.
          LineScalePulseOutIndicator lineScalePulseOutIndicator=new LineScalePulseOutIndicator();
          lineScalePulseOutIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(lineScalePulseOutIndicator);                    
       }     
       else if(style.equalsIgnoreCase("LineScalePulseOutRapid")) 
       {
          LineScalePulseOutRapidIndicator lineScalePulseOutRapidIndicator=new LineScalePulseOutRapidIndicator();
          lineScalePulseOutRapidIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(lineScalePulseOutRapidIndicator);                    
       }     
       else if(style.equalsIgnoreCase("BallScaleRipple")) 
       {
          // BallScaleRipple and BallScaleRippleMultiple differ only by a suffix, and the exact
          // match keeps them apart.
          BallScaleRippleIndicator ballScaleRippleIndicator=new BallScaleRippleIndicator();
          ballScaleRippleIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballScaleRippleIndicator);                    
       }    
       else if(style.equalsIgnoreCase("BallScaleRippleMultiple")) 
       {
          BallScaleRippleMultipleIndicator ballScaleRippleMultipleIndicator=new BallScaleRippleMultipleIndicator();
          ballScaleRippleMultipleIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballScaleRippleMultipleIndicator);                    
       }  
       else if(style.equalsIgnoreCase("BallSpinFadeLoader")) 
       {
          BallSpinFadeLoaderIndicator ballSpinFadeLoaderIndicator=new BallSpinFadeLoaderIndicator();
          ballSpinFadeLoaderIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballSpinFadeLoaderIndicator);                    
       } 
       else if(style.equalsIgnoreCase("LineSpinFadeLoader")) 
       {
          LineSpinFadeLoaderIndicator lineSpinFadeLoaderIndicator=new LineSpinFadeLoaderIndicator();
          lineSpinFadeLoaderIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(lineSpinFadeLoaderIndicator);                    
       }             
       else if(style.equalsIgnoreCase("TriangleSkewSpin")) 
       {
          TriangleSkewSpinIndicator triangleSkewSpinIndicator=new TriangleSkewSpinIndicator();
          triangleSkewSpinIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(triangleSkewSpinIndicator);                    
       }   
       
       else if(style.equalsIgnoreCase("Pacman")) 
       {
          // Both "Pacman" and "PacmanIndicator" end up here once the suffix is stripped.
          PacmanIndicator pacmanIndicator=new PacmanIndicator();
          pacmanIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(pacmanIndicator);                    
       }   
       
       else if(style.equalsIgnoreCase("BallGridBeat")) 
       {
          BallGridBeatIndicator ballGridBeatIndicator=new BallGridBeatIndicator();
          ballGridBeatIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(ballGridBeatIndicator);                    
       }       
       else if(style.equalsIgnoreCase("SemiCircleSpin")) 
       {
          SemiCircleSpinIndicator semiCircleSpinIndicator=new SemiCircleSpinIndicator();
          semiCircleSpinIndicator.setColor(color);
          progressBar.setIndeterminateDrawable(semiCircleSpinIndicator);                    
       }                               
        else {
            // An unknown name leaves the previously installed drawable and its color in place;
            // this log line is the only trace.
            Log.d(logTag, "Invalid AnimationStyle used:" + style);
       }
      
       // Logged on every call, whether or not a branch matched.
       Log.d(logTag, "Using color of:" + color);
       // Asks the view to redraw so the new drawable appears without waiting for another layout
       // pass.
       progressBar.invalidate();
    }
}
