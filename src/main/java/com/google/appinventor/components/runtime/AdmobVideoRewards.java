/*
 * Wraps the rewarded-video ad SDK as a non-visible component. The constructor obtains one ad
 * instance and registers this object as its listener, so each SDK callback below reaches a
 * matching method that raises an app event. Loading is driven by LoadAd, which also runs every
 * time the ad unit id is set, and it reads the Test and Enabled flags at that moment. ShowAd plays
 * an ad only once it has finished loading; otherwise it raises OnAdFailedToShow. Reward callbacks
 * pass the reward's type and amount out through OnAdRewarded.
 */
package com.google.appinventor.components.runtime;

import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@DesignerComponent(version = 2,
   category = ComponentCategory.MONETIZATION,
   nonVisible = true,
   iconName = "images/admob.png")
@SimpleObject
public class AdmobVideoRewards extends AndroidNonvisibleComponent implements RewardedVideoAdListener, Component {

    private static final String logTag = "AdmobVideoRewards";
    public String adUnitId;
    private boolean testMode = false; // default to not display test ads
    private boolean enabled = true; // default value is yes
    /**
     * A single instance serves the component's whole life; every load and show goes through it.
     */
    private RewardedVideoAd rewardedVideoAd;
    protected final ComponentContainer container;

    /**
     * Initializes the listener and enables it by default.
     */
    public AdmobVideoRewards(ComponentContainer container) {
        super(container.$form());
        this.container = container;

        // Initialize the admob stuff
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(container.$context());
        // Without this registration none of the SDK callbacks below would reach the component, and
        // no load, reward or close event would be raised.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        
        enabled = true;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR,
        userVisible = false)
    public String AdUnitId() {
        return adUnitId;
    }

    @DesignerProperty(
        defaultValue = "",
        editorType = "string")
    @SimpleProperty(
        userVisible = false)
    public void AdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        // Setting the id starts a load at once, so Test and Enabled affect this load only if they
        // were set before the id; a later change to them needs another LoadAd call.
        LoadAd();
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty(
        userVisible = true, description = "")
    public void Test(boolean testMode) {
        // Read only at the next LoadAd; an ad that is already loaded keeps the request it was
        // built with.
        this.testMode = testMode;
    }

    @SimpleProperty(
        category = PropertyCategory.BEHAVIOR)
    public boolean Test() {
        return testMode;
    }

    @DesignerProperty(
        defaultValue = "True",
        editorType = "boolean")
    @SimpleProperty(description = "")
    public void Enabled(boolean enabled) {
        // Gates loading only; ShowAd still plays an ad that finished loading before Enabled was
        // turned off.
        this.enabled = enabled;
    }

    @SimpleProperty(
        category = PropertyCategory.BEHAVIOR)
    public boolean Enabled() {
        return enabled;
    }

    @SimpleFunction(description = "")
    public void LoadAd() {
        // When disabled, the call is dropped silently: no request is made and no failure event is
        // raised.
        if (enabled) {
            AdRequest.Builder builder = new AdRequest.Builder();
            if (testMode) {
                Log.d(logTag, "Ads are in Test Mode");
                // Adds this device by its hashed id so that the SDK serves it test ads.
                builder.addTestDevice(testDeviceId());
            }
            else {
                Log.d(logTag, "Loading Ad");
            }
            // The result arrives later through onRewardedVideoAdLoaded or
            // onRewardedVideoAdFailedToLoad.
            rewardedVideoAd.loadAd(adUnitId, builder.build());
        }
    }

    // The ad SDK knows a test device by the MD5 of its Android ID, in upper-case hex.
    private String testDeviceId() {
        String androidId = Settings.Secure.getString(
            container.$context().getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // String.valueOf turns a missing id into the text "null", so the digest still runs.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
            // Signum 1 makes BigInteger read the 16 digest bytes as a non-negative number, and
            // %032X pads to 32 upper-case hex digits, keeping leading zero bytes.
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Falls back to the unhashed id if MD5 is not available.
            return androidId;
        }
    }

    @SimpleFunction(description = "")
    public void ShowAd() {
        // If no load has finished, OnAdFailedToShow is raised instead of calling show.
        if(rewardedVideoAd.isLoaded())
            rewardedVideoAd.show();
        else
            OnAdFailedToShow();
    }

    @SimpleEvent(description = "")
    public void OnAdFailedToLoad(int i, String reason) {
        EventDispatcher.dispatchEvent(this, "OnAdFailedToLoad", i, reason);
    }

    @SimpleEvent(description = "")
    public void OnAdClosed() {
        EventDispatcher.dispatchEvent(this, "OnAdClosed");
    }

    @SimpleEvent(description = "")
    public void OnAdLeftApplication() {
        EventDispatcher.dispatchEvent(this, "OnAdLeftApplication");
    }

    @SimpleEvent(description = "")
    public void OnAdLoaded() {
        EventDispatcher.dispatchEvent(this, "OnAdLoaded");
    }

    @SimpleEvent(description = "")
    public void OnAdOpened() {
        EventDispatcher.dispatchEvent(this, "OnAdOpened");
    }

    @SimpleEvent(description = "")
    public void OnAdFailedToShow() {
        EventDispatcher.dispatchEvent(this, "OnAdFailedToShow");
    }

    @SimpleEvent(description = "")
    public void OnAdRewarded(String type, int amount){
        EventDispatcher.dispatchEvent(this, "OnAdRewarded", type, amount);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Passes the reward's type and amount to the app unchanged.
        OnAdRewarded(rewardItem.getType(), rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        OnAdLeftApplication();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        OnAdClosed();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Maps SDK error codes 0 to 3 to text. For example, code 2 gives "Network Error", while
        // any other code, such as 7, gets the generic message; the numeric code is passed along in
        // every case.
        String reason; // text equivalent of the error code
        switch(errorCode) {
            case 0:
                reason = "Internal Error";
                break;
            case 1:
                reason = "Invalid Request";
                break;
            case 2:
                reason = "Network Error";
                break;
            case 3:
                reason = "Ad was not Filled";
                break;
            default:
                reason = "Unknown error. Ad Failed To Load";
                break;
        }
        OnAdFailedToLoad(errorCode, reason);
    }

    /**
     * Completion raises no event; the reward arrives separately through onRewarded.
     */
    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        OnAdLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        OnAdOpened();
    }

    @Override
    public void onRewardedVideoStarted() {
        // Start of playback raises the same OnAdOpened event as onRewardedVideoAdOpened, so an app
        // handler for OnAdOpened can run for both.
        OnAdOpened();
    }
}
