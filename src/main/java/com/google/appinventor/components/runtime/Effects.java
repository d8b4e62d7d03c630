/*
 * Non-visible helper that restyles the view of another component on the screen. Each block method
 * fetches the target component's Android view through componentView and changes one aspect of it
 * directly: background drawable, margins, padding, elevation, alpha, rotation, click sounds or
 * visibility. The BackgoundColor and Radius properties are stored state that only the drawable
 * methods apply, so they must be set before SetDrawable, SetDrawableAdvanced or SetElevation is
 * called. The Shape and Visibility properties expose the Android constants those methods expect.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.PropertyTypeConstants;

@DesignerComponent(version = 2,
        description = "",
        category = ComponentCategory.UTILS,
        nonVisible = true,
        iconName = "images/effects.png")
@SimpleObject
public class Effects extends AndroidNonvisibleComponent implements Component {

    /**
     * ARGB color filled into each drawable built here; changing it later does not repaint
     * backgrounds already set.
     */
    private int backgroundColor;
    /**
     * Corner radius in pixels, which SetDrawable applies to rectangles.
     */
    private float radius=0;

    private ComponentContainer container;
    private Context context;
    private Activity activity;

    /**
     * Constructor for this component. It is invisible at runtime so the
     * only parameter is the form.
     *
     * @param container The form in which this component is running.
     */
    public Effects(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        this.context = container.$context();
        this.activity = container.$context();
    }

    @SimpleFunction(description = "" )
    public void SetDrawable(AndroidViewComponent component, boolean shape, float radius) {
        // A fresh drawable is built on each call, so no two views share one background object.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        if(shape == false){
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // Both branches end with the Radius property value: with Radius 8 and argument 20 the
            // first branch sets 8, and when the argument equals Radius it is that same number.
            if(this.radius != radius){
                gradientDrawable.setCornerRadius(this.radius);
            }else{
                gradientDrawable.setCornerRadius(radius);

            }
        }else {
            // Ovals take no corner radius.
            gradientDrawable.setShape(GradientDrawable.OVAL);
        }
        componentView(component).setBackground(gradientDrawable);
    }

    @SimpleFunction(description = "" )
    public void SetDrawableAdvanced(AndroidViewComponent component, int shape) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        // shape is passed through unchecked, so use ShapeRectangle, ShapeOval, ShapeLine or
        // ShapeRing for valid values; no corner radius is applied here.
        gradientDrawable.setShape(shape);
        componentView(component).setBackground(gradientDrawable);
    }

    @SimpleFunction(description = "" )
    public void SetMargin(AndroidViewComponent component, int left, int top,
                          int right, int bottom) {
        // The cast requires LinearLayout.LayoutParams, which a view has when its parent is a
        // LinearLayout; any other params type throws ClassCastException. Margins are raw pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) componentView(component).getLayoutParams() ;
        layoutParams.setMargins(left, top, right, bottom);
        // Setting the params again asks for a new layout, so a view already on screen moves.
        componentView(component).setLayoutParams(layoutParams);
    }

    @SimpleFunction(description = "" )
    public void SetPadding(AndroidViewComponent component, int left, int top,
                           int right, int bottom) {
        // Padding is in pixels and replaces all four sides at once.
        componentView(component).setPadding(left, top, right, bottom);
    }

    @SimpleFunction(description = "" )
    public void SetElevation(AndroidViewComponent component, int elevation, boolean shape, float radius) {
        // The background is set first because the elevation shadow follows the outline of the
        // view's background drawable. The same number then serves as a pixel margin on every side,
        // so elevation 10 gives margins of 10 and a shadow depth of 10 pixels.
        SetDrawable(component, shape, radius);
        SetMargin(component, elevation, elevation, elevation, elevation);
        componentView(component).setElevation(elevation);

    }
    @SimpleFunction(description = "" )
    public void SetAlpha(AndroidViewComponent component, float alpha) {
        // Alpha runs from 0 (transparent) to 1 (opaque).
        componentView(component).setAlpha(alpha);
    }

    @SimpleFunction(description = "" )
    public void SetRotation(AndroidViewComponent component, float rotate) {
        // Degrees clockwise around the view's pivot, which defaults to its center.
        componentView(component).setRotation(rotate);
    }

    @SimpleFunction(description = "" )
    public void SetSoundEffectsEnabled(AndroidViewComponent component, boolean enable) {
        componentView(component).setSoundEffectsEnabled(enable);
    }

    @SimpleFunction(description = "" )
    public void SetVisibility(AndroidViewComponent component, int visibility){
        // Expects View.VISIBLE, INVISIBLE or GONE, as returned by the Visibility properties; GONE
        // also frees the view's layout space, while INVISIBLE keeps it.
        componentView(component).setVisibility(visibility);
    }

    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_COLOR,
            defaultValue = Component.COLOR_BLUE)
    @SimpleProperty()
    public void BackgoundColor(int rgb) {
        backgroundColor=rgb;
    }

    @SimpleProperty()
    public int BackgoundColor() {
        return backgroundColor;
    }

    @DesignerProperty(defaultValue = "0", editorType = PropertyTypeConstants.PROPERTY_TYPE_FLOAT)
    @SimpleProperty()
    public void Radius(float r) {
        radius = r;
    }

    @SimpleProperty()
    public float Radius() {
        return radius;
    }

    @SimpleProperty()
    public int ShapeRectangle(){
        return GradientDrawable.RECTANGLE;
    }

    @SimpleProperty()
    public int ShapeOval(){
        return GradientDrawable.OVAL;
    }

    @SimpleProperty()
    public int ShapeLine(){
        return GradientDrawable.LINE;
    }

    @SimpleProperty()
    public int ShapeRing(){
        return GradientDrawable.RING;
    }

    @SimpleProperty()
    public int VisibilityVisible(){
        return View.VISIBLE;
    }

    @SimpleProperty()
    public int VisibilityInvisible(){
        return View.INVISIBLE;
    }

    @SimpleProperty()
    public int VisibilityGone(){
        return View.GONE;
    }

    /**
     * Every block method goes through here, so a null component throws NullPointerException.
     */
    private View componentView(AndroidViewComponent component){
        return component.getView();
    }
}
