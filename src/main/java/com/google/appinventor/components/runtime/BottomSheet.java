/*
 * Moves an existing on-screen component's view into a bottom sheet dialog and relays the dialog's
 * show and dismiss to app events. CreateBottomSheet must run before ShowBottomSheet or
 * HideBottomSheet, because they act on the dialog it builds and the field stays null until then.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;

/**
 * Component for showing a dialog with animation
 * On supported dialogs slides up from the bottom of the screen.
 *
 */

@DesignerComponent(version = 1,
    category = ComponentCategory.USERINTERFACE,
    description = "A component that allows the users to show a bottom sheet dialog",
    nonVisible = true,
    iconName = "images/bottomsheet.png")
@SimpleObject
public class BottomSheet extends AndroidNonvisibleComponent implements Component {
    /**
     * Replaced on each CreateBottomSheet call; the show and hide methods always act on the most
     * recent one.
     */
    private BottomSheetDialog dialog;
    private ComponentContainer container;
    private Context context;
    private Activity activity;

    /**
     * Creates a new BottomSheet component.
     *
     * @param container The container where this component will be placed
     */
    public BottomSheet(ComponentContainer container) {
        super(container.$form());

        this.container = container;
        this.context=container.$context();
        this.activity=container.$context();
    }

    @SimpleFunction(description = "")
    public void CreateBottomSheet(AndroidViewComponent view,boolean dismisOnBackPress,boolean dismisOnTouchOutside){
        // Each call makes a new dialog, dismissing any earlier one that was shown or hidden.
        if (dialog != null) {
            // Dismissing the old dialog fires its dismiss listener, so an earlier sheet raises
            // OnDismiss here.
            dialog.dismiss();
        }
        dialog = new BottomSheetDialog (context);
        View contentView= view.getView();
        // The view must be detached from its current layout before the dialog can take it, because
        // an Android view can have only one parent.
        ViewGroup parent = (ViewGroup) contentView.getParent();

        // Content, cancel behavior and both listeners are set only inside this branch; if it is
        // skipped, the dialog stays empty and raises no events.
        if (parent.getChildCount()>0){
            parent.removeView(contentView);
            dialog.setContentView(contentView);

            // When this is false, the back key no longer closes the sheet.
            dialog.setCancelable(dismisOnBackPress);
            dialog.setCanceledOnTouchOutside(dismisOnTouchOutside);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    OnDismiss();
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    OnShow();
                }
            });
        }
    }

    @SimpleFunction(description = "")
    public void ShowBottomSheet(){
        dialog.show();
    }

    @SimpleFunction(description = "")
    public void HideBottomSheet(){
        // Hides the dialog without dismissing it, so OnDismiss is not raised and a later
        // ShowBottomSheet can show it again.
        dialog.hide();
    }

    @SimpleEvent(description = "")
    public void OnDismiss(){
        EventDispatcher.dispatchEvent(this, "OnDismiss");
    }

    @SimpleEvent(description = "")
    public void OnShow(){
        EventDispatcher.dispatchEvent(this, "OnShow");
    }
}
