package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;

import tyrantgit.widget.HeartLayout;

/**
 * Lets hearts float over a component by wrapping its view in a HeartLayout.
 */
@DesignerComponent(version = 1,
        description = "",
        category = ComponentCategory.USERINTERFACE,
        nonVisible = true,
        iconName = "images/heart.png")
@SimpleObject
@UsesLibraries(libraries = "hearts.jar, hearts.aar")
public class HeartsAnimation extends AndroidNonvisibleComponent implements Component {

    private HeartLayout heartLayout;
    private ComponentContainer container;
    private Context context;
    private Activity activity;

    public HeartsAnimation(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        this.context = container.$context();

        // A single HeartLayout is created per component and reused by every call.
        heartLayout = new HeartLayout(context);
    }

    @SimpleFunction()
    public void InitializeHeartsAnimation(AndroidViewComponent component){
        View view = component.getView();
        ViewGroup parent = (ViewGroup) view.getParent();
        // The view must already have a parent, otherwise parent is null. The wrapper takes the
        // view's index before the view is moved into it. The one heart layout wraps only the view
        // of the first call; later calls leave it there.
        if(parent.getChildCount() > 0 && heartLayout.getParent() == null){
            // wrap the component's view in the heart layout at the same position
            parent.addView(heartLayout, parent.indexOfChild(view));
            parent.removeView(view);
            heartLayout.addView(view);
        }
    }

    @SimpleFunction()
    public void AddHeart(String startingColor){
        // startingColor must be in a form Color.parseColor accepts, such as "#ff0000".
        heartLayout.addHeart(Color.parseColor(startingColor));
    }
}
