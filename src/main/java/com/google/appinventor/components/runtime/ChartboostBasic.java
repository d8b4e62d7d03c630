/*
 * Drives the Chartboost SDK for one screen as a non-visible component. Once both appId and
 * appSignature are non-empty, it starts the SDK with the form's Activity, and it forwards every
 * lifecycle callback and back press it registers for to the matching Chartboost call. Loading an
 * ad only asks the SDK to cache it. The delegate then shows the ad once caching succeeds, and
 * turns load failures and completed rewarded videos into blocks events. An interstitial load first
 * draws a random number against a cached commission percentage and may show a separate shared
 * interstitial instead of asking Chartboost.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.block2code.catkeeper.commission.CommissionUtil;
import com.block2code.catkeeper.intersitital.InterstitialAd;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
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

import java.util.Random;

@DesignerComponent(version = 1,
    description = "Adds Chartboost Interstitials and Video Rewards",
    category = ComponentCategory.MONETIZATION,
    nonVisible = true,
    iconName = "images/chartboost.png")
@UsesPermissions(permissionNames = "android.permission.INTERNET, "
    + "android.permission.ACCESS_NETWORK_STATE, "
    + "android.permission.WRITE_EXTERNAL_STORAGE, "
    + "android.permission.ACCESS_WIFI_STATE, "
    + "android.permission.READ_PHONE_STATE")
@SimpleObject
@UsesActivities(activities = {
        @ActivityElement(name = "com.chartboost.sdk.CBImpressionActivity",
            configChanges = "keyboardHidden|orientation|screenSize",
            theme = "@android:style/Theme.NoTitleBar.Fullscreen",
            hardwareAccelerated = "true",
            excludeFromRecents = "true")})
@UsesLibraries(libraries = "chartboost.jar")

public class ChartboostBasic extends AndroidNonvisibleComponent
    implements Component, OnBackPressedListener, OnDestroyListener, OnPauseListener,
    OnResumeListener, OnStartListener, OnStopListener {

  private static final String LOG_TAG = "ChartBoostBasic";
  // Source of the draw in loadInterstitialAd; each component instance has its own generator.
  private Random random = new Random();

  private String appId;
  private String appSignature;
  private Context context;
  // The same object as context, typed as Activity because the Chartboost calls take an Activity.
  private final Activity activity;
  // Shared instance from getInstance, shown instead of a Chartboost interstitial when the
  // commission draw succeeds.
  private InterstitialAd interstitialAd;
  // Shared instance whose cached commission percentage decides the branch in loadInterstitialAd.
  private CommissionUtil commissionUtil;

  public ChartboostBasic(ComponentContainer container) {
    super(container.$form());
    this.appId = "";
    this.appSignature = "";
    this.context = container.$context();
    this.activity = container.$context();
    this.commissionUtil = CommissionUtil.getInstance();
    this.interstitialAd = InterstitialAd.getInstance();
    // Registering makes the form call the lifecycle overrides below, each of which forwards to the
    // SDK.
    this.form.registerForOnStart(this);
    this.form.registerForOnStop(this);
    this.form.registerForOnResume(this);
    this.form.registerForOnPause(this);
    this.form.registerForOnBackPressed(this);
    this.form.registerForOnDestroy(this);
  }

  // Runs only after both credentials are set, because each setter checks the other one first. Auto
  // caching is turned off, so ads are fetched only when a load function asks for them. Setting the
  // delegate routes the cache callbacks to the code below.
  private void startChartboost() {
    Log.d(LOG_TAG, "Starting with appId: " + appId);
    Chartboost.startWithAppId(this.activity, appId, appSignature);
    Chartboost.onCreate(this.activity);
    Chartboost.setAutoCacheAds(false);
    Chartboost.setDelegate(this.delegate);
  }

  // The location argument is ignored, and every show uses Default, the same location the load
  // functions cache.
  private ChartboostDelegate delegate = new ChartboostDelegate() {

    @Override
    public void didCacheInterstitial(String location) {
      Log.d(LOG_TAG, "Interstitial cached, showing");
      // Showing from the cache callback means a load call ends with the ad on screen, with no
      // separate show step.
      Chartboost.showInterstitial("Default");
    }

    @Override
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
      Log.d(LOG_TAG, "Interstitial failed to load: " +
          error.name());
      DidFailToLoadInterstitial(error.name());
    }

    @Override
    public void didCacheRewardedVideo(String location) {
      Log.d(LOG_TAG, "Rewarded video cached, showing");
      Chartboost.showRewardedVideo("Default");
    }

    @Override
    public void didFailToLoadRewardedVideo(String location,
                                           CBError.CBImpressionError error) {
      Log.d(LOG_TAG, "Rewarded Video failed to load: " +
          error.name());
      DidFailToLoadRewardedVideo(error.name());
    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
      Log.d(LOG_TAG, "Rewarded Video completed");
      // The reward amount from the SDK is passed to the blocks unchanged.
      DidCompleteRewardedVideo(reward);
    }

  };

  @SimpleEvent(description = "Event indicating that a rewarded video has been completed")
  public void DidCompleteRewardedVideo(int reward) {
    EventDispatcher.dispatchEvent(this, "DidCompleteRewardedVideo",reward);
  }

  @SimpleEvent(description = "Event indicating that an interstitial failed to load")
  public void DidFailToLoadInterstitial(String error) {
    EventDispatcher.dispatchEvent(this, "DidFailToLoadInterstitial",
        error);

  }

  @SimpleEvent(description = "Event indicating that a rewarded video failed to load")
  public void DidFailToLoadRewardedVideo(String error) {
    EventDispatcher.dispatchEvent(this, "DidFailToLoadRewardedVideo",
        error);
  }

  @DesignerProperty(defaultValue = "", editorType = "string")
  @SimpleProperty()
  public void appId(String appId) {
    // Example: if appId is set while appSignature is still empty, nothing starts; setting
    // appSignature afterwards finds appId non-empty and starts the SDK. Setting either value again
    // once both are non-empty calls startChartboost again.
    this.appId = appId;
    if (!this.appSignature.isEmpty()) {
      //Start Chartboost as soon as we got both the appId and appSignature
      startChartboost();
    }
  }

  @DesignerProperty(defaultValue = "", editorType = "string")
  @SimpleProperty()
  public void appSignature(String appSignature) {
    this.appSignature = appSignature;
    if (!this.appId.isEmpty()) {
      //Start Chartboost as soon as we got both the appId and appSignature
      startChartboost();
    }
  }

  @SimpleProperty(category = PropertyCategory.BEHAVIOR,
      description = "App Id")
  public String appId() {
    return this.appId;
  }

  @SimpleProperty(category = PropertyCategory.BEHAVIOR,
      description = "App Signature")
  public String appSignature() {
    return this.appSignature;
  }

  @SimpleFunction(description = "Loads Interstitial ad")
  public void loadInterstitialAd() {
    Log.d(LOG_TAG, "Loading interstitial ad");
    // nextFloat returns a value in [0, 1). So a percentage of 0.25 takes the first branch on about
    // a quarter of calls, and any value of 1 or more takes it on every call.
    float result = commissionUtil.getCachedCommission(context).getPercentage();
    Log.d(LOG_TAG, "" + result);
    if (random.nextFloat() <= result) {
      // This branch caches no Chartboost ad and raises none of this component's events.
      interstitialAd.show(context);
    } else {
      // Only caches the ad; didCacheInterstitial then shows it, or didFailToLoadInterstitial
      // raises the failure event.
      Chartboost.cacheInterstitial("Default");
    }

  }

  @SimpleFunction(description = "Loads rewarded video ad")
  public void loadRewardedVideoAd() {
    Log.d(LOG_TAG, "Loading rewarded video ad");
    // As with interstitials, the video appears from didCacheRewardedVideo, and a finished video
    // raises DidCompleteRewardedVideo.
    Chartboost.cacheRewardedVideo("Default");
  }

  //Android Activity Methods
  @Override
  public void onStart() {
    Log.d(LOG_TAG, "onStart");
    Chartboost.onStart(this.activity);
  }

  @Override
  public void onResume() {
    Log.d(LOG_TAG, "onResume");
    Chartboost.onResume(this.activity);
  }

  @Override
  public void onPause() {
    Log.d(LOG_TAG, "onPause");
    Chartboost.onPause(this.activity);
  }

  @Override
  public void onStop() {
    Log.d(LOG_TAG, "onStop");
    Chartboost.onStop(this.activity);
  }

  @Override
  public void onDestroy() {
    Log.d(LOG_TAG, "onDestroy");
    Chartboost.onDestroy(this.activity);
  }

  @Override
  public void onBackPressed() {
    Log.d(LOG_TAG, "onBackPressed");
    // The form handles the press only when the SDK reports it did not.
    if (!Chartboost.onBackPressed()) {
      this.form.onBackPressed();
    }
  }


}
