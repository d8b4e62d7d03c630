/*
 * Shows pop-up dialogs of several kinds and a toast, and reports each button press back as a
 * component event. Only the progress dialog is kept in a field. ShowProgressDialog fills
 * progressDialog when it is empty, and its cancel paths and DimissProgressDialog clear it. That
 * field is the only state the methods share, so at most one progress dialog is tracked at a time.
 * Each message dialog is built anew per call and not kept, so no method here can close it later.
 * Each button listener raises its event through EventDispatcher before closing its dialog.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.common.ComponentCategory;

import java.io.IOException;
import java.io.InputStream;

@SimpleObject
@DesignerComponent(version = 1, description = "", category = ComponentCategory.USERINTERFACE, nonVisible = true, iconName = "images/notifier.png")
@UsesLibraries(libraries = "materialdialog.aar ,materialdialog.jar, materialish.aar, materialish.jar")
public class Dialog extends AndroidNonvisibleComponent implements Component {

    private Context context;
    /**
     * Holds the progress dialog currently tracked, or null. While it is non-null
     * ShowProgressDialog does nothing, so each path that closes that dialog sets it back to null.
     */
    private SweetAlertDialog progressDialog;
    private Activity activity;
    private ComponentContainer container;

    /**
     * The same $context() value is stored both as a Context and as an Activity, which compiles
     * only because $context() returns an Activity.
     */
    public Dialog(ComponentContainer container){
        super(container.$form());
        this.container = container;
        context = container.$context();
        activity = container.$context();
    }

    /**
     * A second call while a progress dialog is tracked is ignored rather than replacing it. Call
     * DimissProgressDialog first to show one with other texts or another bar color.
     */
    @SimpleFunction(description = "")
    public void ShowProgressDialog(String backgroundColor, String Title, String Message, String cancelText, boolean isCancelable){

        // Shows a progress dialog. The title and message can be empty but the bar color requires a HEX value.
        if(progressDialog == null){
            progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            // parseColor throws on an invalid color, before anything is shown and with progressDialog
            // already set, so later calls do nothing until DimissProgressDialog.
            progressDialog.getProgressHelper().setBarColor(Color.parseColor(backgroundColor));

            // Title and Message must be non-null since isEmpty is called on them. An empty string
            // leaves that text unset on the dialog.
            if(!Title.isEmpty())
            progressDialog.setTitleText(Title);

            if(!Message.isEmpty())
            progressDialog.setContentText(Message);

            // When isCancelable is false no listener below is set, so the dialog stays until
            // DimissProgressDialog, the only path that then clears the field.
            progressDialog.setCancelable(isCancelable);
            if(isCancelable){

                progressDialog.setCancelText(cancelText);
                progressDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // Raises the event, then drops the reference so that a later
                        // ShowProgressDialog builds a new dialog.
                        OnProgressDialogCanel();
                        progressDialog = null;
                        sweetAlertDialog.cancel();
                    }
                });
                // The back button cancels without the cancel button, so it clears the field and
                // raises the event here; after the cancel button the field is already cleared.
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // The identity check skips cancels from a dialog that is no longer the
                        // tracked one, so each cancel raises the event once.
                        if (progressDialog == dialogInterface) {
                            OnProgressDialogCanel();
                            progressDialog = null;
                        }
                    }
                });
            }

            progressDialog.show();

        }

    }

    /**
     * The string passed to dispatchEvent is this method's own name as spelled here, so the two
     * must change together.
     */
    @SimpleEvent(description = "")
    public void OnProgressDialogCanel(){
        // Used to determine when the cancel button is clicked.
        EventDispatcher.dispatchEvent(this, "OnProgressDialogCanel");
    }

    /**
     * Builds a new dialog on each call and keeps no reference, so each call opens another dialog.
     */
    @SimpleFunction(description = "")
    public void ShowMessageDialog(String Title, String Message, String confirmText, String cancelText, boolean isCancelable){
        // Shows a message dialog.
        SweetAlertDialog dialog = new SweetAlertDialog(context);

        if(!Title.isEmpty())
        dialog.setTitleText(Title);
        if(!Message.isEmpty())
        dialog.setContentText(Message);
        // With an empty confirmText, the confirm button keeps whatever label the dialog was built
        // with.
        if(!confirmText.isEmpty())
        dialog.setConfirmText(confirmText);

        // Confirm closes with dismissWithAnimation, while the cancel listener below uses cancel().
        // cancel() would also fire a dialog cancel listener, but none is set here.
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                OnMessageDialogConfirmed();
                sweetAlertDialog.dismissWithAnimation();
            }
        });

        // Unlike the warning, success and custom icon variants, this method never calls
        // setCancelable. Here isCancelable only decides whether the cancel button gets its text
        // and listener.
        if(isCancelable){

            dialog.setCancelText(cancelText);
            dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    OnMessageDialogCanceled();
                    sweetAlertDialog.cancel();
                }
            });
        }

        dialog.show();


    }

    @SimpleEvent(description = "")
    public void OnMessageDialogConfirmed(){
        // Used to determine when the confirm button is clicked.
        EventDispatcher.dispatchEvent(this, "OnMessageDialogConfirmed");
    }

    @SimpleEvent(description = "")
    public void OnMessageDialogCanceled(){
        // Used to determine when the cancel button is clicked.
        EventDispatcher.dispatchEvent(this, "OnMessageDialogCanceled");
    }

    /**
     * Same flow as ShowMessageDialog but with the error look and its own pair of events. It also
     * leaves setCancelable untouched.
     */
    @SimpleFunction(description = "")
    public void ShowErrorMessageDialog(String Title, String Message, String confirmText, String cancelText, boolean isCancelable){
        // Shows an error message dialog.
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);

        if(!Title.isEmpty())
            dialog.setTitleText(Title);
        if(!Message.isEmpty())
            dialog.setContentText(Message);
        if(!confirmText.isEmpty())
            dialog.setConfirmText(confirmText);

        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                OnErrorMessageConfirmed();
                sweetAlertDialog.dismissWithAnimation();
            }
        });

        if(isCancelable){

            dialog.setCancelText(cancelText);
            dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    OnErrorMessageCanceled();
                    sweetAlertDialog.cancel();
                }
            });
        }

        dialog.show();

    }

    @SimpleEvent(description = "")
    public void OnErrorMessageConfirmed(){
        // Used to determine when the confirm button is clicked.
        EventDispatcher.dispatchEvent(this, "OnErrorMessageConfirmed");
    }

    @SimpleEvent(description = "")
    public void OnErrorMessageCanceled(){
        // Used to determine when the cancel button is clicked.
        EventDispatcher.dispatchEvent(this, "OnErrorMessageCanceled");
    }

    /**
     * Same flow as ShowMessageDialog with the warning look, except that isCancelable is also
     * passed to setCancelable. With false, the back key no longer closes the dialog either.
     */
    @SimpleFunction(description = "")
    public void ShowWarningMessageDialog(String Title, String Message, String confirmText, String cancelText, boolean isCancelable){
        // Shows a warning message dialog.
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);

        if(!Title.isEmpty())
            dialog.setTitleText(Title);
        if(!Message.isEmpty())
            dialog.setContentText(Message);
        if(!confirmText.isEmpty())
            dialog.setConfirmText(confirmText);

        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                OnWarningMessageConfirmed();
                sweetAlertDialog.dismissWithAnimation();
            }
        });

        dialog.setCancelable(isCancelable);

        if(isCancelable){

            dialog.setCancelText(cancelText);
            dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    OnWarningMessageCanceled();
                    sweetAlertDialog.cancel();
                }
            });
        }

        dialog.show();

    }

    @SimpleEvent(description = "")
    public void OnWarningMessageConfirmed(){
        // Used to determine when the confirm button is clicked.
        EventDispatcher.dispatchEvent(this, "OnWarningMessageConfirmed");
    }

    @SimpleEvent(description = "")
    public void OnWarningMessageCanceled(){
        // Used to determine when the cancel button is clicked.
        EventDispatcher.dispatchEvent(this, "OnWarningMessageCanceled");
    }

    /**
     * Same as the warning variant, with the success look and its own events.
     */
    @SimpleFunction(description = "")
    public void ShowSuccessMessageDialog(String Title, String Message, String confirmText, String cancelText, boolean isCancelable){
        // Shows a success message dialog.
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);

        if(!Title.isEmpty())
            dialog.setTitleText(Title);
        if(!Message.isEmpty())
            dialog.setContentText(Message);
        if(!confirmText.isEmpty())
            dialog.setConfirmText(confirmText);

        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                OnSuccessMessageConfirmed();
                sweetAlertDialog.dismissWithAnimation();
            }
        });

        dialog.setCancelable(isCancelable);

        if(isCancelable){

            dialog.setCancelText(cancelText);
            dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    OnSuccessMessageCanceled();
                    sweetAlertDialog.cancel();
                }
            });
        }

            dialog.show();

    }

    @SimpleEvent(description = "")
    public void OnSuccessMessageConfirmed(){
        // Used to determine when the confirm button is clicked.
        EventDispatcher.dispatchEvent(this, "OnSuccessMessageConfirmed");
    }

    @SimpleEvent(description = "")
    public void OnSuccessMessageCanceled(){
        // Used to determine when the cancel button is clicked.
        EventDispatcher.dispatchEvent(this, "OnSuccessMessageCanceled");
    }

    /**
     * Unlike the other message dialogs, it takes the image from an asset path, and its cancel
     * button also depends on cancelText.
     */
    @SimpleFunction(description = "")
    public void ShowMessageDialogWithCustomIcon(String Title, String Message, String confirmText,String loadFileFromAssets, String cancelText, boolean isCancelable){
        // Show a message dialog with custom icon from the assets folder. The cancel button is only set when cancelText is not empty.
        Drawable drawable = null;

        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);

        if(!Title.isEmpty())
            dialog.setTitleText(Title);
        if(!Message.isEmpty())
            dialog.setContentText(Message);
        if(!confirmText.isEmpty())
            dialog.setConfirmText(confirmText);

        // A missing or unreadable asset is swallowed here, and so is a stream that is not a
        // drawable. Either way drawable stays null, and the dialog is still shown after
        // setCustomImage(null).
        try{
            InputStream in = context.getAssets().open(loadFileFromAssets);
            drawable = Drawable.createFromStream(in, null);
            in.close();
        }catch (IOException ignore){

        }

        dialog.setCustomImage(drawable);

        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                OnMessageDialogWithCustomIconConfirmed();
                sweetAlertDialog.dismissWithAnimation();
            }
        });

        dialog.setCancelable(isCancelable);

        // With isCancelable true but an empty cancelText, the back key can still close the dialog,
        // yet no cancel event is raised because no cancel listener is set.
        if(isCancelable && !cancelText.isEmpty()){

            dialog.setCancelText(cancelText);
            dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    OnMessageDialogWithCustomIconCanceled();
                    sweetAlertDialog.cancel();
                }
            });
        }

        dialog.show();


    }

    @SimpleEvent(description = "")
    public void OnMessageDialogWithCustomIconCanceled(){
        // Used to determine when the cancel button is clicked.
        EventDispatcher.dispatchEvent(this, "OnMessageDialogWithCustomIconCanceled");
    }

    @SimpleEvent(description = "")
    public void OnMessageDialogWithCustomIconConfirmed(){
        // Used to determine when the confirm button is clicked.
        EventDispatcher.dispatchEvent(this, "OnMessageDialogWithCustomIconConfirmed");
    }

    /**
     * Safe to call when nothing is shown; progressDialog is cleared so the next ShowProgressDialog
     * creates a new one.
     */
    @SimpleFunction(description = "")
    public void DimissProgressDialog(){
        if(progressDialog != null){
            progressDialog.getProgressHelper().stopSpinning();
            progressDialog.dismissWithAnimation();
            // Clearing the field right after dismissWithAnimation makes IsSpinningProgressDialog
            // return false at once, even while the close animation plays.
            progressDialog = null;
        }
    }

    @SimpleFunction(description = "")
    public boolean IsSpinningProgressDialog(){
        // Returns false both when no progress dialog is tracked and when the tracked one's helper
        // reports it is not spinning.
        return progressDialog != null && progressDialog.getProgressHelper().isSpinning();
    }

    @SimpleFunction(description = "The duration can be two types: 0 = LENGTH_SHORT  OR 1 = LENGTH_LONG")
    public void ShowToast(String message, int duration){
        // duration is passed to Toast.makeText unchanged. 0 and 1 match Toast.LENGTH_SHORT and
        // Toast.LENGTH_LONG.
        Toast.makeText(context, message, duration).show();
    }
}
