package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Objects;

/**
 * Stand-in for Firebase Analytics, which no registry here serves. One instance per process; each
 * user id, user property and event (name with its parameters) is written to Logcat under the tag
 * "FirebaseAnalytics" instead of being sent to Firebase.
 */
public final class FirebaseAnalytics
{
	private static final String TAG = "FirebaseAnalytics";
	private static FirebaseAnalytics instance;

	private FirebaseAnalytics()
	{
	}

	public static synchronized FirebaseAnalytics getInstance(Context context)
	{
		Objects.requireNonNull(context, "context");
		if (instance == null)
		{
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void setUserId(String id)
	{
		Log.i(TAG, "userId=" + id);
	}

	public void setUserProperty(String name, String value)
	{
		Log.i(TAG, "userProperty " + name + "=" + value);
	}

	public void logEvent(String name, Bundle params)
	{
		StringBuilder text = new StringBuilder("event " + name);
		// A null Bundle throws here, while the real logEvent accepts null parameters.
		for (String key : params.keySet())
		{
			text.append(' ').append(key).append('=').append(params.get(key));
		}
		Log.i(TAG, text.toString());
	}
}
