/*
 * Wraps another component's view in an ExpandableLayout from the expandablelayout library so it
 * can be expanded and collapsed with animation. StartExpandableLayout must run first: it creates
 * the wrapper, swaps it into the view's old place in the parent and stores it for Expand and
 * Collapse, which throw NullPointerException if called before it. The progress of each animation
 * is forwarded to the OnExpansionChange event.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;

import net.cachapa.expandablelayout.ExpandableLayout;

@DesignerComponent(version = 1,
        description = "With This Component you Can expand your arrangement",
        category = ComponentCategory.EXPERIMENTAL,
        nonVisible = true,
        iconName = "images/expandableLayout.png")
@SimpleObject
@UsesLibraries(libraries = "expandablelayout.jar, expandablelayout.aar")
public class ExpandableArrangement extends AndroidNonvisibleComponent implements Component {

    // Context and Activity
    private Context context;
    private final Activity activity;

    private ComponentContainer container;
    /**
     * Replaced on every StartExpandableLayout call; Expand and Collapse drive only the latest
     * wrapper.
     */
    private ExpandableLayout expandableLayout;
    /**
     * Creates a new ExpandableArrangement.
     *
     * @param container the container in which this component is running
     */
    public ExpandableArrangement(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        this.context = this.container.$context();
        this.activity = this.container.$context();
    }

    @SimpleFunction()
    public void StartExpandableLayout(final AndroidViewComponent component, final int orentation, final int duration){
        expandableLayout = new ExpandableLayout(context);
        View view = component.getView();
        // The view must already sit in a parent; with no parent the calls below fail.
        ViewGroup parent = (ViewGroup) view.getParent();
        // Since the view is itself one of the children, this count is at least one whenever it has
        // a parent.
        if(parent.getChildCount() > 0){
            // wrap the component's view in the expandable layout at the same position
            parent.addView(expandableLayout, parent.indexOfChild(view));
            // Removing only after the insert keeps the index taken above valid, and a view can
            // have just one parent, so it must leave the old one before being added to the
            // wrapper.
            parent.removeView(view);
            expandableLayout.addView(view);
            expandableLayout.setOrientation(orentation);
            expandableLayout.setDuration(duration);
            // Width and height are the view's current pixel size, which are 0 if it has not been
            // laid out yet.
            expandableLayout.setLayoutParams(new LinearLayout.LayoutParams(component.getView().getWidth(), component.getView().getHeight()));
            expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction, int state) {
                    // Called repeatedly during the animation with the fraction and the library's
                    // state code.
                    OnExpansionChange(expansionFraction, state);
                }
            });
        }
    }

    @SimpleEvent(description = "OnExpansionChange")
    public void OnExpansionChange(float fraction, int state){
        EventDispatcher.dispatchEvent(this,"OnExpansionChange", fraction, state);
    }

    @SimpleFunction(description = "")
    public void Expand(){
        expandableLayout.expand();
    }

    @SimpleFunction(description = "")
    public void Collapse(){
        expandableLayout.collapse();
    }
}
