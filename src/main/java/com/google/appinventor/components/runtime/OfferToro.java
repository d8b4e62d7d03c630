/*
 * Connects the OfferToro offer wall SDK to App Inventor blocks. Each of the three identity setters
 * stores its value and calls initialize once the other two fields are non-empty. initialize
 * configures the SDK settings instance, creates the SDK against this activity and registers this
 * component as its listener. showOfferWall is meant to follow a successful init, and the five SDK
 * callbacks are each forwarded to a block event of similar name.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesActivities;
import com.google.appinventor.components.annotations.UsesBroadcastReceivers;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.annotations.androidmanifest.ActionElement;
import com.google.appinventor.components.annotations.androidmanifest.ActivityElement;
import com.google.appinventor.components.annotations.androidmanifest.IntentFilterElement;
import com.google.appinventor.components.annotations.androidmanifest.ReceiverElement;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.PropertyTypeConstants;
import com.offertoro.sdk.OTOfferWallSettings;
import com.offertoro.sdk.interfaces.OfferWallListener;
import com.offertoro.sdk.sdk.OffersInit;

/**
 * @purpose Add OfferToro Integration
 */
@DesignerComponent(
        version = 2,
        description = "Extension to add OfferToro",
        category = ComponentCategory.MONETIZATION,
        nonVisible = true,
        iconName = "images/offertoro.png"
)
@SimpleObject
@UsesLibraries(libraries = "offertoro.aar, offertoro.jar")
@UsesActivities(
        activities = {
                @ActivityElement(
                        name = "com.offertoro.sdk.ui.activity.OfferToroWallActivity"
                ), @ActivityElement(
                        name = "com.offertoro.sdk.ui.activity.UserInfoActivity"
                ), @ActivityElement(
                        name = "com.offertoro.sdk.ui.activity.MissingActivity"
                ), @ActivityElement(
                        name = "com.offertoro.sdk.ui.activity.WebViewActivity"
                )
        }
)
@UsesBroadcastReceivers(
        receivers = @ReceiverElement(
                name = "com.offertoro.sdk.sdk.OfferToroReceiver",
                intentFilters = @IntentFilterElement(actionElements = {
                        @ActionElement(name = "com.offertoro_video.sdk.CALLBACK_INTENT")})
        )
)

@UsesPermissions(permissionNames = "android.permission.INTERNET, android.permission.READ_EXTERNAL_STORAGE")
public class OfferToro extends AndroidNonvisibleComponent
        implements Component, OfferWallListener {

    private final Activity activity;
    private final static String logTag = "OfferToro";
    private Context context;
    private String appId = "";
    private String secretKey = "";
    // Defaults to "1", so if it is never set, setting appId and secretKey is enough to trigger
    // initialize.
    private String userId = "1";

    /**
     * Creates a new OfferToro component.
     *
     * @param container container. It must not be null.
     */
    public OfferToro(final ComponentContainer container) {
        super(container.$form());
        context = container.$context();
        activity = container.$context();
    }

    private void initialize() {
        Log.d(logTag, "Starting OfferToro with appId: " + appId);

        // Runs again on every qualifying setter call, so changing any of the three values after
        // the first init configures and creates the SDK again with the new values.
        OTOfferWallSettings.getInstance().configInit(appId, secretKey, userId);
        OffersInit.getInstance().create(activity);
        // The listener is set after create, on the same OffersInit instance.
        OffersInit.getInstance().setOfferWallListener(this);
    }

    @SimpleProperty(
            description = "App Id",
            category = PropertyCategory.BEHAVIOR
    )
    public String appId() {
        return appId;
    }


    @SimpleProperty(
            description = "Secret Key",
            category = PropertyCategory.BEHAVIOR
    )
    public String secretKey() {
        return secretKey;
    }

    @SimpleProperty(
            description = "User Id",
            category = PropertyCategory.BEHAVIOR
    )
    public String userId() {
        return userId;
    }


    @DesignerProperty(
            editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING,
            defaultValue = ""
    )
    @SimpleProperty
    public void appId(final String appId) {
        this.appId = appId;

        // Only the other two fields are checked. With designer defaults, setting appId to A while
        // secretKey is still empty does nothing. The later secretKey setter then finds appId A and
        // userId "1" and initializes.
        if (!userId.isEmpty() && !secretKey.isEmpty()) {
            initialize();
        }
    }

    @DesignerProperty(
            editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING,
            defaultValue = ""
    )
    @SimpleProperty
    public void secretKey(final String secretKey) {
        this.secretKey = secretKey;

        if (!appId.isEmpty() && !userId.isEmpty()) {
            initialize();
        }
    }

    // Not a designer property, so it can be changed only from blocks. An empty value stops the
    // other setters from initializing until a non-empty one is set.
    @SimpleProperty
    public void userId(final String userId) {
        this.userId = userId;

        if (!appId.isEmpty() && !secretKey.isEmpty()) {
            initialize();
        }
    }


    @SimpleFunction(description = "Show OfferWall")
    public void showOfferWall() {
        // Uses the OffersInit instance that initialize set up; whether init worked is reported
        // through OnOfferwallInitSuccess or OnOfferwallInitFail.
        OffersInit.getInstance().showOfferWall(activity);
    }


    @Override
    public void onOTOfferWallInitSuccess() {
        OnOfferwallInitSuccess();
    }

    @Override
    public void onOTOfferWallInitFail(String message) {
        // The SDK's failure message is not passed on, because the block event carries no
        // arguments.
        OnOfferwallInitFail();
    }

    @Override
    public void onOTOfferWallOpened() {
        OnOfferwallOpened();
    }

    @Override
    public void onOTOfferWallCredited(double v, double v1) {
        // Both credit amounts are forwarded unchanged and in the same order.
        OnOfferwallCredited(v, v1);
    }

    @Override
    public void onOTOfferWallClosed() {
        OnOfferwallClosed();
    }

    @SimpleEvent
    public void OnOfferwallInitSuccess() {
        EventDispatcher.dispatchEvent(this, "OnOfferwallInitSuccess");
    }

    @SimpleEvent
    public void OnOfferwallInitFail() {
        EventDispatcher.dispatchEvent(this, "OnOfferwallInitFail");
    }

    @SimpleEvent
    public void OnOfferwallOpened() {
        EventDispatcher.dispatchEvent(this, "OnOfferwallOpened");
    }

    @SimpleEvent
    public void OnOfferwallCredited(double v, double v1) {
        EventDispatcher.dispatchEvent(this, "OnOfferwallCredited", v, v1);
    }

    @SimpleEvent
    public void OnOfferwallClosed() {
        EventDispatcher.dispatchEvent(this, "OnOfferwallClosed");
    }
}
