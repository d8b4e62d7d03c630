/*
 * Wraps the AppTracker ad SDK as a non-visible component for an interstitial module named "inapp"
 * and a rewarded module named "reward". Setting a non-empty apiKey starts an AppTracker session
 * and registers this object as the SDK's module listener, so the cache, show and readiness blocks
 * are meant to be used after that. The five module callbacks are forwarded unchanged as block
 * events. ShowAd first compares a random draw with a commission percentage read from
 * CommissionUtil, and when the draw is at or under it, shows the InterstitialAd instance instead
 * of an AppTracker module.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.block2code.catkeeper.commission.CommissionUtil;
import com.block2code.catkeeper.intersitital.InterstitialAd;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesActivities;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.annotations.androidmanifest.ActivityElement;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.PropertyTypeConstants;

import java.util.Random;

/**
 * @purpose Add Leadbolt Integration
 */
@DesignerComponent(
        version = 2,
        description = "Adds Leabolt",
        category = ComponentCategory.MONETIZATION,
        nonVisible = true,
        iconName = "images/leadbolt.png"
)
@SimpleObject
@UsesActivities(
        activities = {
                @ActivityElement(
                        name = "com.apptracker.android.module.AppModuleActivity",
                        theme = "@android:style/Theme.Translucent.NoTitleBar.Fullscreen",
                        configChanges = "keyboard|keyboardHidden|orientation|screenSize",
                        hardwareAccelerated = "false"
                )
        }
)

@UsesLibraries(libraries = "AppTracker.jar")
@UsesPermissions(
        permissionNames = "android.permission.INTERNET, android.permission.ACCESS_NETWORK_STATE, android.permission.ACCESS_WIFI_STATE"
)
public class Leadbolt
        extends AndroidNonvisibleComponent
        implements AppModuleListener, Component {

    // The same container context is kept twice: as an Activity for AppTracker calls and as a
    // Context for the commission and interstitial helpers.
    private final Activity activity;
    private final static String logTag = "Leadbolt";
    private Context context;
    // Supplies the per-call draw in ShowAd; nextFloat returns values in [0, 1).
    private Random random = new Random();
    private CommissionUtil commissionUtil;
    private InterstitialAd interstitialAd;
    // Empty until the designer or blocks set it, and no session is started while it is empty.
    private String apiKey = "";

    /**
     * Creates a new Leadbolt component.
     *
     * @param container container. It must not be null.
     */
    public Leadbolt(final ComponentContainer container) {
        super(container.$form());
        context = container.$context();
        activity = container.$context();
        // Both helpers are fetched once here and reused by every ShowAd call.
        commissionUtil = CommissionUtil.getInstance();
        interstitialAd = InterstitialAd.getInstance();
    }

    private void startSession() {
        Log.d(logTag, "Starting with apiKey: " + apiKey);
        // The listener is registered before the session starts, so any module callback the session
        // triggers can reach the event methods below.
        AppTracker.setModuleListener(this);
        AppTracker.startSession(activity, apiKey, AppTracker.ENABLE_AUTO_CACHE);
    }

    @SimpleFunction(
            description = "Event indicating that a rewarded video has been completed"
    )
    public void CacheAd() {
        AppTracker.loadModuleToCache(activity, "inapp");
    }

    @SimpleFunction(
            description = "Event indicating that a rewarded video has been completed"
    )
    public void ShowAd() {
        Log.d(logTag, "Loading interstitial ad");
        // The percentage is compared with a uniform draw, so it acts as a fraction. With 0.1, a
        // draw of 0.05 shows the interstitial, while a draw of 0.5 falls through to the AppTracker
        // branch. Any value of 1 or more always takes the first branch because nextFloat never
        // reaches 1.
        float percentage = commissionUtil.getCachedCommission(context).getPercentage();
        Log.d(logTag, percentage + "");
        if (random.nextFloat() <= percentage) {
            interstitialAd.show(context);
        } else if (AdLoaded()) {
            AppTracker.loadModule(activity, "inapp");
        }
    }

    @SimpleFunction(
            description = "Event indicating that a rewarded video has been completed"
    )
    public void CacheAdRewarded() {
        AppTracker.loadModuleToCache(activity, "reward");
    }

    @SimpleFunction(
            description = "Event indicating that a rewarded video has been completed"
    )
    public void ShowAdRewarded() {
        // Unlike ShowAd, this loads the reward module with no readiness check and no commission
        // draw. RewardedAdLoaded tells beforehand whether a cached one exists.
        AppTracker.loadModule(activity, "reward");
    }

    @SimpleFunction(
            description = "Event indicating that a rewarded video has been completed"
    )
    public boolean AdLoaded() {
        // Readiness is queried by module name, so these two queries match the names that CacheAd
        // and CacheAdRewarded load into the cache.
        return AppTracker.isAdReady("inapp");
    }

    @SimpleFunction(
            description = "Event indicating that a rewarded video has been completed"
    )
    public boolean RewardedAdLoaded() {
        return AppTracker.isAdReady("reward");
    }


    @DesignerProperty(
            editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING,
            defaultValue = ""
    )
    @SimpleProperty
    public void apiKey(final String apiKey) {
        this.apiKey = apiKey;
        // Every non-empty assignment starts a session with the new key, even when the same key is
        // set again. An empty string is stored without any AppTracker call.
        if (!this.apiKey.isEmpty()) {
            startSession();
        }
    }

    @SimpleProperty(
            description = "App Id",
            category = PropertyCategory.BEHAVIOR
    )
    public String apiKey() {
        return apiKey;
    }


    // Each AppTracker callback below passes its arguments straight to EventDispatcher under its
    // own name, so the blocks see the module string the SDK supplies.
    @SimpleEvent(description = "Event indicating that a module was closed by user")
    public void onModuleClosed(final String module, final boolean result) {
        EventDispatcher.dispatchEvent(this, "onModuleClosed", module, result);
    }

    @SimpleEvent(description = "Event indicating that a module was loaded")
    public void onModuleLoaded(final String module) {
        EventDispatcher.dispatchEvent(this, "onModuleLoaded", module);
    }

    @SimpleEvent(description = "Event indicating that a module was clicked")
    public void onModuleClicked(final String module) {
        EventDispatcher.dispatchEvent(this, "onModuleClicked", module);
    }

    @SimpleEvent(description = "Event indicating that a module was cached")
    public void onModuleCached(final String module) {
        EventDispatcher.dispatchEvent(this, "onModuleCached", module);
    }

    @SimpleEvent(description = "Event indicating that a module was failed to load")
    public void onModuleFailed(final String module, final String message, final boolean isNetworkError) {
        EventDispatcher.dispatchEvent(this, "onModuleFailed", module, message, isNetworkError);
    }
}
