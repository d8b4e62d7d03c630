/*
 * Connects the app to an offer-wall SDK. Blocks open the wall with an app key, optionally tied to
 * a user id, and each reward the SDK reports raises OfferCompleted with its coin count. The
 * constructor registers for the form's resume and pause callbacks, which forward to WMManager. It
 * also installs the reward listener, so the event can fire without any other setup call.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesActivities;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.annotations.androidmanifest.ActivityElement;
import com.google.appinventor.components.common.ComponentCategory;
import com.white.mobi.sdk.IRewardsListener;
import com.white.mobi.sdk.WMManager;

@DesignerComponent(
	version = 1,
	category = ComponentCategory.MONETIZATION,
	description = "Extension to add WhiteMobi",
	iconName = "images/whitemobi.png",
	nonVisible = true)

@SimpleObject
@UsesLibraries(libraries = "whitemobi.jar")
@UsesPermissions(permissionNames = "android.permission.INTERNET, android.permission.ACCESS_NETWORK_STATE")
@UsesActivities(activities = {@ActivityElement(name = "com.white.mobi.sdk.WMOfferWall")})

public class WhiteMobi extends AndroidNonvisibleComponent implements Component, OnPauseListener, OnResumeListener
{
	private final static String TAG = "WhiteMobi";

	private Context context;
	private Activity activity;
		
	public WhiteMobi(ComponentContainer container) 
	{
		super(container.$form());
		context = container.$context();
		activity = container.$context();
		
		// With these registrations the form calls onResume and onPause below. Without them,
		// WMManager would not be told about either.
		form.registerForOnResume(this);
		form.registerForOnPause(this);
		
		// The listener is installed through a static WMManager call when the component is built,
		// before any offer wall is shown.
		WMManager.setRewardListener(new IRewardsListener() 
		{
			@Override
			public void onRewarded(int coins) 
			{
				OfferCompleted(coins);
			}
		});
	}
	
	@SimpleFunction (description = "Show OfferWall")
	public void showOfferWall(String keyApp) 
	{
		Log.d(TAG, "Show OfferWall");
		// keyApp is passed straight to the SDK without any check here.
		WMManager.showOfferWall(keyApp);
	}
	
	@SimpleFunction (description = "Show OfferWall with UserId")
	public void showOfferWallWithUserId(String keyApp, String userId) 
	{
		Log.d(TAG, "Show OfferWall with UserId");
		// Same as showOfferWall, except that the SDK also receives the user id.
		WMManager.showOfferWall(keyApp, userId);
	}
	
	@SimpleEvent(description = "Event indicating that an offer has been completed")
	public void OfferCompleted(int coins) 
	{	
		Log.d(TAG, "Offer Completed");
		// coins arrives unchanged from the SDK's onRewarded callback.
		EventDispatcher.dispatchEvent(this, "OfferCompleted", coins);
	}

	@Override
	public void onResume() 
	{
		Log.d(TAG, "onResume");
		// onResume hands the SDK the form's context, while onPause below passes nothing.
		WMManager.onResume(context);
	}

	@Override
	public void onPause() 
	{
		Log.d(TAG, "onPause");
		WMManager.onPause();
	}
}
