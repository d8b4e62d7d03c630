/*
 * Provides a radio group that other components are placed into, and reports the checked one as a
 * 1-based position. Children added through $add go straight into the RadioGroup. The colour
 * setters and position-based checking work on the radioButtons list instead, which only
 * CreateRadioGroupButton fills, so that function has to run after the children exist. The checked
 * position lives in checkedButtonId and is updated by onCheckedChanged, which also raises
 * OnCheckedChanged. Child sizes given as percentages are measured against the screen, not the
 * group.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.CompoundButtonCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.util.TextViewUtil;
import com.google.appinventor.components.runtime.util.ViewUtil;

import java.util.ArrayList;

@DesignerComponent(version = 1,
    description = "RadioGroupButton",
    category = ComponentCategory.LAYOUT,
    iconName = "images/radioGroupButton.png")




@SimpleObject
public class RadioGroupButton extends AndroidViewComponent implements
        RadioGroup.OnCheckedChangeListener, ComponentContainer  {

    private static final String LOG_TAG = "RadioGroup Button";

    private RadioGroup radioGroup;
    /**
     * Children cast to CompoundButton in view order; empty until CreateRadioGroupButton runs.
     */
    private ArrayList<CompoundButton> radioButtons;
    private Activity activity;
    private Context context;
    /**
     * Posts the delayed retries used while the screen size is still 0.
     */
    private final Handler handler = new Handler();

    /**
     * A colour value of 0 counts as unset: CreateRadioGroupButton skips tinting or text colouring
     * while the field is 0.
     */
    private int radioButtonsColor;
    private int radioButtonsTextColor;
    private int backgroundColor;
    /**
     * 1-based position of the checked button; 0 means none chosen yet, and -1 follows a cleared
     * check.
     */
    private int checkedButtonId = 0;

    public RadioGroupButton(ComponentContainer container) {
        super(container);
        this.context = container.$context();
        this.activity = container.$context();
        // initRadioGroup has to run before $add, which fetches the view through getView.
        initRadioGroup();
        container.$add(this);
        Log.d(LOG_TAG, "created component");
    }

    @Override
    public View getView() {
        return radioGroup;
    }

    private void initRadioGroup() {
        radioGroup = new RadioGroup(context);
        backgroundColor = Color.TRANSPARENT;
        radioButtons = new ArrayList<CompoundButton>();
        // The group reports each check change to this object's onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);

        radioGroup.setBackgroundColor(backgroundColor);
    }

    /**
     * Collects the current children into radioButtons and applies the stored colours. The list is
     * refilled each time it runs, so buttons added since the last call are coloured too.
     */
    @SimpleFunction(description = "Create RadioGroup Button")
    public void CreateRadioGroupButton(){
        radioButtons.clear();
        int count = radioGroup.getChildCount();
        if (count > 0) {
            View view;
            for (int i = 0; i < count; i++) {
                view = radioGroup.getChildAt(i);
                if (view != null) {
                    // Each child has to be a CompoundButton, or the cast throws
                    // ClassCastException.
                    radioButtons.add((CompoundButton)view);
                    if (radioButtonsColor != 0 ) {
                        CompoundButtonCompat.setButtonTintList(radioButtons.get(i), ColorStateList.valueOf(radioButtonsColor));
                    }
                    if (radioButtonsTextColor != 0) {
                        TextViewUtil.setTextColor(radioButtons.get(i), radioButtonsTextColor);
                    }
                }
            }
            // Reapplies a position stored earlier through CheckedButton; for example,
            // checkedButtonId 2 checks the second collected button.
            if (!radioButtons.isEmpty() && checkedButtonId > 0) {
                radioGroup.check(radioButtons.get(checkedButtonId - 1).getId());
            }
            Log.d(LOG_TAG, "Create RadioGroup Button");
        }
    }

    @SimpleFunction(description = "Clear checks in RadioGroup Button")
    public void ClearCheck(){
        radioGroup.clearCheck();
        // getCheckedRadioButtonId returns -1 after clearCheck, so the stored position becomes -1.
        checkedButtonId = radioGroup.getCheckedRadioButtonId();
        Log.d(LOG_TAG, "ClearCheck");

    }

    @DesignerProperty(
            defaultValue = "0",
            editorType = "integer")
    @SimpleProperty(description = "Set checked position")
    public void CheckedButton(int index) {
        // Positions below 1 are ignored; a position larger than the collected count is only stored
        // for CreateRadioGroupButton to use.
        if (index > 0) {
            checkedButtonId = index;
            if (!radioButtons.isEmpty() && index <= radioButtons.size()) {
                // Checking by view id fires onCheckedChanged when the check changes, and that
                // callback recomputes checkedButtonId from the list.
                radioGroup.check(radioButtons.get(checkedButtonId - 1).getId());
            }
        }
        Log.d(LOG_TAG, "checkedButton " + index);
    }

    @SimpleProperty(description = "Returns Radio Button checked")
    public int CheckedButton() {
        return checkedButtonId;
    }

    @SimpleProperty(
            category = PropertyCategory.APPEARANCE,
            description = "The color of the RadioGroup Button background.")
    public int BackgroundColor() {
        return backgroundColor;
    }

    @DesignerProperty(
            defaultValue = "&HFFFFFFFF",
            editorType = "color")
    @SimpleProperty
    public void BackgroundColor(int argb) {
        backgroundColor = argb;
        radioGroup.setBackgroundColor(argb);
    }

    @DesignerProperty(
            defaultValue = "&HFF0000FF",
            editorType = "color")
    @SimpleProperty(description = "Set color from all Radio Buttons.")
    public void RadioButtonsColor(int argb) {
        radioButtonsColor = argb;
        Log.d(LOG_TAG, "Radio Buttons Color: " + radioButtonsColor);
        // Only buttons already collected are tinted; later children get the colour at the next
        // CreateRadioGroupButton.
        if (!radioButtons.isEmpty()){
            for (CompoundButton rb : radioButtons) {
                CompoundButtonCompat.setButtonTintList(rb, ColorStateList.valueOf(radioButtonsColor));
            }
        }
    }

    @DesignerProperty(
            defaultValue = "&HFF000000",
            editorType = "color")
    @SimpleProperty(description = "Text color for all Radio Buttons.")
    public void RadioButtonsTextColor(int argb) {
        radioButtonsTextColor = argb;
        Log.d(LOG_TAG, "Radio Buttons Text Color: " + radioButtonsTextColor);
        if (!radioButtons.isEmpty()){
            for (CompoundButton rb : radioButtons) {
                TextViewUtil.setTextColor(rb, argb);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the Android view id of the checked button, or -1 when the check is cleared;
        // the field and the event carry the button's 1-based position in radioButtons instead.
        checkedButtonId = checkedId == -1 ? -1 : radioButtons.indexOf(group.findViewById(checkedId)) + 1;
        // If the checked view is third in radioButtons, the event gets 3; a view missing from the
        // list, such as before CreateRadioGroupButton runs, gives indexOf -1 and so position 0.
        OnCheckedChanged(checkedButtonId);
    }

    @SimpleEvent(
            description = "Event to be invoked when the checked state of a Radio Button changed."
    )
    public void OnCheckedChanged(int position) {
        EventDispatcher.dispatchEvent(this, "OnCheckedChanged", position);
        Log.d(LOG_TAG, "OnCheckedChanged: " + position);
    }


    // -----------------------------------------------------------
    // Implementation of ComponentContainer
    // -----------------------------------------------------------

    @Override
    public Activity $context() {
        // Children created inside the group receive the activity captured at construction.
        return this.activity;
    }

    @Override
    public Form $form() {
        return this.container.$form();
    }

    @Override
    public void $add(AndroidViewComponent component) {
        // Children go directly into the RadioGroup and are not added to radioButtons here.
        radioGroup.addView(component.getView());
    }

    @Override
    public void setChildWidth(final AndroidViewComponent component, final int width) {
        // Starts the retry count at 0.
        setChildWidth(component, width, 0);// Start of default (non-recursive) call
    }

    public void setChildWidth(final AndroidViewComponent component, final int savedWidth, final int times) {
        int parentWidth = container.$form().Width();
        // While the form width is 0, up to two retries are scheduled 100 ms apart.
        if ((parentWidth == 0) && (times < 2)) {
            // Retry shortly while the screen width is still unknown
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(LOG_TAG, "(RadioGroup Button)Width not stable yet... trying again");
                    setChildWidth(component, savedWidth, times + 1);
                }
            }, 100);
        }
        int width = savedWidth;
        // A percentage is encoded as -1000 minus the percent: -1050 means 50 percent, so a 400 px
        // wide form gives 400 * 50 / 100 = 200.
        if (width <= LENGTH_PERCENT_TAG) { // Width is a percentage of the parent
            Log.d(LOG_TAG, "RadioGroup Button.setChildWidth(): width = " + width + " parent Width = "
                    + parentWidth + " child = " + component);
            // Parent considered is not an Arrangement, but the Screen (form)
            width = parentWidth * -(width + 1000) / 100;// get the percentage
        }
        component.setLastWidth(width);
        ViewUtil.setChildWidthForVerticalLayout(component.getView(), width);
    }

    @Override
    public void setChildHeight(final AndroidViewComponent component, final int height) {
        int parentHeight = container.$form().Height();
        // Unlike the width path, this keeps retrying every 100 ms with no limit while the form
        // height stays 0.
        if (parentHeight == 0) {
            // Retry shortly while the screen height is still unknown
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(LOG_TAG, "(HVArrangement)Height not stable yet... trying again");
                    setChildHeight(component, height);
                }
            }, 100);
        }
        int h = height;
        // Uses the same encoding: -1025 on an 800 px tall form gives 800 * 25 / 100 = 200.
        if (h <= LENGTH_PERCENT_TAG) { // Height is a percentage of the parent
            // Parent considered is not an Arrangement, but the Screen (form)
            h = parentHeight * -(h + 1000) / 100;// get the percentage
        }
        component.setLastHeight(h);
        // Uses the vertical-layout rule, matching how a RadioGroup stacks its children by default.
        ViewUtil.setChildHeightForVerticalLayout(component.getView(), h);
    }


}
