/*
 * Wraps Firebase Analytics in a headless fragment attached to Unity's current activity.
 * getInstance creates the fragment once. Firebase is obtained in onCreate, which runs after the
 * committed transaction executes rather than inside getInstance. onCreate sets isInitialized and
 * reports success or the exception text through the callback. The user setters and both logEvent
 * overloads silently do nothing until initialization has succeeded.
 */
package com.ixletro.libgoogleanalytics;

import android.app.Fragment;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

public class GoogleAnalyticsManager extends Fragment
{
	private FirebaseAnalytics mFirebaseAnalytics;
	public IInitialized onInitialized;
	private static final String TAG = "GoogleAnalyticsManager";
	private static GoogleAnalyticsManager instance;
	public static GoogleAnalyticsManager getInstance(IInitialized initialized)
	{
		if (null == instance)
		{
			instance = new GoogleAnalyticsManager();
			// Only the callback passed on the creating call is kept. Arguments on later calls are
			// ignored.
			instance.onInitialized = initialized;
			try
			{
				UnityPlayer.currentActivity.getFragmentManager().beginTransaction()
						.add(instance, TAG).commit();
			}
			catch (RuntimeException e)
			{
				// Forget the unattached fragment so that a later call attaches a new one.
				instance = null;
				throw e;
			}
		}
		return instance;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			// The fragment is retained across activity re-creation, so onCreate and the Firebase
			// lookup do not repeat on configuration changes.
			setRetainInstance(true);
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(UnityPlayer.currentActivity);
			isInitialized = true;
			if (null != onInitialized)
			{
				onInitialized.onInitialized(true, "");
			}
		}
		catch (Exception e)
		{
			isInitialized = false;
			// The failure message includes both the exception's toString and its message, and is
			// passed to the callback with false.
			String msg = String.format("content:%s  message:%s", e.toString(), e.getMessage());
			if (null != onInitialized)
			{
				onInitialized.onInitialized(false, msg);
			}
		}
	}
	/**
	 * This flag is written only in onCreate. Every public call checks it, so calls made before
	 * onCreate succeeds are dropped.
	 */
	private boolean isInitialized = false;
	public void setUserID(String userID)
	{
		if (!isInitialized)
		{
			return;
		}
		mFirebaseAnalytics.setUserId(userID);
	}
	public void stUserProperty(String name, String value)
	{
		if (!isInitialized)
		{
			return;
		}
		mFirebaseAnalytics.setUserProperty(name, value);
	}
	/**
	 * Call log event
	 *
	 * @param name  Analytics event name
	 * @param key   Analytics key
	 * @param value Analytics data
	 */
	public void logEvent(String name, String key, String value)
	{
		if (!isInitialized)
		{
			return;
		}
		Bundle bundle = new Bundle();
		// Each event carries exactly one string parameter, named by key.
		bundle.putString(key, value);
		mFirebaseAnalytics.logEvent(name, bundle);
	}
	/**
	 * Call log event
	 *
	 * @param name    Analytics event name
	 * @param jsonStr Analytics data
	 */
	public void logEvent(String name, String jsonStr)
	{
		if (!isInitialized)
		{
			return;
		}
		Bundle bundle = new Bundle();
		// The whole JSON text is sent unparsed as a single parameter named "jsonData".
		bundle.putString("jsonData", jsonStr);
		mFirebaseAnalytics.logEvent(name, bundle);
	}
}
